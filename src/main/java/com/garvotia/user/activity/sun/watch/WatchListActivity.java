/*
 * Shows a screen of watch events with a banner, a horizontal strip of recommended events, and a
 * paged list that can be searched and filtered by category. setUp wires the views and sends three
 * requests. Their responses come back through onSuccess or onFailed, keyed by ApiConfig code, and
 * fill mClubList, mCategoryList and mGoodsList before the matching adapter is notified. The shared
 * fields mPage, mSearchName and match_type are read by every getDatas call. Search, category
 * choice and pull-to-refresh reset mPage to 1, load-more increments it, and a failed list request
 * rolls it back.
 */
package com.garvotia.user.activity.sun.watch;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.EasyAdapter;
import com.garvotia.user.bean.CommonTotalBean;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.WatchGoodsListBean;
import com.garvotia.user.bean.WatchListChildBean;
import com.garvotia.user.bean.WatchListData;
import com.garvotia.user.bean.WatchMatchTypeBean;
import com.garvotia.user.bean.WatchRecommendBean;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.SunUtils;
import com.garvotia.user.utils.TextUtils;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.tools.ScreenUtils;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity implements View.OnClickListener only for the back control; every other control gets
 * its own lambda or anonymous listener.
 */
public class WatchListActivity extends BaseMvpActivity implements View.OnClickListener {
    private Banner mBnGroupBuy;
    private RecyclerView mRvClub;
    private CommonAdapter mClubAdapter;
    /**
     * Backs mClubAdapter. It is replaced as a whole on each successful recommend response, so the
     * adapter always sees the same list instance.
     */
    private List<WatchListData> mClubList = new ArrayList<>();
    private PopupWindow mPopupCategory;
    /**
     * Popup entries. Index 0 is always the locally built entry that clears the filter, and the
     * server types follow from index 1. A non-empty list also stops getMatchType from requesting
     * again.
     */
    private List<JiuDianSaiXuan> mCategoryList = new ArrayList<>();
    private RecyclerView mRvGoods;
    private CommonAdapter mGoodsAdapter;
    /**
     * Backs mGoodsList. A response whose current_page is 1 clears it first; later pages are
     * appended.
     */
    private List<WatchListData> mGoodsList = new ArrayList<>();
    private EditText edit_query;
    /**
     * Sent as match_name in every list request. It is updated only when the user submits a search,
     * not on each keystroke.
     */
    private String mSearchName = "";
    /**
     * Sent as match_type in every list request. It is set from the title of the chosen popup
     * entry.
     */
    private String match_type = "";
    private LinearLayout ll_shujukong;

    private RefreshLayout mRefreshLayout;
    /**
     * One-based page sent with each list request. The server's current_page and max_page in
     * onSuccess decide whether more pages may load.
     */
    private int mPage = 1;
    /**
     * Page size sent as limit with every list request.
     */
    private int mLimit = 10;
    private String mToken;

