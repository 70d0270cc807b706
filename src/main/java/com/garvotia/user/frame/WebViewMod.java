/*
 * Adds no behavior to WebView; its one (Context, AttributeSet) constructor is what XML layout
 * inflation uses.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 布局里用的 WebView，只用到系统 WebView 的方法
 */
public class WebViewMod extends WebView {

    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
