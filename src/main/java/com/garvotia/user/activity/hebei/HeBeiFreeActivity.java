/*
 * Lists free products for a chosen city, with keyword search, pull-to-refresh and paged loading.
 * setUp wires the views and requests the province and city list. When that succeeds, the first
 * city of the first province becomes the default and the first product request is made, so
 * products load only after the city list arrives. Every product request goes through
 * loadZoneGetZeroProductList, which reads the shared mSearchStr, mCityStr and mPage. onSuccess
 * merges each page into mList and clears it when the server reports page 1. Search, city choice
 * and refresh reset mPage to 1, load-more raises it, and onFailed rolls it back.
 */
package com.garvotia.user.activity.hebei;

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
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneGetCityList;
import com.garvotia.user.bean.ZoneGetZeroProductList;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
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

public class HeBeiFreeActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenertiaojian {
    private EditText edit_query;
    private String mSearchStr = "";
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private TextView tv_city;
    // 城市
    private String mCityStr = "";
    /**
     * Page to request next, starting at 1; search, city change and refresh reset it, load-more
     * raises it and a failed product request lowers it again.
     */
    private int mPage = 1;
    /**
     * Page size, sent as the limit parameter on each product request.
     */
    private int mLimit = 10;
    // 商品列表
    private List<ZoneGetZeroProductList.DataBean.ListBean> mList = new ArrayList<>();
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * Starts this screen from any context; it takes no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, HeBeiFreeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_he_bei_free;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Title background image address stored under nav_back_img, with an empty string as the
        // default when nothing is stored.
        String HOME_NAVIGATION = (String) SharedPreferencesHelper.get(this,
                "nav_back_img", "");
        Glide.with(this).load(HOME_NAVIGATION).into(im_title_bg);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("免费产品");

