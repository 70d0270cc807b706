/*
 * Lets finger swiping be switched off: while mCanSwipe is false, both touch hooks below return
 * false before the ViewPager logic runs, so drags neither get taken from child views nor turn
 * pages.
 */
package com.garvotia.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关掉左右滑动翻页的 ViewPager（仍可用 setCurrentItem 翻页）
 */
public class NoSwipeViewPager extends ViewPager {

    private boolean mCanSwipe = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so with swiping off the superclass never sees the event and builds no
        // drag state from it.
        return mCanSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanSwipe && super.onTouchEvent(ev);
    }
}
