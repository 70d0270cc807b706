/*
 * Shows one package product: a row of four selectable dates, its price, stock, tags, banner, HTML
 * description, coupons and a list of related products, with actions to call, navigate, read the
 * hotel introduction and book. Loading is chained: setUp shows a progress dialog and requests the
 * priced dates. When they arrive, setRadButton settles the current date into mDate, and only then
 * are the coupons and the package info for that date requested. Picking another date, from the
 * radio row or from the calendar popup through onListenerrili, updates mDate and reloads the info,
 * which refreshes price, stock and the related list. The values stored from the info response
 * (price, stock, phone, note, hotel id, location, goods type) are what the click handlers later
 * pass to other screens.
 */
package com.garvotia.user.activity.zhuhua;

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
 * 套餐详情
 */
public class LivePlayPackageDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerrili {
    private WebViewMod we_view;

    //优惠券
    private RelativeLayout rl_coupon;
    private CommonAdapter youhuiAdapter;
    /**
     * Coupon names shown in the horizontal coupon row; filled from the coupon response.
     */
    private List<String> listyou = new ArrayList<>();
    private TextView tv_title_tuijian1, tv_title_tuijian2, tv_title_tuijian3;
    private Banner bn_xq;
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    private Alert mAlert;
    private LinearLayout ll_qian1;
    private TextView tv_qian1;
    private TextView tv_title, tv_weizhi, tv_kucun, tv_title2;
    private RecyclerView mRecycler;
    private CommonAdapter mCommendAdapter;
    /**
     * Backing list of the related product adapter; it is cleared and refilled on every info
     * response.
     */
    private List<HotelComboInfo.DataBean.ListBean> mCommendList = new ArrayList<>();
    /**
     * Product id from the launching intent, or 0 when the extra is absent; sent as goods_id or id
     * in every request and forwarded to the order and coupon screens.
     */
    private int mProductId;
    /**
     * Set when no start date was passed in, so the price date response selects its first entry
     * instead of searching for mDate.
     */
    private boolean isDateNull = false;
    /**
     * Guards the analytics event so it is sent once per screen instance, although the info is
     * reloaded on every date change.
     */
    private boolean isFirstEntry = true;
    /**
     * Selected date as yyyy-MM-dd, the same shape as the entries of mPriceDateList; it is matched
     * against them by plain string equality, so two-digit padding matters.
     */
    private String mDate;
    private String mToken;
    private String mTelStr;
    private String mNote;
    /**
     * Stock of the loaded package; it stays 0 until an info response arrives, so booking before
     * then shows the no-stock toast.
     */
    private int mStock;
    private String mPrice;
    private String mLocationStr;
    /**
     * Stays null until the price date response; the more-dates button uses that null to request
     * the dates again instead of opening the calendar.
     */
    private List<PriceDate.DataBean> mPriceDateList;
    private TextView tv_rmb;
    private RelativeLayout rl_rmb;
    /**
     * Payment message from the info response; forwarded to the order screen only when non-empty.
     */
    private String mWxPayStr;
    /**
     * Position in mPriceDateList shown on rb_day1; rb_day2 to rb_day4 show the entries at index+1
     * to index+3.
     */
    private int index = 0;
    /**
     * 0 stands for no club, and the club id is then left out of the order intent.
     */
    private int mClubId;
    private String mGoodsName;
    private String mGoodsType;
    /**
     * Hotel id from the info response; 0 until it loads, and passed to the hotel introduction
     * screen.
     */
    private int mHotelId;

