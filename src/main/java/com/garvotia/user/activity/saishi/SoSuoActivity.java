/*
 * Runs a keyword search over one of two server lists and shows the results in a paged
 * RecyclerView. The launching intent's "type" extra picks the mode: without it the screen searches
 * matches, and with it the screen searches zone goods under a fixed modular_id. Both modes share
 * one ordered parameter list, rongList. Setup, the search box, the search button and the load-more
 * footer all edit that list in place and send it through mPresenter. onSuccess then appends the
 * returned rows to the backing list, or replaces them on page 1, and updates the empty view and
 * the footer state from the returned paging totals.
 */
package com.garvotia.user.activity.saishi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.MatchList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneHome;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoSuoActivity extends BaseMvpActivity {
    /**
     * Request parameters shared by every request in this screen; searches and load-more find
     * entries by position, so the order of the adds in setUp must stay as it is.
     */
    private List<Rong> rongList = new ArrayList<>();
    /**
     * Non-cancelable progress dialog shown by JiaZai; onSuccess and onFailed dismiss it.
     */
    private Alert mAlert;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_saishisosuo;
    }

    private RecyclerView rv_saishi;
    private LinearLayout ll_null;
    private CommonAdapter commonAdapter;

    /**
     * Backs the match-mode adapter; only filled when type is null.
     */
    private List<MatchList.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Backs the zone-mode adapter; only filled when type is non-null.
     */
    private List<ZoneHome.DataBean.ListBean> listBeansji = new ArrayList<>();
    /**
     * Set from each response: true while the returned page is below max_page, false on the last
     * page.
     */
    private boolean jiazai = true;
    /**
     * Last page number confirmed by the server; it changes only in onSuccess, and the searches
     * reset it to 1.
     */
    private int ye = 1;
    /**
     * Null selects match mode; any non-null value selects zone mode, both here and when choosing
     * the endpoint in onLoadMore.
     */
    private String type;
    private int post;
    private RefreshLayout refresh_layout;

    @Override
    public void setUp() {
        // Uses dark status bar icons, with 0.2f passed as the alpha argument.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mAlert = new Alert(this);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // Title background URL read from SharedPreferences under nav_back_img, then loaded by
        // Glide.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        EditText edit_query = findViewById(R.id.edit_query);
        // The incoming keyword: it is sent with the first request and placed in the search box
        // further down.
        String name = getIntent().getStringExtra("name");
        TextView tv_title = findViewById(R.id.tv_title);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            // Match mode fixes the indexes as 0 = page, 1 = limit, 2 = match_title; the search
            // handlers overwrite index 2.
            rongList.add(new Rong("page", "1"));
            rongList.add(new Rong("limit", "10"));
            rongList.add(new Rong("match_title", name));
            mPresenter.bind(this, new TestModel());
            // Asks for page 1 of matches for the incoming name; the reply goes to onSuccess under
            // matchActivity_lists.
            mPresenter.getData(ApiConfig.matchActivity_lists, rongList);

            rv_saishi = (RecyclerView) findViewById(R.id.rv_fuyong);
            rv_saishi.setHasFixedSize(true);
            LinearLayoutManager mLineLayoutManager = new LinearLayoutManager(this);
            rv_saishi.setLayoutManager(mLineLayoutManager);
            // Adapter reads listBeans directly, so onSuccess only has to change that list and call
            // notifyDataSetChanged.
            commonAdapter = new CommonAdapter<MatchList.DataBean.ListBean>(this, R.layout.saishi_item, listBeans) {
                @Override
                public void convert(ViewHolder holder, final MatchList.DataBean.ListBean item) {
                    // The listener is set again on every bind, so a recycled row opens the item it
                    // currently shows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent SunSaiShi = new Intent(SoSuoActivity.this, SunSaiShiDetailActivity.class);
                            // The numeric id is sent as a String, and leixing is fixed at 1, for
                            // SunSaiShiDetailActivity.
                            SunSaiShi.putExtra("id", "" + item.getId());
                            SunSaiShi.putExtra("leixing", 1);
                            SunSaiShi.putExtra("type", item.getType_name());
                            SunSaiShi.putExtra("match_type", item.getMatch_type());
                            startActivity(SunSaiShi);
                        }
                    });
                    View convertView = holder.getConvertView();
                    holder.setText(R.id.tv_biaoti, item.getMatch_title());
                    holder.setText(R.id.tv_weizhi, item.getAddress());
                    // Shown as "start-end" with no extra formatting.
                    holder.setText(R.id.tv_shijian, item.getStart_time() + "-" + item.getEnd_time());
                    ImageView imageView = convertView.findViewById(R.id.tv_url);
                    MyGlide.getInstance().setYuanJiaoZuoString(SoSuoActivity.this, item.getList_img(), 8, imageView);
                }
            };
            rv_saishi.setAdapter(commonAdapter);
        } else {
            // Zone mode replaces the title and the hint with fixed text.
            tv_title.setText("吉林专区");
            edit_query.setHint("请输入关键字");
            // Zone mode fixes the indexes as 0 = page, 1 = goods_name, 2 = limit, 3 = modular_id;
            // the search handlers overwrite index 1.
            rongList.add(new Rong("page", "1"));
            rongList.add(new Rong("goods_name", name));
            rongList.add(new Rong("limit", "10"));
            rongList.add(new Rong("modular_id", "4"));
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.zonezoneHome, rongList);

            rv_saishi = (RecyclerView) findViewById(R.id.rv_fuyong);
            rv_saishi.setHasFixedSize(true);
            LinearLayoutManager mLineLayoutManager = new LinearLayoutManager(this);
            rv_saishi.setLayoutManager(mLineLayoutManager);

            // Each zone row shows a goods item: name, price, sold count, cover image, and up to
            // four tag chips.
            commonAdapter = new CommonAdapter<ZoneHome.DataBean.ListBean>(this, R.layout.tuijian_item, listBeansji) {
                @Override
                public void convert(ViewHolder holder, final ZoneHome.DataBean.ListBean bean) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Routes on the item's modular; any value other than the three listed
                            // cases does nothing on tap.
                            switch (bean.getModular()) {
                                // resort falls through to resort_card, so both open
                                // XiangQingActivity with the goods id and min date.
                                case "resort":
//                        休闲度假
                                case "resort_card":
//                        休闲度假  卡
                                    Intent Info = new Intent(SoSuoActivity.this, XiangQingActivity.class);
                                    Info.putExtra("goods_id", "" + bean.getId());
                                    Info.putExtra("date", bean.getMin_date());
                                    startActivity(Info);
                                    break;
                                case "hotel_resort":
//                        假日酒店
                                    if (bean.getIs_team() == 1) {
                                        Intent Dan = new Intent(SoSuoActivity.this, WaiActivity.class);
                                        Dan.putExtra("type", "拼单详情");
                                        Dan.putExtra("id", "" + bean.getId());
                                        Dan.putExtra("modular", "" + bean.getModular());
                                        Dan.putExtra("date", "");
                                        startActivity(Dan);
                                    } else {
                                        Intent Give = new Intent(SoSuoActivity.this, WaiActivity.class);
                                        Give.putExtra("type", "酒店再次预定");
                                        Give.putExtra("id", "" + bean.getId());
                                        mContext.startActivity(Give);
                                    }
                                    break;
                            }
                        }
                    });

                    View convertView = holder.getConvertView();
                    // Chip texts: label names first, then coupon tags, so labels always take the
                    // leading chips.
                    final List<String> list = new ArrayList<>();
                    TextView tvTi1 = (TextView) convertView.findViewById(R.id.tv_title1);
                    TextView tvTi2 = (TextView) convertView.findViewById(R.id.tv_title2);
                    TextView tvTi3 = (TextView) convertView.findViewById(R.id.tv_title3);
                    TextView tvTi4 = (TextView) convertView.findViewById(R.id.tv_title4);
                    // Counts labels only, so it tells how many leading chips get style 1; the
                    // chips after them, which hold coupon tags, get style 2.
                    int size = 0;

                    if (bean.getLabel_name() != null) {
                        list.addAll(bean.getLabel_name());
                        size = bean.getLabel_name().size();
                    }
                    if (bean.getCoupon_tag() != null) {
                        list.addAll(bean.getCoupon_tag());
                    }
                    // Label counts from 4 on give all four chips style 1.
                    if (size == 0) {

                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi1, 2);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi2, 2);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi3, 2);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi4, 2);
                    } else if (size == 1) {
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi1, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi2, 2);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi3, 2);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi4, 2);
                    } else if (size == 2) {
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi1, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi2, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi3, 2);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi4, 2);
                    } else if (size == 3) {
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi1, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi2, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi3, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi4, 2);
                    } else {
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi1, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi2, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi3, 1);
                        Utils.getInstance().setViewStyle(getApplicationContext(), tvTi4, 1);
                    }

                    // Shows one chip per combined entry, capped at four, and hides the rest. For
                    // example, 2 labels and 1 coupon give size 2 and a list of 3: chips 1 and 2
                    // use style 1, chip 3 uses style 2, and chip 4 is hidden.
                    if (list.size() == 1) {
                        tvTi1.setVisibility(View.VISIBLE);
                        tvTi2.setVisibility(View.GONE);
                        tvTi3.setVisibility(View.GONE);
                        tvTi4.setVisibility(View.GONE);
                        tvTi1.setText(list.get(0));
                    } else if (list.size() == 2) {
                        tvTi1.setVisibility(View.VISIBLE);
                        tvTi2.setVisibility(View.VISIBLE);
                        tvTi3.setVisibility(View.GONE);
                        tvTi4.setVisibility(View.GONE);
                        tvTi1.setText(list.get(0));
                        tvTi2.setText(list.get(1));
                    } else if (list.size() == 3) {
                        tvTi1.setVisibility(View.VISIBLE);
                        tvTi2.setVisibility(View.VISIBLE);
                        tvTi3.setVisibility(View.VISIBLE);
                        tvTi4.setVisibility(View.GONE);
                        tvTi1.setText(list.get(0));
                        tvTi2.setText(list.get(1));
                        tvTi3.setText(list.get(2));
                    } else if (list.size() >= 4) {
                        tvTi1.setVisibility(View.VISIBLE);
                        tvTi2.setVisibility(View.VISIBLE);
                        tvTi3.setVisibility(View.VISIBLE);
                        tvTi4.setVisibility(View.VISIBLE);
                        tvTi1.setText(list.get(0));
                        tvTi2.setText(list.get(1));
                        tvTi3.setText(list.get(2));
                        tvTi4.setText(list.get(3));
                    } else {
                        tvTi1.setVisibility(View.GONE);
                        tvTi2.setVisibility(View.GONE);
                        tvTi3.setVisibility(View.GONE);
                        tvTi4.setVisibility(View.GONE);
                    }
                    ImageView iv = convertView.findViewById(R.id.iv_tu);
                    TextView tv_qi = convertView.findViewById(R.id.tv_qi);
                    TextView tv_fu = convertView.findViewById(R.id.tv_fu);
                    LinearLayout ll_xin1 = convertView.findViewById(R.id.ll_xin1);
                    // An id of -1 marks an item drawn blank: its texts and image are emptied and
                    // its ll_xin1 background is set to a fixed color.
                    if (bean.getId() != -1) {
                        holder.setText(R.id.tv_title, bean.getGoods_name());
                        holder.setText(R.id.tv_jiage, bean.getPrice());
                        holder.setText(R.id.tv_num, "累计已售" + bean.getPay_num() + "张");
                        holder.setText(R.id.tv_yisho, "累计已售" + bean.getPay_num() + "张");
                        // The sold count string is written into both tv_num and tv_yisho.
                        MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv);
                    } else {
                        holder.setText(R.id.tv_title, "");
                        holder.setText(R.id.tv_jiage, "");
                        holder.setText(R.id.tv_num, "");
                        holder.setText(R.id.tv_yisho, "");
                        MyGlide.getInstance().setYuanJiaoZuoString(mContext, "", 8, iv);
                        // Sets the background only for the -1 item; tv_qi and tv_fu are also
                        // cleared only here.
                        ll_xin1.setBackgroundColor(Color.parseColor("#F3F7FF"));
                        tv_qi.setText("");
                        tv_fu.setText("");

                    }

                }
            };
            rv_saishi.setAdapter(commonAdapter);
        }


        // Sets up load-more paging after the adapter is attached.
        refresh_layout = (RefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshLayout(refresh_layout, this);

        // Puts the incoming keyword in the box so a later search starts from it.
        edit_query.setText(name);
        // Blocking progress dialog for the first request issued above.
        JiaZai();
        // Empty-state view, shown by onSuccess when the backing list ends up with no rows.
        ll_null = findViewById(R.id.ll_null);
        // Handles the keyboard's search action; it does the same as the tv_sosuo button below.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String neirong = edit_query.getText().toString();
                    // Empty input sends no request, but the keyboard is still hidden below.
                    if (!TextUtils.isEmpty(neirong)) {
                        // Resets to page 1 so the reply's current_page of "1" makes onSuccess
                        // clear the old rows instead of appending.
                        ye = 1;
                        rongList.get(0).setValue("1");
                        if (type == null) {
                            // Index 2 is match_title in match mode.
                            rongList.get(2).setValue(neirong);
                            mPresenter.bind(SoSuoActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.matchActivity_lists, rongList);
                            // Only match mode shows the progress dialog here.
                            JiaZai();
                        } else {
                            // Index 1 is goods_name in zone mode.
                            rongList.get(1).setValue(neirong);
                            mPresenter.bind(SoSuoActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                        }
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    // Returning true consumes the search action; other actions return false and
                    // are left to the default handling.
                    return true;

                }
                return false;
            }
        });
        // Same steps as the editor action: reset the page, replace the keyword at its mode's
        // index, request, and hide the keyboard.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String neirong = edit_query.getText().toString();
                if (!TextUtils.isEmpty(neirong)) {
                    ye = 1;
                    rongList.get(0).setValue("1");
                    if (type == null) {
                        rongList.get(2).setValue(neirong);
                        mPresenter.bind(SoSuoActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.matchActivity_lists, rongList);
                        JiaZai();
                    } else {
                        rongList.get(1).setValue(neirong);
                        mPresenter.bind(SoSuoActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
    }

    /**
     * Shows the non-cancelable progress dialog; it stays up until onSuccess or onFailed dismisses
     * it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    //设置上拉加载
    private void setRefreshLayout(RefreshLayout view, final Context context) {
        // Pull-down refresh is off; only footer load-more is active, with a FooterView as its
        // footer.
        view.setRefreshEnable(false);
        view.setFooterView(new FooterView(this));
        view.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is computed from ye and ye itself is left unchanged. For example,
                // ye 1 asks for page 2, and ye becomes 2 only when the reply's current_page
                // arrives in onSuccess.
                int yeshu = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + yeshu);
                // Writes into the shared list, so the page value stays until a search resets it to
                // "1".
                rongList.get(0).setValue(yeshu + "");
                mPresenter.bind(SoSuoActivity.this, new TestModel());
                // Uses the same type test as setUp, so load-more hits the endpoint of the current
                // mode.
                mPresenter.getData(type == null ? ApiConfig.matchActivity_lists : ApiConfig.zonezoneHome, rongList);
            }
        });
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Dismisses any progress dialog after the base class handles the failure.
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    @Override
    public void onSuccess(int requestCode, final Object result) {
        // requestCode tells which endpoint replied and which model type the result holds.
        switch (requestCode) {
            case ApiConfig.matchActivity_lists: {
                // Only the matchActivity_lists request gives this case, so the result is cast to
                // MatchList.
                MatchList matchList = (MatchList) result;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                // A code other than 200 leaves the list, the footer and the empty view unchanged.
                if (matchList.getCode() == 200) {
                    List<MatchList.DataBean.ListBean> list = matchList.getData().getList();
                    MatchList.DataBean.TotalBean total = matchList.getData().getTotal();
                    if (total != null) {
                        // Page "1" comes from the first request or a new search, so old rows are
                        // dropped; any later page is appended.
                        if (total.getCurrent_page().equals("1")) {
                            listBeans.clear();
                        }
                        // ye takes the returned current_page; loading stays on until it equals
                        // max_page.
                        // Integer.parseInt throws if current_page is not a plain integer.
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye != total.getMax_page()) {
                            // For example, current_page "2" with max_page 3 keeps the footer able
                            // to load more; "3" with max_page 3 calls finishLoadMore(true, false).
                            refresh_layout.finishLoadMore(true, true);
                            jiazai = true;
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                            jiazai = false;
                        }
                    } else {
                        // Without paging totals, the returned rows replace the whole list.
                        listBeans.clear();
                    }
                    if (list != null) {
                        listBeans.addAll(list);
                    }
                    // Shows the empty view only when no rows remain after the merge.
                    if (listBeans.size() == 0) {
                        ll_null.setVisibility(View.VISIBLE);
                    } else {
                        ll_null.setVisibility(View.GONE);
                    }
                    // Redraws every row, because the change may be a clear, an append or both.
                    commonAdapter.notifyDataSetChanged();
                }
                // Dismisses again, so the dialog also closes on a non-200 code.
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            }
            // Zone results follow the same merge and paging rules as matches, using listBeansji.
            case ApiConfig.zonezoneHome: {
                ZoneHome zoneHome = (ZoneHome) result;
                // This case dismisses the dialog only once, before the code check, so a non-200
                // reply still closes it.
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (zoneHome.getCode() == 200) {
                    List<ZoneHome.DataBean.ListBean> list = zoneHome.getData().getList();
                    ZoneHome.DataBean.TotalBean total = zoneHome.getData().getTotal();
                    if (total != null) {
                        if (total.getCurrent_page().equals("1")) {
                            listBeansji.clear();
                        }
                        // Same paging rule as matches: ye takes current_page, and the footer stops
                        // once it equals max_page.
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye != total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, true);
                            jiazai = true;
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                            jiazai = false;
                        }
                    } else {
                        listBeansji.clear();
                    }
                    if (list != null) {
                        listBeansji.addAll(list);
                    }
                    // Shows the empty view when the zone list is empty after the merge.
                    if (listBeansji.size() == 0) {
                        ll_null.setVisibility(View.VISIBLE);
                    } else {
                        ll_null.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();

                }
                // Any other requestCode is ignored here.
                break;
            }
        }
    }
}
