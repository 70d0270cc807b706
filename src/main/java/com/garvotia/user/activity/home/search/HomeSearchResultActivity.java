/*
 * Shows search results for the query passed in the launch intent. It first requests a set of
 * category tabs, selects the first one, and then requests paged results for that tab's type and
 * the current query. Tapping a tab, using the keyboard search action or pressing the search button
 * resets the page to 1 and fetches again; pull-to-refresh also resets the page, and load-more
 * increments it. mSearchName, mType and mPage are shared by all these paths and feed
 * loadIndexSearchList. onSuccess merges each response into mList, and each row's modular string
 * decides both how the row is drawn and which detail screen a tap opens.
 */
package com.garvotia.user.activity.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.bean.IndexSearchBar;
import com.garvotia.user.bean.IndexSearchList;
import com.garvotia.user.bean.Rong;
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
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe : 首页搜索
 */

public class HomeSearchResultActivity extends BaseMvpActivity implements View.OnClickListener {
    private RecyclerView mRvTab;
    private RecyclerView mRvSearch;
    /**
     * Adapter over mList; it is rebuilt nowhere, so every change to mList must be followed by
     * notifyDataSetChanged on it.
     */
    private CommonAdapter mAdapter;
    private EditText mEditText;
    private RefreshLayout mRefreshLayout;
    /**
     * Sent as the "name" parameter. It starts as the launch extra and is replaced only when a
     * search is accepted, so text typed but not searched is never sent.
     */
    private String mSearchName;
    /**
     * Sent as the "page" parameter. It is reset to 1 by a new search, a tab tap or a refresh, and
     * incremented by load-more. onSuccess may overwrite it with the server's current_page, and
     * onFailed steps it back by one when above 1.
     */
    private int mPage = 1;  //默认从第一页开始
    /**
     * Fixed page size sent as "limit" with each list request.
     */
    private int mLimit = 10;
    /**
     * Type of the selected tab, sent as "type". It stays null until the tab response arrives, and
     * both search paths return early while it is null or empty.
     */
    private String mType;
    /**
     * Read once in setUp and sent with every list request.
     */
    private String mToken;
    private CommonAdapter mTabAdapter;
    /**
     * Made visible whenever mList is empty after a list response.
     */
    private LinearLayout mLlNull;   //空数据
    /**
     * Backing list for mTabAdapter. After a tab response or a tab tap, exactly one entry has
     * select set to true.
     */
    private List<IndexSearchBar.DataBean.ListBean> mTabList = new ArrayList<>();    //tab
    /**
     * Backing list for mAdapter. It grows across pages and is cleared only when a response reports
     * current_page "1".
     */
    private List<IndexSearchList.DataBean.ListBean> mList = new ArrayList<>();      //列表数据