    /**
     * Opens this screen for a product. A null or empty date makes setUp fall back to today and the
     * price date response then selects the first priced date.
     */
    public static void newInstance(Context context, int id, String date) {
        Intent intent = new Intent(context, LivePlayPackageDetailActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("min_date", date);
        context.startActivity(intent);
    }

    /**
     * Same as the short form, plus a club id and a goods name; a non-empty name replaces the
     * server title and both are forwarded to the order screen.
     */
    public static void newInstance(Context context,
                                   int id,
                                   String date,
                                   int clubId,
                                   String goodsName) {
        Intent intent = new Intent(context, LivePlayPackageDetailActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("min_date", date);
        intent.putExtra("club_id", clubId);
        intent.putExtra("goods_name", goodsName);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        //获取产品ID和产品时间
        Intent intent = getIntent();
        mProductId = intent.getIntExtra("product_id", 0);
        mDate = intent.getStringExtra("min_date");
        // Null and empty both count as missing. Today's date keeps the yyyy-MM-dd shape, but it is
        // only used until the price list arrives, because setRadButton(0) then overwrites it with
        // the first entry; with an empty price list it stays today.
        if (mDate == null || mDate.equals("")) {
            isDateNull = true;
            //当前时间
            mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        mClubId = intent.getIntExtra("club_id", 0);
        mGoodsName = intent.getStringExtra("goods_name");

        // The token may be null or empty for a guest; every request adds it only when present.
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        findViewById(R.id.tv_yuding).setOnClickListener(this);
        findViewById(R.id.tv_jieshao).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        tv_qian1 = (TextView) findViewById(R.id.tv_qian1);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);

        rl_rmb = (RelativeLayout) findViewById(R.id.rl_rmb);
        rl_rmb.setOnClickListener(this);

        tv_title_tuijian1 = (TextView) findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = (TextView) findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = (TextView) findViewById(R.id.tv_title_tuijian3);

        GoTopScrollView goTopScrollView = findViewById(R.id.gt_sl);
        ImageView iv_top = findViewById(R.id.iv_top);
        goTopScrollView.setScrollListener(iv_top);

        bn_xq = (Banner) findViewById(R.id.bn_xq);
        ll_qian1 = (LinearLayout) findViewById(R.id.ll_qian1);
        mAlert = new Alert(this);

        // Basic WebView setup; onSuccess repeats these settings and installs a link-handling
        // client before loading each description.
        we_view = (WebViewMod) findViewById(R.id.we_view);
        we_view.setVerticalScrollBarEnabled(false);
        we_view.setHorizontalScrollBarEnabled(false);
        we_view.getSettings().setJavaScriptEnabled(true);
        we_view.setWebViewClient(new WebViewClient());

        rb_day1 = (RadioButton) findViewById(R.id.rb_day1);
        rb_day2 = (RadioButton) findViewById(R.id.rb_day2);
        rb_day3 = (RadioButton) findViewById(R.id.rb_day3);
        rb_day4 = (RadioButton) findViewById(R.id.rb_day4);

        RadioGroup rg_riqi = (RadioGroup) findViewById(R.id.rg_riqi);
        // Each button maps to an offset from index; for example, with index 5, checking rb_day3
        // picks entry 7. setRadButton enables only buttons that have an entry, so a user tap stays
        // inside the list. After the date changes, the progress dialog is shown and the info for
        // the new date is reloaded.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day1:
                        // This branch also runs when setRadButton programmatically checks rb_day1
                        // while another button was checked, because RadioGroup reports every
                        // change of the checked button.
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
        findViewById(R.id.tv_gengduo).setOnClickListener(this);

        RecyclerView rv_youhuiquan = (RecyclerView) findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(layoutManager1);
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String o) {
                TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
                tv_name.setText(o);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        findViewById(R.id.tv_youhui).setOnClickListener(this);




        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);

        // Binds one related product row: tags, cover, name, hotel name, price and sold count.
        mCommendAdapter = new CommonAdapter<HotelComboInfo.DataBean.ListBean>(this, R.layout.item_chanpin, mCommendList) {
            @Override
            public void convert(ViewHolder holder, HotelComboInfo.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The empty date makes the new screen start from the first priced date of
                        // that product.
                        newInstance(mContext, listBean.getId(), "");
                    }
                });
                View view = holder.getConvertView();

                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);

