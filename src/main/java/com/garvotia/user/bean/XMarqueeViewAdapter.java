/*
 * An abstract adapter that owns a list of items and the subclass hooks that create and bind one
 * child view per item.
 */
package com.garvotia.user.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向跑马灯的适配器：每条数据建一个子 View 并绑定，setData 换数据后跑马灯重建。
 */
public abstract class XMarqueeViewAdapter<T> {

    /**
     * Never null after construction or setData, so getItemCount can call size() without a check.
     */
    protected List<T> mDatas;
    /**
     * Stays null until XMarqueeView.setAdapter registers a view; setData uses it to trigger a
     * rebuild.
     */
    private XMarqueeView mMarqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        // A null list is replaced with an empty ArrayList, so getItemCount returns 0 instead of
        // throwing.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        // With no registered view, the new list is only stored and takes effect when setAdapter is
        // called.
        if (mMarqueeView != null) {
            mMarqueeView.setAdapter(this);
        }
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parentView, View itemView, int position);

    /**
     * Package-private, so only code in this package, such as XMarqueeView.setAdapter, can attach a
     * view.
     */
    void setMarqueeView(XMarqueeView marqueeView) {
        this.mMarqueeView = marqueeView;
    }
}
