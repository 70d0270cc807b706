/*
 * Shows the signed-in user's certificates as a paged list, ten rows per request, with
 * pull-to-refresh and load-more. setUp builds the title bar, adapter and list, fires the first
 * request, then wires the refresh layout. Answers for ApiConfig.userCertificateList come back
 * through onSuccess and onFailed, which merge rows into mCertificateList and switch the empty
 * view. mPage is state shared by the listeners and the callbacks: a refresh resets it to 1, a
 * load-more raises it before its request, and a failed answer gives the raised page back. Tapping
 * a row opens its details, and the subtitle opens the apply records.
 */
package com.garvotia.user.activity.sportsschool;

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
import com.garvotia.user.bean.CertificateList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.ICommonView;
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

public class MyCertificateActivity extends BaseMvpActivity implements ICommonView, View.OnClickListener {

    private RecyclerView mRecyclerMy;
    private CommonAdapter mCommonAdapter;
    /**
     * 1-based page number sent as "page"; the listeners change it before a request, and the
     * callbacks correct it from the answer.
     */
    private int mPage = 1;
    private RefreshLayout refresh_layout;
    /**
     * The adapter is given this same list instance, so clear or addAll here shows on screen only
     * after notifyDataSetChanged.
     */
    private List<CertificateList.DataBean.ListBean> mCertificateList = new ArrayList<>();
    private String mToken;
    /**
     * Empty-state view, shown when mCertificateList holds no rows after an answer.
     */
    private LinearLayout ll_shujukong;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MyCertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();

        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        //标题背景图
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        //标题
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的证书");
        //副标题
        TextView tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_subtitle.setVisibility(View.VISIBLE);
        tv_subtitle.setText("申请记录");
        tv_subtitle.setOnClickListener(this);

        // The token is read once here, and every later request reuses it.
        mToken = Tools.getInstance().getToken(this);

        ll_shujukong = findViewById(R.id.ll_shujukong);

        mRecyclerMy = findViewById(R.id.recycler_my_certificate);
        mCommonAdapter = new CommonAdapter<CertificateList.DataBean.ListBean>(this, R.layout.item_apply_recode, mCertificateList) {

            @Override
            public void convert(ViewHolder holder, CertificateList.DataBean.ListBean listBean) {
                holder.setText(R.id.tv_apply_record_title, listBean.getCertificate_name());
                holder.setText(R.id.tv_apply_record_name, "申请人：" + listBean.getName());
                holder.setText(R.id.tv_apply_record_time, "证书等级：" + listBean.getLevel_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens the detail screen for that row's own id.
                        CertificateDetailsActivity.newInstance(mContext, listBean.getId());
                    }
                });
            }
        };

        // Returning false stops the RecyclerView from scrolling vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerMy.setLayoutManager(linearLayoutManager);
        mRecyclerMy.setAdapter(mCommonAdapter);

        // The request goes out before refresh_layout is looked up below, and the callbacks use
        // refresh_layout, so it must be assigned before any answer is delivered.
        loadCertificateList();

        refresh_layout = findViewById(R.id.refresh_layout);
        setRefreshLayout(refresh_layout, this, "MyCertificateActivity");
    }

    private void loadCertificateList() {
        ArrayList<Rong> param = new ArrayList<>();
        param.add(new Rong("token", mToken));
        param.add(new Rong("page", mPage + ""));
        param.add(new Rong("limit", "10"));

        // The presenter is bound again to a fresh TestModel before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userCertificateList, param);
    }

    @Override
    public void onSuccess(int key, Object obj) {
        if (key == ApiConfig.userCertificateList) {
            CertificateList certificateList = (CertificateList) obj;
            // The refresh spinner ends on any answer for this key, whatever its code.
            refresh_layout.finishRefresh(true);
            if (certificateList.getCode() == 200) {
                List<CertificateList.DataBean.ListBean> list = certificateList.getData().getList();

                CertificateList.DataBean.TotalBean total = certificateList.getData().getTotal();
                if (total != null) {
                    String current_page = total.getCurrent_page();
                    // A first-page answer drops the old rows before the new ones are added, so a
                    // refresh replaces the list instead of appending to it.
                    if (current_page.equals("1")) {
                        //清除数据
                        mCertificateList.clear();
                    }
                    // With mPage 2 and max_page 3, mPage takes the server's current page and
                    // load-more is finished with true, true. With mPage 3 and max_page 3, it is
                    // finished with true, false instead.
                    if (mPage != total.getMax_page()) {
                        mPage = Integer.parseInt(total.getCurrent_page());
                        refresh_layout.finishLoadMore(true, true);
                    } else {
                        refresh_layout.finishLoadMore(true, false);
                    }
                }

                // A null list clears every row, including rows from earlier pages.
                if (list != null) {
                    mCertificateList.addAll(list);
                } else {
                    mCertificateList.clear();
                }
                if (mCertificateList.size() == 0) {
                    ll_shujukong.setVisibility(View.VISIBLE);
                } else {
                    ll_shujukong.setVisibility(View.GONE);
                }

                mCommonAdapter.notifyDataSetChanged();

            } else {
                // With a non-200 code the rows stay as they were, a page raised by load-more is
                // given back, and load-more is ended.
                if (mPage > 1) mPage--;
                refresh_layout.finishLoadMore(true, true);
            }
        }
    }

    /**
     * Besides ending the refresh as failed, a page raised by load-more is given back. For example,
     * if mPage 3 fails it drops to 2, and the next load-more asks for page 3 again.
     */
    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.userCertificateList) {
            refresh_layout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_subtitle:
                //申请记录
                ApplyRecordActivity.newInstance(this);
                break;
        }
    }

    /**
     * key is the SharedPreferences key under which the last refresh time is kept for the header.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String key) {
        //设置刷新或加载
        mRefreshLayout.setRefreshEnable(true);
        //设置刷新和加载的头部、底部样式
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        // The default of 0 means no stored refresh, so the header then gets no time.
        long lastRefreshTime = (long) SharedPreferencesHelper.get(context, key, (long) 0);
        if (lastRefreshTime > 0) {
            headerView.setRefreshTime(new Date(lastRefreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);

        //设置监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新事件监听
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The current time is stored one second after the pull, so the next header
                        // shows when this refresh happened.
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        //从第一页重新加载
                        mPage = 1;
                        // mPage is already reset to 1, so this request asks for the first page and
                        // its answer clears the old rows.
                        loadCertificateList();
                        refresh_layout.finishLoadMore(true, true);

                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载事件监听
                mPage++;

                // mPage was raised before this request. A non-200 code or a failure takes it back
                // down.
                loadCertificateList();
                // Load-more is finished right after the request is issued, before its answer
                // arrives.
                refresh_layout.finishLoadMore(true, true);

            }
        });
    }
}