    /**
     * setUp reads the title extra back and shows it in the header.
     */
    public static void newInstance(Context activity, String mTitle) {
        Intent intent = new Intent(activity, WatchListActivity.class);
        intent.putExtra(Contacts.EXTRA_TITLE, mTitle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        // The header background URL comes from a stored preference, with an empty default. The
        // token is read once here and reused by all three requests.
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        String mTitle = getIntent().getStringExtra(Contacts.EXTRA_TITLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(SunUtils.isEmptySetValue(mTitle));

        TextView mCategoryTv = (TextView) findViewById(R.id.categoryTv);
        mCategoryTv.setOnClickListener(v -> showCategory(mCategoryTv));

        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        mToken = Tools.getInstance().getToken(this);

        mBnGroupBuy = (Banner) findViewById(R.id.bn_group_buy);
        MyBanner.getInstance().setBanner("watch", this, mBnGroupBuy);

        findViewById(R.id.rl_club_more).setOnClickListener(this);
        mRvClub = (RecyclerView) findViewById(R.id.recycler_club);

        // Each item is sent to WatchDetailActivity with its name and id. The price line is built
        // as three styled segments: a 12dp prefix, the sale price at 16dp, and a 12dp suffix, all
        // in the same red color.
        mClubAdapter = new CommonAdapter<WatchListData>(this, R.layout.item_watch_must_be, mClubList) {

            @Override
            public void convert(ViewHolder holder, WatchListData data) {
                holder.itemView.setOnClickListener(v -> {
                    WatchDetailActivity.newInstance(mContext, data.getMatch_name(), data.getId());
                });
                View mConvertView = holder.getConvertView();
                ImageView newsImg = mConvertView.findViewById(R.id.iconIv);
                MyGlide.getInstance().setYuanJiao(mContext, data.getPoster(), 8, newsImg);
                holder.setText(R.id.titleTv, data.getMatch_name());
                TextView tv = (TextView) holder.getView(R.id.priceTv);
                tv.setText(TextUtils.setThreeColorsAndSizes(
                        "\u00a5", ContextCompat.getColor(mContext, R.color.color_DF0002), ScreenUtils.dip2px(mContext, 12.0F),
                        SunUtils.isEmptySetValue(data.getSale_price()), ContextCompat.getColor(mContext, R.color.color_DF0002), ScreenUtils.dip2px(mContext, 16.0F),
                        "\u8d77", ContextCompat.getColor(mContext, R.color.color_DF0002), ScreenUtils.dip2px(mContext, 12.0F)
                ));
            }
        };
        mRvClub.setAdapter(mClubAdapter);
        mRvClub.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mRvGoods = (RecyclerView) findViewById(R.id.recycler_goods);
        // Binds one list row. Up to four label slots are filled from getLabel, which is used only
        // when it is a List. Any other type, or null, leaves zero labels.
        mGoodsAdapter = new CommonAdapter<WatchListData>(this, R.layout.item_watch_list, mGoodsList) {

            @Override
            public void convert(ViewHolder holder, WatchListData data) {
                holder.itemView.setOnClickListener(v -> {
                    WatchDetailActivity.newInstance(mContext, data.getMatch_name(), data.getId());
                });
                View mConvertView = holder.getConvertView();
                TextView newsTitle = mConvertView.findViewById(R.id.tv_title);
                TextView tvTitle1 = mConvertView.findViewById(R.id.tv_title1);
                TextView tvTitle2 = mConvertView.findViewById(R.id.tv_title2);
                TextView tvTitle3 = mConvertView.findViewById(R.id.tv_title3);
                TextView tvTitle4 = mConvertView.findViewById(R.id.tv_title4);
                newsTitle.setText(SunUtils.isEmptySetValue(data.getMatch_name()));
                List<String> labelList = new ArrayList<>();
                int labelSize = 0;
                if (data.getLabel() != null) {
                    if (data.getLabel() instanceof List) {
                        labelList.addAll((List<String>) data.getLabel());
                        labelSize = labelList.size();
                    }
                }
                // Style 1 goes to slots that will receive a label and style 2 to the rest. For
                // example, two labels give slots 1 and 2 style 1 and slots 3 and 4 style 2. Five
                // or more labels style all four with 1.
                if (labelSize == 0) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (labelSize == 1) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (labelSize == 2) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (labelSize == 3) {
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
                // Visibility follows the same count as the styling. Labels beyond the fourth are
                // dropped, so a list of six shows only its first four entries.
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
                ImageView newsImg = mConvertView.findViewById(R.id.iv_tu);
                TextView newsDate = mConvertView.findViewById(R.id.timeTv);
                newsDate.setText(SunUtils.isEmptySetValue(data.getTime()));
                TextView tv_jiage = (TextView) mConvertView.findViewById(R.id.tv_jiage);
                TextView tv_num = (TextView) mConvertView.findViewById(R.id.tv_num);
                // Price and venue go through SunUtils.isEmptySetValue like the other text fields.
                // The poster uses a separate rounded-corner loader with radius 8, unlike the
                // recommend strip.
                tv_jiage.setText(SunUtils.isEmptySetValue(data.getSale_price()));
                tv_num.setText(SunUtils.isEmptySetValue(data.getVenue_name()));
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, data.getPoster(), 8, newsImg);
            }
        };
        mRvGoods.setAdapter(mGoodsAdapter);
        mRvGoods.setLayoutManager(new LinearLayoutManager(this));
        // The empty-state view is toggled only by list responses in onSuccess. It is never changed
        // by failures.
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The key names the preference that stores the last refresh time
        setRefreshLayout(mRefreshLayout, this, "GroupBuyHomeActivity");


        edit_query = (EditText) this.findViewById(R.id.edit_query);
        // Only the IME search action is handled. It returns true to consume the action, and any
        // other action returns false so default handling runs.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // A new search always starts again from page 1, so the response's
                        // current_page of 1 clears the old rows before the new ones are added.
                        mSearchName = edit_query.getText().toString();
                        mPage = 1;
                        getDatas();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                        return true;
                }
                return false;
            }
        });
        // The search button repeats the IME path exactly: read the text, reset the page, fetch,
        // and hide the keyboard.
        this.findViewById(R.id.tv_sosuo).setOnClickListener(v -> {
            mSearchName = edit_query.getText().toString();
            mPage = 1;
            getDatas();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
        });
        // The requests go out last, after the adapters, refresh layout and empty-state view are
        // assigned, because their responses use all of them.
        getMatchType();
        getRecommend();
        getDatas();

    }

    /**
     * The popup is built lazily on the first tap. Later taps toggle it, and before reshowing,
     * setDuoList passes the current mCategoryList so entries loaded after creation appear.
     */
    private void showCategory(TextView tvTitle) {
        if (mPopupCategory != null) {
            if (mPopupCategory.isShowing()) {
                mPopupCategory.dismiss();
            } else {
                MyPopWindow.getInstance().setDuoList(mCategoryList);
                mPopupCategory.showAsDropDown(tvTitle);
            }
        } else {
            mPopupCategory = MyPopWindow.getInstance().PopShaixuanDuo(this, mCategoryList, tvTitle, 1, EasyAdapter.SelectMode.SINGLE_SELECT);
            // sjs holds selected indexes, and only the first one is used under single-select.
            // Choosing the entry whose title equals the literal added at index 0 clears match_type
            // and restores the default label. Any other entry becomes both the label and the
            // filter.
            MyPopWindow.getInstance().setListenershaixuanduo((sjs, names) -> {
                if (sjs != null && sjs.size() > 0) {
                    JiuDianSaiXuan mBean = mCategoryList.get(sjs.get(0));
                    if (mBean.getTitle().equals("\u5168\u90e8")) {
                        tvTitle.setText("\u5206\u7c7b");
                        match_type = "";
                    } else {
                        tvTitle.setText(mBean.getTitle());
                        match_type = mBean.getTitle();
                    }
                    mPage = 1;
                } else {
                    // Nothing selected: fall back to the first ("all") entry
                    for (int i = 0; i < mCategoryList.size(); i++) {
                        if (i == 0) {
                            mCategoryList.get(i).setIsxuan(true);
                        } else {
                            mCategoryList.get(i).setIsxuan(false);
                        }
                    }
                    tvTitle.setText("\u5206\u7c7b");
                    match_type = "";
                    mPage = 1;
                }
                // Runs for both branches, so every selection change reloads the list from page 1.
                getDatas();
            });
            mPopupCategory.showAsDropDown(tvTitle);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener. Any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object response) {
        switch (code) {
            // A non-200 code shows the server message and keeps the old strip. Null data also
            // keeps it.
            case ApiConfig.SUN_WATCH_RECOMMEND:
                WatchRecommendBean recommend = (WatchRecommendBean) response;
                if (recommend.getCode() != 200) {
                    MyToast.showToast(recommend.getMsg());
                    return;
                }
                if (recommend.getData() == null) {
                    return;
                }
                mClubList.clear();
                mClubList.addAll(recommend.getData());
                mClubAdapter.notifyDataSetChanged();
                break;
            case ApiConfig.SUN_WATCH_MATCH_TYPE:
                WatchMatchTypeBean matchType = (WatchMatchTypeBean) response;
                if (matchType.getCode() != 200) {
                    MyToast.showToast(matchType.getMsg());
                    return;
                }
                if (matchType.getData() == null) {
                    return;
                }
                // The list is rebuilt with the clear-filter entry at id 0, selected by default,
                // then each server type with id i + 1. For example, types ["A","B"] become entries
                // 0, 1 "A" and 2 "B". The popup is not notified here; showCategory passes the list
                // when it reshows.
                mCategoryList.clear();
                JiuDianSaiXuan mJiuDianSaiXuan2 = new JiuDianSaiXuan(0, "\u5168\u90e8", true, 1);
                mCategoryList.add(mJiuDianSaiXuan2);
                List<String> typeList = matchType.getData();
                for (int i = 0; i < typeList.size(); i++) {
                    JiuDianSaiXuan mJiuDianSaiXuan = new JiuDianSaiXuan(i + 1, typeList.get(i), false, 1);
                    mCategoryList.add(mJiuDianSaiXuan);
                }
                break;
            case ApiConfig.SUN_WATCH_GOODS_LIST:
                // The refresh indicator is closed before any check, so even an error response
                // stops the spinner.
                mRefreshLayout.finishRefresh(true);

                WatchGoodsListBean watchGoodsListData = (WatchGoodsListBean) response;
                if (watchGoodsListData.getCode() != 200) {
                    // A rejected page is undone. For example, a load-more that moved mPage from 2
                    // to 3 and then failed puts it back to 2 so the next attempt asks for page 3
                    // again.
                    if (mPage > 1) mPage--;
                    MyToast.showToast(watchGoodsListData.getMsg());
                    return;
                }
                if (watchGoodsListData.getData() == null) {
                    return;
                }
                WatchListChildBean watchListChildBean = watchGoodsListData.getData();
                List<WatchListData> mGoodsDataList = watchListChildBean.getList();
                CommonTotalBean mWatchListTotal = watchListChildBean.getTotal();
                if (mWatchListTotal != null) {
                    // A current_page of 1 means a fresh first page, so old rows are dropped before
                    // appending. That covers refresh, search and category changes.
                    if (mWatchListTotal.getCurrent_page() == 1) {
                        mGoodsList.clear();
                    }
                    // While mPage differs from max_page, mPage syncs to the server's current_page
                    // and load-more stays enabled. Once they match, load-more is closed. For
                    // example, mPage 3 with max_page 3 stops further loading. Without total data,
                    // neither branch runs and rows are only appended.
                    if (mPage != mWatchListTotal.getMax_page()) {
                        mPage = mWatchListTotal.getCurrent_page();
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                }
                // Rows are appended even when total is null. The empty-state view then reflects
                // the whole accumulated list, not just this page.
                if (mGoodsDataList != null) {
                    mGoodsList.addAll(mGoodsDataList);
                }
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
        // Only list failures get extra handling here. The refresh spinner is closed as failed and
        // mPage is stepped back, the same as the non-200 path in onSuccess.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.SUN_WATCH_GOODS_LIST) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void getRecommend() {
        List<Rong> ronges = new ArrayList<>();
        ronges.add(new Rong("token", mToken));
        // Each request binds the presenter to this activity with a fresh TestModel just before
        // calling getData. getMatchType and getDatas follow the same pattern.
        mPresenter.bind(WatchListActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_RECOMMEND, ronges);
    }

    private void getMatchType() {
        // The category list is fetched once. Pull-to-refresh calls this again, but it returns
        // early after the first successful response has filled the list.
        if (mCategoryList.size() > 0) {
            return;
        }
        List<Rong> ronges = new ArrayList<>();
        ronges.add(new Rong("token", mToken));
        mPresenter.bind(WatchListActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_MATCH_TYPE, ronges);
    }

    private void getDatas() {
        List<Rong> ronges = new ArrayList<>();
        // Every list request carries the current page, size, token, search text and category. Each
        // new call therefore reflects whatever these fields hold at that moment.
        ronges.add(new Rong("page", mPage + ""));
        ronges.add(new Rong("limit", mLimit + ""));
        ronges.add(new Rong("token", mToken));
        ronges.add(new Rong("match_name", mSearchName));
        ronges.add(new Rong("match_type", match_type));
        mPresenter.bind(WatchListActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_GOODS_LIST, ronges);

    }

    private void setRefreshLayout(RefreshLayout refreshLayout, final Context context, final String key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(context));
        final HeaderView headerView = new HeaderView(context);
        // The stored value is a Long epoch time, defaulting to 0L. Only a positive value, meaning
        // an earlier refresh happened, is shown as the header's last refresh time.
        Long mark = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (mark > 0)
            headerView.setRefreshTime(new Date(mark));
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, the refresh time is saved, the page is reset to 1 and
                // all three requests are sent again. The list response's current_page of 1 then
                // clears the old rows.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        getRecommend();
                        getMatchType();
                        getDatas();

                        // Load-more is re-enabled right away, in case an earlier response closed
                        // it at max_page.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, and the onSuccess or onFailed paths
                // roll it back if the request fails. finishLoadMore runs at once, before the
                // response arrives, and onSuccess may close it later.
                mPage++;
                getDatas();
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
