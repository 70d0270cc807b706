/*
 * Shows a paged coach ranking list with pull-to-refresh and load-more. setUp builds an adapter
 * over mList, sets up the RefreshLayout and asks for the first page. mPage is shared across
 * several callbacks: refresh sets it to 1, load-more raises it before sending, onFailed lowers it,
 * and onSuccess sets it from the server's current_page. A reply for page "1" replaces the list and
 * any other page is appended, and the empty-data view is shown whenever the whole list is empty.
 */
package com.garvotia.user.activity.intserv.coach;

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
import com.garvotia.user.bean.CoachRankList;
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

/**
 * 教练排行
 */
public class RankingCoachActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private CommonAdapter mAdapter;
    private List<CoachRankList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * The page to request, starting at 1. mLimit is sent as the page size.
     */
    private int mPage = 1;
    private int mLimit = 10;

    public static void newInstance(Context context) {
        Intent intent = new Intent(
                context, RankingCoachActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("教练员排行");
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(RankingCoachActivity.this, "nav_back_img", "");
        Glide.with(RankingCoachActivity.this).load(nav_back_img).into(im_title_bg);

        mRecycler = (RecyclerView) findViewById(R.id.recycler_coach);

        // The adapter reads mList by reference, so appends followed by notifyDataSetChanged show
        // new rows.
        mAdapter = new CommonAdapter<CoachRankList.DataBean.ListBean>(RankingCoachActivity.this, R.layout.item_ranking, mList) {
            @Override
            public void convert(ViewHolder holder, final CoachRankList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the coach's detail screen with the coach id and the value 2.
                        UndergoCoachActivity.newInstance(mContext, listBean.getId(), 2);
                    }
                });

                // The rank comes from the server's ranking field, not from the row position.
                holder.setText(R.id.tv_rank, "第" + listBean.getRanking() + "名");
                holder.setText(R.id.tv_name, "姓名：" + listBean.getName());
                holder.setText(R.id.tv_num, listBean.getClocks_num() + "");
                ImageView iv_photo = (ImageView) holder.getConvertView().findViewById(R.id.iv_photo);
                // The last argument is the fallback image, chosen by sex: 1 gives the man image
                // and any other value gives the woman image.
                if (listBean.getSex() == 1) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_man);
                } else {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_woman);
                }
            }
        };
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);

        //刷新控件
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The class name is the shared-preferences key under which the last refresh time is
        // stored.
        setRefreshLayout(mRefreshLayout, RankingCoachActivity.this, "RankingCoachActivity");

        //教练排行
        loadRankList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case ApiConfig.coachRankList:
                CoachRankList coachRankList = (CoachRankList) obj;
                // The refresh animation is ended even when the reply code is not 200.
                mRefreshLayout.finishRefresh(true);
                if (coachRankList.getCode() == 200) {
                    if (coachRankList.getData() != null) {
                        CoachRankList.DataBean data = coachRankList.getData();
                        List<CoachRankList.DataBean.ListBean> list = data.getList();
                        CoachRankList.DataBean.TotalBean total = data.getTotal();
                        if (total != null) {
                            // current_page arrives as a string, so page one is matched as "1".
                            // That reply replaces the old rows instead of adding to them.
                            if (total.getCurrent_page().equals("1")) {//第一页
                                mList.clear();
                            }
                            // Example: with max_page 3, loading more raises mPage to 3, this test
                            // fails, and the footer is told there is no more data. Otherwise mPage
                            // is set from current_page and more loading stays enabled.
                            if (mPage != total.getMax_page()) {//有下一页
                                mPage = Integer.parseInt(total.getCurrent_page());
                                //完成加载
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                //完成加载
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        if (list != null) {
                            mList.addAll(list);
                        }

                        // This test uses the whole accumulated list, so the empty view appears
                        // only when no page has returned any rows.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(coachRankList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Undoing the increment from onLoadMore means the next load-more asks for the same page
        // again. Page 1 is never lowered.
        if (requestCode == ApiConfig.coachRankList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    //教练排行
    private void loadRankList() {
        ArrayList<Rong> lists = new ArrayList<>();
        lists.add(new Rong("page", mPage + ""));
        lists.add(new Rong("limit", mLimit + ""));
        mPresenter.bind(RankingCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachRankList, lists);
    }

    //下拉刷新和加载更多
    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, String mClassName) {
        // Sets up the header and footer views, the stored refresh time, and both the refresh and
        // load-more listeners.
        refreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(this);
        refreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(context);
        //记录刷新时间
        long updateTime = (long) SharedPreferencesHelper.get(context, mClassName, 0L);
        if (updateTime > 0) {
            Date date = new Date(updateTime);
            headerView.setRefreshTime(date);
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, the current time is saved as the new refresh time, and
                // the list is reloaded from page 1.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, mClassName, new Date().getTime());
                        //刷新操作
                        mPage = 1;
                        loadRankList();
                        // This re-enables load-more, since an earlier last-page reply may have
                        // turned it off.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                mPage++;
                loadRankList();
                //完成加载
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_coach;
    }
}
