/*
 * Scroll view that shows a registered go-to-top ImageView, and optionally a LinearLayout, once it
 * is scrolled far enough down, and smooth-scrolls back to the top when that button is clicked.
 * setScrollListener must be called before the first scroll, since onScrollChanged toggles goTopBtn
 * without a null check; setLinearLayout is optional.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garvotia.user.R;

/**
 * 带回到顶部功能的scrollview<br/>
 */
public class GoTopScrollView extends ScrollView implements View.OnClickListener {

    private ImageView goTopBtn;

    private LinearLayout ll_fx;

    /**
     * Registers this view as the button's click listener, so onClick reacts only if the button
     * passed in has the id R.id.iv_top.
     */
    public void setScrollListener(ImageView goTopBtn) {
        this.goTopBtn = goTopBtn;
        this.goTopBtn.setOnClickListener(this);
    }

    public void setLinearLayout(LinearLayout ll_fx) {
        this.ll_fx = ll_fx;
    }

    public GoTopScrollView(Context context) {
        super(context);
    }

    public GoTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoTopScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoTopScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The threshold applies to the vertical scroll offset in pixels: t = 1299 hides both
        // views, while t = 1300 shows them.
        if (t >= 1300) {
            goTopBtn.setVisibility(View.VISIBLE);
            if (ll_fx != null) {
                ll_fx.setVisibility(View.VISIBLE);
            }

        } else {
            goTopBtn.setVisibility(View.GONE);
            if (ll_fx != null) {
                ll_fx.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top) {
            this.smoothScrollTo(0, 0);
        }
    }
}
