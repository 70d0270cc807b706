/*
 * Shows a paged, searchable list of publicity entries, where tapping an entry opens its detail
 * screen. Each load sends mPage, mLimit and the keyword in mName. Search, pull-to-refresh,
 * load-more and failure handling all move the same mPage field. onSuccess uses the server's
 * current page to decide whether to replace or extend mList, and whether more pages remain.
 * onFailed rolls back a load-more page step.
 */
package com.garvotia.user.activity.intserv.sports;

import android.annotation.TargetApi;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.EventShowList;
import com.garvotia.user.bean.Rong;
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

/**
 * 公示
 */
public class PublicityActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView                        mRecyclerPublicity;
    private CommonAdapter                       mAdapter;
    private List<EventShowList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Page number, counted from 1, for the next or latest request: load-more adds one, search and
     * refresh reset it to 1, and a failed request steps it back.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request.
     */
    private int mLimit = 10;
    private EditText edit_query;
    private LinearLayout ll_shujukong;
    /**
     * Keyword sent as project_name; it starts empty, so the first load is unfiltered.
     */
    private String                              mName = "";
    private RefreshLayout                       mRefreshLayout;


    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PublicityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publicity;
    }
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }
    @Override
    public void setUp() {
        //初始化标题状态栏
        ImmersionBar.with(this).init();

        //设置标题图片
        ImageView imTitleBg;
        imTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("公示");

        mRecyclerPublicity = findViewById(R.id.recycler_publicity);
        // Each row shows name, type and creation time; a tap opens the detail screen with that
        // entry's id.
        mAdapter = new CommonAdapter<EventShowList.DataBean.ListBean>(this,R.layout.item_publicity_list,mList) {
            @Override
            public void convert(ViewHolder holder, EventShowList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicityDetailActivity.newInstance(mContext,listBean.getId());
                    }
                });
                holder.setText(R.id.tv_title,listBean.getProject_name());
                holder.setText(R.id.tv_subtitle,listBean.getType_name());
                holder.setText(R.id.tv_time,listBean.getCreate_time());
            }
        };
        mRecyclerPublicity.setNestedScrollingEnabled(false);
        mRecyclerPublicity.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPublicity.setAdapter(mAdapter);

        ll_shujukong = findViewById(R.id.ll_shujukong);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // The refresh timestamp is stored in preferences under the key "PublicityActivity".
        setRefreshLayout(mRefreshLayout, this, "PublicityActivity");

        edit_query = findViewById(R.id.edit_query);
        edit_query.setText(mName);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other editor actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mName = edit_query.getText().toString();
                    // An empty keyword sends no request, but mName is still cleared, so the next
                    // refresh or load-more is unfiltered.
                    if (mName.equals("")) {
                        MyToast.showToast("请输入搜索关键字");
                    } else {
                        // Resetting to page 1 makes the response clear the old results before the
                        // new ones are added.
                        mPage = 1;
                        loadEventShowList();
                    }
                    // The keyboard is hidden whether or not a search was sent.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // The search button applies the same keyword rules as the keyboard search action.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mName = edit_query.getText().toString();
                if (mName.equals("")) {
                    MyToast.showToast("请输入搜索关键字");
                } else {
                    mPage = 1;
                    loadEventShowList();
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        // The autofill API exists only from Android 8.0 (API 26), so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // The first load asks for page 1 with an empty keyword.
        loadEventShowList();

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Excludes the window's root view and all its descendants, including the search field,
        // from autofill.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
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

    /**
     * 展示项目列表
     */
    private void loadEventShowList() {
        // All three values are sent as strings; mName is never null, so the appended empty string
        // only converts the type.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("page", mPage+""));
        rongList.add(new Rong("limit", mLimit+""));
        rongList.add(new Rong("project_name", mName+""));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventShowList, rongList);
    }

    @Override
    public void onSuccess(int type, Object bean) {
        switch (type) {
            case ApiConfig.eventShowList:
                EventShowList eventShowList = (EventShowList) bean;
                // The refresh indicator stops on every response, before the code is checked.
                mRefreshLayout.finishRefresh(true);
                if (eventShowList.getCode() == 200) {
                    if (eventShowList.getData() != null) {
                        List<EventShowList.DataBean.ListBean> list = eventShowList.getData().getList();
                        EventShowList.DataBean.TotalBean total = eventShowList.getData().getTotal();

                        if (total != null) {
                            // A response for page "1" replaces the list, and later pages append to
                            // it.
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }
                            // With max_page 3, after page 3 arrives mPage equals it and the footer
                            // is told no more data remains. After page 2, mPage is taken from
                            // current_page and loading more stays enabled.
                            if (mPage == total.getMax_page()) {
                                //加载全部
                                mRefreshLayout.finishLoadMore(true, false);
                            } else {
                                //加载部分
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            }
                        }

                        // A null list leaves the current entries as they are, but the empty-state
                        // check below still runs.
                        if (list != null) {
                            mList.addAll(list);
                        }

                        // The placeholder shows only when nothing has been loaded at all, not
                        // merely when the last page was empty.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any code other than 200 shows the server message and keeps the current list
                    // and mPage.
                    MyToast.showToast(eventShowList.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // A failed load-more has already raised mPage, so stepping back lets the next attempt ask
        // for the same page; page 1 never goes below 1.
        if (requestCode == ApiConfig.eventShowList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * @param sp_key        sp 保存的key
     */
    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context context, final String sp_key) {
        refreshLayout.setRefreshEnable(true);//能否刷新
        refreshLayout.setFooterView(new FooterView(this));

        HeaderView headerView = new HeaderView(context);
        // The stored time is in milliseconds, with a 0 long default, so a first visit shows no
        // previous refresh time.
        Long lastTime = (Long) SharedPreferencesHelper.get(context, sp_key, 0l);
        if (lastTime > 0) {
            headerView.setRefreshTime(new Date(lastTime));
        }
        refreshLayout.setHeaderView(headerView);

        //刷新监听
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms before saving the current time and requesting page 1
                // with the current keyword.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, sp_key, new Date().getTime());
                        mPage = 1;
                        loadEventShowList();
                        // The footer is reset right after the request is sent, before any response
                        // arrives; onSuccess may turn loading more off again.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page is raised before the request; if the request fails, onFailed lowers it
                // again.
                mPage = mPage + 1;
                loadEventShowList();
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
