/*
 * Grid view that measures itself to the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
     /**
     　　 * 设置不滚动
      */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
        // hold; with AT_MOST, the grid reports its whole content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
