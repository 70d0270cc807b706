/*
 * Shows one package product's detail screen and lets the user pick a date, call, navigate, claim
 * coupons and book it. setUp binds the views and adapters, shows a progress dialog and requests
 * the product's price-date list. When that list arrives, setRadButton picks the starting date, and
 * only then are coupons and details requested, so the detail request carries the chosen date. The
 * detail response fills the banner, prices, labels, HTML content and recommended list, and stores
 * the price, stock, phone, location, note and hotel id that the click handlers read later. Every
 * date change, whether from the four radio buttons or the calendar popup, updates mDate and
 * reloads only the details.
 */
package com.garvotia.user.activity.sun.tb;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.HotelComboInfo;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.GoTopScrollView;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 套餐详情界面
 */
public class TbLivePlayPackageDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerrili {


    /**
     * Read from the "product_id" extra and 0 if absent; sent as "id" in every request and as
     * "goods_id" when booking or claiming coupons.
     */
    private int mProductId;
    /**
     * The currently selected date, sent as "date" in the detail request and as "rili" to the order
     * screen; setUp, the radio listener, setRadButton and onListenerrili all overwrite it.
     */
    private String mDate;
    private String mToken;
    private GoTopScrollView gt_sl;
    private ImageView iv_fanhui;
    private ImageView iv_dianhua;
    private ImageView iv_dingwei;
    private TextView tv_jieshao;
    private TextView tv_yuding;
    private TextView tv_title;
    private TextView tv_weizhi;
    private TextView tv_qian1;
    private TextView tv_kucun;
    private TextView tv_rmb;
    private TextView tv_title2;
    private RecyclerView mRecycler;
    private CommonAdapter mCommendAdapter;
    private RecyclerView rv_youhuiquan;
    private CommonAdapter youhuiAdapter;
    private Banner bn_xq;
    private LinearLayout ll_qian1;
    private Alert mAlert;
    private WebViewMod we_view;
    /**
     * The four buttons show a window of up to four consecutive entries of mPriceDateList, starting
     * at index with rb_day1.
     */
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    private TextView tv_title_tuijian1, tv_title_tuijian2, tv_title_tuijian3;
    private RelativeLayout rl_coupon;
    private RelativeLayout rl_rmb;
    /**
     * Holds the detail's payment message only when it is non-empty, and it is forwarded to the
     * order screen only in that case.
     */
    private String mWxPayStr;
    private int mClubId;
    private String mGoodsName;
    /**
     * Position in mPriceDateList shown on rb_day1; the radio listener adds an offset of 0 to 3 to
     * it to find the picked entry.
     */
    private int index = 0;
    private String mTelStr;
    /**
     * Built as "lng,lat,address" by the detail response and passed to Tools.daoHang; null until
     * the first detail load.
     */
    private String mLocationStr;
    /**
     * Stays null until the first successful price-date response; the more-dates click requests it
     * again while it is null.
     */
    private List<PriceDate.DataBean> mPriceDateList;
    private TextView hintDateTv;
    /**
     * True when the screen was opened without a date, so the price-date response selects the first
     * entry instead of searching for mDate.
     */
    private boolean isDateNull = false;
    private TextView rzDateTv;
    /**
     * Makes the exposure analytics event fire only on the first successful detail load of this
     * screen instance, not on later date changes.
     */
    private boolean isFirstEntry = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_play_package_detail;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        mProductId = intent.getIntExtra("product_id", 0);
        mDate = intent.getStringExtra("min_date");

        // A missing or empty date becomes today's date, so the detail request always carries a
        // date even before the date list is searched.
        if (null == mDate || mDate.equals("")) {
            isDateNull = true;
            mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }

        mClubId = intent.getIntExtra("club_id", 0);
        mGoodsName = intent.getStringExtra("goods_name");
        // The token may be null or empty; each loader adds the "token" parameter only when it has
        // text.
        mToken = Tools.getInstance().getToken(this);
        iv_fanhui = findViewById(R.id.iv_fanhui);
        iv_dianhua = findViewById(R.id.iv_dianhua);
        iv_dingwei = findViewById(R.id.iv_dingwei);
        tv_jieshao = findViewById(R.id.tv_jieshao);
        tv_yuding = findViewById(R.id.tv_yuding);
        tv_title = findViewById(R.id.tv_title);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        tv_qian1 = findViewById(R.id.tv_qian1);
        tv_kucun = findViewById(R.id.tv_kucun);
        tv_rmb = findViewById(R.id.tv_rmb);
        rl_coupon = findViewById(R.id.rl_coupon);
        rl_rmb = findViewById(R.id.rl_rmb);
        hintDateTv = findViewById(R.id.hintDateTv);
        rzDateTv = findViewById(R.id.rzDateTv);

