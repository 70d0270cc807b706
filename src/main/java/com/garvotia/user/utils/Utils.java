/*
 * Small UI helpers on a lazily created singleton: styling for tag labels, drawn with a
 * GradientDrawable, and Intents that open this app's system settings pages. isEmptySetValue is
 * static and only forwards to SunUtils.
 */
package com.garvotia.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

/**
 * 标签样式和系统设置跳转
 */
public class Utils {

    private static Utils instance;

    private Utils() {
    }

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    //同 SunUtils.isEmptySetValue（订单分类适配器用）
    public static String isEmptySetValue(String value) {
        return SunUtils.isEmptySetValue(value);
    }

    /**
     * 列表里的小标签：style 1 为普通标签（蓝），2 为优惠券标签（红）。只改颜色和边框，文字和显隐由调用方设置。
     */
    public void setViewStyle(Context context, TextView textView, int style) {
        // Every style other than 1 gets the red colour, not only style 2.
        int color = style == 1 ? Color.parseColor("#2E7CF6") : Color.parseColor("#F23B3B");
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(2 * density);
        // The stroke is half a dp rounded down, but never under 1 px: density 1.5 gives 0.75,
        // which casts to 0 and so becomes 1; density 3 gives 1.
        drawable.setStroke(Math.max(1, (int) (0.5f * density)), color);
        drawable.setColor(Color.TRANSPARENT);
        textView.setBackground(drawable);
        textView.setTextColor(color);
        int h = (int) (4 * density);
        // Sets all four paddings, so the vertical padding becomes 0 and any earlier padding is
        // lost.
        textView.setPadding(h, 0, h, 0);
    }

    //应用详情设置页（权限）
    public void gotoSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    //通知设置页
    public void gotoNotificationSetting(Activity activity) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist from API 26; older devices
        // fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
