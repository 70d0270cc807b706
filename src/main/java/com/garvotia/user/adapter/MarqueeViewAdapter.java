/*
 * Feeds team entries into an XMarqueeView. Each bound view shows an avatar, nickname, people count
 * and a live countdown of the remaining seconds. Tapping tv_ping opens the shared MyPopWindow team
 * popup with that entry's data. The popup's callback comes back to this adapter and is forwarded
 * to the listener registered through onListenerisping(onListenerisping).
 */
package com.garvotia.user.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotia.user.R;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.XMarqueeView;
import com.garvotia.user.bean.XMarqueeViewAdapter;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.Tools;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<ResortGoodsGoodsInfo.DataBean.TeamListBean> implements MyPopWindow.onListenerisping {
    private Activity mContext;
    private onListenerisping listenerisping;
    private List<ResortGoodsGoodsInfo.DataBean.TeamListBean> mdatas;

    public MarqueeViewAdapter(List<ResortGoodsGoodsInfo.DataBean.TeamListBean> datas, Activity context) {
        super(datas);
        this.mContext = context;
        mdatas = datas;
    }

    // 可以在这里控制返回的是什么样的View
    // 相当于BaseAdapter中的getView()方法
    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.pingren_item, null);
    }

    @Override
    public void onBindView(View parentView,View itemView, int position) {
        final ResortGoodsGoodsInfo.DataBean.TeamListBean listBean = mdatas .get(position);
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView tv_ping = (TextView) itemView.findViewById(R.id.tv_ping);
        LinearLayout ll_xin = (LinearLayout) itemView.findViewById(R.id.ll_xin);
        TextView tv_cha = (TextView) itemView.findViewById(R.id.tv_cha);
        TextView tv_shengyu = (TextView) itemView.findViewById(R.id.tv_shengyu);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        // The avatar is loaded with a corner radius of 25.
        MyGlide.getInstance().setYuanJiaoString(mContext, listBean.getHead_img(), 25, iv_icon);
        tv_name.setText(listBean.getNickname());
        tv_cha.setText(listBean.getPeople_num() + "");

        tv_shengyu.setText("");
        // Counts down from getSecond() seconds in one-second steps. Each tick writes the whole
        // seconds left back into the bean; for example, 89,400 ms left gives 89. A new timer
        // starts on every bind.
        new CountDownTimer(listBean.getSecond()*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second= (int) (millisUntilFinished/1000);
                listBean.setSecond(second);
                Tools.getInstance().change(second,tv_shengyu);
            }

            @Override
            public void onFinish() {
            }
        }.start();

        tv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSecond is read at tap time, and the running timer keeps lowering it, so the
                // popup gets the current remaining time.
                MyPopWindow.getInstance().pingTuan(mContext,listBean.getPeople_list(),3,listBean.getTeam_sn(),listBean.getPeople_num(),listBean.getSecond(),listBean.getNickname());
                // Registered after the popup opens, so the popup's callback reaches this adapter.
                MyPopWindow.getInstance().onListenerisping(MarqueeViewAdapter.this);
            }
        });
    }


    /**
     * Must be called before the popup calls back, because the stored listener is used without a
     * null check.
     */
    public void onListenerisping(onListenerisping listenerisping){
        this.listenerisping=listenerisping;
    }
    @Override
    public void onListenerisping(int  position,String team_sn) {
        // Passes position and team_sn through unchanged.
        listenerisping.onListenerisping(position,team_sn);

    }

    public interface onListenerisping{
        void onListenerisping(int  position,String team_sn);
    }
}
