/*
 * A RecyclerView whose height is capped by a maxHeight read from XML attributes: init stores it,
 * and onMeasure turns it into an AT_MOST limit.
 */
package com.garvotia.user.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;

public class MaxLimitRecyclerView extends RecyclerView {
    private int maxHeight;
    /**
     * Skips init, so maxHeight stays 0 and no cap applies.
     */
    public MaxLimitRecyclerView(Context context) {
        super(context);
    }
    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
        // Falls back to the current 0 when the attribute is absent; wrap_content or match_parent
        // give negative values, which also disable the cap.
        maxHeight = a.getLayoutDimension(R.styleable.MaxLimitRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With maxHeight 300 the height spec becomes AT_MOST 300, replacing the parent's spec;
        // otherwise the parent's spec passes through unchanged.
        int hs = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, hs);
    }
}
