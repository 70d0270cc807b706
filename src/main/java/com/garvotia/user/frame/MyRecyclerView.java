/*
 * Adds nothing to RecyclerView; its single (Context, AttributeSet) constructor is the one XML
 * layout inflation calls.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局里用的 RecyclerView，只用到 RecyclerView 自己的方法
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
