package com.garvotia.user.frame.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的头部：状态文字 + 上次刷新时间。状态由 RefreshLayout 设置。
 */
public class HeaderView extends LinearLayout {

    private TextView tvState;
    private TextView tvTime;

    public HeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int p = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
        tvState = new TextView(context);
        tvState.setTextSize(14);
        tvState.setTextColor(Color.parseColor("#666666"));
        tvTime = new TextView(context);
        tvTime.setTextSize(11);
        tvTime.setTextColor(Color.parseColor("#999999"));
        tvTime.setVisibility(GONE);
        addView(tvState);
        addView(tvTime);
        setState(RefreshLayout.STATE_PULL);
    }

    /**
     * 显示上次刷新时间
     */
    public void setRefreshTime(Date date) {
        tvTime.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm").format(date));
        tvTime.setVisibility(VISIBLE);
    }

    void setState(int state) {
        switch (state) {
            case RefreshLayout.STATE_RELEASE:
                tvState.setText("释放立即刷新");
                break;
            case RefreshLayout.STATE_LOADING:
                tvState.setText("正在刷新...");
                break;
            default:
                tvState.setText("下拉刷新");
                break;
        }
    }
}