                // A null label list is treated as no labels, which hides all four tag views below.
                int size = 0;
                ArrayList<String> label = new ArrayList<>();
                if (listBean.getLabel() != null) {
                    label.addAll(listBean.getLabel());
                    size = listBean.getLabel().size();
                }
                // The first min(size, 4) tag views get style 1 and the rest get style 2; with two
                // labels, for example, title1 and title2 get 1 and title3 and title4 get 2.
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
                // As many tag views as labels are shown, up to four; labels past the fourth are
                // not shown, and zero labels hide all four views.
                if (label.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(label.get(0));
                } else if (label.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(label.get(0));
                    tv_title2.setText(label.get(1));

                } else if (label.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(label.get(0));
                    tv_title2.setText(label.get(1));
                    tv_title3.setText(label.get(2));
                } else if (label.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(label.get(0));
                    tv_title2.setText(label.get(1));
                    tv_title3.setText(label.get(2));
                    tv_title4.setText(label.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
                ImageView imageView = view.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_jiage, listBean.getPrice());
                holder.setText(R.id.tv_num, listBean.getHotel_name());
                // Loads the cover with rounded corners of radius 8 through the project's Glide
                // helper.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, imageView);
                TextView tv_original_price = view.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
                // coupon_price must be numeric text, since Float.parseFloat throws on null or
                // non-numeric input. The comparison with price is by string, so "199" and "199.00"
                // count as different. With price "199" and coupon_price "159", the row shows 159
                // and a struck-through "原价:199"; with coupon_price "0", only 199 is shown.
                if (Float.parseFloat(listBean.getCoupon_price()) != 0 && !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }
                TextView allTv = view.findViewById(R.id.allTv);
                allTv.setText("累计已售" + listBean.getPay_num() + "张");
                allTv.setVisibility(View.VISIBLE);
            }

        };
        mRecycler.setAdapter(mCommendAdapter);
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        JiaZai();
        loadHotelComboPriceDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dianhua:
                //检查权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }

                break;
            case R.id.tv_jieshao:
                // mHotelId is 0 until the info response has loaded.
                HotelIntroductionActivity.newInstance(this, mHotelId);

                break;
            case R.id.iv_dingwei:
                // mLocationStr has the form "lng,lat,address" and stays null until the info
                // response has loaded.
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.rl_rmb:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
                break;
            case R.id.tv_yuding://预定
                // The token check answers asynchronously; the callback returns early unless the
                // token is valid, so guests never reach the order screen.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (!isTokenReal) return;
                        // Stock, date, type, note and price come from the latest info response and
                        // the current date selection.
                        if (mStock > 0) {
                            Intent intent = new Intent(LivePlayPackageDetailActivity.this, DingDanActivity.class);
                            intent.putExtra("goods_id", mProductId + "");
                            intent.putExtra("rili", mDate);
                            intent.putExtra("goods_type", mGoodsType);
                            intent.putExtra("note", mNote);
                            intent.putExtra("qian", mPrice);

                            // Optional extras are added only when they carry a value, so the order
                            // screen finds them absent rather than set to 0 or empty.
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
                });
                break;
            case R.id.tv_gengduo:
                // Before the price list has loaded, the button requests the list again instead of
                // opening the calendar.
                if (mPriceDateList == null) {
                    loadHotelComboPriceDate();
                    break;
                }
                // The calendar preselects the current mDate, and setListenerrili routes the picked
                // date back to onListenerrili.
                MyPopWindow.getInstance().dialogRiLi(mPriceDateList, this, mDate, 0);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
            case R.id.tv_youhui:
            {
                // The same asynchronous token check as booking; the coupon screen gets the product
                // id, type and current price.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (!isTokenReal) return;
                        Intent intent = new Intent(LivePlayPackageDetailActivity.this, DanYouHuiActivity.class);
                        intent.putExtra("goods_id", mProductId + "");
                        intent.putExtra("type", mGoodsType);
                        intent.putExtra("jia", mPrice);
                        startActivity(intent);
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable) {
        // The progress dialog cannot be cancelled by the user, so it must be dismissed on failure
        // as well.
        super.onFailed(requestId, throwable);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case ApiConfig.hotelCombo_info:
                //加载酒店套餐信息
                //加载产品列表
                HotelComboInfo bean = (HotelComboInfo) object;

                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                // Only code 200 updates the screen; any other code just closes the progress
                // dialog.
                if (bean.getCode() == 200) {
                    HotelComboInfo.DataBean data = bean.getData();
                    if (data == null) {
                        return;
                    }
                    HotelComboInfo.DataBean.InfoBean info_text = data.getInfo();
                    // The payment row is shown only for a non-empty message, and the message is
                    // kept for the order intent.
                    if (info_text.getWx_pay_message() != null && !info_text.getWx_pay_message().equals("")) {
                        tv_rmb.setText(info_text.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = info_text.getWx_pay_message();
                    }

                    // One, two or three labels turn on that many recommendation tags; any other
                    // size leaves the tags as they were.
                    List<String> label = info_text.getLabel();
                    if (label.size() == 1) {
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(label.get(0));
                    } else if (label.size() == 2) {
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian2.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(label.get(0));
                        tv_title_tuijian2.setText(label.get(1));

                    } else if (label.size() == 3) {
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian2.setVisibility(View.VISIBLE);
                        tv_title_tuijian3.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(label.get(0));
                        tv_title_tuijian2.setText(label.get(1));
                        tv_title_tuijian3.setText(label.get(2));
                    }

                    // 获取产品种类
                    mGoodsType = info_text.getGoods_type();

                    // A goods name passed in by the caller wins over the server's name for the
                    // title.
                    if (mGoodsName != null && !mGoodsName.equals("")) {
                        tv_title.setText(mGoodsName);
                    } else {
                        tv_title.setText(info_text.getGoods_name());
                    }
                    tv_weizhi.setText(info_text.getAddress());
                    tv_qian1.setText(info_text.getPrice());
                    tv_kucun.setText("库存：" + info_text.getStock());
                    MyBanner.getInstance().setStringanner(bn_xq, this, info_text.getBanner_list());
                    mPrice = info_text.getPrice();
                    mStock = info_text.getStock();
                    mTelStr = info_text.getTel();
                    mNote = info_text.getNote();
                    mHotelId = info_text.getHotel_id();
                    // For example, lng "120.1", lat "30.2" and address "A" give "120.1,30.2,A",
                    // which the navigation helper receives.
                    mLocationStr = info_text.getLng() + "," + info_text.getLat() + "," + info_text.getAddress();

                    if (isFirstEntry) {
                        isFirstEntry = false;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hotel_resort_product_name", info_text.getGoods_name());
                        // Sends a custom Umeng event with the server's product name, not the
                        // caller's override.
                        MobclickAgent.onEventObject(this, "hotel_resort_exposure", map);
                    }


                    we_view.getSettings().setJavaScriptEnabled(true);
                    String html = info_text.getContent();
                    // replaceAll takes a regex, but "<img" has no special characters, so every
                    // image tag gets a style that caps its width at the page and keeps its aspect
                    // ratio.
                    html = html.replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                            "height: auto !important;" +
                            "margin: 0 auto;border-radius: 8rpx;" +
                            "overflow: hidden;\" ");
                    // Paragraphs that already have a style attribute get zero padding and margin
                    // placed in front of their own rules.
                    html = html.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    // With a null base URL, relative links and images in the content have nothing
                    // to resolve against.
                    we_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    // Returning true after loadUrl keeps link clicks inside this WebView instead
                    // of handing them to another app.
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    List<HotelComboInfo.DataBean.ListBean> list = data.getList();
                    // The list is cleared first, so an empty result also empties the adapter; its
                    // title is hidden in that case.
                    mCommendList.clear();

                    if (list.size() > 0) {
                        tv_title2.setVisibility(View.VISIBLE);
                        mCommendList.addAll(list);
                        mCommendAdapter.notifyDataSetChanged();
                    } else {
                        tv_title2.setVisibility(View.GONE);
                        mCommendAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case ApiConfig.hotelComboPriceDate:
                PriceDate dateBeans = (PriceDate) object;
                if (mAlert!=null) mAlert.dissmiss();
                if (dateBeans.getCode() == 200) {
                    List<PriceDate.DataBean> data = dateBeans.getData();
                    if (data == null) return;

                    // The response is copied into a fresh list that the date buttons, the radio
                    // listener and the calendar read from.
                    mPriceDateList = new ArrayList<>();
                    mPriceDateList.addAll(data);
                    if (isDateNull) {
                        setRadButton(0);
                    } else {
                        int i1 = 0;
                        // Each matching entry calls setRadButton. If a date repeated, the last
                        // match would win, and i1 counts the matches so that zero of them falls
                        // back to the first entry.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getDate().equals(mDate)) {
                                i1++;
                                setRadButton(i);
                            }
                        }
                        if (i1 == 0) {
                            setRadButton(0);
                        }
                    }
                    
                    // Both requests run only after the date is settled, so the info request
                    // carries the resolved mDate.
                    loadHotelComboCoupon();
                    loadHotelComboInfo();
                    
                }

                break;
            case ApiConfig.hotelCombo_coupon:
                //加载优惠卷
                Coupon coupon = (Coupon) object;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (coupon.getCode() == 200) {

                    // A null data list leaves the coupon row as it is. An empty list hides the row
                    // only when listyou is still empty after this response, because names are
                    // added to whatever listyou already holds.
                    List<Coupon.DataBean> data = coupon.getData();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            listyou.add(data.get(i).getCoupon_name());
                        }

                        if (listyou.size() == 0) {
                            rl_coupon.setVisibility(View.GONE);
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    //加载产品的时间
    private void loadHotelComboPriceDate() {
        // Each loader builds its parameter list with an optional token and rebinds the presenter
        // to a new TestModel before requesting; the request id picks the branch in onSuccess.
        ArrayList<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("goods_id", mProductId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboPriceDate, list);
    }

    private void loadHotelComboInfo() {
        ArrayList<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        // The info request names the product id "id" and adds the selected date, unlike the other
        // two requests, which use "goods_id".
        list.add(new Rong("id", mProductId + ""));
        list.add(new Rong("date", mDate));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_info, list);
    }

    //加载优惠卷
    private void loadHotelComboCoupon() {
        ArrayList<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("goods_id", mProductId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_coupon, list);

    }

    /**
     * Shows a progress dialog the user cannot cancel; onSuccess closes it for each of the three
     * request ids, and onFailed closes it too.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    private void permissions() {
        // A one-element array lets the anonymous Observer store the dialog created in onSubscribe
        // and close it later in onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(LivePlayPackageDetailActivity.this, 1);

            }

            @Override
            public void onNext(Boolean aBoolean) {
                dialog[0].dismiss();

                if (aBoolean) {
                    // The dialer opens only when the permission was granted and a phone number
                    // came with the info. ACTION_DIAL fills in the number without placing the
                    // call.
                    if (mTelStr != null && mTelStr.length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mTelStr));
                        startActivity(intent);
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

    @Override
    public void onListenerrili(String date) {
        // The calendar date may have one-digit parts; a month "3" and a day "7" become "03" and
        // "07", so the result matches the yyyy-MM-dd list entries. Fewer than three parts would
        // throw an ArrayIndexOutOfBoundsException.
        String[] dates = date.split("-");
        if (dates[1].length() == 1) {
            dates[1] = "0" + dates[1];
        }
        if (dates[2].length() == 1) {
            dates[2] = "0" + dates[2];
        }

        mDate = dates[0] + "-" + dates[1] + "-" + dates[2];
        // setI stays 0 when no entry matches, and setRadButton then replaces mDate with entry 0,
        // so a date outside the list falls back to the first priced date.
        int setI = 0;
        for (int i = 0; i < mPriceDateList.size(); i++) {
            if (mPriceDateList.get(i).getDate().equals(mDate)) {
                setI = i;
                break;
            }
        }
        setRadButton(setI);
        loadHotelComboInfo();
    }

    //为单选按钮设置日期
    private void setRadButton(int i) {
        index = i;
        // All four buttons are first reset to disabled with an empty two-line label, so positions
        // past the end of the list stay blank and cannot be tapped.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        // For example, with five entries and i = 3, rb_day1 shows entry 3 and rb_day2 shows entry
        // 4, while rb_day3 and rb_day4 stay disabled. With an empty list, nothing is enabled and
        // mDate keeps its old value.
        for (int j = 0; j < mPriceDateList.size(); j++) {
            String[] dates2 = mPriceDateList.get(j).getDate().split("-");
            if (i == j) {
                // mDate always follows the entry shown on rb_day1, which is how a date picked from
                // the calendar is normalized to the list's own string.
                mDate = mPriceDateList.get(i).getDate();
                rb_day1.setChecked(true);
                // The label is month-day on the first line and the weekday on the second; a list
                // date whose parts are "03" and "07" shows "03-07".
                rb_day1.setText(dates2[1] + "-" + dates2[2] + "\n" + mPriceDateList.get(j).getWeek());
                rb_day1.setEnabled(true);
            } else if (i + 1 == j) {
                rb_day2.setText(dates2[1] + "-" + dates2[2] + "\n" + mPriceDateList.get(j).getWeek());
                rb_day2.setEnabled(true);
            } else if (i + 2 == j) {
                rb_day3.setText(dates2[1] + "-" + dates2[2] + "\n" + mPriceDateList.get(j).getWeek());
                rb_day3.setEnabled(true);
            } else if (i + 3 == j) {
                rb_day4.setText(dates2[1] + "-" + dates2[2] + "\n" + mPriceDateList.get(j).getWeek());
                rb_day4.setEnabled(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_play_package_detail;
    }
}
