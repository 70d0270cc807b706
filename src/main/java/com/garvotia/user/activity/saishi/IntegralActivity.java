/*
 * Shows a paged leaderboard of names, phones, scores and ranks for the activity id passed in the
 * launch intent, and lets the user switch between projects of that activity or search by name.
 * setUp wires the views and sends two requests, the league table and the project list; both
 * answers come back through onSuccess keyed by their ApiConfig code, and failures come back
 * through onFailed. The fields mPage, mGoodsId and mLeagueTableList are shared state.
 * Pull-to-refresh, load-more and project selection change mPage or mGoodsId and then call
 * loadLeagueTable, and onSuccess appends or replaces rows in the list the adapter reads. A name
 * search is handed to IntegralSearchActivity instead of being filtered here.
 */
package com.garvotia.user.activity.saishi;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.MatchActivityLeagueTable;
import com.garvotia.user.bean.MatchActivityProjectList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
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
 *  积分榜
 */
public class IntegralActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnListenerProjectSelect {
    private LinearLayout ll_shujukong;
    private RecyclerView mRecyclerIntegral;
    private CommonAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference; onSuccess changes it in place and then
     * calls notifyDataSetChanged, so assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<MatchActivityLeagueTable.DataBean.ListBean> mLeagueTableList = new ArrayList<>();
    private TextView mTvIntegralTitle,mTvIntegralTime;
    private Alert mAlert;
    /**
     * Read from the match_activity_id extra in setUp, 0 when the extra is missing, and sent as
     * activity_id with both requests.
     */
    private int mActivityId = 0;
    /**
     * Sent as goods_id; it is 0 until a project is picked in the dialog, after which
     * onListenerProject sets it to that project's id.
     */
    private int mGoodsId = 0;
    private Dialog mDialog;
    private RefreshLayout mRefreshLayout;
    /**
     * Page number last requested, starting at 1; load-more increments it before sending, onFailed
     * steps it back, and refresh or project selection reset it to 1.
     */
    private int mPage = 1;
    private int mLimit = 20;
    private EditText edit_query;
    private String mSearchName = "";
    /**
     * Starts this screen for one activity; the id travels under match_activity_id, the same key
     * setUp reads.
     */
    public static void newInstance(Context context, int activityId){
        Intent intent = new Intent(context,IntegralActivity.class);
        intent.putExtra("match_activity_id",activityId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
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
        // Header background URL cached under nav_back_img, with an empty string as the default.
        String url  = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(url).into(im_title_bg);
        findViewById(R.id.tv_select).setOnClickListener(this);
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("积分榜");
        mActivityId = getIntent().getIntExtra("match_activity_id",0);
        mAlert = new Alert(this);
        mTvIntegralTitle = findViewById(R.id.tv_integral_title);
        mTvIntegralTime = findViewById(R.id.tv_integral_time);
        mRecyclerIntegral = findViewById(R.id.recycler_integral);
        // Row binder: ranks 1 to 3 get a medal drawable with the number text cleared, and any
        // other rank shows its number on the plain white shape, e.g. rank 7 shows "7". The row
        // position then picks the card shape so the rows read as one rounded block.
        mAdapter = new CommonAdapter<MatchActivityLeagueTable.DataBean.ListBean>(this, R.layout.item_integral_two,mLeagueTableList) {
            @Override
            public void convert(ViewHolder holder, MatchActivityLeagueTable.DataBean.ListBean data) {
                holder.setText(R.id.tv_name,data.getName());
                holder.setText(R.id.tv_phone_num,data.getPhone());
                holder.setText(R.id.tv_integral,data.getScore()+"");
                TextView mTv = holder.itemView.findViewById(R.id.tv_ranking);
                TextView mTvTwo = holder.itemView.findViewById(R.id.tv_xuxian);
                RelativeLayout mRl = holder.itemView.findViewById(R.id.rl_bg);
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
                // The last-row test comes first, so with a single row (position 0 equals size-1)
                // that row gets the bottom shape and hides its divider instead of taking the top
                // shape.
                if (holder.getPosition()==mLeagueTableList.size()-1){
                    mTvTwo.setVisibility(View.GONE);
                    mRl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bottom_bg));
                }else if (holder.getPosition()==0){
                    mTvTwo.setVisibility(View.VISIBLE);
                    mRl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_top_bg));
                }else {
                    mRl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bg));
                    mTvTwo.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerIntegral.setNestedScrollingEnabled(false);
        mRecyclerIntegral.setAdapter(mAdapter);
        mRecyclerIntegral.setLayoutManager(new LinearLayoutManager(this));
        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The screen name doubles as the shared-preferences key under which the last refresh time
        // is stored and read back.
        setRefreshLayout(mRefreshLayout,this,"IntegralActivity");
        edit_query = findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean backFlag = false;
                // Only the search IME action is handled and consumed; any other action returns
                // false, so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    backFlag = true;
                    mSearchName = edit_query.getText().toString();
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    // An empty query only shows a toast; a non-empty one opens the search screen
                    // with the query and the current activity id, leaving this screen's list
                    // untouched.
                    if (mSearchName.equals("")){
                        MyToast.showToast("请输入搜索姓名");
                    }else {
                        IntegralSearchActivity.newInstance(IntegralActivity.this,mSearchName,mActivityId);
                    }

                }
                return backFlag;
            }
        });
        // The search button follows the same steps as the keyboard search action.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchName = edit_query.getText().toString();
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                if (mSearchName.equals("")){
                    MyToast.showToast("请输入搜索姓名");
                }else {
                    IntegralSearchActivity.newInstance(IntegralActivity.this,mSearchName,mActivityId);
                }
            }
        });
        // setImportantForAutofill exists only from API 26, hence the version check before calling
        // the annotated helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            disableAutofill();
        }
        // Both requests go out together; the project dialog is built only when its response
        // arrives, so tv_select does nothing until then.
        loadLeagueTable();
        loadProjectList();
    }
    /**
     * Excludes the whole window, the search box included, from autofill.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void disableAutofill(){
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode){
            case ApiConfig.matchActivityLeagueTable:
                MatchActivityLeagueTable mLeague = (MatchActivityLeagueTable) response;
                // Refresh is finished and the progress alert dismissed before any checks, so both
                // stop even when the code is not 200 or the data is null.
                mRefreshLayout.finishRefresh(true);
                mAlert.dissmiss();
                if (mLeague.getCode() == 200){
                    // Null data leaves the current rows and the empty view as they were.
                    if (mLeague.getData()== null){
                        return;
                    }
                    MatchActivityLeagueTable.DataBean.InfoBean mInfo = mLeague.getData().getInfo();
                    mTvIntegralTitle.setText(mInfo.getTitle());
                    mTvIntegralTime.setText("项目时间："+mInfo.getProject_start_time()+"-"+mInfo.getProject_end_time());
                    MatchActivityLeagueTable.DataBean.TotalBean mTotal = mLeague.getData().getTotal();
                    List<MatchActivityLeagueTable.DataBean.ListBean> mTempList = mLeague.getData().getList();
                    // A response for page "1" replaces the list, and later pages append to it.
                    // mPage, the page just requested, is compared with max_page: e.g. with
                    // max_page 3, an answer to page 1 or 2 passes true as the second
                    // finishLoadMore flag and copies current_page into mPage, while an answer to
                    // page 3 passes false.
                    if (mTotal != null){
                        if (mTotal.getCurrent_page().equals("1")){
                            mLeagueTableList.clear();
                        }
                        if (mPage != mTotal.getMax_page()){
                            mPage = Integer.parseInt(mTotal.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        }else {
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }
                    // A null list adds nothing; if a page-1 total was present, the list was
                    // already cleared above, so the empty view will show.
                    if (mTempList != null){
                        mLeagueTableList.addAll(mTempList);
                    }
                    // The empty view follows the combined list, not just the rows of this page.
                    if (mLeagueTableList.size() == 0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();

                }else {
                    MyToast.showToast(mLeague.getMsg());
                }
                break;
            case ApiConfig.matchActivityProjectList:
                MatchActivityProjectList mProjectList = (MatchActivityProjectList) response;
                if (mProjectList.getCode() == 200){
                    if (mProjectList.getData() == null){
                        return;
                    }
                    // The dialog is rebuilt from the project list and kept in mDialog for
                    // tv_select, and this screen is registered as the listener, so a pick lands in
                    // onListenerProject.
                    mDialog = MyPopWindow.getInstance().dialogProjectList(this,mProjectList.getData().getList(), -1);
                    MyPopWindow.getInstance().setOnListenerProjectSelect(this);
                }else {
                    MyToast.showToast(mProjectList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only league-table failures touch the refresh state. The page counter is rolled back, so
        // a failed load-more from page 2 to 3 leaves mPage at 2, and the mPage > 1 guard keeps it
        // at 1 or above.
        if (requestCode == ApiConfig.matchActivityLeagueTable) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * 获取联赛积分榜
     */
    private void loadLeagueTable(){
       // Parameters for one page: page, limit (20 rows), activity_id and goods_id, all sent as
       // strings.
       List<Rong> list = new ArrayList<>();
       list.add(new Rong("page",mPage+""));
       list.add(new Rong("limit",mLimit+""));
       list.add(new Rong("activity_id",mActivityId+""));
       list.add(new Rong("goods_id",mGoodsId+""));
        // The presenter is bound to this view with a fresh model before each request; the answer
        // returns through onSuccess or onFailed under ApiConfig.matchActivityLeagueTable.
        mPresenter.bind(IntegralActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.matchActivityLeagueTable,list);
    }
    /**
     * Fetches this activity's projects for the selection dialog; only activity_id is sent.
     */
    private void loadProjectList(){
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("activity_id",mActivityId+""));
        mPresenter.bind(IntegralActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.matchActivityProjectList,list);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_select:
                // the project list dialog only exists once it has been loaded
                if (mDialog != null){
                    mDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up pull-to-refresh and load-more for the list; noticeId names the preferences entry
     * that holds the last refresh time in milliseconds.
     */
    private void setRefreshLayout(RefreshLayout view,Context context,String noticeId) {
        view.setRefreshEnable(true);
        // 底部加载更多的footer
        final FooterView footerView = new FooterView(this);
        view.setFooterView(footerView);

        // 顶部下拉刷新的header
        final HeaderView headerView = new HeaderView(context);
        // The default 0L marks that no refresh happened before, in which case the header gets no
        // time.
        Long date = (Long) SharedPreferencesHelper.get(context, noticeId,0l);
        if (date>0){
            headerView.setRefreshTime(new Date(date));
        }
        view.setHeaderView(headerView);
        view.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1000 ms after the pull. It stamps the current time for the
                // header, resets to page 1 and reloads with the selected project kept, since
                // mGoodsId is not reset.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, noticeId, new Date().getTime());
                        mPage = 1;
                        loadLeagueTable();
                        view.finishLoadMore(true,true);
                    }
                }, 1000);
            }
        });
        // 设置加载更多的监听
        view.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. finishLoadMore is called right away
                // with both flags true, and the response calls it again with the flag worked out
                // from max_page.
                mPage++;
                loadLeagueTable();
                view.finishLoadMore(true,true);

            }
        });

    }

    /**
     * Called from the project dialog. It shows the chosen project's title and dates at once, then
     * reloads the table from page 1 filtered by the project's id, behind a progress alert.
     */
    @Override
    public void onListenerProject(MatchActivityProjectList.DataBean.ListBean bean) {
        mTvIntegralTitle.setText(bean.getTitle());
        mTvIntegralTime.setText("项目时间："+bean.getProject_start_time()+"-"+bean.getProject_end_time());
        mGoodsId = bean.getId();
        mPage = 1;
        showAlert();
        loadLeagueTable();
    }

    /**
     * The user cannot cancel this alert; the league-table branch of onSuccess dismisses it.
     */
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }
}
