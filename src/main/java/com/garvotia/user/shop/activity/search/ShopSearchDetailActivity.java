/*
 * Shows a two-column grid of shop goods matching a keyword taken from the launching intent, and
 * lets the user search again, sort, filter and page through the results. Each change (new keyword,
 * sort popup pick, sales or price toggle, filter dialog, pull-to-refresh, load-more) updates the
 * shared query fields, sets or bumps mPage and calls loadShopSearchList. That method sends all
 * seven parameters through the presenter. Responses come back in onSuccess keyed by ApiConfig id:
 * the category response builds the filter dialog, and the search response fills mList and drives
 * the load-more footer. The handlers use the views, popup, dialog lists and adapter that setUp
 * assigns.
 */
package com.garvotia.user.shop.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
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
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.bean.ShopGoodsCate;
import com.garvotia.user.shop.bean.ShopSearchList;
import com.garvotia.user.shop.bean.ShopSearchScreenBean;
import com.garvotia.user.shop.frame.MyShopPopWindow;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商城 --- 搜索结果
 */
public class ShopSearchDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyShopPopWindow.OnItemListener, MyShopPopWindow.OnSearchScreenListener {

    /**
     * Current keyword, sent as goods_name. setUp overwrites it with the "search" extra, and both
     * search triggers replace it with the edit box text before reloading.
     */
    private String mSearchStr = "";

