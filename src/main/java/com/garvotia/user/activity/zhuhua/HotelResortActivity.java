/*
 * Builds a screen of hotel holiday packages. It shows a horizontal strip of hot hotels and a paged
 * vertical list of packages, which the user narrows by destination, star level, hotel, keyword and
 * price order. Every request goes out through mPresenter.getData with an ApiConfig request code,
 * and its reply returns through onSuccess or onFailed under that same code. The filters live in
 * fields that loadHotelComboGoodsList reads on each call, so each filter change sets its field,
 * resets mPage to 1, shows the progress alert and reloads. Filter popups are built lazily on first
 * tap and reused later; they report back through onListenerHotelComboSelect or
 * onListenerHotelComboNoSelect with type 1, 2 or 4.
 */
package com.garvotia.user.activity.zhuhua;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.HotelComboGetHotel;
import com.garvotia.user.bean.HotelComboGetResort;
import com.garvotia.user.bean.HotelComboGoodsList;
import com.garvotia.user.bean.HotelComboHotHotel;
import com.garvotia.user.bean.ItemHotelCombo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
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

/**
 * 描述：酒店度假套餐
 */
public class HotelResortActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerHotelComboSelect {

    /**
     * Opens the screen with no extras. Every filter starts empty, sort starts at 0 and the page at
     * 1.
     */
    public static void newInstance(Context context) {
        Intent i = new Intent(context, HotelResortActivity.class);
        context.startActivity(i);
    }

    /**
     * Supplies the base class with its model. Each load method below also rebinds mPresenter to a
     * fresh TestModel before it calls getData.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_resort;
    }

    private LinearLayout ll_horizontal, ll_shujukong, ll_liebiao;
    private TextView tv_select, tv_level, tv_sort, tv_screen;
    /**
     * The popups stay null until first opened. onClick uses that null check to choose between
     * showing the cached popup and fetching its options first.
     */
    private PopupWindow pop_select, pop_level, pop_screen;
    private CommonAdapter horizontalAdapter, verticalAdapter;
    private RecyclerView rc_horizontal, rc_vertical;
    private RefreshLayout refresh_layout;
    private Banner bn_hotel;
    private Handler handler;
    private CoordinatorLayout cl_all;
    private Alert mAlert;
    private NestedScrollView nestedScrollView;

