// Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout: its children scroll
// as one vertical column. Built on NestedScrollView, which holds one child, so the children go into
// an inner vertical LinearLayout.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class ConsecutiveScrollerLayout extends NestedScrollView {
    private LinearLayout mColumn;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // NestedScrollView 的各个 addView 都只许一个子 View，所以全部转给内部的竖直 LinearLayout
    private LinearLayout column() {
        if (mColumn == null) {
            mColumn = new LinearLayout(getContext());
            mColumn.setOrientation(LinearLayout.VERTICAL);
            super.addView(mColumn, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mColumn;
    }

    @Override
    public void addView(View child) {
        column().addView(child);
    }

    @Override
    public void addView(View child, int index) {
        column().addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        column().addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        column().addView(child, index, params);
    }
}
