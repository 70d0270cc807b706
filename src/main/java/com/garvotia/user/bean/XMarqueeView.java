/*
 * Extends ViewFlipper to show one child at a time, sliding the next one up from below at a fixed
 * interval. An XMarqueeViewAdapter supplies the children: setAdapter links the adapter back to
 * this view, clears the old children, builds and binds one child per item, and starts flipping
 * only when there are at least two. The adapter's setData calls setAdapter again, so every data
 * change rebuilds all children.
 */
package com.garvotia.user.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 竖向跑马灯：每条一屏，自下而上轮播，多于一条时自动翻动。
 */
public class XMarqueeView extends ViewFlipper {

    /**
     * Passed to setFlipInterval, which takes milliseconds, so each item stays for 3 seconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Used as each slide's duration in milliseconds, so an item takes half a second to move in or
     * out.
     */
    private static final int ANIM_DURATION = 500;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming child starts one parent height below (fromY 1) and ends in place (toY 0);
        // the outgoing child moves from place (0) to one parent height above (-1), so both move
        // upward together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Builds a vertical-only translation, with X fixed at 0, whose Y offsets are fractions of the
     * parent's height.
     */
    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        // Registers this view on the adapter first, so a later adapter.setData can call back here
        // and rebuild.
        adapter.setMarqueeView(this);
        // Stops flipping before the children are removed, so the timer does not keep flipping
        // while the children are rebuilt.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View itemView = adapter.onCreateView(this);
            // Binds each new view right after it is created, passing its index i as the position.
            adapter.onBindView(this, itemView, i);
            addView(itemView);
        }
        // With one item there is nothing to flip to, so it stays static; with zero items the view
        // stays empty and stopped.
        if (adapter.getItemCount() > 1) {
            startFlipping();
        }
    }
}