        rl_rmb.setOnClickListener(this);
        iv_fanhui.setOnClickListener(this);
        iv_dingwei.setOnClickListener(this);
        iv_dianhua.setOnClickListener(this);
        tv_yuding.setOnClickListener(this);
        tv_jieshao.setOnClickListener(this);
        rzDateTv.setText("选择日期");
        hintDateTv.setText("请选择日期");

        //推荐标题
        tv_title_tuijian1 = findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = findViewById(R.id.tv_title_tuijian3);

        // 回到顶部与封面图片
        gt_sl = findViewById(R.id.gt_sl);
        gt_sl.setScrollListener(findViewById(R.id.iv_top));
        bn_xq = findViewById(R.id.bn_xq);
        //显示多少钱布局
        ll_qian1 = findViewById(R.id.ll_qian1);
        mAlert = new Alert(this);

        // 详情网页
        we_view = findViewById(R.id.we_view);
        we_view.setVerticalScrollBarEnabled(false);
        we_view.setHorizontalScrollBarEnabled(false);
        we_view.getSettings().setJavaScriptEnabled(true);
        // A plain client for now; the detail response replaces it with one that keeps clicked
        // links inside this view.
        we_view.setWebViewClient(new WebViewClient());

        //日期选择
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);

        // Each change shows the progress dialog and reloads details for the new date. Disabled
        // buttons cannot be checked, and setRadButton enables a button only when its entry exists,
        // so the lookups stay in range. For example, with six dates and index 4, only rb_day1 and
        // rb_day2 are enabled, and they map to entries 4 and 5.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day1:
                        mDate = mPriceDateList.get(index).getDate();
                        break;
                    case R.id.rb_day2:
                        mDate = mPriceDateList.get(index + 1).getDate();
                        break;
                    case R.id.rb_day3:
                        mDate = mPriceDateList.get(index + 2).getDate();
                        break;
                    case R.id.rb_day4:
                        mDate = mPriceDateList.get(index + 3).getDate();
                        break;
                }
                JiaZai();
                loadHotelComboInfo();

            }
        });

        //更多日期
        findViewById(R.id.tv_gengduo).setOnClickListener(this);

        //优惠券横向滑动
        rv_youhuiquan = findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager youhuiLayoutManager = new LinearLayoutManager(this);
        youhuiLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(youhuiLayoutManager);
        // Displays the coupon names that the coupon response appends to listyou, one name per
        // item.
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String s) {
                TextView tv_name = holder.getConvertView().findViewById(R.id.tv_name);
                tv_name.setText(s);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);

        findViewById(R.id.tv_youhui).setOnClickListener(this);
        //推荐

        tv_title2 = findViewById(R.id.tv_title2);
        mRecycler = findViewById(R.id.recycler);


        // Displays mCommendList, which the detail response refills with the recommended products.
        mCommendAdapter = new CommonAdapter<HotelComboInfo.DataBean.ListBean>(
                TbLivePlayPackageDetailActivity.this, R.layout.item_chanpin, mCommendList) {
            @Override
            public void convert(ViewHolder holder, HotelComboInfo.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens another detail screen with an empty date, so that screen falls
                        // back to today and starts from the first entry of its own date list.
                        TbLivePlayPackageDetailActivity.newInstance(mContext, bean.getId(), "");
                    }
                });


                View contentView = holder.getConvertView();
                TextView tv_title1 = contentView.findViewById(R.id.tv_title1);
                TextView tv_title2 = contentView.findViewById(R.id.tv_title2);
                TextView tv_title3 = contentView.findViewById(R.id.tv_title3);
                TextView tv_title4 = contentView.findViewById(R.id.tv_title4);
                // size counts every label, even beyond four, while the visibility block below
                // reads only the first four entries of listlia.
                int size = 0;
                List<String> listlia = new ArrayList<>();
                if (bean.getLabel() != null) {
                    listlia.addAll(bean.getLabel());
                    size = bean.getLabel().size();
                }


                // Slots holding a label get style 1 and empty slots get style 2.
                if (size == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (size == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (size == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (size == 3) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }

                // Up to four labels are shown and extra labels are ignored. With no labels all
                // four views are hidden.
                if (listlia.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listlia.get(0));
                } else if (listlia.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listlia.get(0));
                    tv_title2.setText(listlia.get(1));
                } else if (listlia.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listlia.get(0));
                    tv_title2.setText(listlia.get(1));
                    tv_title3.setText(listlia.get(2));
                } else if (listlia.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(listlia.get(0));
                    tv_title2.setText(listlia.get(1));
                    tv_title3.setText(listlia.get(2));
                    tv_title4.setText(listlia.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }


                ImageView imageView = contentView.findViewById(R.id.iv_tu);

                holder.setText(R.id.tv_title, bean.getGoods_name());
                holder.setText(R.id.tv_jiage, bean.getPrice());
                holder.setText(R.id.tv_num, bean.getHotel_name());
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, imageView);
                TextView tv_original_price = contentView.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中间线

                // coupon_price must be numeric text because Float.parseFloat throws otherwise. A
                // zero coupon price or one equal to the price shows the plain price; any other
                // value shows the coupon price with the struck-through original.
                if (Float.parseFloat(bean.getCoupon_price()) == 0 || bean.getCoupon_price().equals(bean.getPrice())) {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                } else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + bean.getPrice());
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }

                TextView allTv = contentView.findViewById(R.id.allTv);
                // The sold count is shown on every item, whatever its value.
                allTv.setText("累计已售" + bean.getPay_num() + "张");
                allTv.setVisibility(View.VISIBLE);
            }
        };


        mRecycler.setAdapter(mCommendAdapter);
        mRecycler.setNestedScrollingEnabled(true);
        // The list scrolls inside GoTopScrollView, so nested scrolling is enabled for it.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The progress dialog cannot be cancelled; onSuccess and onFailed dismiss it.
        JiaZai();
        loadHotelComboPriceDate();
    }


    @Override
    public void onClick(View v) {
        // Most actions use fields filled by the detail response, so before that load they see
        // null, zero or empty values.
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_dianhua:
                //打电话
                if (ContextCompat.checkSelfPermission(TbLivePlayPackageDetailActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(TbLivePlayPackageDetailActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(TbLivePlayPackageDetailActivity.this);
                }
                break;
            // mLocationStr is null until the details have loaded.
            case R.id.iv_dingwei:
                //导航
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.tv_yuding:
                //预定
                MyPopWindow.getInstance().isTokenReal(TbLivePlayPackageDetailActivity.this);
                // The login check reports its result through this listener; booking goes ahead
                // only for a valid token.
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isToken) {
                        if (isToken) {
                            // mStock is 0 until the details load, so booking before then shows the
                            // out-of-stock toast.
                            if (mStock > 0) {
                                Intent intent = new Intent(TbLivePlayPackageDetailActivity.this, DingDanActivity.class);
                                intent.putExtra("goods_id", mProductId + "");
                                intent.putExtra("rili", mDate);
                                intent.putExtra("goods_type", mGoodsType);
                                intent.putExtra("note", mNote);
                                intent.putExtra("qian", mPrice);
                                // Club id, goods name and payment message are optional extras,
                                // added only when this screen received or loaded them.
                                if (mClubId != 0) {
                                    intent.putExtra("club_id", mClubId);
                                }

                                if (mGoodsName != null && !mGoodsName.equals("")) {
                                    intent.putExtra("goods_name", mGoodsName);
                                }

                                if (mWxPayStr != null && !mWxPayStr.equals("")) {
                                    intent.putExtra("wx_pay_message", mWxPayStr);
                                }
                                startActivity(intent);
                            } else {
                                MyToast.showToast("该商品暂无库存");
                            }
                        }
                    }
                });

                break;
            // mHotelId is 0 until the details have loaded.
            case R.id.tv_jieshao:
                //酒店介绍
                TbHotelIntroductionActivity.newInstance(this, mHotelId);
                break;
            case R.id.tv_youhui:
                //领取优惠券
                MyPopWindow.getInstance().isTokenReal(TbLivePlayPackageDetailActivity.this);
                // Coupon claiming needs a valid login as well and passes the goods type and price
                // from the last detail load.
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isToken) {
                        if (isToken) {
                            Intent intent = new Intent(TbLivePlayPackageDetailActivity.this, DanYouHuiActivity.class);
                            intent.putExtra("goods_id", mProductId + "");
                            intent.putExtra("type", mGoodsType);
                            intent.putExtra("jia", mPrice);
                            startActivity(intent);
                        }
                    }
                });
                break;
            // Without a date list yet, it only requests the list again; the popup needs the list
            // to show selectable days.
            case R.id.tv_gengduo:
                //更多日期
                if (mPriceDateList == null) {
                    loadHotelComboPriceDate();
                    break;
                }
                // The popup starts at the current date, and the user's pick returns through
                // onListenerrili.
                MyPopWindow.getInstance().dialogRiLi(mPriceDateList, this, mDate, 0);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
            case R.id.rl_rmb:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
                break;
        }
    }

    /**
     * Closes the progress dialog so a failed request does not leave the screen blocked.
     */
    @Override
    public void onFailed(int requestCode, Throwable ex) {
        super.onFailed(requestCode, ex);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    /**
     * The request code decides which response type entity is cast to, so each case must match the
     * request code used by its loader.
     */
    @Override
    public void onSuccess(int requestCode, Object entity) {
        switch (requestCode) {
            case ApiConfig.TB_hotelComboPriceDate:
                PriceDate priceDate = (PriceDate) entity;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                // On a non-200 code or null data, no date is selected, and coupons and details are
                // not requested.
                if (priceDate.getCode() == 200) {
                    if (priceDate.getData() != null) {

                        List<PriceDate.DataBean> data = priceDate.getData();

                        // A fresh copy, so later changes to the response list do not affect the
                        // list the radio buttons index into.
                        mPriceDateList = new ArrayList<>();
                        mPriceDateList.addAll(data);

                        if (isDateNull) {
                            setRadButton(0);
                        } else {
                            // This local count hides the field index and counts the entries equal
                            // to mDate. With no match, the first date is selected instead.
                            int index = 0;

                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getDate().equals(mDate)) {
                                    index++;
                                    // A match moves the window so the requested date appears on
                                    // rb_day1.
                                    setRadButton(i);
                                }

                            }
                            if (index == 0) {
                                setRadButton(0);
                            }

                        }

                        // Both requests are sent only after a date is chosen above, so the detail
                        // request uses that date.
                        loadHotelComboCoupon();
                        loadHotelComboInfo();
                    }
                }
                break;
            case ApiConfig.TB_hotelCombo_coupon:
                Coupon coupon = (Coupon) entity;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (coupon.getCode() == 200) {
                    List<Coupon.DataBean> list = coupon.getData();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Names are appended to listyou, which the coupon adapter shows.
                            listyou.add(list.get(i).getCoupon_name());
                        }
                        // The coupon row is hidden only when the response had a list that added no
                        // names to listyou.
                        if (listyou.size() == 0) {
                            rl_coupon.setVisibility(View.GONE);//隐藏优惠券
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.TB_hotelCombo_info:

                HotelComboInfo hotelComboInfo = (HotelComboInfo) entity;

                if (mAlert != null) {
                    mAlert.dissmiss();
                }


                if (hotelComboInfo.getCode() == 200) {
                    HotelComboInfo.DataBean data = hotelComboInfo.getData();
                    // Returning here is safe for the dialog because it was already dismissed
                    // above.
                    if (data == null) {
                        return;
                    }
                    HotelComboInfo.DataBean.InfoBean info = data.getInfo();

                    // The row with the payment message is shown only for a non-empty message;
                    // otherwise its visibility is left as it was.
                    if (null == info.getWx_pay_message() ? false : !info.getWx_pay_message().equals("")) {
                        tv_rmb.setText(info.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = info.getWx_pay_message();
                    }


                    List<String> labelList = info.getLabel();

                    // Only one, two or three labels change these views; any other count leaves
                    // them as they are.
                    if (labelList.size() == 1) {
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(labelList.get(0));
                    } else if (labelList.size() == 2) {
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian2.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(labelList.get(0));
                        tv_title_tuijian2.setText(labelList.get(1));
                    } else if (labelList.size() == 3) {
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian2.setVisibility(View.VISIBLE);
                        tv_title_tuijian3.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(labelList.get(0));
                        tv_title_tuijian2.setText(labelList.get(1));
                        tv_title_tuijian3.setText(labelList.get(2));
                    }


                    // Stored for the order and coupon screens.
                    mGoodsType = info.getGoods_type();

                    // A name passed in when the screen opened takes priority over the name from
                    // the server.
                    if (null == mGoodsName ? false : !mGoodsName.equals("")) {
                        tv_title.setText(mGoodsName);
                    } else {
                        tv_title.setText(info.getGoods_name());
                    }


                    tv_weizhi.setText(info.getAddress());

                    tv_qian1.setText(info.getPrice());
                    tv_kucun.setText("库存：" + info.getStock());
                    MyBanner.getInstance().setStringanner(bn_xq, this, info.getBanner_list());

                    //全局数据
                    this.mPrice = info.getPrice();
                    // These fields feed the click handlers: price and stock for booking, tel for
                    // dialing, hotel id for the introduction, location for navigation.
                    this.mStock = info.getStock();
                    this.mTelStr = info.getTel();
                    this.mNote = info.getNote();
                    this.mHotelId = info.getHotel_id();
                    // Comma-joined as longitude, latitude, address.
                    this.mLocationStr = info.getLng() + "," + info.getLat() + "," + info.getAddress();

                    // Sends the product name with the exposure event once per screen instance.
                    if (isFirstEntry) {
                        isFirstEntry = false;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hotel_resort_product_name", info.getGoods_name());
                        MobclickAgent.onEventObject(this, "hotel_resort_exposure", map);
                    }


                    we_view.getSettings().setJavaScriptEnabled(true);

                    String	s = info.getContent();
                    if (s == null) s = "";
                    // Adds an inline style to every img tag so images scale to the view width and
                    // keep their aspect ratio. The pattern has no regex metacharacters, so
                    // replaceAll matches it literally.
                    s	=	s.replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                            "height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
                    // Puts zero padding and margin in front of every existing paragraph style,
                    // ahead of the server's own declarations.
                    s	=	s.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");

                    // A null base URL loads the HTML with no page origin; null content has already
                    // become an empty string.
                    we_view.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    // Returning true after loadUrl keeps any clicked link inside this WebView.
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });


                    List<HotelComboInfo.DataBean.ListBean> list = data.getList();
                    // The list is cleared on every detail load, and the adapter is notified
                    // whether or not new items arrive.
                    mCommendList.clear();
                    // The section title appears only when recommendations exist.
                    if (list != null && list.size() > 0) {
                        tv_title2.setVisibility(View.VISIBLE);
                        mCommendList.addAll(list);
                        mCommendAdapter.notifyDataSetChanged();
                    } else {
                        tv_title2.setVisibility(View.GONE);
                        mCommendAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }
    }


    /**
     * 加载商品日期
     */
    private void loadHotelComboPriceDate() {
        // The token parameter is added only when present, and the product id is always sent.
        List<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("id", mProductId + ""));
        // The presenter is rebound with a new model before each request, as in every loader here.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelComboPriceDate, list);
    }

    /**
     * 加载商品详情
     */
    private void loadHotelComboInfo() {
        List<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("id", mProductId + ""));
        list.add(new Rong("date", mDate));
        // The "starting_place" parameter also carries the product id.
        list.add(new Rong("starting_place", mProductId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelCombo_info, list);
    }

    /**
     * 加载优惠券
     */
    private void loadHotelComboCoupon() {
        // Requests the coupon names shown in the horizontal list; the response goes to the
        // TB_hotelCombo_coupon case.
        List<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("id", mProductId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelCombo_coupon, list);
    }


    /**
     * Shows a blocking progress dialog; the next onSuccess or onFailed closes it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * Coupon names for youhuiAdapter; the coupon response only appends to it.
     */
    private List<String> listyou = new ArrayList<>();
    private List<HotelComboInfo.DataBean.ListBean> mCommendList = new ArrayList<>();
    private String mGoodsType;
    /**
     * Stock from the last detail load; 0 before that, which blocks booking.
     */
    private int mStock;
    private String mPrice;
    private String mNote;
    private int mHotelId;

    /**
     * 权限请求
     */
    private void permissions() {
        // A one-element array lets the anonymous observer keep the dialog it creates in
        // onSubscribe and close it in onNext.
        final Dialog[] dialog = new Dialog[1];
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A permission dialog is shown while the system request is pending.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(TbLivePlayPackageDetailActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        if (aBoolean) {
                            // The dialer opens only when permission was granted and a non-empty
                            // phone number arrived with the details.
                            if (mTelStr != null) {
                                if (mTelStr.length() > 0) {
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                    Uri uri = Uri.parse("tel:" + mTelStr);
                                    phoneIntent.setData(uri);
                                    startActivity(phoneIntent);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClickListenerBefore(int type) {
        permissions();
    }


    /**
     * An empty or null date makes the screen default to today and select the first available date.
     */
    public static void newInstance(Context context, int productId, String date) {
        Intent intent = new Intent(context, TbLivePlayPackageDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("min_date", date);
        context.startActivity(intent);
    }

    /**
     * clubId and goodsName are forwarded to booking, and a non-empty goodsName also replaces the
     * server title.
     */
    public static void newInstance(Context context, int productId, String date, int clubId, String goodsName) {
        Intent intent = new Intent(context, TbLivePlayPackageDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("min_date", date);
        intent.putExtra("club_id", clubId);
        intent.putExtra("goods_name", goodsName);

        context.startActivity(intent);
    }

    @Override
    public void onListenerrili(String time) {
        String[] date = time.split("-");
        // time must split into at least three dash-separated parts. A one-digit month or day gets
        // a leading zero, so a part "5" becomes "05" and matches the padded list entries.
        if (date[1].length() == 1) {
            date[1] = "0" + date[1];
        }
        if (date[2].length() == 1) {
            date[2] = "0" + date[2];
        }
        mDate = date[0] + "-" + date[1] + "-" + date[2];


        int i = 0;

        // 未找到对应日期时默认选中第一天
        for (int j = 0; j < mPriceDateList.size(); j++) {
            if (mPriceDateList.get(j).getDate().equals(mDate)) {
                i = j;
                break;
            }
        }

        // If rb_day1 was not checked before, checking it here also fires the radio listener.
        setRadButton(i);
        //加载商品详情
        loadHotelComboInfo();
    }


    /**
     * Moves the four-button window so entry index appears on rb_day1. Every button is first
     * disabled and blanked, so entries past the end of the list leave their buttons unusable.
     */
    private void setRadButton(int index) {
        this.index = index;
        this.rb_day1.setEnabled(false);
        this.rb_day2.setEnabled(false);
        this.rb_day3.setEnabled(false);
        this.rb_day4.setEnabled(false);
        // A lone newline keeps the two-line height of an empty button.
        this.rb_day1.setText("\n");
        this.rb_day2.setText("\n");
        this.rb_day3.setText("\n");
        this.rb_day4.setText("\n");


        // Only entries index to index+3 fill a button; each shows the second and third dash parts
        // of its date, then its week text on a new line.
        for (int i = 0; i < mPriceDateList.size(); i++) {
            String[] split = mPriceDateList.get(i).getDate().split("-");
            if (index == i) {
                mDate = mPriceDateList.get(index).getDate();
                // If rb_day1 was not already checked, this fires the group listener from setUp,
                // which shows the progress dialog and requests details for mDate.
                this.rb_day1.setChecked(true);
                this.rb_day1.setText(split[1] + "-" + split[2] + "\n" + mPriceDateList.get(i).getWeek());
                this.rb_day1.setEnabled(true);
            } else if (index + 1 == i) {
                this.rb_day2.setText(split[1] + "-" + split[2] + "\n" + mPriceDateList.get(i).getWeek());
                this.rb_day2.setEnabled(true);
            } else if (index + 2 == i) {
                this.rb_day3.setText(split[1] + "-" + split[2] + "\n" + mPriceDateList.get(i).getWeek());
                this.rb_day3.setEnabled(true);
            } else if (index + 3 == i) {
                this.rb_day4.setText(split[1] + "-" + split[2] + "\n" + mPriceDateList.get(i).getWeek());
                this.rb_day4.setEnabled(true);
            }

        }
    }
}