    /**
     * Read once in setUp. Both list loaders send it as "token" only when it is non-null and
     * non-empty.
     */
    private String mToken;
    /**
     * Comma-joined ids of the chosen destinations. An empty string means the resort_id parameter
     * is left out of both list requests.
     */
    private String mResortId = "";
    /**
     * Comma-joined star-level ids from levelList (1 to 7). An empty string leaves stars_level out.
     */
    private String mStarsLevel = "";
    /**
     * The 1-based page that the next goods-list request asks for. Refresh, search and filter
     * changes reset it to 1, load-more raises it, and a failed goods request lowers it again.
     */
    private int mPage = 1;
    private String mGoodsName = "";
    /**
     * Always sent as "sort". It starts at 0, and the tv_sort tap toggles it between 2 and 1.
     */
    private int mSort = 0;
    private String mHotelId = "";
    /**
     * Hold the options shown in the three popups. The popup sets each item's isSelect flag, and
     * onListenerHotelComboSelect joins the ids of the flagged items. Items are only ever appended,
     * since each popup is built once and then reused.
     */
    private List<ItemHotelCombo> selectList = new ArrayList<>();
    private List<ItemHotelCombo> levelList = new ArrayList<>();
    private List<ItemHotelCombo> screenList = new ArrayList<>();
    /**
     * These are the adapters' backing lists. They are cleared and filled in place and then
     * followed by notifyDataSetChanged, because each adapter keeps the reference it was built
     * with.
     */
    private List<HotelComboHotHotel.DataBean.HotelListBean> horizontalList = new ArrayList<>();
    private List<HotelComboGoodsList.DataBean.ListBean> verticalList = new ArrayList<>();
    private AppBarLayout appbar;

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        ImageView titleBg = findViewById(R.id.im_title_bg);
        // Loads the title background from a URL stored in preferences under "nav_back_img".
        String titleBgUrl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(titleBgUrl).into(titleBg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mToken = Tools.getInstance().getToken(this);
        ll_shujukong = findViewById(R.id.ll_shujukong);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        ll_liebiao = findViewById(R.id.ll_liebiao);
        ll_horizontal = findViewById(R.id.ll_horizontal);
        bn_hotel = findViewById(R.id.bn_hotel);
        cl_all = findViewById(R.id.cl_all);
        appbar = findViewById(R.id.appbar);
        tv_select = findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);
        tv_level = findViewById(R.id.tv_level);
        tv_level.setOnClickListener(this);
        tv_sort = findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(this);
        tv_screen = findViewById(R.id.tv_screen);
        tv_screen.setOnClickListener(this);
        // Sets up the top banner with the "combo" key through the shared MyBanner instance.
        MyBanner.getInstance().setBanner("combo", this, bn_hotel);
        // Must be created before the JiaZai call further down, because JiaZai builds its progress
        // dialog on mAlert.
        mAlert = new Alert(this);
        rc_horizontal = findViewById(R.id.rc_horizontal);
        // Each hot-hotel cell shows the name and a cover with corner radius 8. Tapping it opens
        // HotelDetailActivity with the hotel id.
        horizontalAdapter = new CommonAdapter<HotelComboHotHotel.DataBean.HotelListBean>(this, R.layout.item_hotel_combo_horizontal, horizontalList) {
            @Override
            public void convert(ViewHolder holder, final HotelComboHotHotel.DataBean.HotelListBean hotelListBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HotelDetailActivity.newInstance(mContext, hotelListBean.getId());
                    }
                });
                holder.setText(R.id.tv_title, hotelListBean.getHotel_name());
                ImageView image = holder.getConvertView().findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoString(mContext, hotelListBean.getCover(), 8, image);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_horizontal.setLayoutManager(linearLayoutManager);
        rc_horizontal.setAdapter(horizontalAdapter);
        rc_vertical = findViewById(R.id.rc_vertical);
        // Turns off this list's own nested scrolling, so it does not send nested scroll events to
        // the enclosing scroll and app-bar layout.
        rc_vertical.setNestedScrollingEnabled(false);
        // Each package cell opens LivePlayPackageDetailActivity with the package id and its min
        // date. The cell shows up to four tag chips, the sold count, the hotel name and a price.
        verticalAdapter = new CommonAdapter<HotelComboGoodsList.DataBean.ListBean>(this, R.layout.item_chanpin, verticalList) {
            @Override
            public void convert(ViewHolder holder, final HotelComboGoodsList.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LivePlayPackageDetailActivity.newInstance(mContext, bean.getId(), bean.getMin_date());
                    }
                });
                View convertView = holder.getConvertView();
                TextView title1 = convertView.findViewById(R.id.tv_title1);
                TextView title2 = convertView.findViewById(R.id.tv_title2);
                TextView title3 = convertView.findViewById(R.id.tv_title3);
                TextView title4 = convertView.findViewById(R.id.tv_title4);
                // num counts only the label entries, while numList holds the labels followed by
                // the coupon tags. Only the first four entries of numList are ever shown.
                int num = 0;
                List<String> numList = new ArrayList<>();
                if (bean.getLabel() != null) {
                    numList.addAll(bean.getLabel());
                    num = bean.getLabel().size();
                }
                if (bean.getCoupon_tag() != null) {
                    numList.addAll(bean.getCoupon_tag());
                }
                // The first num chips get style 1 and the rest get style 2; when num is 4 or more,
                // all four get style 1. For example, one label plus two coupon tags gives num 1
                // and a numList size of 3. title1 then gets style 1, title2 and title3 get style
                // 2, and title1 to title3 are shown while title4 is hidden.
                if (num == 0) {
                    Utils.getInstance().setViewStyle(mContext, title1, 2);
                    Utils.getInstance().setViewStyle(mContext, title2, 2);
                    Utils.getInstance().setViewStyle(mContext, title3, 2);
                    Utils.getInstance().setViewStyle(mContext, title4, 2);
                } else if (num == 1) {
                    Utils.getInstance().setViewStyle(mContext, title1, 1);
                    Utils.getInstance().setViewStyle(mContext, title2, 2);
                    Utils.getInstance().setViewStyle(mContext, title3, 2);
                    Utils.getInstance().setViewStyle(mContext, title4, 2);
                } else if (num == 2) {
                    Utils.getInstance().setViewStyle(mContext, title1, 1);
                    Utils.getInstance().setViewStyle(mContext, title2, 1);
                    Utils.getInstance().setViewStyle(mContext, title3, 2);
                    Utils.getInstance().setViewStyle(mContext, title4, 2);
                } else if (num == 3) {
                    Utils.getInstance().setViewStyle(mContext, title1, 1);
                    Utils.getInstance().setViewStyle(mContext, title2, 1);
                    Utils.getInstance().setViewStyle(mContext, title3, 1);
                    Utils.getInstance().setViewStyle(mContext, title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(mContext, title1, 1);
                    Utils.getInstance().setViewStyle(mContext, title2, 1);
                    Utils.getInstance().setViewStyle(mContext, title3, 1);
                    Utils.getInstance().setViewStyle(mContext, title4, 1);
                }
                // Visibility depends on the full numList size, not on num. Text is set only on
                // chips made visible, so a recycled view's leftover text stays on hidden chips.
                if (numList.size() == 0) {
                    title1.setVisibility(View.GONE);
                    title2.setVisibility(View.GONE);
                    title3.setVisibility(View.GONE);
                    title4.setVisibility(View.GONE);
                } else if (numList.size() == 1) {
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.GONE);
                    title3.setVisibility(View.GONE);
                    title4.setVisibility(View.GONE);
                    title1.setText(numList.get(0));
                } else if (numList.size() == 2) {
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.GONE);
                    title4.setVisibility(View.GONE);
                    title1.setText(numList.get(0));
                    title2.setText(numList.get(1));
                } else if (numList.size() == 3) {
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.VISIBLE);
                    title4.setVisibility(View.GONE);
                    title1.setText(numList.get(0));
                    title2.setText(numList.get(1));
                    title3.setText(numList.get(2));
                } else if (numList.size() >= 4) {
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.VISIBLE);
                    title4.setVisibility(View.VISIBLE);
                    title1.setText(numList.get(0));
                    title2.setText(numList.get(1));
                    title3.setText(numList.get(2));
                    title4.setText(numList.get(3));
                }
                ImageView image = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, image);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                // The original-price view is forced visible and reused to show the total sold
                // count, built from getPay_num.
                holder.setText(R.id.tv_original_price, "累计已售" + bean.getPay_num() + "张");
                holder.setText(R.id.tv_num, bean.getHotel_name());
                // Shows the coupon price unless it is null, "0" or "0.00"; in those cases the
                // regular price is shown instead. For example, a coupon price of "88.00" is
                // displayed, while "0.00" falls back to getPrice().
                if (bean.getCoupon_price() == null || bean.getCoupon_price().equals("0") || bean.getCoupon_price().equals("0.00")) {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                } else {
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }
            }
        };
        rc_vertical.setLayoutManager(new LinearLayoutManager(this));
        rc_vertical.setAdapter(verticalAdapter);
        final EditText edit_query = findViewById(R.id.edit_query);
        // Only IME_ACTION_SEARCH is handled and returns true. Any other action returns false, so
        // the default editor handling still runs.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Sets the keyword and resets to page 1, so the reply reports current_page "1"
                    // and clears the list before adding to it. Hot hotels are not reloaded,
                    // because that request takes no keyword.
                    mGoodsName = edit_query.getText().toString();
                    mPage = 1;
                    JiaZai();
                    loadHotelComboGoodsList();
                    InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    ims.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // The search button repeats the keyboard search steps: it reads the keyword, resets the
        // page, shows progress, reloads the goods and hides the keyboard.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsName = edit_query.getText().toString();
                mPage = 1;
                JiaZai();
                loadHotelComboGoodsList();
                InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                ims.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        // The first load shows progress, then requests the hot hotels and the first package page.
        // The progress alert is dismissed only when the goods-list reply arrives.
        JiaZai();
        loadHotelComboHotHotel();
        loadHotelComboGoodsList();
        refresh_layout = findViewById(R.id.refresh_layout);
        // The string is the preference key under which the last pull-to-refresh time is stored and
        // read back.
        setRefreshLayout(refresh_layout, this, "HotelResortActivity");
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Routes each reply by the request code that its load method passed to getData.
        switch (requestCode) {
            // Adds the destinations to selectList and builds popup type 1. It registers this
            // activity as listener and shows the popup under ll_liebiao. Any code other than 200
            // leaves pop_select null, so the next tap fetches again.
            case ApiConfig.hotelCombo_getResort:
                HotelComboGetResort hotelComboGetResort = (HotelComboGetResort) response;
                if (hotelComboGetResort.getCode() == 200) {
                    List<HotelComboGetResort.DataBean.ListBean> list = hotelComboGetResort.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        HotelComboGetResort.DataBean.ListBean bean = list.get(i);
                        selectList.add(new ItemHotelCombo(bean.getId(), bean.getName(), false));
                    }
                    // The listener is registered on the shared MyPopWindow instance each time a
                    // popup is built, so the most recently built popup's registration is the one
                    // in place.
                    pop_select = MyPopWindow.getInstance().popSnowPack(this, selectList, 1);
                    MyPopWindow.getInstance().setListenerHotelComboSelect(this);
                    pop_select.showAsDropDown(ll_liebiao);
                }
                break;
            // Works the same way as destinations, but the hotel names go into screenList and the
            // popup is built as type 4.
            case ApiConfig.hotelCombo_getHotel:
                HotelComboGetHotel hotelComboGetHotel = (HotelComboGetHotel) response;
                if (hotelComboGetHotel.getCode() == 200) {
                    List<HotelComboGetHotel.DataBean.ListBean> list1 = hotelComboGetHotel.getData().getList();
                    for (int i = 0; i < list1.size(); i++) {
                        HotelComboGetHotel.DataBean.ListBean bean = list1.get(i);
                        screenList.add(new ItemHotelCombo(bean.getId(), bean.getHotel_name(), false));
                    }
                    pop_screen = MyPopWindow.getInstance().popScreen(this, screenList, 4);
                    MyPopWindow.getInstance().setListenerHotelComboSelect(this);
                    pop_screen.showAsDropDown(ll_liebiao);
                }
                break;
            // Replaces the strip's contents and hides the strip when the list is empty or the code
            // is not 200. With code 200 but null data or a null list, the strip and its visibility
            // are left as they were.
            case ApiConfig.hotelComboHotHotel:
                HotelComboHotHotel hotelComboHotHotel = (HotelComboHotHotel) response;
                if (hotelComboHotHotel.getCode() == 200) {
                    if (hotelComboHotHotel.getData() != null && hotelComboHotHotel.getData().getHotel_list() != null) {
                        horizontalList.clear();
                        horizontalList.addAll(hotelComboHotHotel.getData().getHotel_list());
                        horizontalAdapter.notifyDataSetChanged();
                        if (horizontalList.size() == 0) {
                            ll_horizontal.setVisibility(View.GONE);
                        } else {
                            ll_horizontal.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ll_horizontal.setVisibility(View.GONE);
                }
                break;
            // Dismisses the progress alert and ends the pull-refresh state first, whatever the
            // reply code.
            case ApiConfig.hotelComboGoodsList:
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                HotelComboGoodsList hotelComboGoodsList = (HotelComboGoodsList) response;
                refresh_layout.finishRefresh(true);
                if (hotelComboGoodsList.getCode() == 200) {
                    if (hotelComboGoodsList.getData() != null) {
                        HotelComboGoodsList.DataBean.TotalBean total = hotelComboGoodsList.getData().getTotal();
                        if (total != null) {
                            // A page-1 reply clears the list before adding to it, so a refresh,
                            // search or filter change replaces the rows instead of extending them.
                            // current_page is compared as a string, while max_page is compared as
                            // an int.
                            if (total.getCurrent_page().equals("1")) {
                                verticalList.clear();
                            }
                            // When mPage equals max_page, the load-more is finished with false as
                            // its second argument. Otherwise mPage is synced to the server's
                            // current_page and true is passed. For example, with mPage 3 and
                            // max_page 3 the call passes false.
                            if (mPage == total.getMax_page()) {
                                refresh_layout.finishLoadMore(true, false);
                            } else {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                refresh_layout.finishLoadMore(true, true);
                            }
                        }
                        if (hotelComboGoodsList.getData().getList() != null) {
                            verticalList.addAll(hotelComboGoodsList.getData().getList());
                            verticalAdapter.notifyDataSetChanged();
                        }
                        // The empty view depends on the list size after the merge, so an empty
                        // later page does not show it while earlier rows remain.
                        if (verticalList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a code other than 200, the list and mPage are left unchanged and only the
                    // load-more state is finished.
                    refresh_layout.finishLoadMore(true, true);
                }
                break;
        }
    }

    /**
     * For the goods list, this ends the refresh as failed and steps mPage back. For example,
     * load-more raises mPage from 2 to 3; if that request fails, mPage returns to 2, so the next
     * load-more asks for page 3 again. Page 1 is never lowered.
     */
    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.hotelComboGoodsList) {
            refresh_layout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Builds the fixed level options with ids 1 to 7, then creates and shows popup type 2. onClick
     * calls this only while pop_level is null, so levelList is filled once.
     */
    private void setHotelLevel() {
        levelList.add(new ItemHotelCombo(1, "一星级", false));
        levelList.add(new ItemHotelCombo(2, "二星级", false));
        levelList.add(new ItemHotelCombo(3, "三星级", false));
        levelList.add(new ItemHotelCombo(4, "四星级", false));
        levelList.add(new ItemHotelCombo(5, "五星级", false));
        levelList.add(new ItemHotelCombo(6, "公寓", false));
        levelList.add(new ItemHotelCombo(7, "民宿", false));
        pop_level = MyPopWindow.getInstance().popLevel(this, levelList, 2);
        MyPopWindow.getInstance().setListenerHotelComboSelect(this);
        pop_level.showAsDropDown(ll_liebiao);
    }

    /**
     * 获取目的地列表
     */
    private void loadHotelComboGetResort() {
        // Sends no parameters. The reply is handled under hotelCombo_getResort in onSuccess, which
        // builds the destination popup.
        List<Rong> params = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_getResort, params);
    }

    /**
     * 获取酒店列表
     */
    private void loadHotelComboGetHotel() {
        // Sends no parameters. The reply builds the hotel popup, type 4, in onSuccess.
        List<Rong> params = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_getHotel, params);
    }

    /**
     * 获取热门目的地酒店
     */
    private void loadHotelComboHotHotel() {
        // The hot-hotel request sends only the token and the destination filter. For that reason,
        // only destination changes reload it.
        List<Rong> params = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            Rong token = new Rong("token", mToken);
            params.add(token);
        }
        if (mResortId != null && !mResortId.equals("")) {
            Rong resort = new Rong("resort_id", mResortId);
            params.add(resort);
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboHotHotel, params);
    }

    /**
     * 获取酒店套餐列表
     */
    private void loadHotelComboGoodsList() {
        // Always sends page, limit 10 and sort, and adds token, goods_name, resort_id, stars_level
        // and hotel_id only when they are non-empty. For example, mPage 2, mSort 1 and mResortId
        // "3,5" send page=2, limit=10, resort_id=3,5 and sort=1, plus the token if present.
        List<Rong> params = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            Rong token = new Rong("token", mToken);
            params.add(token);
        }
        Rong page = new Rong("page", mPage + "");
        params.add(page);
        Rong limit = new Rong("limit", 10 + "");
        params.add(limit);
        if (mGoodsName != null && !mGoodsName.equals("")) {
            Rong goods_name = new Rong("goods_name", mGoodsName);
            params.add(goods_name);
        }
        if (mResortId != null && !mResortId.equals("")) {
            Rong resort = new Rong("resort_id", mResortId);
            params.add(resort);
        }
        if (mStarsLevel != null && !mStarsLevel.equals("")) {
            Rong stars = new Rong("stars_level", mStarsLevel);
            params.add(stars);
        }
        Rong sort = new Rong("sort", mSort + "");
        params.add(sort);
        if (mHotelId != null && !mHotelId.equals("")) {
            Rong hotelId = new Rong("hotel_id", mHotelId);
            params.add(hotelId);
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboGoodsList, params);
    }

    /**
     * 收起顶部AppBar
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Collapses the app bar with animation. onClick posts this first, then shows popups
            // under ll_liebiao 200 ms later, so the collapse starts before the popup appears.
            appbar.setExpanded(false, true);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_select:
                // A new Handler is made on each tap, and a delay of 0 runs the collapse on the
                // next pass of the main looper. If the popup is not cached, the options are
                // fetched and onSuccess shows the popup without the 200 ms delay.
                handler = new Handler();
                handler.postDelayed(runnable, 0);
                if (pop_select != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop_select.showAsDropDown(ll_liebiao);
                        }
                    }, 200);
                } else {
                    loadHotelComboGetResort();
                }
                break;
            case R.id.tv_level:
                handler = new Handler();
                handler.postDelayed(runnable, 0);
                // The level options are built locally, so both branches wait 200 ms before showing
                // the popup.
                if (pop_level != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop_level.showAsDropDown(ll_liebiao);
                        }
                    }, 200);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setHotelLevel();
                        }
                    }, 200);
                }
                break;
            case R.id.tv_sort:
                // Marks the sort tab as active through popTextView on every tap. Sort values 0 and
                // 1 become 2 and 2 becomes 1, so the first tap always gives 2.
                MyPopWindow.getInstance().popTextView(this, tv_sort, true);
                if (mSort == 1 || mSort == 0) {
                    mSort = 2;
                    tv_sort.setText("从高到低");
                } else if (mSort == 2) {
                    mSort = 1;
                    tv_sort.setText("从低到高");
                }
                // Each sort change restarts at page 1 and reloads only the package list.
                mPage = 1;
                JiaZai();
                loadHotelComboGoodsList();
                break;
            case R.id.tv_screen:
                handler = new Handler();
                handler.postDelayed(runnable, 0);
                // Works like the destination tab, but uses the hotel options and popup type 4.
                if (pop_screen != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop_screen.showAsDropDown(ll_liebiao);
                        }
                    }, 200);
                } else {
                    loadHotelComboGetHotel();
                }
                break;
        }
    }

    /**
     * Sets up the header and footer and the refresh and load-more listeners. key is the preference
     * key for the last refresh time.
     */
    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context context, final String key) {
        // 设置是否可以下拉刷新
        refreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(this);
        refreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(context);
        // The default of 0L means no time has been stored yet, and then the header gets no time.
        // The cast to Long matches the long value from getTime() written in onRefresh.
        Long time = (Long) SharedPreferencesHelper.get(context, key, (long) 0);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        refreshLayout.setHeaderView(headerView);
        // 设置下拉监听
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Saves the refresh time, restarts at page 1 and reloads only the package list;
                // the hot-hotel strip is not refreshed.
                SharedPreferencesHelper.put(context, key, new Date().getTime());
                mPage = 1;
                refresh_layout.finishLoadMore(true, true);
                loadHotelComboGoodsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raises the page before the request. onSuccess may then sync it to the server's
                // current_page, and onFailed steps it back.
                mPage++;
                refresh_layout.finishLoadMore(true, true);
                loadHotelComboGoodsList();
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled. Only the goods-list branch of onSuccess
     * dismisses it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onListenerHotelComboSelect(int type) {
        // The type matches the number each popup was built with: 1 for destinations, 2 for star
        // levels and 4 for hotels. Each branch joins the ids of the flagged items with commas, so
        // selected ids 2 and 5 become "2,5". With nothing selected the result is "", which marks
        // the tab inactive and leaves the parameter out.
        switch (type) {
            case 1:
                StringBuilder select = new StringBuilder();
                for (ItemHotelCombo bean : selectList) {
                    if (bean.isSelect()) {
                        if (!select.toString().equals("")) {
                            select.append(",").append(bean.getId());
                        } else {
                            select.append(bean.getId());
                        }
                    }
                }
                mPage = 1;
                mResortId = select.toString();
                if (!mResortId.equals("")) {
                    MyPopWindow.getInstance().popTextView(this, tv_select, true);
                } else {
                    MyPopWindow.getInstance().popTextView(this, tv_select, false);
                }
                JiaZai();
                loadHotelComboGoodsList();
                // A destination change also reloads the hot hotels, because that request sends
                // resort_id.
                loadHotelComboHotHotel();
                break;
            case 2:
                StringBuilder level = new StringBuilder();
                for (ItemHotelCombo bean : levelList) {
                    if (bean.isSelect()) {
                        if (!level.toString().equals("")) {
                            level.append(",").append(bean.getId());
                        } else {
                            level.append(bean.getId());
                        }
                    }
                }
                mPage = 1;
                mStarsLevel = level.toString();
                if (!mStarsLevel.equals("")) {
                    MyPopWindow.getInstance().popTextView(this, tv_level, true);
                } else {
                    MyPopWindow.getInstance().popTextView(this, tv_level, false);
                }
                JiaZai();
                loadHotelComboGoodsList();
                break;
            case 4:
                StringBuilder builder = new StringBuilder();
                for (ItemHotelCombo bean : screenList) {
                    if (bean.isSelect()) {
                        if (!builder.toString().equals("")) {
                            builder.append(",").append(bean.getId());
                        } else {
                            builder.append(bean.getId());
                        }
                    }
                }
                mPage = 1;
                mHotelId = builder.toString();
                if (!mHotelId.equals("")) {
                    MyPopWindow.getInstance().popTextView(this, tv_screen, true);
                } else {
                    MyPopWindow.getInstance().popTextView(this, tv_screen, false);
                }
                JiaZai();
                loadHotelComboGoodsList();
                break;
        }
    }

    @Override
    public void onListenerHotelComboNoSelect(int type) {
        // Clears the filter field directly, without reading the option flags, then marks the tab
        // inactive and reloads from page 1. A destination clear reloads the hot hotels as well.
        switch (type) {
            case 1:
                mResortId = "";
                mPage = 1;
                MyPopWindow.getInstance().popTextView(this, tv_select, false);
                JiaZai();
                loadHotelComboGoodsList();
                loadHotelComboHotHotel();
                break;
            case 2:
                mStarsLevel = "";
                mPage = 1;
                MyPopWindow.getInstance().popTextView(this, tv_level, false);
                JiaZai();
                loadHotelComboGoodsList();
                break;
            case 4:
                mHotelId = "";
                mPage = 1;
                MyPopWindow.getInstance().popTextView(this, tv_screen, false);
                JiaZai();
                loadHotelComboGoodsList();
                break;
        }
    }
}
