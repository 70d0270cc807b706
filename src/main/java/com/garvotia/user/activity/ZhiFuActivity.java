/*
 * Runs the checkout screen for one order. It reads the order id, order type and year from the
 * launching intent and stores them in shared preferences. It then sends three requests: order
 * info, pay modes and banners. Every response comes back through onSuccess, keyed by its ApiConfig
 * tag. The selected pay-mode row decides which coupon, if any, lowers the shown price and which
 * Pay call the pay button makes. After a pay flow comes back through onNewIntent or
 * onActivityResult, the flags shubi and isCloudPayment make the next order-detail response open
 * the order list and close this screen, and a countdown built from the order's expire time closes
 * it when time runs out.
 */
package com.garvotia.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.hebei.VenueActivity;
import com.garvotia.user.activity.pay.PayJfqActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.venue.VenueStadiumDetailActivity;
import com.garvotia.user.activity.zhuanqu.ChanPinActivity;
import com.garvotia.user.activity.zhuanqu.LiuShanActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.RinkProductActivity;
import com.garvotia.user.activity.zonghe.VenueDetailsActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.activity.zonghe.XueChangXiangQing2Activity;
import com.garvotia.user.adapter.BasereZhiFuAdapter;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.GetBanner;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.OrderGetPayModes;
import com.garvotia.user.bean.OrderInfo;
import com.garvotia.user.bean.OrderJfqInfo;
import com.garvotia.user.bean.PayCouponGetCouponList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Pay;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.http.inteceptor.LogUtils;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.mine.ShopOrderListActivity;
import com.garvotia.user.shop.bean.ShopOrderOrderDetail;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.PayResultJumpUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Gets mPresenter from BaseMvpActivity. Each request binds a new TestModel before getData, and the
 * matching response is handled in onSuccess under the same ApiConfig tag.
 */
public class ZhiFuActivity extends BaseMvpActivity {

    private RecyclerView rv_zhifu;
    private BasereZhiFuAdapter basereZhiFuAdapter;
    private String token;
    /**
     * Rows for the pay-mode list. They are filled only from the orderGetPayModes response, so an
     * adapter position is also an index into this list.
     */
    private List<JiuDianSaiXuan> mPayModesList;

    /**
     * Amount to pay, as the string from the order-info response. Every price display parses it
     * with Float.parseFloat. It is null until order_info succeeds.
     */
    private String mQian;
    private TextView mTvPrice;
    private TextView mTvOriginal;
    private TextView tv_miao;
    private TextView tv_fen;
    /**
     * Formats prices to two decimals, for example 12.5 becomes "12.50" and 80 becomes "80.00".
     */
    private DecimalFormat nf;
    private TextView mTvTitle;
    String order_id;
    /**
     * Set to true for pay mode 3 and after a bank return in onNewIntent. While it is true,
     * onActivityResult re-queries the order and a successful order_info response closes the
     * screen.
     */
    boolean shubi = false;
    /**
     * Set to true only by pay mode 5 and never reset here. Like shubi, it makes order results
     * close the screen.
     */
    boolean isCloudPayment = false;
    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, taken straight from Tools.date2TimeStamp on the order's
     * expire time.
     */
    long time;
    private Alert mAlert;
    /**
     * Time of the last accepted pay click. It starts at 0, so the first click always passes the
     * two-second check.
     */
    private long startTime = 0L;

