package com.garvotia.user.frame.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 上拉加载的底部：只有一行状态文字。状态由 RefreshLayout 设置。
 */
public class FooterView extends TextView {

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(Color.parseColor("#666666"));
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
        setState(RefreshLayout.STATE_PULL);
    }

    void setState(int state) {
        switch (state) {
            case RefreshLayout.STATE_RELEASE:
                setText("释放立即加载");
                break;
            case RefreshLayout.STATE_LOADING:
                setText("正在加载...");
                break;
            case RefreshLayout.STATE_NO_MORE:
                setText("没有更多数据了");
                break;
            default:
                setText("上拉加载更多");
                break;
        }
    }
}
