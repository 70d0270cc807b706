/*
 * Shows a searchable, paged list of study goods under a banner and an image header, with
 * pull-to-refresh and load-more. setUp wires the views and the adapter and then fires the first
 * request. Every request goes through loadStudyGoodsList, which sends the search name, page and
 * limit. The results come back to onSuccess or onFailed, keyed by ApiConfig.studyGoodsList.
 * mGoodsList is the one list shared by the adapter and onSuccess, so the code changes that list in
 * place and then notifies the adapter. mPage is moved by search, refresh, load-more and failure,
 * and then corrected from the server's paging totals.
 */
package com.garvotia.user.activity.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.StudyGoodsList;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudyHomeActivity extends BaseMvpActivity implements View.OnClickListener {


    private RefreshLayout mRefreshLayout;
    /**
     * Page sent with the next request. Search and refresh reset it to 1, load-more adds one, and a
     * failure rolls it back by one. onSuccess may also set it to the server's current_page.
     */
    private int mPage = 1;
    /**
     * Page size sent as "limit" with each request.
     */
    private int mLimit = 10;
    private String mToken;
    private Banner mBnStudy;
    private RecyclerView mRvGoods;
    private CommonAdapter mGoodsAdapter;
    /**
     * Backing list handed to the adapter by reference in setUp. onSuccess must change this same
     * instance, not replace it, for notifyDataSetChanged to show the new rows.
     */
    private List<StudyGoodsList.DataBean.ListBean> mGoodsList = new ArrayList<>();
    private LinearLayout ll_shujukong;
    private EditText edit_query;
    /**
     * Stays null until the first search and is sent as "stu_name" as it is, so the first load goes
     * out with no name set.
     */
    private String mSearchName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_home;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * The title extra set here is read back in setUp to fill tv_title.
     */
    public static void newInstance(Context context, String title) {
        Intent intent = new Intent(context, StudyHomeActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void setUp() {
        //沉浸式状态栏
        ImmersionBar.with(this).init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));

        //设置导航栏头部背景
        ImageView im_touxiang = findViewById(R.id.im_title_bg);
        // The header background URL comes from preferences under "nav_back_img" and defaults to an
        // empty string when unset.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_touxiang);

        mToken = Tools.getInstance().getToken(this);

        //设置轮播图
        mBnStudy = findViewById(R.id.bn_study);
        MyBanner.getInstance().setBanner("study", this, mBnStudy);

        //商品列表
        mRvGoods = findViewById(R.id.recycler_goods);
        // Binds each row to the shared mGoodsList. A tap opens the detail screen for that row's
        // id.
        mGoodsAdapter = new CommonAdapter<StudyGoodsList.DataBean.ListBean>(this, R.layout.item_study_home, mGoodsList) {
            @Override
            public void convert(ViewHolder holder, final StudyGoodsList.DataBean.ListBean listBean) {

                //进入详情
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StudyDetailActivity.newInstance(mContext, listBean.getId());
                    }
                });

                View convertView = holder.getConvertView();

                TextView tvTitle1 = convertView.findViewById(R.id.tv_title1);
                TextView tvTitle2 = convertView.findViewById(R.id.tv_title2);
                TextView tvTitle3 = convertView.findViewById(R.id.tv_title3);
                TextView tvTitle4 = convertView.findViewById(R.id.tv_title4);
                //标签列表
                List<String> labelList = new ArrayList<>();
                // Only the plain labels are counted here, not the coupon labels. So labelCount
                // decides how many leading slots get style 1, while the combined list decides how
                // many slots show.
                int labelCount = 0;
                if (listBean.getLabels() != null) {
                    labelList.addAll(listBean.getLabels());
                    labelCount = listBean.getLabels().size();
                }

                if (listBean.getCoupon_labels() != null) {
                    labelList.addAll(listBean.getCoupon_labels());
                }


                //设置标签行数样式
                if (labelCount == 0) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (labelCount == 1) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (labelCount == 2) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (labelCount == 3) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 1);
                }


                // Shows one tag view per entry of the combined list, plain labels first, up to
                // four, and hides the rest. Continuing the example, three views show and tvTitle4
                // is gone. Entries past the fourth are never shown.
                if (labelList.size() == 0) {
                    tvTitle1.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                } else if (labelList.size() == 1) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(labelList.get(0));
                } else if (labelList.size() == 2) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(labelList.get(0));
                    tvTitle2.setText(labelList.get(1));
                } else if (labelList.size() == 3) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(labelList.get(0));
                    tvTitle2.setText(labelList.get(1));
                    tvTitle3.setText(labelList.get(2));
                } else if (labelList.size() >= 4) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle1.setText(labelList.get(0));
                    tvTitle2.setText(labelList.get(1));
                    tvTitle3.setText(labelList.get(2));
                    tvTitle4.setText(labelList.get(3));
                }


                ImageView asImageView = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, asImageView);
                holder.setText(R.id.tv_title, listBean.getStu_name());
                holder.setText(R.id.tv_intro, listBean.getIntro());
                holder.setText(R.id.tv_resort_name, listBean.getResort_name());
                TextView tvOldPirce = convertView.findViewById(R.id.tv_original_price);
                tvOldPirce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The struck-through original price shows only when the coupon price parses to a
                // nonzero value and its text differs from the price text. Example: coupon "80" and
                // price "100" show "原价：￥100" with 80 as the price. Coupon "0" shows just the
                // price.
                if (Float.parseFloat(listBean.getCoupon_price()) != 0 && !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_original_price, "原价：￥" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }
            }
        };
        mRvGoods.setAdapter(mGoodsAdapter);
        mRvGoods.setLayoutManager(new LinearLayoutManager(this));

        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRefreshLayout = findViewById(R.id.refresh_layout);

        // The key "StudyHomeActivity" is also the preferences key that stores this screen's last
        // refresh time.
        setRefreshLayout(mRefreshLayout, this, "StudyHomeActivity");

        edit_query = findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it.
                // Any other action returns false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //如果actionId是搜索的id，再做相应的操作。。。
                    mSearchName = edit_query.getText().toString();
                    // A new search starts again from page 1. onSuccess then clears the old rows
                    // when the server reports current_page 1.
                    mPage = 1;
                    loadStudyGoodsList();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // Does the same steps as the keyboard search action, so both ways of searching behave
        // alike.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击搜索
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadStudyGoodsList();

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        //关闭自动填充功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        loadStudyGoodsList();
    }

    private void disableAutofill() {
        // Marks the whole window, decor view and all its children, as excluded from autofill.
        getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area is the only view routed to this listener, and it closes the screen.
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        switch (requestCode) {
            case ApiConfig.studyGoodsList:
                // The refresh header is stopped before any checks, so it stops even when the reply
                // carries an error code.
                mRefreshLayout.finishRefresh(true);
                StudyGoodsList studyGoodsList = (StudyGoodsList) t;
                // A non-200 code shows the server message and leaves the list and mPage unchanged.
                if (studyGoodsList.getCode() != 200) {
                    MyToast.showToast(studyGoodsList.getMsg());
                    return;
                }
                if (studyGoodsList.getData() == null) return;
                StudyGoodsList.DataBean data = studyGoodsList.getData();
                List<StudyGoodsList.DataBean.ListBean> list = data.getList();
                boolean hasMore = false;
                StudyGoodsList.DataBean.TotalBean total = data.getTotal();
                if (total != null) {
                    // A first-page reply replaces the list, while later pages are appended below.
                    if (total.getCurrent_page() == 1) {
                        mGoodsList.clear();
                    }
                    // More pages remain unless mPage already equals max_page, and in that case
                    // mPage is synced to the server's current_page. Example: mPage 2 with max 3
                    // means hasMore is true. mPage 3 with max 3 means hasMore is false.
                    if (mPage != total.getMax_page()) {
                        mPage = total.getCurrent_page();
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    // The load-more state is updated only when totals are present. Without totals
                    // it stays as the listeners last left it.
                    mRefreshLayout.finishLoadMore(true, hasMore);
                }

                if (list != null) {
                    mGoodsList.addAll(list);
                }

                // The empty-state view depends on the whole accumulated list, not on this page
                // alone.
                if (mGoodsList.size() == 0) {
                    ll_shujukong.setVisibility(View.VISIBLE);
                } else {
                    ll_shujukong.setVisibility(View.GONE);
                }

                mGoodsAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Undoes the load-more increment so the next load-more asks for the same page again.
        // Example: page 3 fails, mPage goes back to 2, and the next load-more asks for 3 again.
        // Page 1 is never lowered.
        if (requestCode == ApiConfig.studyGoodsList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void loadStudyGoodsList() {
        List<Rong> list = new ArrayList<>();
        // The token is sent only when it is not empty, so a user who is not signed in sends no
        // token.
        if (!mToken.equals(""))
            list.add(new Rong("token", mToken));
        list.add(new Rong("stu_name", mSearchName));
        list.add(new Rong("page", mPage + ""));
        list.add(new Rong("limit", mLimit + ""));
        // The presenter is bound again with a fresh model on every request before the data is
        // fetched. The result arrives through onSuccess or onFailed.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.studyGoodsList, list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        final HeaderView headerView = new HeaderView(context);
        // The stored value is the last refresh time in epoch milliseconds. The default 0 means no
        // refresh is saved yet, so the header time is left unset.
        Long refreshTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延迟1秒后刷新
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //保存刷新时间
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        //获取最新数据
                        mPage = 1;
                        loadStudyGoodsList();
                        //需手动调用finishLoadMore恢复加载
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载下一页
                mPage++;
                loadStudyGoodsList();
                //需手动调用finishLoadMore恢复加载
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
