/*
 * Searches one activity's score table by player name and lists each matching entry with its
 * project title, dates, score and rank. The name and activity id arrive in the launch intent;
 * setUp puts the name in the search box and sends the first search at once behind a progress
 * alert. New searches, pull-to-refresh and load-more change mName or mPage and then call
 * loadScoreSearch. onSuccess merges each answer into mSearchList, which the adapter reads, with
 * paging rules like IntegralActivity's but 10 rows per page.
 */
package com.garvotia.user.activity.saishi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.MatchActivityScoreSearch;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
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

public class IntegralSearchActivity extends BaseMvpActivity implements View.OnClickListener {
    private LinearLayout ll_shujukong;
    private RecyclerView mRecyclerSearch;
    private CommonAdapter mCommonAdapter;
    /**
     * Shared with the adapter by reference; onSuccess clears and refills it in place before
     * calling notifyDataSetChanged.
     */
    private List<MatchActivityScoreSearch.DataBean.ListBean> mSearchList = new ArrayList<>();
    private int mActivityId;
    private Alert mAlert;
    /**
     * The query starts as the name extra and is replaced by the search box text on each new
     * search, then sent as name.
     */
    private String mName;
    private EditText edit_query;
    private RefreshLayout mRefreshLayout;
    /**
     * Last requested page: load-more increments it, onFailed rolls it back, and a refresh or a new
     * search resets it to 1.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Callers pass the query under name and the activity under match_activity_id, the keys setUp
     * reads back.
     */
    public static void newInstance(Context context,String name, int activityId){
        Intent intent = new Intent(context,IntegralSearchActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("match_activity_id",activityId);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_search;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView im_title_bg= findViewById(R.id.im_title_bg);
        String url  = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(url).into(im_title_bg);
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("积分榜");
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        mActivityId = intent.getIntExtra("match_activity_id",0);
        mAlert = new Alert(this);
        mRecyclerSearch = findViewById(R.id.recycler_search);
        // Each result row shows its own project title and dates along with the player data. Ranks
        // 1 to 3 get a medal with empty text, and other ranks show the number, e.g. rank 12 shows
        // "12".
        mCommonAdapter = new CommonAdapter<MatchActivityScoreSearch.DataBean.ListBean>(this, R.layout.item_integral_search,mSearchList) {
            @Override
            public void convert(ViewHolder holder, MatchActivityScoreSearch.DataBean.ListBean data) {
                holder.setText(R.id.tv_project_title,data.getTitle());
                holder.setText(R.id.tv_project_time,"项目时间："+data.getProject_start_time()+"-"+data.getProject_end_time());
                holder.setText(R.id.tv_name,data.getName());
                holder.setText(R.id.tv_phone_num,data.getPhone());
                holder.setText(R.id.tv_integral,data.getScore()+"");
                TextView mTv = holder.itemView.findViewById(R.id.tv_ranking);
                if (data.getRank()==1){
                    mTv.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_first));
                    holder.setText(R.id.tv_ranking,"");
                }else if (data.getRank()==2){
                    mTv.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_second));
                    holder.setText(R.id.tv_ranking,"");
                }else if (data.getRank()==3){
                    mTv.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_third));
                    holder.setText(R.id.tv_ranking,"");
                }else {
                    mTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bg));
                    holder.setText(R.id.tv_ranking,data.getRank()+"");
                }
            }
        };
        mRecyclerSearch.setNestedScrollingEnabled(false);
        mRecyclerSearch.setAdapter(mCommonAdapter);
        mRecyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        setRefreshLayout(mRefreshLayout,this,"IntegralSearchActivity");
        edit_query = findViewById(R.id.edit_query);
        // Pre-fills the box with the incoming query so the user can edit and resubmit it.
        edit_query.setText(mName);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean backFlag = false;
                // A search here reruns the query in place from page 1 instead of opening another
                // screen, and empty input only shows a toast. The keyboard is hidden in both
                // cases.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    backFlag = true;
                    mName = edit_query.getText().toString();
                    if (mName.equals("")){
                        MyToast.showToast("请输入搜索姓名");
                    }else {
                        mPage = 1;
                        showAlert();
                        loadScoreSearch();
                    }
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                }
                return backFlag;
            }
        });
        // Button version of the keyboard search action, with the same steps.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mName = edit_query.getText().toString();
                if (mName.equals("")){
                    MyToast.showToast("请输入搜索姓名");
                }else {
                    mPage = 1;
                    showAlert();
                    loadScoreSearch();
                }
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        // The API 26 check guards the annotated autofill helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            disableAutofill();
        }
        // The first search runs straight away with the name from the intent.
        showAlert();
        loadScoreSearch();
    }
    @RequiresApi(Build.VERSION_CODES.O)
    private void disableAutofill(){
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode){
            case ApiConfig.matchActivityScoreSearch:
                MatchActivityScoreSearch mSearch = (MatchActivityScoreSearch) response;
                // Refresh and the alert are stopped before the code check, so they also end when
                // the server returns an error code.
                mRefreshLayout.finishRefresh(true);
                mAlert.dissmiss();
                if (mSearch.getCode() == 200){
                    List<MatchActivityScoreSearch.DataBean.ListBean> list = mSearch.getData().getList();
                    MatchActivityScoreSearch.DataBean.TotalBean mTotal = mSearch.getData().getTotal();
                    // A page "1" answer clears old results first, and other pages append. E.g.
                    // with max_page 2, an answer to page 1 passes true as the second
                    // finishLoadMore flag and updates mPage, while an answer to page 2 passes
                    // false.
                    if (mTotal != null){
                        if (mTotal.getCurrent_page().equals("1")){
                            mSearchList.clear();
                        }
                        if (mPage != mTotal.getMax_page()){
                            mPage = Integer.parseInt(mTotal.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        }else {
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }
                    // A null list clears all results, so the empty view shows.
                    if (list != null){
                        mSearchList.addAll(list);
                    }else {
                        mSearchList.clear();
                    }
                    if (mSearchList.size() == 0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mCommonAdapter.notifyDataSetChanged();
                }else {
                    MyToast.showToast(mSearch.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only search failures roll the page back, so a failed load-more from page 3 to 4 leaves
        // mPage at 3; the guard keeps it at 1 or above.
        if (requestCode == ApiConfig.matchActivityScoreSearch) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * 积分榜搜索
     */
    private void loadScoreSearch(){
        // Parameters are page, limit (10), activity_id and the name query, all as strings; the
        // answer returns under ApiConfig.matchActivityScoreSearch.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page",mPage+""));
        list.add(new Rong("limit",mLimit+""));
        list.add(new Rong("activity_id",mActivityId+""));
        list.add(new Rong("name",mName));
        mPresenter.bind(IntegralSearchActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.matchActivityScoreSearch,list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Wired like IntegralActivity's version, but the preferences key is "IntegralSearchActivity",
     * so each screen keeps its own last refresh time.
     */
    private void setRefreshLayout(RefreshLayout view,Context context,String noticeId) {
        view.setRefreshEnable(true);
        // 底部加载更多的footer
        final FooterView footerView = new FooterView(this);
        view.setFooterView(footerView);

        // 顶部下拉刷新的header
        final HeaderView headerView = new HeaderView(context);
        Long date = (Long) SharedPreferencesHelper.get(context, noticeId,0l);
        if (date>0){
            headerView.setRefreshTime(new Date(date));
        }
        view.setHeaderView(headerView);
        view.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms, records the time for the header and repeats the
                // current query from page 1.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, noticeId, new Date().getTime());
                        mPage = 1;
                        loadScoreSearch();
                        view.finishLoadMore(true,true);
                    }
                }, 1000);
            }
        });
        // 设置加载更多的监听
        view.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested with the same name. The load-more state is reset
                // right away and set again when the answer arrives.
                mPage++;
                loadScoreSearch();
                view.finishLoadMore(true,true);

            }
        });

    }
    /**
     * The user cannot cancel this progress alert; onSuccess dismisses it.
     */
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }
}