    /**
     * Starts this screen with the query in the "search_name" extra, which setUp reads back into
     * mSearchName and the search box.
     */
    public static void newInstance(Context context, String searchName) {
        Intent intent = new Intent(context, HomeSearchResultActivity.class);
        intent.putExtra("search_name", searchName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search_result;
    }

    @Override
    public ICommonModel setModel() {
        // Model handed to the MVP base; each loader also binds its own new TestModel to mPresenter
        // before its request.
        return new TestModel();
    }

    @Override
    public void setUp() {
        // Views, adapters and refresh listeners are all set up before loadIndexSearchBar runs
        // last. This order matters because the tab response immediately triggers the first list
        // load.
        ImmersionBar.with(this).init();

        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        // The title background image URL is read from shared preferences under "nav_back_img" and
        // loaded by Glide.
        String background_url = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(background_url).into(imTitleBg);
        mSearchName = getIntent().getStringExtra("search_name");
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);  //返回
        mEditText = findViewById(R.id.edit_query);  //搜索框
        // Prefills the box with the incoming query. List loads keep using mSearchName, not the box
        // text, until a search is accepted.
        mEditText.setText(mSearchName);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = mEditText.getText().toString();
                    if (TextUtils.isEmpty(query)) {
                        MyToast.showToast("搜索内容不能为空");
                        // An empty query shows a toast and changes no state.
                        return false;
                    } else {
                        // Before the tab response arrives mType is null, so the search is silently
                        // ignored and the keyboard stays open.
                        if (mType == null || mType.equals("")) return false;
                        mSearchName = query;
                        // A new query restarts paging at 1; the response for page 1 then clears
                        // mList in onSuccess instead of appending to the old results.
                        mPage = 1;
                        loadIndexSearchList();
                        // The keyboard is hidden only after the request has been sent.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(this);  //搜索
        mRvTab = findViewById(R.id.rv_tab);
        mTabAdapter = new CommonAdapter<IndexSearchBar.DataBean.ListBean>(this, R.layout.item_home_search_bar, mTabList) {
            @Override
            public void convert(ViewHolder holder, IndexSearchBar.DataBean.ListBean listBean) {
                // A fresh listener is attached on every bind. It reads the holder's position at
                // click time, so a recycled holder selects the tab it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getPosition();
                        // Marks only the tapped index as selected and clears all others. Only that
                        // index updates mType and resets mPage; for example, tapping the third of
                        // four tabs sets index 2 to true and indices 0, 1 and 3 to false.
                        for (int i = 0; i < mTabList.size(); i++) {
                            if (i == position) {
                                mTabList.get(i).setSelect(true);
                                mType = mTabList.get(i).getType();
                                mPage = 1;
                            } else {
                                mTabList.get(i).setSelect(false);
                            }
                        }
                        // The list request is sent first, and the tab styles are redrawn without
                        // waiting for its response.
                        loadIndexSearchList();
                        notifyDataSetChanged();
                    }
                });
                View convertView = holder.getConvertView();
                TextView tvIndicator = convertView.findViewById(R.id.tv_indicator);
                TextView tvTitle = convertView.findViewById(R.id.tv_title);
                tvTitle.setText(listBean.getTitle());
                TextPaint paint = tvTitle.getPaint();
                // The selected tab is 14sp, blue and bold with the indicator shown. Other tabs are
                // 12sp and black with the indicator INVISIBLE, which keeps its space so the tab
                // row does not change height.
                if (listBean.isSelect()) {
                    tvIndicator.setVisibility(View.VISIBLE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvTitle.setTextColor(0xff1d7dff);
                    paint.setFakeBoldText(true);
                } else {
                    tvIndicator.setVisibility(View.INVISIBLE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvTitle.setTextColor(Color.BLACK);
                    paint.setFakeBoldText(false);
                }
            }
        };
        mRvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTab.setAdapter(mTabAdapter);

        mLlNull = findViewById(R.id.ll_shujukong);
        mRefreshLayout = findViewById(R.id.refresh_layout);  //刷新控件
        mRvSearch = findViewById(R.id.rv_search);
        // Stops this RecyclerView from dispatching nested scroll events to its parents.
        mRvSearch.setNestedScrollingEnabled(false);
        mAdapter = new CommonAdapter<IndexSearchList.DataBean.ListBean>(this, R.layout.item_chanpin, mList) {
            @Override
            public void convert(ViewHolder holder, IndexSearchList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routes the tap by modular, and each target gets its own extras. Any
                        // modular value not listed here does nothing on tap.
                        switch (listBean.getModular()) {
                            case "hotel_goods":
                                LivePlayPackageDetailActivity.newInstance(mContext, listBean.getId(), "");
                                break;
                            case "venue_goods":
                                ProductStadiumDetailActivity.newInstance(mContext, listBean.getId(), listBean.getMin_date());
                                break;
                            case "match_activity":
                                Intent intent2 = new Intent(mContext, SunSaiShiDetailActivity.class);
                                // The id is turned into a string by concatenating it with an empty
                                // literal.
                                intent2.putExtra("id",""+listBean.getId());
                                intent2.putExtra("leixing",1);
                                // An is_train value of 1 sends one "type" label; any other value
                                // sends the other.
                                if (listBean.getIs_train() == 1){
                                    intent2.putExtra("type","培训班");
                                }else {
                                    intent2.putExtra("type","联赛");
                                }
                                startActivity(intent2);
                                break;
                            case "hotel":
                                HotelDetailActivity.newInstance(mContext, listBean.getId());
                                break;
                            case "resort_goods":
                                // Fully qualified because a different XiangQingActivity, from the
                                // jiaolian package, is imported under the same simple name.
                                Intent intent = new Intent(mContext, com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                                intent.putExtra("goods_id",""+listBean.getId());
                                intent.putExtra("zone_type",listBean.getZone_type());
                                startActivity(intent);
                                break;
                            case "teaching":
                                Intent intent1 = new Intent(mContext, XiangQingActivity.class);
                                intent1.putExtra("id",""+listBean.getId());
                                intent1.putExtra("date",listBean.getMin_date());
                                startActivity(intent1);
                                break;
                        }
                    }
                });
                View convertView = holder.getConvertView();
                ImageView ivTu = convertView.findViewById(R.id.iv_tu);
                // Loads the cover into iv_tu through MyGlide, passing the argument 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, ivTu);
                holder.setText(R.id.tv_title, listBean.getGoods_name());

                // tag
                TextView tvTitle1 = convertView.findViewById(R.id.tv_title1);
                TextView tvTitle2 = convertView.findViewById(R.id.tv_title2);
                TextView tvTitle3 = convertView.findViewById(R.id.tv_title3);
                TextView tvTitle4 = convertView.findViewById(R.id.tv_title4);
                // Label names come first in the merged list, followed by coupon tags. count counts
                // labels only, so styles follow the label count while visibility follows the
                // total. For example, 2 labels and 1 coupon tag give a list size of 3 and a count
                // of 2: slots 1 and 2 get style 1, slot 3 gets style 2 and shows the coupon tag,
                // and slot 4 is hidden.
                ArrayList list = new ArrayList();
                int count = 0;
                if (listBean.getLabel_names() != null) {
                    list.addAll(listBean.getLabel_names());
                    count = listBean.getLabel_names().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    list.addAll(listBean.getCoupon_tag());
                }
                // Four or more labels give style 1 to all four slots.
                if (count == 0) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (count == 1) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (count == 2) {
                    Utils.getInstance().setViewStyle(mContext, tvTitle1, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle2, 1);
                    Utils.getInstance().setViewStyle(mContext, tvTitle3, 2);
                    Utils.getInstance().setViewStyle(mContext, tvTitle4, 2);
                } else if (count == 3) {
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
                // At most the first four entries are shown. Every slot is set to VISIBLE or GONE
                // explicitly because recycled holders would otherwise keep the previous row's
                // tags. Each entry is cast to CharSequence, so entries must be text.
                if (list.size() == 0) {
                    tvTitle1.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                } else if (list.size() == 1) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText((CharSequence) list.get(0));
                } else if (list.size() == 2) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText((CharSequence) list.get(0));
                    tvTitle2.setText((CharSequence) list.get(1));
                } else if (list.size() == 3) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText((CharSequence) list.get(0));
                    tvTitle2.setText((CharSequence) list.get(1));
                    tvTitle3.setText((CharSequence) list.get(2));
                } else if (list.size() >= 4) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle1.setText((CharSequence) list.get(0));
                    tvTitle2.setText((CharSequence) list.get(1));
                    tvTitle3.setText((CharSequence) list.get(2));
                    tvTitle4.setText((CharSequence) list.get(3));
                }

                // 其他控件
                TextView tvRinkName = convertView.findViewById(R.id.tv_rink_name);
                TextView tvOriginalPrice = convertView.findViewById(R.id.tv_original_price);
                TextView tvNum = convertView.findViewById(R.id.tv_num);
                TextView tvJiage = convertView.findViewById(R.id.tv_jiage);
                LinearLayout llJiage = convertView.findViewById(R.id.ll_jiage);
                // Every listed branch sets the shared price views itself, since a recycled row may
                // have been drawn for a different modular.
                switch (listBean.getModular()) {
                    case "venue_goods":  //场馆
                        llJiage.setVisibility(View.VISIBLE);
                        tvNum.setText("累计已售" + listBean.getPay_num() + "张");
                        // Clearing the paint flags removes any strike-through left by a teaching
                        // or resort_goods row that used this view before.
                        tvOriginalPrice.getPaint().setFlags(0);
                        tvOriginalPrice.setVisibility(View.GONE);
                        tvJiage.setText(listBean.getPrice());
                        tvRinkName.setVisibility(View.VISIBLE);
                        tvRinkName.setText(listBean.getBusiness_name());
                        break;
                    case "hotel":  //酒店
                        llJiage.setVisibility(View.VISIBLE);
                        tvNum.setText(listBean.getAddress());
                        tvOriginalPrice.getPaint().setFlags(0);
                        tvOriginalPrice.setVisibility(View.GONE);
                        tvJiage.setText(listBean.getPrice());
                        tvRinkName.setVisibility(View.GONE);
                        break;
                    case "hotel_goods": // 酒店
                        llJiage.setVisibility(View.VISIBLE);
                        tvNum.setText(listBean.getBusiness_name());
                        tvOriginalPrice.getPaint().setFlags(0);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        tvOriginalPrice.setText("累计已售" + listBean.getPay_num() + "张");
                        tvJiage.setText(listBean.getCoupon_price());
                        tvRinkName.setVisibility(View.GONE);
                        break;
                    case "teaching": {
                        llJiage.setVisibility(View.VISIBLE);
                        tvRinkName.setVisibility(View.GONE);
                        tvNum.setText("累计已售" + listBean.getPay_num()+"张");
                        // A coupon price of exactly "0" or "0.00" shows only the plain price. Any
                        // other value shows the coupon price, with the original price struck
                        // through; for example, coupon "88.00" and price "120" give a price of
                        // 88.00 and a struck "原价：￥120".
                        if (listBean.getCoupon_price().equals("0") || listBean.getCoupon_price().equals("0.00")) {
                            tvJiage.setText(listBean.getPrice());
                            tvOriginalPrice.setVisibility(View.GONE);
                        }else {
                            tvJiage.setText(listBean.getCoupon_price());
                            tvOriginalPrice.setText("原价：￥" + listBean.getPrice());
                            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case "resort_goods": // 度假村
                        llJiage.setVisibility(View.VISIBLE);
                        tvNum.setText("累计已售" + listBean.getPay_num()+"张");
                        if (listBean.getCoupon_price().equals("0") || listBean.getCoupon_price().equals("0.00")) {
                            tvJiage.setText(listBean.getPrice());
                            tvOriginalPrice.setVisibility(View.GONE);
                        }else {
                            tvJiage.setText(listBean.getCoupon_price());
                            tvOriginalPrice.setText("原价：￥" + listBean.getPrice());
                            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                        }
                        tvRinkName.setVisibility(View.GONE);
                        break;
                    case "match_activity": // 赛事
                        // Match rows hide the price block, show the address in tv_rink_name, and
                        // show start_time and end_time joined by "-" in tv_num.
                        llJiage.setVisibility(View.GONE);
                        tvRinkName.setVisibility(View.VISIBLE);
                        tvOriginalPrice.setVisibility(View.GONE);
                        tvRinkName.setText(listBean.getAddress());
                        tvNum.setText(listBean.getStart_time()+"-"+listBean.getEnd_time());
                        break;
                }
            }
        };
        mRvSearch.setAdapter(mAdapter);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));

        // The class name is the preference key under which the last refresh time is stored.
        setRefreshLayout(mRefreshLayout, this, "HomeSearchResultActivity");
        // Starts the chain: the tab response selects the first tab and requests the first page of
        // results.
        loadIndexSearchBar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_fanhui) {
            finish();
        } else if (id == R.id.tv_sosuo) { //搜索
            String query = mEditText.getText().toString();
            if (TextUtils.isEmpty(query)) {
                MyToast.showToast("搜索内容不能为空");
            } else {
                // Same guard as the keyboard path: the search is silently ignored until a tab type
                // exists.
                if (mType == null || mType.equals("")) return;
                mSearchName = query;
                mPage = 1;
                loadIndexSearchList();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onSuccess(int what, Object obj) {
        switch (what) {
            // Handles the response to the request code sent by loadIndexSearchBar. A non-200 code
            // shows the server message and stops. Otherwise each tab is appended with select
            // cleared, and the first tab is then selected.
            case 16 * 16 + 3: { //顶部Tab
                IndexSearchBar searchBar = (IndexSearchBar) obj;
                int code = searchBar.getCode();
                if (code != 200) {
                    MyToast.showToast(searchBar.getMsg());
                    return;
                }
                IndexSearchBar.DataBean data = searchBar.getData();
                if (data == null) return;
                List<IndexSearchBar.DataBean.ListBean> list = data.getList();
                for (IndexSearchBar.DataBean.ListBean listBean : list) {
                    listBean.setSelect(false);
                    mTabList.add(listBean);
                }
                // With no tabs, mType stays null, no list is requested, and both search paths
                // remain blocked.
                if (mTabList.size() < 1) return;
                mTabList.get(0).setSelect(true);
                // The first tab's type drives the initial list request sent just below.
                mType = mTabList.get(0).getType();
                mTabAdapter.notifyDataSetChanged();
                loadIndexSearchList();
                break;
            }
            case 16 * 16 + 4: { //搜索列表
                IndexSearchList searchList = (IndexSearchList) obj;
                // The refresh indicator is stopped before the code check, so it also stops when
                // the server returns an error code.
                mRefreshLayout.finishRefresh(true); //停止刷新
                int code = searchList.getCode();
                if (code != 200) {
                    MyToast.showToast(searchList.getMsg());
                    return;
                }
                IndexSearchList.DataBean data = searchList.getData();
                if (data == null) return;
                List<IndexSearchList.DataBean.ListBean> list = data.getList();
                IndexSearchList.DataBean.TotalBean total = data.getTotal();
                // Without total, mList is never cleared and the new items are appended. A
                // current_page of "1" means the response replaces the list rather than extending
                // it.
                if (total != null) { //分页
                    if (total.getCurrent_page().equals("1")) {  // 等于1表示下拉刷新
                        mList.clear();
                    }
                    // When mPage differs from max_page, mPage adopts the server's current_page and
                    // the second argument to finishLoadMore is true; otherwise it is false. For
                    // example, after page 2, load-more sets mPage to 3, and a response with
                    // max_page 3 takes the false branch.
                    if (mPage != total.getMax_page()) {  //获取当前页码，如果相同停止刷新
                        mPage = Integer.parseInt(total.getCurrent_page());  //更新page
                        mRefreshLayout.finishLoadMore(true, true);  //上拉加载状态
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);  //上拉加载状态
                    }
                }
                if (list != null) mList.addAll(list);
                // The empty view is decided from the merged list, not from this page alone.
                if (mList.size() == 0) {
                    mLlNull.setVisibility(View.VISIBLE);
                } else {
                    mLlNull.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only list failures are handled here; tab failures go only to the base class. The page is
        // rolled back so the next load-more asks for the same page again: a failed page 3 returns
        // mPage to 2, and the next load-more requests 3 again.
        if (requestCode == 16 * 16 + 4) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * 首页的顶部bar
     */
    private void loadIndexSearchBar() {
        // The tab request carries no parameters.
        ArrayList list = new ArrayList();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(16 * 16 + 3, list);
    }

    /**
     * 首页的搜索列表
     */
    private void loadIndexSearchList() {
        // Parameters are read when this runs, so callers must update mPage, mType or mSearchName
        // before calling. Each one is a Rong built from a key and a value.
        ArrayList list = new ArrayList();
        list.add(new Rong("token", mToken));
        list.add(new Rong("page", mPage + ""));
        list.add(new Rong("limit", mLimit + ""));
        list.add(new Rong("type", mType));
        list.add(new Rong("name", mSearchName));
        // The presenter is rebound to a new TestModel before every list request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(16 * 16 + 4, list);
    }

    /**
     * 刷新加载公共方法
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        // The parameter shadows the field of the same name; setUp passes the field itself, so both
        // refer to the same layout.
        mRefreshLayout.setRefreshEnable(true); //设置是否可以下拉刷新
        mRefreshLayout.setFooterView(new FooterView(context));
        // 添加下拉刷新头部
        HeaderView headerView = new HeaderView(context);
        // The last refresh time is stored in milliseconds. The default of 0 means no refresh yet,
        // so the header then shows no time.
        Long lastTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (lastTime > 0) {
            headerView.setRefreshTime(new Date(lastTime));  //有缓存时显示上次刷新时间
        }
        mRefreshLayout.setHeaderView(headerView);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh work runs 1000 ms later: it saves the current time as the new last
                // refresh time, resets mPage to 1 and requests page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadIndexSearchList();
                        // Passes the same arguments onSuccess uses when more pages remain, so
                        // load-more is available again after a refresh until a response says
                        // otherwise.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request. onFailed undoes the increment on
                // failure, and onSuccess may replace it with the server's current_page.
                mPage++;
                loadIndexSearchList();
                mRefreshLayout.finishLoadMore(true, true); //成功
            }
        });
    }
}