        tv_city = findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);

        mRecycler = (RecyclerView) findViewById(R.id.recycler); //列表
        mAdapter = new CommonAdapter<ZoneGetZeroProductList.DataBean.ListBean>(this, R.layout.item_chanpin, mList) {
            @Override
            public void convert(ViewHolder holder, ZoneGetZeroProductList.DataBean.ListBean recommendBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int type;
                        // Items whose type is rink open the product page with type 2, and every
                        // other type opens it with 1.
                        if (recommendBean.getType().equals("rink")) {
                            type = 2;
                        } else {
                            type = 1;
                        }
                        ProductActivity.newInstance(mContext, recommendBean.getId(), type, recommendBean.getMin_date(), 1);
                    }
                });
                View convertView;
                convertView = holder.getConvertView();
                TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) convertView.findViewById(R.id.tv_title4);
                // Label names go first and coupon tags after them, so labelCount marks where the
                // labels end in titleList.
                List<String> titleList = new ArrayList<>();
                int labelCount = 0;
                if (recommendBean.getLabel_name() != null) {
                    titleList.addAll(recommendBean.getLabel_name());
                    labelCount = recommendBean.getLabel_name().size();
                }
                if (recommendBean.getCoupon_tag() != null) {
                    titleList.addAll(recommendBean.getCoupon_tag());
                }
                // The first labelCount slots get style 1 and the rest get style 2, capped at four
                // slots; for example, one label plus two coupon tags gives styles 1, 2, 2, 2.
                if (labelCount == 0) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (labelCount == 1) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (labelCount == 2) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (labelCount == 3) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 1);
                }
                // As many of the four slots are shown as titleList has entries, up to four, and
                // the rest are hidden; continuing the example, slots one to three show the label
                // and both tags and slot four is hidden.
                if (titleList.size() == 1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(titleList.get(0));
                } else if (titleList.size() == 2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);

                    tv_title1.setText(titleList.get(0));
                    tv_title2.setText(titleList.get(1));

                } else if (titleList.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(titleList.get(0));
                    tv_title2.setText(titleList.get(1));
                    tv_title3.setText(titleList.get(2));

                } else if (titleList.size() >= 4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(titleList.get(0));
                    tv_title2.setText(titleList.get(1));
                    tv_title3.setText(titleList.get(2));
                    tv_title4.setText(titleList.get(3));
                }
                else {
                    // 复用的条目没有标签时隐藏旧标签
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }

                ImageView iv_tu = (ImageView) convertView.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, recommendBean.getGoods_name()); //标题
                holder.setText(R.id.tv_jiage, recommendBean.getCoupon_price()); // 价格
                holder.setText(R.id.tv_num, "累计已售" + recommendBean.getPay_num() + "张"); // 销量

                MyGlide.getInstance().setYuanJiaoZuoString(mContext, recommendBean.getCover(), 8, iv_tu);
                TextView tv_rink_name = (TextView) convertView.findViewById(R.id.tv_rink_name);
                tv_rink_name.setText(recommendBean.getVenue_name());
                tv_rink_name.setVisibility(View.VISIBLE);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // 设置列表滑动的友好型
        mRecycler.setNestedScrollingEnabled(true);
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The header's last-refresh time is read from and written to shared preferences under the
        // key HeBeiAdolescentActivity.
        setRefreshLayout(mRefreshLayout, this, "HeBeiAdolescentActivity");

        //搜索
        edit_query = (EditText) findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, and
                // false leaves every other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The search keeps the current city and starts again from page 1.
                    mSearchStr = edit_query.getText().toString();
                    mPage = 1;
                    loadZoneGetZeroProductList();
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // The search button repeats the keyboard search: it keeps the city, restarts from page 1
        // and hides the keyboard.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchStr = edit_query.getText().toString();
                mPage = 1;
                loadZoneGetZeroProductList();
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        // Autofill exists from API 26; this flag turns it off for the whole window and all its
        // child views, including the search box.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }
        // Only the city list is requested here; the first product request is made once it
        // succeeds.
        loadZoneGetCityList();
    }
    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_city:
                // The popup gets the province and city lists as loaded so far, which stay empty
                // until the city list reply arrives, and the chosen city comes back through
                // onListenerrili.
                MyPopWindow.getInstance().popHeiBeiCity(provinceList, cityList, this);
                MyPopWindow.getInstance().onListenertiaojian(this);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object msg) {
        switch (what) {
            case ApiConfig.zoneGetCityListV2:
                ZoneGetCityList zoneGetCityList = (ZoneGetCityList) msg;
                // A non-200 code leaves the city empty and makes no product request.
                if (zoneGetCityList.getCode() == 200) {
                    // Provinces and their cities are taken from every entry, at matching indexes.
                    for (ZoneGetCityList.DataBean s : zoneGetCityList.getData()) {
                        provinceList.add(s.getName());
                    }
                    // The first entry's city names are kept in cityName so that its first city can
                    // become the default below.
                    List<String> cityName = new ArrayList<>();
                    for (ZoneGetCityList.DataBean.CityListBean s : zoneGetCityList.getData().get(0).getCityList()) {
                        cityName.add(s.getName());
                    }
                    cityList.add(cityName);
                    for (int i = 1; i < zoneGetCityList.getData().size(); i++) {
                        List<String> cities = new ArrayList<>();
                        for (ZoneGetCityList.DataBean.CityListBean s : zoneGetCityList.getData().get(i).getCityList()) {
                            cities.add(s.getName());
                        }
                        cityList.add(cities);
                    }
                    // Defaults to the first city of the first province, shows it, then makes the
                    // first product request.
                    mCityStr = cityName.get(0);
                    tv_city.setText(mCityStr);
                    loadZoneGetZeroProductList();
                }
                break;
            case ApiConfig.zoneGetZeroProductList:
                ZoneGetZeroProductList zoneGetZeroProductList = (ZoneGetZeroProductList) msg;
                // The refresh spinner stops on any reply, before the code is checked.
                mRefreshLayout.finishRefresh(true);
                if (zoneGetZeroProductList.getCode() == 200) {
                    if (zoneGetZeroProductList.getData() != null) {
                        ZoneGetZeroProductList.DataBean data = zoneGetZeroProductList.getData();
                        List<ZoneGetZeroProductList.DataBean.ListBean> listBean = data.getList();
                        ZoneGetZeroProductList.DataBean.TotalBean total = data.getTotal();

                        if (total != null) {
                            // A reply for page 1 replaces the list; replies for later pages are
                            // appended.
                            if (total.getCurrent_page().equals("1")) {
                                // 第一页，清空数据
                                mList.clear();
                            }
                            // mPage still holds the page just requested. With max_page 3, a reply
                            // to page 2 keeps load-more on and sets mPage to current_page, while a
                            // reply to page 3 turns load-more off so no further page is asked for.
                            if (mPage != total.getMax_page()) {
                                // 需要加载更多
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        if (listBean != null) {
                            mList.addAll(listBean);
                        }
                        // The empty view shows only when the merged list has no items, so an empty
                        // later page keeps the earlier rows.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only a failed product request is handled here: the spinner stops and mPage steps back so
        // the next load-more asks for the same page again, never going below 1.
        if (requestCode == ApiConfig.zoneGetZeroProductList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }
    /**
     * provinceList and cityList are filled together from the city list reply, and cityList.get(i)
     * holds the city names of provinceList.get(i).
     */
    private ArrayList<String> provinceList = new ArrayList<>();  //省级列表
    private ArrayList<List<String>> cityList = new ArrayList<>();  //城市列表
    // 城市列表
    private void loadZoneGetCityList() {
        ArrayList<Rong> list = new ArrayList<>();
        // The presenter is bound again with a new model before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneGetCityListV2, list);
    }


    private void loadZoneGetZeroProductList() {
        ArrayList<Rong> list = new ArrayList<>();
        // name is sent only for a non-empty search, while city, page and limit are always sent;
        // page 2 of a search in a city sends name, city, page=2 and limit=10.
        if (mSearchStr != null && !mSearchStr.equals("")) {
            list.add(new Rong("name", mSearchStr));
        }
        list.add(new Rong("city", mCityStr));
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneGetZeroProductList, list);

    }
    /**
     * Called by the city popup with the picked city; the search text is kept and the list restarts
     * from page 1.
     */
    @Override
    public void onListenerrili(String str) {
        tv_city.setText(str);
        mCityStr = str;
        mPage = 1;
        loadZoneGetZeroProductList();
    }

    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, final String key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(this));
        final HeaderView headerView = new HeaderView(context);
        // Zero, the default when nothing is stored, leaves the header without a time.
        Long lastTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (lastTime > 0) {
            headerView.setRefreshTime(new Date(lastTime));
        }
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a one-second delay the refresh time is saved, page 1 is requested and
                // load-more is turned back on, because a reply that reached max_page had turned it
                // off.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadZoneGetZeroProductList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);

            }
        });

        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onFailed lowers it again if the
                // request fails. Load-more is marked finished with more pages straight away, and
                // the reply then sets the real state.
                mPage++;
                loadZoneGetZeroProductList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });

    }
}
