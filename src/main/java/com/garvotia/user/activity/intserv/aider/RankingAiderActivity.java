/*
 * Shows a paged ranking of first-aiders, loaded from ApiConfig.aiderRankList ten entries at a
 * time. setUp builds the row adapter over mList, wires pull-to-refresh and load-more through
 * setRefreshLayout, and requests the first page. Each listener adjusts mPage and calls
 * loadAiderRankList, and the presenter's answer comes back in onSuccess or onFailed. onSuccess
 * clears mList when the server reports page "1" and otherwise appends to it, so pages build up in
 * the order they arrive. Tapping a row opens UndergoAiderActivity for that entry's id.
 */
package com.garvotia.user.activity.intserv.aider;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.AiderRankList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//急救员排行榜页面
public class RankingAiderActivity extends BaseMvpActivity implements View.OnClickListener {

    private RefreshLayout mRefreshLayout;
    /**
     * Backing list that mAdapter holds by reference, so rows change only by mutating this list and
     * then calling notifyDataSetChanged; reassigning the field would leave the adapter showing the
     * old list.
     */
    private List<AiderRankList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Page number sent with the next request: starts at 1, is reset to 1 on refresh, is raised
     * before each load-more, and is lowered again on failure while above 1.
     */
    private int mPage = 1;
    private int mLimit = 10;
    private CommonAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Empty-state view, shown whenever mList is still empty after a successful response has been
     * merged.
     */
    private LinearLayout ll_shujukong;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, RankingAiderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_aider;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("急救员排行");
        ImageView img = (ImageView) findViewById(R.id.im_title_bg);
        String url = (String) SharedPreferencesHelper.
                get(this, "nav_back_img", "");
        Glide.with(this).
                load(url).into(img);

        mRecycler = (RecyclerView) findViewById(R.id.recycler_coach);
        mAdapter = new CommonAdapter<AiderRankList.DataBean.ListBean>(RankingAiderActivity.this, R.layout.item_ranking, mList) {
            @Override
            public void convert(ViewHolder holder, AiderRankList.DataBean.ListBean listBean) {
                // The listener is set again on every bind, so a recycled row always opens the
                // entry it currently shows; it passes that entry's id and the fixed value 2.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UndergoAiderActivity.newInstance(mContext,listBean.getId(),2);
                    }
                });
                holder.setText(R.id.tv_rank, "第" + listBean.getRanking() + "名");
                holder.setText(R.id.tv_name, "姓名：" + listBean.getName());
                // Concatenating with an empty string turns the numeric count into text for
                // setText.
                holder.setText(R.id.tv_num, listBean.getClocks_num() + "");
                ImageView iv_photo = holder.getConvertView().findViewById(R.id.iv_photo);
                // Only sex == 1 gets the male placeholder; every other value, including unknown
                // ones, gets the female placeholder; the photo gets corner radius 8.
                if (listBean.getSex() == 1) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_man);
                } else {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_woman);
                }
            }
        };
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(RankingAiderActivity.this));
        mRecycler.setAdapter(mAdapter);

        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The key names the preference that stores the last refresh time shown in the header.
        setRefreshLayout(mRefreshLayout, RankingAiderActivity.this, "RankingAiderActivity");
        loadAiderRankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui://返回
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        if (requestCode == ApiConfig.aiderRankList) {//急救员排行榜
            AiderRankList aiderRankList = (AiderRankList) obj;
            // The refresh spinner is stopped before the code check, so it stops even when the
            // server returns an error code.
            mRefreshLayout.finishRefresh(true);
            if (aiderRankList.getCode() == 200) {
                if (aiderRankList.getData() != null) {
                    AiderRankList.DataBean dataBean = aiderRankList.getData();
                    List<AiderRankList.DataBean.ListBean> list = dataBean.getList();
                    AiderRankList.DataBean.TotalBean total = dataBean.getTotal();
                    if (total != null) {
                        // current_page is compared as a string, and a first-page response replaces
                        // all rows; this is what makes pull-to-refresh clear the list.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // Example with max_page 3: the first response has mPage 1, which is not 3,
                        // so load-more stays open with (true, true). Load-more then requests page
                        // 2, and the same path follows. When page 3 arrives, mPage equals
                        // max_page, so the call passes false instead. parseInt throws if
                        // current_page is not numeric.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mList.addAll(list);
                    }
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // On a non-200 code only the message is shown; mList and mPage are left untouched.
                MyToast.showToast(aiderRankList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Rolls back the increment made by load-more so the next attempt asks for the same page;
        // mPage never drops below 1.
        if (requestCode == ApiConfig.aiderRankList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    //急救员排行榜
    private void loadAiderRankList() {
        // The server takes page and limit as string parameters.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page", mPage + ""));
        list.add(new Rong("limit", mLimit + ""));
        // The presenter is bound to this view and a fresh TestModel before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.aiderRankList, list);
    }

    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context context, final String key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        // The last refresh time is stored as epoch milliseconds under key; the default 0 means it
        // was never stored, and the header shows a time only when the value is positive.
        Long Time = (Long) SharedPreferencesHelper.
                get(context, key, Long.parseLong("0"));
        if (Time > 0) {
            Date date = new Date(Time);
            headerView.setRefreshTime(date);
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the refresh records the current time, resets to page 1 and
                // reloads; the response's current_page of "1" then clears the old rows.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long dateTime = new Date().getTime();
                        SharedPreferencesHelper.put(context, key, dateTime);
                        mPage = 1;
                        loadAiderRankList();
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; onFailed undoes this if the
                // request fails.
                mPage += 1;
                loadAiderRankList();
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
