/*
 * Shows the signed-in user's event application records as a paged list with pull-to-refresh and
 * load-more. setUp builds the adapter over mList, wires up the refresh layout and requests page 1.
 * loadEventApplicationRecord sends token, page and limit through the presenter; onSuccess merges
 * the returned page into mList, toggles the empty view and sets the footer state. mPage is shared
 * by refresh, load-more, onRestart and the failure handler, which reset it, advance it or roll it
 * back around each request. Tapping a row opens either the declaration form or the detail screen,
 * depending on the record's status.
 */
package com.garvotia.user.activity.intserv.sports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.EventApplicationRecord;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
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
 * 申请记录
 */
public class HistoryActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private String mToken;
    /**
     * Backing list handed to the adapter by reference; it is changed only in onSuccess, which is
     * followed by notifyDataSetChanged.
     */
    private List<EventApplicationRecord.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    /**
     * 1-based page number sent with each request; refresh and onRestart reset it to 1, load-more
     * increments it, and a failed request rolls it back by one.
     */
    private int mPage = 1;
    /**
     * Page size sent as the limit parameter.
     */
    private int mLimit = 10;

    public static void newInstance(Context packageContext) {
        Intent intent = new Intent(packageContext, HistoryActivity.class);
        packageContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();
        ImageView imTitleBg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("申请记录");

        mToken = Tools.getInstance().getToken(this);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_history);

        // Row binding: statuses 1 to 4 each pick a badge drawable, and status 4 also puts a
        // coloured prefix on the title.
        mAdapter = new CommonAdapter<EventApplicationRecord.DataBean.ListBean>(this, R.layout.item_history_list, mList) {
            @Override
            public void convert(ViewHolder holder, EventApplicationRecord.DataBean.ListBean listBean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 4 records reopen the declaration form for this record with step 2
                        // and the flags true, false and 0; every other status opens the detail
                        // screen by name and id.
                        if (listBean.getStatus() == 4) {
                            DeclarationActivity.newInstance(mContext, listBean.getType_name(), listBean.getEvent_type_id(),
                                    listBean.getId(), 2, true, false, 0);
                        } else {
                            HistoryDetailActivity.newInstance(mContext, listBean.getType_name(), listBean.getId());
                        }
                    }
                });

                // The plain title is set on every bind, so a recycled row that last showed the
                // status 4 prefix gets its normal title back before the status check runs.
                holder.setText(R.id.tv_title, listBean.getType_name());
                holder.setText(R.id.tv_time, "申请时间：" + listBean.getCreate_time());

                View v = holder.getConvertView();
                TextView tvStatus = (TextView) v.findViewById(R.id.tv_status);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                if (listBean.getStatus() == 1) {
                    tvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_passed));
                } else if (listBean.getStatus() == 2) {
                    tvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_review));
                } else if (listBean.getStatus() == 3) {
                    tvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_failed));
                } else if (listBean.getStatus() == 4) {
                    tvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_submitted));

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("(赛后资料)");
                    builder.append(listBean.getType_name());

                    // 添加ForegroundColorSpan颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
                    // The span covers indices 0 to 6, which are exactly the six characters of the
                    // "(赛后资料)" prefix, so only the prefix is coloured and the type name keeps the
                    // default colour.
                    builder.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setMovementMethod(null);
                    tvTitle.setText(builder);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(false);

        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The key "HistoryActivity" names the preference entry that holds this screen's last
        // refresh time.
        setRefreshLayout(mRefreshLayout, this, "HistoryActivity");
        loadEventApplicationRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Builds the request parameters as string pairs; ApiConfig.eventApplicationRecord is the
     * request code that onSuccess and onFailed match on. For example, the second load-more sends
     * page=3 and limit=10.
     */
    private void loadEventApplicationRecord() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("page", mPage + ""));
        rongs.add(new Rong("limit", mLimit + ""));

        // The presenter is bound to a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventApplicationRecord, rongs);
    }

    @Override
    public void onSuccess(int what, Object result) {
        if (what == ApiConfig.eventApplicationRecord) {
            EventApplicationRecord eventApplicationRecord = (EventApplicationRecord) result;
            // The header refresh ends as soon as a response with this request code arrives,
            // including one whose code is not 200.
            mRefreshLayout.finishRefresh(true);
            if (eventApplicationRecord.getCode() == 200) {
                EventApplicationRecord.DataBean data = eventApplicationRecord.getData();
                if (data != null) {
                    List<EventApplicationRecord.DataBean.ListBean> dataList = data.getList();
                    EventApplicationRecord.DataBean.TotalBean total = data.getTotal();
                    if (total != null) {
                        // current_page comes back as a string; a value of "1" means this response
                        // starts the list again, so the old rows are dropped before the new ones
                        // are appended.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // While mPage differs from max_page, mPage is synced to the server's
                        // current_page and the footer keeps allowing load-more. Once they match,
                        // for example mPage 3 with max_page 3, the footer is told there is no more
                        // data.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            // 刷新成功
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            // 数据全部加载完毕
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (dataList != null) {
                        mList.addAll(dataList);
                    }
                    // The empty-state view is shown only when no rows remain after merging, for
                    // example when page 1 returns an empty list.
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                MyToast.showToast(eventApplicationRecord.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.eventApplicationRecord) {
            mRefreshLayout.finishRefresh(false);
            // Undoes the increment from load-more so the next attempt requests the same page
            // again; the page never drops below 1.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the declaration or detail screen, reloads
        // from page 1; because the response then reports current_page "1", the list is cleared and
        // rebuilt.
        mPage = 1;
        loadEventApplicationRecord();
    }

    /**
     * 设置刷新功能
     *
     * @param refreshLayout 刷新View
     * @param context       本类对象
     * @param key           保存刷新记录的keys，根据activity使用不同的key来保存刷上次的刷新记录
     */
    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, final String key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        // The last refresh time is stored in milliseconds under key; the default 0 means no
        // refresh has been recorded, so the header is left without a time.
        Long updateTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (0 < updateTime) {
            headerView.setRefreshTime(new Date(updateTime));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the refresh time is saved, paging restarts at 1 and page 1
                // is requested; the header is closed later by finishRefresh in onSuccess or
                // onFailed.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新成功
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadEventApplicationRecord();
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before the request; onFailed steps it back if the request
                // fails.
                ++mPage;
                loadEventApplicationRecord();
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }
}
