/*
 * Grid layout manager that passes its four constructor arguments to GridLayoutManager and adds no
 * behavior of its own.
 */
package com.garvotia.user.frame;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 选图列表用的网格布局管理器
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
