/*
 * A focusable popup that fills its parent in both width and height.
 */
package com.garvotia.user.frame.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 满屏宽的下拉弹窗，点外面关闭
 */
public class LargePopupWindow extends PopupWindow {

    public LargePopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background, even a transparent one, set together with setOutsideTouchable lets a touch
        // outside the content dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
