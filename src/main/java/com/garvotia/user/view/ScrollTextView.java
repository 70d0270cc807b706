/*
 * Single-line text that cycles through a list on a 3 s timer. setList shows the first entry,
 * startScroll arms a Runnable that reposts itself after each step, and detaching from the window
 * cancels it.
 */
package com.garvotia.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮播的一行文字：每 3 秒从下方滚入下一条
 */
public class ScrollTextView extends AppCompatTextView {

    private List<String> mList = new ArrayList<>();
    private int mIndex;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mList.isEmpty()) {
                return;
            }
            // Wraps around: with three entries the index runs 0, 1, 2, 0.
            mIndex = (mIndex + 1) % mList.size();
            setText(mList.get(mIndex));
            // Starts one view height lower and ends in place, so the new text rises in over 400
            // ms.
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(400);
            startAnimation(in);
            postDelayed(this, 3000);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * Keeps the caller's list and does not touch a pending timer; an empty list stops it at the
     * next tick.
     */
    public void setList(List<String> list) {
        mList = list;
        mIndex = 0;
        setText(list.isEmpty() ? "" : list.get(0));
    }

    public void startScroll() {
        // Removing first keeps repeated calls from stacking timers; a list of one or none never
        // scrolls.
        removeCallbacks(mNext);
        if (mList.size() > 1) {
            postDelayed(mNext, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
