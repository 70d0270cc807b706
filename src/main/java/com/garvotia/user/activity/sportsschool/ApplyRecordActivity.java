/*
 * Shows the user's rating applications as a paged list, 10 rows per request, and opens an
 * application's detail screen when a row is tapped. setUp builds the adapter over recordList and
 * configures the refresh layout, then requests the first page. Pull-to-refresh resets mPage to 1,
 * load-more increments it, and returning to the screen reloads from page 1. onSuccess clears the
 * list when the server reports page 1, appends the returned rows and toggles the empty-state view.
 * After a non-200 code or a failure, mPage is stepped back so the next load-more asks for the same
 * page again.
 */
package com.garvotia.user.activity.sportsschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.RatingApplicationRecord;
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

/**
 * 申请记录
 */
public class ApplyRecordActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecyclerRecord;
    private RefreshLayout mRefreshLayout;
    /**
     * Page number sent with the next request. It starts at 1, is incremented before a load-more
     * and is rolled back when that request fails.
     */
    private int mPage =1;
    /**
     * Backing list shared with the adapter. It is changed in place, so the adapter only shows the
     * changes after notifyDataSetChanged.
     */
    private ArrayList<RatingApplicationRecord.DataBean.ListBean> recordList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private String mToken;
    private LinearLayout ll_shujukong;

    public static void newInstance(Context context){
        Intent intent = new Intent(context,ApplyRecordActivity.class);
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
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String im_titile = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(im_titile).into(im_title_bg);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("申请记录");

        mToken = Tools.getInstance().getToken(this);
        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRecyclerRecord = findViewById(R.id.recycler_record);
        // Each row opens CertificateInfoActivity with that application's id and type name.
        mCommonAdapter = new CommonAdapter<RatingApplicationRecord.DataBean.ListBean>(this,R.layout.item_apply_recode,recordList) {
            @Override
            public void convert(ViewHolder holder, RatingApplicationRecord.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CertificateInfoActivity.newInstance(ApplyRecordActivity.this,listBean.getId(),listBean.getType_name());
                    }
                });
                holder.setText(R.id.tv_apply_record_title,listBean.getType_name());
                holder.setText(R.id.tv_apply_record_name,"申请人："+listBean.getName());
                holder.setText(R.id.tv_apply_record_time,"申请时间："+listBean.getCreate_time());
                TextView tv_apply_record_status = holder.getConvertView().findViewById(R.id.tv_apply_record_status);
                tv_apply_record_status.setVisibility(View.VISIBLE);
                tv_apply_record_status.setText(listBean.getStatus_name());
                // Status colours are 0 blue, 1 green and 2 red. Any other value keeps whatever
                // text colour the recycled row view already had.
                switch (listBean.getStatus()){
                    case 0:
                        tv_apply_record_status.setTextColor(Color.parseColor("#0F28DC"));
                        break;
                    case 1:
                        tv_apply_record_status.setTextColor(Color.parseColor("#00E50A"));
                        break;
                    case 2:
                        tv_apply_record_status.setTextColor(Color.parseColor("#FF2300"));
                        break;
                }
            }
        };
        mRecyclerRecord.setNestedScrollingEnabled(false);
        mRecyclerRecord.setAdapter(mCommonAdapter);
        mRecyclerRecord.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout = findViewById(R.id.refresh_layout);
        setRefreshLayout();
        // The first load runs last, so mRefreshLayout and the adapter are already assigned when
        // onSuccess or onFailed touches them.
        loadApplicationRecord();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_recode;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_fanhui){
            finish();
        }
    }

    /**
     * 申请记录
     */
    private void loadApplicationRecord(){
        // Request parameters are the current page, a fixed page size of 10 and the stored token.
        ArrayList<Rong> mList = new ArrayList<>();
        mList.add(new Rong("page",""+mPage));
        mList.add(new Rong("limit","10"));
        mList.add(new Rong("token",mToken));
        // The presenter is bound to a fresh model on each load before getData is called.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.ratingApplicationRecord,mList);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == ApiConfig.ratingApplicationRecord){
            RatingApplicationRecord bean = (RatingApplicationRecord) object;
            // The refresh spinner is stopped for every response to this request, including non-200
            // codes.
            mRefreshLayout.finishRefresh(true);
            if(bean.getCode() == 200){
                RatingApplicationRecord.DataBean.TotalBean total = bean.getData().getTotal();
                if (total != null){
                    // current_page arrives as a string. "1" marks a first-page response, so the
                    // old rows are dropped before the new ones are appended.
                    if (total.getCurrent_page().equals("1")){
                        recordList.clear();
                    }
                    //总页数和当前页数比较
                    if (mPage != total.getMax_page()){
                        mPage = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true,true);
                    }else {
                        mRefreshLayout.finishLoadMore(true,false);
                    }
                }else {
                    // Without totals, the list is reset and load-more finishes with false, the
                    // same as reaching the last page.
                    recordList.clear();
                    mRefreshLayout.finishLoadMore(true,false);
                }
                //把数据添加到list集合中
                if(bean.getData().getList() != null){
                    recordList.addAll(bean.getData().getList());
                }
                //刷新数据
                mCommonAdapter.notifyDataSetChanged();
                // The empty-state layout is visible only when the list holds no rows after this
                // response.
                if (recordList.size()>0){
                    ll_shujukong.setVisibility(View.GONE);
                }else {
                    ll_shujukong.setVisibility(View.VISIBLE);
                }
            }else {
                // On an error code the page is rolled back so a retry asks for the same page.
                // mPage never goes below 1.
                if (mPage > 1){
                    mPage--;
                }
                mRefreshLayout.finishLoadMore(true,true);
                MyToast.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // The base class handles the failure first. Both indicators are then stopped with false,
        // and the page is rolled back as in the error-code branch.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.ratingApplicationRecord) {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false, true);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void setRefreshLayout() {
        //设置上拉加载和下拉刷新的监听
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(this);
        // The last pull-refresh time is kept in preferences under the key "ApplyRecordActivity".
        // The default 0 means none was stored, and then the header gets no time.
        long lastRefreshTime = (long) SharedPreferencesHelper.get(this, "ApplyRecordActivity", 0L);
        if (lastRefreshTime > 0) {
            headerView.setRefreshTime(new Date(lastRefreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current time is saved before reloading, so the next opening of the screen
                // shows it in the header.
                SharedPreferencesHelper.put(ApplyRecordActivity.this, "ApplyRecordActivity", new Date().getTime());
                mPage = 1;
                loadApplicationRecord();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                loadApplicationRecord();
            }
        });
        // Both indicators are put into their finished state before the first request is sent.
        mRefreshLayout.finishLoadMore(true, true);
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity comes back after being stopped, it reloads from page 1. The
        // page-1 response clears the list, so rows are not duplicated.
        mPage = 1;
        loadApplicationRecord();
    }
}
