/*
 * Shows the referee ranking as a paged list with pull-to-refresh and load-more, and opens a
 * referee's detail screen on tap. loadRankList sends only the page number and page size, and the
 * reply arrives in onSuccess or onFailed under ApiConfig.refereeRankList. mPage and mList are
 * shared between the refresh listeners and the reply handlers: each request sets or steps mPage
 * first, and onSuccess clears mList when the server reports page 1, appends the rows and resyncs
 * mPage.
 */
package com.garvotia.user.activity.intserv.referee;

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
import com.garvotia.user.bean.RefereeRankList;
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
 * 裁判排行
 */
public class RankingRefereeActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private CommonAdapter mAdapter;
    /**
     * Backing list of mAdapter, changed only in place so that notifyDataSetChanged sees each
     * update.
     */
    private List<RefereeRankList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Next page to request. Load-more raises it, a failure lowers it, and a reply resets it from
     * current_page.
     */
    private int mPage = 1;
    private int mLimit = 10;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, RankingRefereeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_referee;
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("裁判员排行");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        mRecycler = findViewById(R.id.recycler_coach);
        mAdapter = new CommonAdapter<RefereeRankList.DataBean.ListBean>(this, R.layout.item_ranking, mList) {
            @Override
            public void convert(ViewHolder holder, final RefereeRankList.DataBean.ListBean listBean) {

                // Rebound on every bind because holders are recycled. It opens
                // UndergoRefereeActivity with this row's id and the fixed value 2.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UndergoRefereeActivity.newInstance(mContext, listBean.getId(), 2);
                    }
                });

                // The rank number is wrapped in the fixed prefix and suffix text; the clock count
                // is turned into a string so the text overload of setText is used.
                holder.setText(R.id.tv_rank, "第" + listBean.getRanking() + "名");
                holder.setText(R.id.tv_name, "姓名：" + listBean.getName());
                holder.setText(R.id.tv_num, listBean.getClocks_num() + "");

                ImageView iv_photo = holder.getConvertView().findViewById(R.id.iv_photo);
                // A sex value of 1 passes ic_photo_man as the drawable resource; any other value
                // passes ic_photo_woman. The image and the value 8 are passed through unchanged.
                if (listBean.getSex() == 1) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_man);
                } else {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_woman);
                }
            }
        };
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        ll_shujukong = findViewById(R.id.ll_shujukong);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // The key names the preferences entry that stores this screen's last refresh time.
        setRefreshLayout(mRefreshLayout, this, "RankingRefereeActivity");

        loadRankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object o) {

        switch (type) {
            case ApiConfig.refereeRankList:
                RefereeRankList refereeRankList = (RefereeRankList) o;
                // The refresh indicator stops before the code is checked, so error replies end it
                // too.
                mRefreshLayout.finishRefresh(true);
                if (refereeRankList.getCode() == 200) {
                    if (refereeRankList.getData() != null) {

                        RefereeRankList.DataBean data = refereeRankList.getData();
                        List<RefereeRankList.DataBean.ListBean> list = data.getList();
                        RefereeRankList.DataBean.TotalBean total = data.getTotal();

                        // When there is no total block, the list is not cleared and mPage is not
                        // resynced; the rows are just appended.
                        if (total != null) {
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }

                            // Worked example: mPage is 3 and max_page is 3, so the footer reports
                            // no more data. With max_page 5, mPage takes current_page and more
                            // data is reported. current_page must be numeric for parseInt.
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

                        // The empty view follows the merged list, so it appears only when no page
                        // has produced any rows.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 reply shows the server message and keeps the current rows.
                    MyToast.showToast(refereeRankList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.refereeRankList) {
            mRefreshLayout.finishRefresh(false);
            // Undoes the load-more increment so the failed page is requested again next time; page
            // 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void loadRankList() {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("page", "" + mPage));
        rongs.add(new Rong("limit", "" + mLimit));
        // The presenter is rebound to a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeRankList, rongs);
    }

    private void setRefreshLayout(RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        // Only a stored time above 0 is shown in the header, since 0L is the default when no
        // refresh has been saved.
        if (time > 0) headerView.setRefreshTime(new Date(time));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1000 ms the current time is saved under key, and the ranking reloads from
                // page 1. The footer is reset to "more data" before the reply arrives.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadRankList();
                        mRefreshLayout.finishLoadMore(true, true);

                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. The footer animation ends right away;
                // onSuccess later decides whether any pages remain.
                mPage++;
                loadRankList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

}
