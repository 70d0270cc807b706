/*
 * Lists clubs page by page with a name search, pull-to-refresh and load-more. mPage and
 * mSearchName are the shared state: search, refresh and load-more each set them and then call
 * loadClubClubList, which sends page, limit and name. onSuccess appends each page to mClubList,
 * clears it first when the server reports page "1", sets the load-more state from max_page and
 * toggles the empty view. onFailed undoes a page step. Tapping a row opens ClubDetailActivity for
 * that row's club id.
 */
package com.garvotia.user.activity.groupbuy;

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
import com.garvotia.user.bean.ClubClubList;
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
 * 俱乐部专区
 */
public class ClubMoreActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRvClub;
    private CommonAdapter mClubAdapter;

    private RefreshLayout mRefreshLayout;

    private LinearLayout ll_shujukong;
    private EditText edit_query;

    /**
     * The page number starts at 1. Search and refresh reset it to 1, load-more raises it before
     * the request, and a failure lowers it again, but never below 1.
     */
    private int mPage = 1;
    /**
     * Page size, sent as the limit parameter on every request.
     */
    private int mLimit = 10;

    /**
     * Sent as name on every request. Only the two search actions change it, so refresh and
     * load-more keep the last query.
     */
    private String mSearchName = "";


    /**
     * Given to the adapter when it is built. onSuccess changes it and then calls
     * notifyDataSetChanged to redraw.
     */
    private List<ClubClubList.DataBean.ListBean> mClubList = new ArrayList<>();



    public static void newInstance(Context mContext){
        Intent intent = new Intent(mContext, ClubMoreActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //修改标题栏的颜色(状态栏)
        ImmersionBar.with(this).init();
        //点击事件
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("俱乐部专区");
        //设置标题头背景图
        ImageView imageView = (ImageView) findViewById(R.id.im_title_bg);
        String navBackImg= (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(navBackImg).into(imageView);



        mRvClub = (RecyclerView) findViewById(R.id.recycler_club);

        mClubAdapter = new CommonAdapter<ClubClubList.DataBean.ListBean>(this,R.layout.item_club_more,mClubList) {
            @Override
            public void convert(ViewHolder holder, ClubClubList.DataBean.ListBean listBean) {
                // The listener is set again on every bind, so a recycled row opens the club it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubDetailActivity.newInstance(mContext,listBean.getClub_id());
                    }
                });

                ImageView imageView = holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getPhoto(), 8, imageView);
                holder.setText(R.id.tv_title,listBean.getName());
                holder.setText(R.id.tv_subtitle,listBean.getDescribe());
            }
        };
        mRvClub.setAdapter(mClubAdapter);
        mRvClub.setLayoutManager(new LinearLayoutManager(this));


        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // "ClubMoreActivity" becomes the preferences key under which the last refresh time is
        // stored.
        setRefreshLayout(mRefreshLayout,this,"ClubMoreActivity");

        /**
         * 搜索
         */
        edit_query = (EditText) findViewById(R.id.edit_query);
        //监听EditText搜索事件
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchName = edit_query.getText().toString();
                    // A new query restarts at page 1. The server's page "1" reply then clears the
                    // old results in onSuccess.
                    mPage = 1;
                    loadClubClubList();
                    // 隐藏虚拟键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        //点击搜索按钮
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadClubClubList();
                // 隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });


        //关闭自动填充
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            disableAutofill();
        }


        //数据加载
        loadClubClubList();
    }

    /**
     * 关闭窗口及其子控件的自动填充
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_club_more;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        switch (requestType){
            case ApiConfig.clubClubList:
                //结束头部和底部刷新
                mRefreshLayout.finishRefresh(true);

                ClubClubList clubClubList = (ClubClubList) result;
                if(clubClubList.getCode() != 200){
                    MyToast.showToast(clubClubList.getMsg());
                }else {
                    // A null payload returns early, leaving the list, the load-more state and the
                    // empty view untouched.
                    if(clubClubList.getData() == null){
                        return;
                    }

                    ClubClubList.DataBean dataBean = clubClubList.getData();
                    List<ClubClubList.DataBean.ListBean> listBeans = dataBean.getList();
                    ClubClubList.DataBean.TotalBean totalBean = dataBean.getTotal();
                    if (totalBean != null){
                        // Clearing depends on the page number the server reports, not on mPage.
                        if(totalBean.getCurrent_page().equals("1")) {
                            //清空数据
                            mClubList.clear();
                        }
                        //判断是否是最后一页
                        if (mPage!=totalBean.getMax_page()) {
                            //把加载页数赋给页数索引
                            mPage = Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    // A null list adds nothing, but the empty-view check below still runs.
                    if(listBeans != null){
                        mClubList.addAll(listBeans);
                    }

                    // The check uses the whole accumulated list; for example, a page-1 search with
                    // no matches clears the list and shows the empty view.
                    if(mClubList.size() == 0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mClubAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // The base handling runs first for every failed request; only list requests get the extra
        // handling below.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.clubClubList) {
            mRefreshLayout.finishRefresh(false);
            // Undoes the increment made by load-more, so the next attempt asks for the same page
            // again. A failed page-1 request stays at 1.
            if (mPage > 1) {
                mPage--;
            }
        }
    }


    /**
     * 俱乐部 更多
     * name
     */
    private void loadClubClubList() {
        // Every request sends all three parameters as strings, including an empty name when no
        // search was made.
        ArrayList<Rong> params = new ArrayList<Rong>();
        params.add(new Rong("page", String.valueOf(mPage)));
        params.add(new Rong("limit", String.valueOf(mLimit)));
        params.add(new Rong("name", mSearchName));

        // Rebinds the presenter to a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubClubList, params);
    }



    /**
     * 上拉刷新加载 init
     * @param mRefreshLayout
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout,Context context,String key){
        //设置是否可以下拉刷新
        mRefreshLayout.setRefreshEnable(true);
        //设置 尾部
        FooterView footerView = new FooterView(context);
        mRefreshLayout.setFooterView(footerView);
        //设置 头部
        HeaderView headerView = new HeaderView(context);
        // The stored time defaults to 0, which means no refresh has been recorded, so no time is
        // shown in the header.
        Long longTag= (Long)SharedPreferencesHelper.get(context,key,Long.valueOf(0));
        if(longTag> Long.valueOf(0)){
            Date date = new Date(longTag);
            headerView.setRefreshTime(date);
        }

        mRefreshLayout.setHeaderView(headerView);


        //设置 下拉刷新 监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the current time is saved under the key for the header to
                // show next time, and the list reloads from page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //把当前刷新时间保存
                        long lasttime = new Date().getTime();
                        SharedPreferencesHelper.put(context,key, lasttime);

                        mPage = 1;
                        loadClubClubList();
                        // Called right after the request is sent, before any reply. onSuccess
                        // calls finishLoadMore again with the paging result.
                        mRefreshLayout.finishLoadMore(true,true);
                    }
                },1000);
            }
        });



        //设置 上拉加载 监听
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. onFailed lowers it again if the request
                // fails.
                mPage++;
                loadClubClubList();
                mRefreshLayout.finishLoadMore(true,true);
            }
        });
    }

}
