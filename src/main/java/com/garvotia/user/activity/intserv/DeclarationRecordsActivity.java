/*
 * Shows the user's paged application records from ApiConfig.eventDeclarationRecords, with
 * pull-to-refresh and load-more. mPage is the shared page cursor: refresh and onRestart reset it
 * to 1, load-more increments it before requesting, onFailed steps it back, and onSuccess may sync
 * it from the server's current_page. Every request sends the token, the page and the limit. A
 * reply reporting page 1 clears mList before its rows are appended, and ll_shujukong is shown
 * whenever mList ends up empty.
 */
package com.garvotia.user.activity.intserv;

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
import com.garvotia.user.adapter.DeclarationRecordsAdapter;
import com.garvotia.user.bean.EventDeclarationRecords;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeclarationRecordsActivity extends BaseMvpActivity implements View.OnClickListener {
    private DeclarationRecordsAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Empty-state container; onSuccess shows it only when mList holds no rows after a response is
     * merged.
     */
    private LinearLayout ll_shujukong;

    private List<EventDeclarationRecords.DataBean.ListBean> mList=new ArrayList<>();


    /**
     * The token is read once in setUp and reused for every later page request, including those
     * made after onRestart.
     */
    private String mToken;
    private int mPage=1;//页数
    private int mLimit=10;//每页数
    private RefreshLayout mRefreshLayout;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, DeclarationRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_declaration_records;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        (findViewById(R.id.ll_fanhui)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("申请记录");
        // The token must be set before loadEventDeclarationRecord runs at the end of setUp,
        // because each request includes it.
        mToken = Tools.getInstance().getToken(this);
        mRecycler = findViewById(R.id.recycler_history);
        mAdapter = new DeclarationRecordsAdapter(this, mList);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(false);
        ll_shujukong=findViewById(R.id.ll_shujukong);
        mRefreshLayout=findViewById(R.id.refresh_layout);
        // The class name passed as key is the shared-preferences key under which the last refresh
        // time is kept.
        setRefreshLayout(mRefreshLayout, this, "DeclarationRecordsActivity");
        loadEventDeclarationRecord();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int relustcode, Object resulte) {
        switch (relustcode) {
            case ApiConfig.eventDeclarationRecords:
                EventDeclarationRecords eventDeclarationRecords= (EventDeclarationRecords) resulte;
                // The refresh indicator is finished with success before the code is checked, so it
                // also stops on a non-200 reply.
                mRefreshLayout.finishRefresh(true);
                if (eventDeclarationRecords.getCode()==200) {
                    EventDeclarationRecords.DataBean dataBean= eventDeclarationRecords.getData();
                    List<EventDeclarationRecords.DataBean.ListBean> list=dataBean.getList();
                    EventDeclarationRecords.DataBean.TotalBean totalBean= dataBean.getTotal();
                    if (totalBean!=null) {
                        // A server page of "1" clears existing rows, so a refresh or restart
                        // replaces the list instead of duplicating it. For example, after pages 1
                        // and 2 (20 rows), a refresh that returns page "1" with 10 rows leaves 10.
                        if (totalBean.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // While mPage differs from max_page, mPage is set to the server's
                        // current_page and finishLoadMore gets true as its second argument. Once
                        // they are equal, it gets false. For example, with max_page 3, a reply for
                        // page 2 keeps the true flag, and a reply read while mPage is 3 switches
                        // it to false.
                        if (mPage!=totalBean.getMax_page()) {
                            mPage=Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        }else {
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }
                    if (list!=null) {
                        mList.addAll(list);
                    }
                    // Emptiness is checked after the merge, so the placeholder appears only when
                    // neither old nor new rows exist.
                    if (mList.size()==0) {

                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();

                }else {
                    // A non-200 reply shows the server message and leaves both the list and mPage
                    // untouched.
                    MyToast.showToast(eventDeclarationRecords.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only this request's failures adjust state. For example, load-more moves mPage from 2 to
        // 3, the request fails, mPage goes back to 2, and the next load-more asks for page 3
        // again. mPage never drops below 1.
        if (requestCode == ApiConfig.eventDeclarationRecords) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * 申请记录列表
     */
    private void loadEventDeclarationRecord() {
        // Page and limit are sent as strings; with mLimit 10, the third load sends page "3" and
        // limit "10".
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("page", mPage+""));
        list.add(new Rong("limit", mLimit+""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventDeclarationRecords, list);

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads from page 1, and the page-1 reply clears the old rows.
        mPage=1;
        loadEventDeclarationRecord();
    }
    private void setRefreshLayout(RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(this);
        mRefreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(context);
        // A stored time of 0 means no refresh has been saved yet, so the header gets no time.
        Long value = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (value > 0l) {
            headerView.setRefreshTime(new Date(value));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, the refresh time is saved, mPage is reset to 1 and the
                // first page is requested again.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage=1;
                        loadEventDeclarationRecord();
                        mRefreshLayout.finishLoadMore(true, true);

                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request; onFailed undoes it if the request
                // fails.
                mPage++;
                loadEventDeclarationRecord();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
