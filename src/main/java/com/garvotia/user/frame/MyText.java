/*
 * Singleton helper that keeps a TextView's horizontal gravity in step with its line count.
 */
package com.garvotia.user.frame;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class MyText {
    public static synchronized MyText getInstance() {
        if (myText == null) {
            myText = new MyText();
        }
        return myText;
    }

    private static MyText myText = null;

    /**
     * 设置Textview多种张对齐的问题
     */
    public void setTextViewGravity(TextView tv) {
        final TextView finalTv = tv;
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The listener stays registered and runs before every draw, so gravity follows later text
        // changes. A line count of 0, as before the first layout, falls to LEFT. Calling this
        // twice adds a second listener.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (finalTv.getLineCount() == 1) {
                    // 如果是一行，文字居右显示
                    finalTv.setGravity(Gravity.RIGHT);
                } else {
                    // 多行，文字居左显示
                    finalTv.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });
    }
}
