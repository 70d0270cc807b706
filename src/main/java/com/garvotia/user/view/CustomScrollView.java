/*
 * A NestedScrollView that fades a given view's background in as the content scrolls. It recomputes
 * the alpha on every scroll change and when the view is first set.
 */
package com.garvotia.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 滚动时让标题栏背景渐显：滚过 scrollDistance 像素后完全不透明
 */
public class CustomScrollView extends NestedScrollView {

    private View mLayout;
    private int mScrollDistance = 400;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDistance(int scrollDistance) {
        mScrollDistance = scrollDistance;
    }

    /**
     * 要渐显背景的标题栏
     */
    public void setLayout(View layout) {
        mLayout = layout;
        // Matches the current scroll offset at once instead of waiting for the next scroll.
        updateAlpha(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateAlpha(t);
    }

    private void updateAlpha(int scrollY) {
        if (mLayout == null || mLayout.getBackground() == null) {
            return;
        }
        // Overscroll below 0 counts as 0. With a distance of 400, scrollY 200 gives 127, and 400
        // or more gives 255.
        int alpha = (int) (255 * Math.min(1f, Math.max(0, scrollY) / (float) mScrollDistance));
        // mutate keeps the alpha change away from other views that share the same drawable state.
        mLayout.getBackground().mutate().setAlpha(alpha);
    }
}