    /**
     * Passes the keyword under the "search" extra, the same key setUp reads back, so the two must
     * stay in sync.
     */
    public static void newInstance(Context context, String str) {
        Intent intent = new Intent(context, ShopSearchDetailActivity.class);
        intent.putExtra("search", str);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_search_detail;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;

    /**
     * Page sent as "page". It goes back to 1 for every new query, load-more increments it,
     * onFailed rolls it back, and onSuccess may overwrite it with the server's current_page.
     */
    private int mPage = 1;    // 页码
    private int mLimit = 10;  // 每页的数量
    /**
     * The ll2 tap toggles between 4 and 5 and the ll3 tap between 7 and 6. The sort popup sets 1
     * to 3 from the chosen item's id. Example: from 1, three ll3 taps give 7, then 6, then 7.
     */
    private int mSort = 1;    // 1：综合排序 2：新品排序 3:人气排序 4/5:销量 6/7:价格
    /**
     * Sent as 0 until onSuccess of the filter dialog passes a value through onSearchScreen; the
     * same holds for the two type fields below.
     */
    private int mCateId = 0;  // 搜索筛选二级分类id
    private int mPriceType = 0;      // 1:计价 2：定价
    private int mPeopleType = 0;     // 1:通用 2：男 3：女


    @Override
    public void setUp() {

        //等同于沉浸式状态栏的效果
        ImmersionBar.with(this).init();

        // The title background is loaded from the URL stored under nav_back_img in shared
        // preferences.
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        //编辑框搜索
        mSearchStr = getIntent().getStringExtra("search");
        final EditText edit_query = findViewById(R.id.edit_query);
        edit_query.setText(mSearchStr);
        // Only IME_ACTION_SEARCH is consumed. Returning true there marks the action handled; other
        // actions and an empty keyword return false and fall through to default handling.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:  //搜索键
                        //数据请求获取列表数据
                        mSearchStr = edit_query.getText().toString();
                        // An empty keyword stops before mPage is reset, so the shown list and page
                        // state stay untouched.
                        if (TextUtils.isEmpty(mSearchStr)){
                            MyToast.showToast("请输入搜索关键字");
                            return false;
                        }

                        // The page is reset first so the response carries current_page "1", which
                        // makes onSuccess clear the old results instead of appending.
                        mPage = 1;
                        loadShopSearchList();

                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                        isSearch = true;
                        break;
                    default:
                        break;
                }
                return isSearch;
            }
        });
        // The text search button follows the same path as the keyboard search key, minus the
        // return value.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchStr = edit_query.getText().toString();
                if (TextUtils.isEmpty(mSearchStr)){
                    MyToast.showToast("请输入搜索关键字");
                    return;
                }
                mPage = 1;
                loadShopSearchList();

                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        ll_shujukong = findViewById(R.id.ll_shujukong);

        //刷新控件
        mRefreshLayout = findViewById(R.id.refresh_layout);

        //RecyclerView的设置
        mRecycler = findViewById(R.id.recycler);
        // The adapter is bound to the mList field, the one onSuccess clears and appends to before
        // notifyDataSetChanged. Replacing that list object would detach it from the grid.
        mAdapter = new CommonAdapter<ShopSearchList.DataBean.ListBean>(this, R.layout.item_shop_commodity, mList) {
            @Override
            public void convert(ViewHolder holder, final ShopSearchList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a cell opens the product details for that item's goods id.
                        ShopProductDetailsActivity.newInstance(mContext, listBean.getGoods_id());
                    }
                });
                ImageView iv = (ImageView) holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setZhidingYuanJiao(mContext, false, false, true, true, 8, listBean.getCover_image(), iv);

                holder.setText(R.id.tv_title, listBean.getGoods_name());
                // The sold count and price come straight from the bean with text prefixes and are
                // not formatted further.
                holder.setText(R.id.tv_sold, "已售"+listBean.getPay_num()+"件");
                holder.setText(R.id.tv_price, "¥"+listBean.getPrice());
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setNestedScrollingEnabled(false);
        // The class name string is the shared preferences key under which the last refresh time is
        // stored.
        setRefreshLayout(mRefreshLayout, this, "ShopSearchDetailActivity");


        //排序点击监听
        mLlCondition = findViewById(R.id.ll_condition);
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
        mTvSort = findViewById(R.id.tv_sort);
        mTvSales = findViewById(R.id.tv_sales);
        mTvPrice = findViewById(R.id.tv_price);
        mTvScreen = findViewById(R.id.tv_screen);
        mIvXia1 = findViewById(R.id.iv_xia1);
        mIvXia2 = findViewById(R.id.iv_xia2);
        mIvXia3 = findViewById(R.id.iv_xia3);
        mIvXia4 = findViewById(R.id.iv_xia4);
        // Sort popup entries. Their ids are the mSort codes, and the first is preselected to match
        // the initial mSort of 1.
        mSortList.add(new ShopSearchScreenBean(1, "综合排序", true));
        mSortList.add(new ShopSearchScreenBean(2, "新品排序", false));
        mSortList.add(new ShopSearchScreenBean(3, "人气排序", false));
        mPopSort = MyShopPopWindow.getInstance().popShopSearchSort(this, mSortList);
        // Sort item selections arrive in onClick(View, ShopSearchScreenBean).
        MyShopPopWindow.getInstance().setOnItemListener(this);

        //筛选相关
        mPriceTypeList.add(new ShopSearchScreenBean(1, "计价", false));
        mPriceTypeList.add(new ShopSearchScreenBean(2, "定价", false));
        mPeopleTypeList.add(new ShopSearchScreenBean(1, "通用", false));
        mPeopleTypeList.add(new ShopSearchScreenBean(2, "男性", false));
        mPeopleTypeList.add(new ShopSearchScreenBean(3, "女性", false));


        // Both requests start at once. The first search uses the intent keyword, page 1, sort 1
        // and all filters at 0.
        loadShopSearchList();
        loadShopGoodsCate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui: // 返回
                finish();
                break;


            // 排序点击监听
            case R.id.ll1:
                // This only opens the sort popup below the condition bar. The request is sent
                // later from the item callback.
                mPopSort.showAsDropDown(mLlCondition);
                break;
            case R.id.ll2:
                // Sales toggle: any other sort becomes 4, a second tap gives 5, a third gives 4
                // again. The sort label is reset to its default text in black, sales turns blue
                // and price turns black.
                if (mSort != 4) mSort = 4; else mSort = 5;
                mTvSort.setText("综合排序");
                mTvSort.setTextColor(Color.parseColor("#000000"));
                mIvXia1.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_black));

                mTvSales.setTextColor(Color.parseColor("#0F7DFF"));
                mIvXia2.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_blue));

                mTvPrice.setTextColor(Color.parseColor("#000000"));
                mIvXia3.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_black));
                mPage = 1;
                loadShopSearchList();
                break;
            case R.id.ll3:
                // Price toggle: starts at 7 from any other sort, then alternates with 6.
                if (mSort != 7) mSort = 7; else mSort = 6;
                mTvSort.setText("综合排序");
                mTvSort.setTextColor(Color.parseColor("#000000"));
                mIvXia1.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_black));

                mTvSales.setTextColor(Color.parseColor("#000000"));
                mIvXia2.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_black));

                mTvPrice.setTextColor(Color.parseColor("#0F7DFF"));
                mIvXia3.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_blue));
                mPage = 1;
                loadShopSearchList();
                break;
            case R.id.ll4:  // 筛选
                // The dialog exists only after a successful category response, so taps before that
                // do nothing.
                if (mDialogScreen != null) mDialogScreen.show();
                break;
        }
    }

    @Override
    public void onSuccess(int serviceId, Object data) {
        switch (serviceId){
            case ApiConfig.shopGoodsCate:  //商城---商品分类二级分类列表
                ShopGoodsCate shopGoodsCate = (ShopGoodsCate) data;
                if (shopGoodsCate.getCode() == 200){
                    if (shopGoodsCate.getData() == null) return;

                    ShopGoodsCate.DataBean dataBean = shopGoodsCate.getData();
                    List<ShopGoodsCate.DataBean.ListBean> list = dataBean.getList();

                    // Flattens the two-level category tree. The children of each top-level entry
                    // become filter options in server order, and the top-level entries themselves
                    // are not offered.
                    for (ShopGoodsCate.DataBean.ListBean oneData: list) {
                        List<ShopGoodsCate.DataBean.ListBean.ChildrenBean> children = oneData.getChildren();
                        for (ShopGoodsCate.DataBean.ListBean.ChildrenBean data2 : children) {
                            ShopSearchScreenBean shopSearchScreenBean = new ShopSearchScreenBean(data2.getCate_id(), data2.getCate_name(),false);
                            mCateList.add(shopSearchScreenBean);
                        }
                    }

                    // 筛选对话框
                    mDialogScreen = MyShopPopWindow.getInstance().dialogShopSearchScreen(this, mCateList, mPriceTypeList, mPeopleTypeList);
                    MyShopPopWindow.getInstance().setOnSearchScreenListener(this);

                }else {
                    MyToast.showToast(shopGoodsCate.getMsg());
                }
                break;


            case ApiConfig.shopSearchList:  //商城---搜索列表
                ShopSearchList shopSearchList= (ShopSearchList) data;
                // The refresh indicator is stopped for every search response, including error
                // codes and null data.
                mRefreshLayout.finishRefresh(true);
                if (shopSearchList.getCode() == 200){
                    if(shopSearchList.getData()==null){
                        return;
                    }

                    ShopSearchList.DataBean dataBean = shopSearchList.getData();
                    List<ShopSearchList.DataBean.ListBean> list = dataBean.getList();
                    ShopSearchList.DataBean.TotalBean total = dataBean.getTotal();
                    if (total != null) {
                        String current_page = total.getCurrent_page();
                        // A current_page of "1" marks a fresh query, so old results are dropped;
                        // any other page is appended after them.
                        if (current_page.equals("1")) mList.clear();

                        // Example with max_page 3: after page 2 loads, mPage is 2, not 3, so mPage
                        // takes current_page and the footer is finished with true. Once mPage
                        // reaches 3, the footer is finished with false instead.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(current_page);
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) mList.addAll(list);

                    //检查数据是否为空，显示无数据
                    if (mList.size() == 0) ll_shujukong.setVisibility(View.VISIBLE); else ll_shujukong.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }else {
                    MyToast.showToast(shopSearchList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.shopSearchList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }


    // 请求商城---搜索列表
    private PopupWindow mPopSort;
    private TextView mTvSort, mTvSales, mTvPrice, mTvScreen;
    private ImageView mIvXia1, mIvXia2, mIvXia3, mIvXia4;
    /**
     * The anchor below which the sort popup drops down.
     */
    private LinearLayout mLlCondition;
    private List<ShopSearchList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Every call sends the full current state as name/value pairs with numbers turned to strings,
     * so keyword, sort and filters persist across pages. The local list shadows the mList field
     * and holds only parameters. The presenter is rebound with a new TestModel before each
     * request.
     */
    private void loadShopSearchList() {
        List<Rong> mList = new ArrayList();
        mList.add(new Rong("page", ""+ mPage));
        mList.add(new Rong("limit", ""+ mLimit));
        mList.add(new Rong("goods_name", mSearchStr));
        mList.add(new Rong("sort", ""+ mSort));
        mList.add(new Rong("cate_id", ""+mCateId));
        mList.add(new Rong("price_type", ""+mPriceType));
        mList.add(new Rong("people_type", ""+mPeopleType));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopSearchList, mList);
    }
    // 排序选中回调
    @Override
    public void onClick(View v, ShopSearchScreenBean item) {
        // A null item is ignored. Otherwise the item's id becomes mSort and its title the sort
        // label, shown in blue while sales and price go black, and paging restarts at 1.
        if (item == null) return;

        mTvSort.setText(item.getTitle());
        mSort = item.getId();

        // 排序文字和背景变化
        mTvSort.setTextColor(Color.parseColor("#0F7DFF"));
        mIvXia1.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_blue));

        mTvSales.setTextColor(Color.parseColor("#000000"));
        mIvXia2.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_black));

        mTvPrice.setTextColor(Color.parseColor("#000000"));
        mIvXia3.setBackground(getResources().getDrawable(R.mipmap.ic_down_arrow_black));
        mPage = 1;
        loadShopSearchList();
    }


    //获取商城---商品分类二级分类列表
    private Dialog mDialogScreen;
    private List<ShopSearchScreenBean> mSortList = new ArrayList<>();
    private List<ShopSearchScreenBean> mCateList = new ArrayList<>();
    private List<ShopSearchScreenBean> mPriceTypeList = new ArrayList<>();
    private List<ShopSearchScreenBean> mPeopleTypeList = new ArrayList<>();
    /**
     * The category request sends no parameters, and its result is handled under
     * ApiConfig.shopGoodsCate in onSuccess.
     */
    private void loadShopGoodsCate() {
        List<Rong> mList = new ArrayList();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopGoodsCate, mList);
    }

    // 搜索筛选回调
    @Override
    public void onSearchScreen(int type, int cateId, int priceType, int peopleType) {
        // A type of 1 turns the filter label and icon blue; any other value turns them black. The
        // three ids then replace the filter fields as given, and the list restarts at page 1.
        if (type == 1) {
            mTvScreen.setTextColor(Color.parseColor("#0F7DFF"));
            mIvXia4.setBackground(getResources().getDrawable(R.mipmap.ic_screen_blue));
        } else {
            mTvScreen.setTextColor(Color.parseColor("#000000"));
            mIvXia4.setBackground(getResources().getDrawable(R.mipmap.ic_screen_black));
        }

        mCateId = cateId;
        mPriceType = priceType;
        mPeopleType = peopleType;
        mPage = 1;
        loadShopSearchList();
    }


    //刷新设置
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String s) {
        // Enables pull-down refresh and attaches the footer and header. The header shows the
        // stored last refresh time only when a positive value was saved under key s.
        mRefreshLayout.setRefreshEnable(true);  //是否允许下拉刷新
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView header = new HeaderView(context);
        Long aLong = (Long) SharedPreferencesHelper.get(context, s, (long) 0);
        if (aLong > 0) header.setRefreshTime(new Date(aLong));
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 1000 ms, then saves the current time as the last refresh time and
                // requests page 1. finishLoadMore(true, true) is called right after sending,
                // before any response arrives.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, s, new Date().getTime());
                        mPage = 1;
                        loadShopSearchList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request. onFailed undoes the increment, and
                // onSuccess may reset it from current_page.
                mPage++;
                loadShopSearchList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

}
