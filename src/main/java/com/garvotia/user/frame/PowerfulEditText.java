/*
 * An edit text that can shake sideways: startShakeAnimation runs a one-shot translate animation on
 * the view itself.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入有误时可以左右抖动提示的输入框
 */
public class PowerfulEditText extends AppCompatEditText {

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 左右抖动 5 次，共 1 秒
     */
    public void startShakeAnimation() {
        // Moves only on X, up to 10 px; CycleInterpolator(5) makes the offset swing between +10
        // and -10 five times and end back at 0.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