    /**
     * Coupon data for pay modes 1 to 4, filled by the payCouponGetPayCouponList response. Each
     * stays null until then. A bean whose coupon name is null counts as having no coupon.
     */
    PayCouponGetCouponList.DataBean.WxBean mWxBean;
    PayCouponGetCouponList.DataBean.AliBean mAliBean;
    PayCouponGetCouponList.DataBean.NumberCurrencyBean mNumberCurrencyBean;
    PayCouponGetCouponList.DataBean.AbcBean mAbcBean;
    /**
     * Empty for ordinary orders and "shop" for mall orders. setUp turns a missing extra into "",
     * so the many order_type.equals calls have a non-null receiver.
     */
    private String order_type = "";
    /**
     * Only passed on to PayResultJumpUtils when the success page is opened.
     */
    private String mOrderType = "";
    private String mYear;
    /**
     * Id of the coupon applied to the current mode; 0 means none. It is passed to the pay calls
     * for modes 1 to 4.
     */
    private int mCouponId = 0;
    private RecyclerView mRvCashier;
    private CommonAdapter mCashierAdapter;
    private List<GetBanner.DataBean> mCashierList = new ArrayList<>();
    ShopOrderOrderDetail detail;


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }


    /**
     * Reads the intent extras, builds both lists and their click handlers, and then starts the
     * three initial requests.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // A missing or empty "year" extra falls back to today's date from Tools, because the order
        // and JFQ requests both send the year.
        mYear = getIntent().getStringExtra("year");
        if (mYear == null || mYear.equals("")) {
            mYear = Tools.getInstance().getTodayDatedate();
        }
        order_id = getIntent().getStringExtra("order_id");
        // The order id, order type, new type and year go into shared preferences. The order id and
        // order type keys are removed again when the screen closes after a finished order.
        SharedPreferencesHelper.put(this, "order_id", order_id);
        order_type = getIntent().getStringExtra("order_type");
        mOrderType = getIntent().getStringExtra(Contacts.EXTRA_ORDER_NEW_TYPE);
        if (order_type == null) order_type = "";
        SharedPreferencesHelper.put(this, "order_type", order_type);
        SharedPreferencesHelper.put(this, Contacts.EXTRA_ORDER_NEW_TYPE, mOrderType);
        SharedPreferencesHelper.put(this, Contacts.EXTRA_YEAR, mYear);
        nf = new DecimalFormat("0.00");
        mAlert = new Alert(this);
        tv_fen = (TextView) findViewById(R.id.tv_fen);
        tv_miao = (TextView) findViewById(R.id.tv_miao);
        mTvTitle = (TextView) findViewById(R.id.tv_title1);
        mTvPrice = (TextView) findViewById(R.id.tv_jia);
        mTvOriginal = (TextView) findViewById(R.id.tv_original_price);

        // Strikes through the original price. That view is shown only when a coupon lowers the
        // price.
        mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        rv_zhifu = (RecyclerView) findViewById(R.id.rv_zhifu);
        token = Tools.getInstance().getToken(this);
        mPayModesList = new ArrayList<>();

        basereZhiFuAdapter = new BasereZhiFuAdapter(mPayModesList, this);
        //设置默认选中项
        basereZhiFuAdapter.setDefSelect(0);
        // The chosen mode's id picks its coupon bean. Example: mQian "100" with a mode-1
        // coupon_money of "20" shows "¥ 100.00" struck through and "¥ 80.00" as the price, and
        // sets mCouponId to that coupon's id.
        basereZhiFuAdapter.setOnItemListener(new BasereZhiFuAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int selected) {
                basereZhiFuAdapter.setDefSelect(selected);
                // Ids 1 to 4 may carry a coupon and ids 5 and 6 never do. Any other id, such as 9,
                // leaves the shown price and mCouponId exactly as the last selection left them.
                switch (mPayModesList.get(selected).getId()) {
                    case 1:
                        // If this mode has no coupon, the original-price view is hidden, the full
                        // amount is shown and mCouponId goes back to 0.
                        if (mWxBean == null || mWxBean.getCoupon_name() == null) {
                            mTvOriginal.setVisibility(View.GONE);
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mCouponId = 0;
                        } else {
                            mTvOriginal.setVisibility(View.VISIBLE);
                            mTvOriginal.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian) - Float.parseFloat(mWxBean.getCoupon_money())));
                            mCouponId = mWxBean.getId();
                        }
                        break;
                    case 2:
                        if (mAliBean == null || mAliBean.getCoupon_name() == null) {
                            mTvOriginal.setVisibility(View.GONE);
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mCouponId = 0;
                        } else {
                            mTvOriginal.setVisibility(View.VISIBLE);
                            mTvOriginal.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian) - Float.parseFloat(mAliBean.getCoupon_money())));
                            mCouponId = mAliBean.getId();
                        }
                        break;
                    case 3:
                        if (mNumberCurrencyBean == null || mNumberCurrencyBean.getCoupon_name() == null) {
                            mTvOriginal.setVisibility(View.GONE);
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mCouponId = 0;
                        } else {
                            mTvOriginal.setVisibility(View.VISIBLE);
                            mTvOriginal.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian) - Float.parseFloat(mNumberCurrencyBean.getCoupon_money())));
                            mCouponId = mNumberCurrencyBean.getId();
                        }
                        break;
                    case 4:
                        if (mAbcBean == null || mAbcBean.getCoupon_name() == null) {
                            mTvOriginal.setVisibility(View.GONE);
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mCouponId = 0;
                        } else {
                            mTvOriginal.setVisibility(View.VISIBLE);
                            mTvOriginal.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian) - Float.parseFloat(mAbcBean.getCoupon_money())));
                            mCouponId = mAbcBean.getId();
                        }
                        break;
                    // Modes 5 and 6 always show the full amount. Their pay calls below take no
                    // coupon id.
                    case 5:
                        mTvOriginal.setVisibility(View.GONE);
                        mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                        mCouponId = 0;
                        break;
                    case 6:
                        mTvOriginal.setVisibility(View.GONE);
                        mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                        mCouponId = 0;
                        break;
                }
            }
        });

        rv_zhifu.setAdapter(basereZhiFuAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_zhifu.setLayoutManager(linearLayoutManager);
        rv_zhifu.setNestedScrollingEnabled(true);

        // The pay button checks click timing, then either settles a zero-amount order directly or
        // hands the order to the chosen channel.
        findViewById(R.id.tv_zhifu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 两次点击支付的间隔至少2秒
                long currentTime = System.currentTimeMillis();
                // Example: with an accepted click at 1000 ms and the next at 2500 ms, the gap is
                // 1500, which is under 2000, so the click is rejected. startTime stays 1000
                // because the return comes before it is updated.
                long time = currentTime - startTime;
                if (time < 2000) {
                    MyToast.showToast("请勿重复点击");
                    return;
                }
                startTime = currentTime;
                int seleteids = basereZhiFuAdapter.getSeleteids();
                // getSeleteids returns the adapter's selected position, which indexes
                // mPayModesList.
                JiuDianSaiXuan jiuDianSaiXuan = mPayModesList.get(seleteids);

                SharedPreferencesHelper.put(ZhiFuActivity.this, "order_id", order_id);

                // An amount of zero or less skips every channel and calls pay0. Its response,
                // handled in onSuccess, opens the order list.
                if (Float.parseFloat(mQian) <= 0) {
                    List<Rong> rongs = new ArrayList<>();
                    rongs.add(new Rong("order_id", order_id));
                    rongs.add(new Rong("token", token));
                    mPresenter.bind(ZhiFuActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.pay0, rongs);
                } else {
                    int id = jiuDianSaiXuan.getId();
                    // The mode id from the server picks the channel. Ids with no case here, such
                    // as 7 or 8, do nothing.
                    switch (id) {
                        case 1:
                            // Clearing shubi means a later onActivityResult will not re-query the
                            // order for this channel.
                            shubi = false;
                            // The pay call runs only when uninstallSoftware returns true for this
                            // package name. Otherwise a toast asks the user to choose another
                            // channel.
                            if (Tools.getInstance().uninstallSoftware(ZhiFuActivity.this, "com.tencent.mm")) {
                                //微信
                                Pay.getInstance().Wxpay(ZhiFuActivity.this, order_id, order_type, mCouponId);
                            } else MyToast.showToast("未检测微信，请选择其他支付渠道支付");
                            break;
                        case 2:
                            shubi = false;
                            if (Tools.getInstance().uninstallSoftware(ZhiFuActivity.this, "com.eg.android.AlipayGphone")) {
                                //支付宝支付
                                Pay.getInstance().Zfpay(ZhiFuActivity.this, order_id, order_type, mCouponId);
                            } else MyToast.showToast("未检测到支付宝，请选择其他支付渠道支付");
                            break;
                        case 3:
                            // shubi is set before the pay call, so when that flow returns through
                            // onActivityResult the order state is queried again.
                            shubi = true;
                            if (Tools.getInstance().uninstallSoftware(ZhiFuActivity.this, "cn.gov.pbc.dcep")) {
                                Pay.getInstance().Sbpay(ZhiFuActivity.this, order_id, order_type, mCouponId);
                            } else {

                                // When the package check fails, a dialog appears. Its cancel
                                // button closes it, and its other button opens the fixed download
                                // page with ACTION_VIEW and then closes.
                                View inflate1 = LayoutInflater.from(ZhiFuActivity.this).inflate(R.layout.dialog_shubi, null);
                                TextView tv_title = (TextView) inflate1.findViewById(R.id.tv_title);
                                TextView tv_text = (TextView) inflate1.findViewById(R.id.tv_text);
                                TextView tv_cancel = (TextView) inflate1.findViewById(R.id.tv_cancel);
                                TextView tv_share = (TextView) inflate1.findViewById(R.id.tv_share);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ZhiFuActivity.this, R.style.Translucent_NoTitle);
                                builder.setView(inflate1);
                                builder.setInverseBackgroundForced(true);
                                Dialog dialog = builder.create();
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tv_share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri uri = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html");
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                            break;
                        case 4:
                            shubi = false;
                            Pay.getInstance().loadPayAbcPlaceOrder(ZhiFuActivity.this, order_id, order_type, mCouponId);
                            break;
                        case 5:
                            // Marks a mode-5 payment so that onActivityResult re-queries the order
                            // whatever result comes back.
                            isCloudPayment = true;
                            Pay.getInstance().loadPayUcPay(ZhiFuActivity.this, order_id, order_type);
                            break;
                        case 6:
                            shubi = false;
                            Pay.getInstance().loadPayICBCPlaceOrder(ZhiFuActivity.this, order_id, order_type);
                            break;
                        case 9:
                            shubi = false;
                            // Mode 9 first asks the server for a pay request. PayJfqActivity is
                            // started later from the SUN_PAY_JFQ_PAY response.
                            getJfqPay();
                            break;
                    }
                }
            }
        });
        // The back arrow and the hardware back key both call TuiChu with 3 instead of closing the
        // screen directly.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPopWindow.getInstance().TuiChu(ZhiFuActivity.this, 3);
            }
        });
        mRvCashier = findViewById(R.id.rv_cashier);
        // A two-column grid of cashier banners. Each item loads its image with rounded corners of
        // 8 and sends clicks to setOnClickRecommend.
        mCashierAdapter = new CommonAdapter<GetBanner.DataBean>(this, R.layout.item_cashier_recommend, mCashierList) {

            @Override
            public void convert(ViewHolder holder, final GetBanner.DataBean dataBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setOnClickRecommend(mContext, dataBean);
                    }
                });
                ImageView view = holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiao(mContext, dataBean.getImg(), 8, view);
            }
        };
        mRvCashier.setLayoutManager(new GridLayoutManager(this, 2));
        mRvCashier.setAdapter(mCashierAdapter);
        mRvCashier.setNestedScrollingEnabled(true);
        // The three requests run without waiting for each other, so their responses can arrive in
        // any order. The order_info branch and the coupon branch both handle the case where the
        // other has not arrived yet.
        loadOrderInfo();
        loadOrderGetPayModes();
        loadGetBanner();
    }

    /**
     * 获取intent返回的intent参数
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a return that carries "from_bankabc_param", an ampersand-separated key=value
        // string. Example: "STT=0000&X=a%20b" parses to STT "0000" and X "a b".
        super.onNewIntent(intent);
        String it = intent.getStringExtra("from_bankabc_param");
        if (it != null) {
            String[] splits = it.split("&");
            HashMap<String, String> parsedParams = new HashMap<>();
            for (String split : splits) {
                int index = split.indexOf("=");
                // The split uses the first '=', so a value may itself contain '='. Pairs with no
                // '=', an empty key ("=x") or an empty value ("k=") are skipped.
                if (index > 0 && index < split.length() - 1) {
                    try {
                        // 键
                        String key = URLDecoder.decode(split.substring(0, index), "UTF-8");
                        // 值
                        String value = URLDecoder.decode(split.substring(index + 1), "UTF-8");
                        parsedParams.put(key, value);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            //按订单类型查询订单状态后跳转订单列表，支付成功时再跳转支付结果页
            if (order_type.equals("")) {
                // Objects.equals also covers a missing STT, which gives null and so shows the
                // failure toast. Either way the order is re-queried, and order_info then decides
                // where to go.
                if (!Objects.equals(parsedParams.get("STT"), "0000")) {
                    MyToast.showToast("支付失败");
                }
                shubi = true;
                loadOrderInfo();
                return;
            }
            // Mall orders are checked through the shop order detail, whose response opens the shop
            // order list.
            if (order_type.equals("shop")) {
                shubi = true;
                loadShopOrderOrderDetail();
                return;
            }
            // Other order types close every registered pay screen and clear the stored order keys
            // without querying the order state.
            ActivityManager.finishZhiFuAll();
            finish();
            SharedPreferencesHelper.remove(this, "order_id");
            SharedPreferencesHelper.remove(this, "order_type");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shubi) {
            if (order_type.equals("")) {
                loadOrderInfo();
            }
            if (order_type.equals("shop")) {
                loadShopOrderOrderDetail();
            }
        }
        if (isCloudPayment) {
            if (data != null && data.getExtras() != null) {
                data.getExtras().getString("pay_result");
            }
            if (order_type.equals("")) {
                loadOrderInfo();
            }
            if (order_type.equals("shop")) {
                loadShopOrderOrderDetail();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down so the TuiChu prompt appears instead of the screen closing.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyPopWindow.getInstance().TuiChu(this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onSuccess(int Tag, Object obj) {
        switch (Tag) {
            case ApiConfig.getBanner://广告位展示
                GetBanner getBanner = (GetBanner) obj;
                if (getBanner.getCode() == 200) {
                    List<GetBanner.DataBean> data = getBanner.getData();
                    // Replaces the whole banner list rather than appending, so a repeated response
                    // does not duplicate items.
                    mCashierList.clear();
                    mCashierList.addAll(data);
                    mCashierAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.order_info:
                OrderInfo orderInfo = (OrderInfo) obj;
                if (orderInfo.getCode() == 200) {

                    // After a pay flow, this response opens the order list on tab status minus 1,
                    // so status 2 opens tab 1. The success page is added only for status 2 with a
                    // non-empty order id and an ordinary order.
                    if (shubi || isCloudPayment) {
                        Intent intent = new Intent(this, ZhuDingDanActivity.class);
                        intent.putExtra("ind", orderInfo.getData().getInfo().getStatus() - 1);
                        startActivityForResult(intent, 20);
                        ActivityManager.finishZhiFuAll();
                        if (!order_id.equals("") && orderInfo.getData().getInfo().getStatus() == 2 && order_type.equals("")) {
                            jumpOrderSuccess();
                        }
                        finish();
                        SharedPreferencesHelper.remove(this, "order_id");
                        SharedPreferencesHelper.remove(this, "order_type");
                    }
                    // These lines run on every successful response, including right after finish()
                    // above. They restart the countdown, store the amount and show the full price.
                    startCuttDown(orderInfo.getData().getInfo().getExpireTime());
                    mQian = orderInfo.getData().getInfo().getPay_money();
                    mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian)));
                    // The mode-1 discount is shown again only while mCouponId still holds its
                    // coupon id. This covers the coupon response arriving before the amount: that
                    // response sets only mCouponId when mQian is still null.
                    if (mWxBean != null && mWxBean.getCoupon_name() != null && mCouponId == mWxBean.getId()) {
                        mTvOriginal.setVisibility(View.VISIBLE);
                        mTvOriginal.setText(nf.format(Float.parseFloat(mQian)));
                        mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian) - Float.parseFloat(mWxBean.getCoupon_money())));
                    }
                    mTvTitle.setText(orderInfo.getData().getInfo().getGoods_name());
                }
                break;
            case ApiConfig.pay0:
                TongYong tongYong = (TongYong) obj;
                if (tongYong.getCode() == 200) {
                    // A settled zero-amount order always opens the order list on tab 1. The
                    // success page is added only for ordinary orders with a non-empty id.
                    Intent intent = new Intent(this, ZhuDingDanActivity.class);
                    intent.putExtra("ind", 1);
                    startActivityForResult(intent, 20);
                    if (!order_id.equals("") && order_type.equals("")) {
                        jumpOrderSuccess();
                    }
                    ActivityManager.finishZhiFuAll();
                    finish();
                    SharedPreferencesHelper.remove(this, "order_id");
                    SharedPreferencesHelper.remove(this, "order_type");
                } else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
            case ApiConfig.payCouponGetPayCouponList:
                // Closes the progress dialog that JiaZai opened in loadPayCouponGetCouponList.
                if (mAlert != null)
                    mAlert.dissmiss();
                PayCouponGetCouponList payCouponGetCouponList = (PayCouponGetCouponList) obj;
                if (payCouponGetCouponList.getCode() == 200) {
                    if (payCouponGetCouponList.getData() == null) return;
                    PayCouponGetCouponList.DataBean data = payCouponGetCouponList.getData();
                    mWxBean = data.getWx();
                    mAliBean = data.getAli();
                    mNumberCurrencyBean = data.getNumber_currency();
                    mAbcBean = data.getAbc();
                    // A mode-1 coupon is applied at once: mCouponId takes its id even though the
                    // selection is whatever setDefSelect(0) chose. The price is updated only once
                    // mQian is known.
                    if (mWxBean != null && mWxBean.getCoupon_name() != null) {
                        if (mQian != null) {
                            mTvOriginal.setVisibility(View.VISIBLE);
                            mTvOriginal.setText(nf.format(Float.parseFloat(mQian)));
                            mTvPrice.setText("¥ " + nf.format(Float.parseFloat(mQian) - Float.parseFloat(mWxBean.getCoupon_money())));
                        }
                        mCouponId = mWxBean.getId();
                        // Copies each coupon amount onto its pay-mode row so the adapter can show
                        // it. This relies on the pay modes having been loaded, which is why this
                        // request is sent only after they arrive.
                        for (JiuDianSaiXuan jiuDianSaiXuan : mPayModesList) {
                            if (jiuDianSaiXuan.getId() == 1) {
                                jiuDianSaiXuan.setCoupon_price(mWxBean.getCoupon_money());
                            }
                        }
                    }
                    if (mAliBean != null && mAliBean.getCoupon_name() != null) {
                        for (JiuDianSaiXuan jiuDianSaiXuan : mPayModesList) {
                            if (jiuDianSaiXuan.getId() == 2) {
                                jiuDianSaiXuan.setCoupon_price(mAliBean.getCoupon_money());
                            }
                        }
                    }
                    if (mNumberCurrencyBean != null && mNumberCurrencyBean.getCoupon_name() != null) {
                        for (JiuDianSaiXuan jiuDianSaiXuan : mPayModesList) {
                            if (jiuDianSaiXuan.getId() == 3) {
                                jiuDianSaiXuan.setCoupon_price(mNumberCurrencyBean.getCoupon_money());
                            }
                        }
                    }
                    // The mode-4 row also gets the coupon's remark texts and a fixed label line.
                    if (mAbcBean != null && mAbcBean.getCoupon_name() != null) {
                        for (JiuDianSaiXuan jiuDianSaiXuan : mPayModesList) {
                            if (jiuDianSaiXuan.getId() == 4) {
                                jiuDianSaiXuan.setWx_pay_message(mAbcBean.getRemark());
                                jiuDianSaiXuan.setChina_bank_content(mAbcBean.getRemark_content());
                                jiuDianSaiXuan.setStr("满减补贴政策");
                                jiuDianSaiXuan.setCoupon_price(mAbcBean.getCoupon_money());
                            }
                        }
                    }
                    basereZhiFuAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.orderGetPayModes:
                OrderGetPayModes orderGetPayModes = (OrderGetPayModes) obj;
                if (orderGetPayModes.getCode() == 200) {
                    if (orderGetPayModes.getData() == null) return;
                    List<OrderGetPayModes.DataBean.ListBean> datas = orderGetPayModes.getData().getList();
                    // Each server mode becomes a row built from its id and title, plus false and
                    // 1. Its tips and photo are copied onto the row. Rows are appended to the list
                    // already bound to the adapter.
                    for (OrderGetPayModes.DataBean.ListBean listBean : datas) {
                        JiuDianSaiXuan jiuDianSaiXuan = new JiuDianSaiXuan(listBean.getId(), listBean.getTitle(), false, 1);
                        jiuDianSaiXuan.setWx_pay_message(listBean.getTips());
                        jiuDianSaiXuan.setPhoto(listBean.getPhoto());
                        mPayModesList.add(jiuDianSaiXuan);
                    }
                    basereZhiFuAdapter.notifyDataSetChanged();
                    // Coupons are requested only for ordinary orders, and only after the rows
                    // exist so the loops above can find them.
                    if (order_type.equals("")) {
                        loadPayCouponGetCouponList();
                    }
                } else {
                    MyToast.showToast(orderGetPayModes.getMsg());
                }
                break;
            case ApiConfig.shopOrderOrderDetail:
                //商城订单详情
                ShopOrderOrderDetail orderDetail = (ShopOrderOrderDetail) obj;
                // Opens the shop order list with the order status, closes the registered pay
                // screens and this one, and clears the stored order keys.
                if (orderDetail.getCode() == 200 && orderDetail.getData() != null) {
                    ShopOrderOrderDetail.DataBean data = orderDetail.getData();
                    ShopOrderListActivity.newInstance(ZhiFuActivity.this, data.getInfo().getStatus());
                    ActivityManager.finishZhiFuAll();
                    if (!order_id.equals("") && data.getInfo().getStatus() == 2) {
                        // order_type is re-checked inside, so the success page opens only when
                        // this response arrives for an ordinary order with status 2.
                        if (order_type.equals("")) {
                            jumpOrderSuccess();
                        }
                    }
                    finish();
                    SharedPreferencesHelper.remove(this, "order_id");
                    SharedPreferencesHelper.remove(this, "order_type");
                }
                break;
            case ApiConfig.SUN_PAY_JFQ_PAY:
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                OrderJfqInfo jfqInfo = (OrderJfqInfo) obj;
                if (jfqInfo.getCode() == 200) {
                    // Registers this screen so a later ActivityManager.finishZhiFuAll can close
                    // it. It then passes the order data and the returned appPayRequest to
                    // PayJfqActivity with request code 999.
                    ActivityManager.addZhiFUActivity(this);
                    Intent intent = new Intent(this, PayJfqActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("year", mYear);
                    intent.putExtra("order_type", order_type);
                    intent.putExtra("url", jfqInfo.getData().appPayRequest);
                    startActivityForResult(intent, 999);
                } else {
                    MyToast.showToast(jfqInfo.getMsg());
                }
                break;

        }

    }

    /**
     * 跳转支付成功页
     */
    private void jumpOrderSuccess() {
        // Passes the new type, order id, year and order type to the shared success-page helper.
        PayResultJumpUtils.INSTANCE.jumpOrderSuccess(this, mOrderType, order_id, mYear, order_type);
    }

    /**
     * 订单详情
     */
    private void loadOrderInfo() {
        // Sends the token, year and order id. mYear is never null here because of the fallback in
        // setUp.
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", token));
        rongs.add(new Rong("year", mYear));
        rongs.add(new Rong("order_id", order_id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.order_info, rongs);
    }

    private void loadPayCouponGetCouponList() {
        // Shows a non-cancelable progress dialog that the coupon response closes. A null order_id
        // is sent as the string "null" because of the "" + concatenation.
        JiaZai();
        ArrayList<Rong> headerList = new ArrayList<>();
        headerList.add(new Rong("order_id", "" + order_id));
        headerList.add(new Rong("token", token));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.payCouponGetPayCouponList, headerList);
    }

    /**
     * 商城-订单详情
     */
    private void loadShopOrderOrderDetail() {
        ArrayList<Rong> headerList = new ArrayList<>();
        headerList.add(new Rong("token", token));
        headerList.add(new Rong("order_id", "" + order_id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderOrderDetail, headerList);
    }

    /**
     * 支付参数列表
     */
    private void loadOrderGetPayModes() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", token));
        list.add(new Rong("order_id", order_id));
        // Only mall orders add is_shop=1 so the server returns their pay modes.
        if ("shop".equals(order_type)) {
            list.add(new Rong("is_shop", "1"));
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.orderGetPayModes, list);
    }

    private void getJfqPay() {
        // Shows the same non-cancelable progress dialog, which the SUN_PAY_JFQ_PAY response
        // closes. The request also marks the platform as app and sends the year.
        JiaZai();
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", token));
        list.add(new Rong("order_id", order_id));
        list.add(new Rong("platform", "app"));
        list.add(new Rong("year", mYear));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_PAY_JFQ_PAY, list);
    }

    private void loadGetBanner() {
        // Asks for banners placed on the cashier module for Android. The response replaces
        // mCashierList.
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("modular", "cashier"));
        rongs.add(new Rong("use_scene", "android"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getBanner, rongs);
    }

    private void JiaZai() {
        // Every progress dialog shares the single mAlert instance. It cannot be dismissed by the
        // user, so only a response handler closes it.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    public void setOnClickRecommend(Context mContext, GetBanner.DataBean dataBean) {
        // Logs a "banner_click" analytics event with the banner id, then routes by content type.
        // Type 2 opens an in-app detail page, type 1 opens a web page and any other type only
        // logs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("banner_click_id", "" + dataBean.getId());
        MobclickAgent.onEventObject(mContext, "banner_click", map);
        if (dataBean.getContent_type() == 2) {
            // goods_type picks the target page. Values without a case, such as 15, 16 or anything
            // above 20, open nothing.
            switch (dataBean.getGoods_type()) {
                case 1:
                    //场馆预定详情
                    VenueDetailsActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 2:
                    //培训详情
                    Intent intent = new Intent(mContext, XiangQingActivity.class);
                    intent.putExtra("goods_id", dataBean.getCid() + "");
                    intent.putExtra("zone_type", dataBean.getZone_type());
                    // The training detail page always gets today's date formatted as yyyy-MM-dd,
                    // not the banner's min date.
                    intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    mContext.startActivity(intent);
                    break;
                case 3:
                    //教练详情
                    Intent intent2 = new Intent(mContext, com.garvotia.user.activity.jiaolian.XiangQingActivity.class);
                    intent2.putExtra("id", dataBean.getCid() + "");
                    intent2.putExtra("date", "");
                    mContext.startActivity(intent2);
                    break;
                case 4:
                    //体育场馆详情
                    VenueStadiumDetailActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 5:
                    //商品体育场馆详情
                    ProductStadiumDetailActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 6:
                    //赛事详情
                    Intent intent1 = new Intent(mContext, SunSaiShiDetailActivity.class);
                    intent1.putExtra("id", dataBean.getCid() + "");
                    intent1.putExtra("leixing", 1);
                    // is_train 为1时是培训班
                    if (dataBean.getIs_train() == 1) {
                        intent1.putExtra("type", "培训班");
                    } else {
                        intent1.putExtra("type", "联赛");
                    }
                    mContext.startActivity(intent1);
                    break;
                case 7:
                    Intent intent3 = new Intent(mContext, WaiActivity.class);
                    intent3.putExtra("type", "酒店再次预定");
                    intent3.putExtra("id", dataBean.getCid() + "");
                    mContext.startActivity(intent3);
                    break;
                case 8:
                    LivePlayPackageDetailActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 9:
                    Intent intent5 = new Intent(mContext, XueChangXiangQing2Activity.class);
                    intent5.putExtra("id", dataBean.getCid());
                    mContext.startActivity(intent5);
                    break;
                case 10:
                    Intent intent6 = new Intent(mContext, RinkProductActivity.class);
                    intent6.putExtra("goods_id", dataBean.getCid() + "");
                    mContext.startActivity(intent6);
                    break;
                case 11:
                    Intent intent7 = new Intent(mContext, LiuShanActivity.class);
                    intent7.putExtra("date", dataBean.getMin_date());
                    mContext.startActivity(intent7);
                    break;
                case 12:
                    //酒店详情
                    HotelDetailActivity.newInstance(mContext, dataBean.getCid());
                    break;
                case 13:
                    //通滑专区
                    Intent intent8 = new Intent(mContext, ChanPinActivity.class);
                    intent8.putExtra("title", "通滑专区");
                    intent8.putExtra("modular_id", "14");
                    intent8.putExtra("type", "1");
                    intent8.putExtra("rili", dataBean.getMin_date());
                    mContext.startActivity(intent8);
                    break;
                case 14:
                    //吉林通滑
                    Intent intent9 = new Intent(mContext, ChanPinActivity.class);
                    intent9.putExtra("title", "吉林通滑");
                    intent9.putExtra("modular_id", "4");
                    intent9.putExtra("type", "1");
                    intent9.putExtra("rili", dataBean.getMin_date());
                    mContext.startActivity(intent9);
                    break;
                case 17:
                    // Cases 17 and 18 differ only in the 1 or 2 passed to VenueActivity. Cases 19
                    // and 20 do the same for ProductActivity, with a trailing 1 in both.
                    VenueActivity.newInstance(mContext, dataBean.getCid(), 1, dataBean.getMin_date());
                    break;
                case 18:
                    VenueActivity.newInstance(mContext, dataBean.getCid(), 2, dataBean.getMin_date());
                    break;
                case 19:
                    ProductActivity.newInstance(mContext, dataBean.getCid(), 1, dataBean.getMin_date(), 1);
                    break;
                case 20:
                    ProductActivity.newInstance(mContext, dataBean.getCid(), 2, dataBean.getMin_date(), 1);
                    break;
            }
        } else if (dataBean.getContent_type() == 1) {
            // Pages that need a login get the token appended as a query parameter. They open only
            // when IsToKenCode returns true; otherwise nothing opens here.
            if (dataBean.getIs_login() == 1) {
                if (MyPopWindow.getInstance().IsToKenCode(this)) {
                    String token = Tools.getInstance().getToken(this);
                    //需要登录的内容带上TOKEN
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", dataBean.getContent() + "?token=" + token);
                    intent.putExtra("is_more", false);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", dataBean.getContent());
                mContext.startActivity(intent);
            }

        }
    }

    private void startCuttDown(String expire_time) {
        // Each successful order_info response calls this, so the previous timer is cancelled
        // first. Otherwise two timers would both update the views and both close the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        time = Tools.getInstance().date2TimeStamp(expire_time);
        LogUtils.i("倒计时时间l:" + time);
        // The value from date2TimeStamp is used directly as the remaining time in milliseconds,
        // and the timer ticks once per second.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms left gives l = 125 seconds. Tools.change then fills the
                // minute and second views from that number.
                int l = (int) (millisUntilFinished / 1000);
                Tools.getInstance().change(l, tv_fen, tv_miao);
            }

            @Override
            public void onFinish() {
                // When time runs out, the screen opens the order list on tab 1 and closes every
                // registered pay screen and itself. The stored order keys are left in place.
                Intent intent = new Intent(ZhiFuActivity.this, ZhuDingDanActivity.class);
                intent.putExtra("ind", 1);
                startActivityForResult(intent, 20);
                ActivityManager.finishZhiFuAll();
                finish();
            }
        }.start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhifu;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching views or starting screens after
        // this activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }
}
