/*
 * Shows one bookable product's detail screen. It reads a goods id from the launching intent,
 * requests the product info and its coupon names through the presenter, and fills the title,
 * price, stock, banner, four HTML sections and a horizontal coupon strip from onSuccess, which
 * switches on the request type. A tab bar and the scroll view follow each other: scrolling selects
 * the tab whose section offset has been passed, and tapping a tab scrolls to that section's
 * offset. The address, phone, price, type and stock saved from the product reply feed the
 * navigation, dial, coupon and checkout actions, and they keep their field defaults until that
 * reply arrives. The coupon and checkout actions run only after the token check reports true, and
 * dialing first shows an explanation dialog when CALL_PHONE is not yet granted.
 */
package com.garvotia.user.activity.multiple;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TabMessageBean;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.CustomScrollView;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the callback for MyPopWindow's pre-permission dialog, which leads into the
 * CALL_PHONE request in permissions().
 */
public class MultiplePersonSnowDetailsActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {

    private TextView mTvTitle;
    private Banner mBanner;
    private TextView mTvAddress;
    /**
     * Holds "longitude,latitude,address" built from the product reply and handed to daoHang; it
     * stays empty until that reply is handled.
     */
    private String mAddress = "";
    /**
     * Consultation phone number from the product reply; permissions() opens the dialer only when
     * it is non-null and non-empty.
     */
    private String mTel = "";
    /**
     * Makes the product_exposure analytics event fire at most once per activity instance, even if
     * the product reply is handled again.
     */
    private boolean isFirstEntry = true;
    /**
     * Taken from the "goods_id" extra, 0 when absent; it is sent as a string parameter with both
     * requests and forwarded to the coupon and order screens.
     */
    private int mGoodsId;
    private RelativeLayout rl_rmb;
    private RelativeLayout rl_coupon;
    private RecyclerView mRvCoupon;
    private CommonAdapter mCouponAdapter;
    /**
     * Backing list owned by mCouponAdapter; coupon names are appended to it in onSuccess.
     */
    private List<String> mCouponList = new ArrayList<>();
    private TextView tv_rmb;
    private String mWxPayStr;
    private String mGoodsName;
    private String mPrice;
    private TextView mTvMoney;
    private TextView mTvStock;
    /**
     * Stays 0 until remain_num is parsed, so checkout shows the out-of-stock toast until the
     * product reply has been handled.
     */
    private int mStock = 0;

    /**
     * 启动该界面
     */
    public static void newInstance(Context context, int id) {
        // The extra key must match the "goods_id" key that setUp reads with getIntExtra.
        Intent intent = new Intent(context, MultiplePersonSnowDetailsActivity.class);
        intent.putExtra("goods_id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_person_snow_details;
    }

    @Override
    public ICommonModel setModel() {
        // The request methods also bind a new TestModel to the presenter before each call.
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView mImTitleBg = findViewById(R.id.im_title_bg);
        // Title background image URL kept in shared preferences, read with an empty-string
        // default.
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(mImTitleBg);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        mBanner = findViewById(R.id.bn_xq);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAddress = findViewById(R.id.tv_weizhi);
        tv_rmb = findViewById(R.id.tv_rmb);
        rl_rmb = findViewById(R.id.rl_rmb);
        rl_rmb.setOnClickListener(this);
        rl_coupon = findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);
        mRvCoupon = findViewById(R.id.rv_coupon);
        mTvMoney = findViewById(R.id.tv_money);
        mTvStock = findViewById(R.id.tv_stock);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);

        // The section WebViews, layouts, status row and tab bar must be found before
        // setAnchorPoint, which uses mRlStatus and tab_layout at once and reads the others in its
        // listeners.
        mWebCostDesc = findViewById(R.id.web_cost_desc);
        mWebMoneyDesc = findViewById(R.id.web_money_desc);
        mWebRefundDesc = findViewById(R.id.web_refund_desc);
        mWebDetailDesc = findViewById(R.id.web_detail_desc);

        mLlCostDesc = findViewById(R.id.ll_cost_desc);
        mLlMoneyDesc = findViewById(R.id.ll_money_desc);
        mLlRefundDesc = findViewById(R.id.ll_refund_desc);
        mLlDetailDesc = findViewById(R.id.ll_detail_desc);
        mLlContext = findViewById(R.id.ll_context);
        mRlStatus = findViewById(R.id.rl_status);
        tab_layout = findViewById(R.id.tab_layout);

        // 设置锚点
        setAnchorPoint();
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        // Each row binds one coupon name string to the tv_name text of the item layout.
        mCouponAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, mCouponList) {
            @Override
            public void convert(ViewHolder holder, String s) {
                TextView coupon = holder.getConvertView().findViewById(R.id.tv_name);
                coupon.setText(s);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCoupon.setLayoutManager(manager);
        mRvCoupon.setAdapter(mCouponAdapter);

        // 请求网络
        loadResortGoodsGoodsInfo();
        // Both requests go out back to back, and each reply reaches onSuccess under its own
        // ApiConfig type, in whatever order it arrives.
        loadCoupon();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_dingwei:
                Tools.getInstance().daoHang(this, mAddress);
                break;
            case R.id.iv_dianhua:
                // When the permission is already granted, permissions() is called directly;
                // otherwise an explanation dialog is shown and this activity is registered so
                // onClickListenerBefore continues into permissions().
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.rl_rmb:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
                break;
            case R.id.rl_coupon:
                // The actual navigation runs in the listener, and only when it reports a valid
                // token.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (!isTokenReal) {
                            return;
                        }
                        Intent couponIntent = new Intent(MultiplePersonSnowDetailsActivity.this, DanYouHuiActivity.class);
                        // The goods id goes out as a string here; price and type are still null if
                        // the product reply has not arrived yet.
                        couponIntent.putExtra("goods_id", "" + mGoodsId);
                        couponIntent.putExtra("type", mGoodsType);
                        couponIntent.putExtra("jia", mPrice);
                        startActivity(couponIntent);
                    }
                });
                break;
            case R.id.tv_go_pay:
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (!isTokenReal) {
                            return;
                        }
                        // Any non-zero stock value, negative ones included, lets checkout proceed.
                        if (mStock != 0) {
                            MultiplePersonFillInOrderActivity.newInstance(MultiplePersonSnowDetailsActivity.this, mGoodsId);
                        } else {
                            MyToast.showToast("该商品暂无库存");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(int type, Object o) {
        switch (type) {
            // 商品详情
            case ApiConfig.resortGoods_goodsInfo:
                ResortGoodsGoodsInfo resortGoodsGoodsInfo = (ResortGoodsGoodsInfo) o;
                // Only code 200 is handled; any other code leaves every view and field unchanged.
                if (resortGoodsGoodsInfo.getCode() == 200) {
                    ResortGoodsGoodsInfo.DataBean.InfoBean info = resortGoodsGoodsInfo.getData().getInfo();
                    // The payment message row becomes visible only for a non-null, non-empty
                    // message; otherwise it keeps the visibility set in the layout.
                    if (info.getWx_pay_message() != null && !info.getWx_pay_message().equals("")) {
                        tv_rmb.setText(info.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = info.getWx_pay_message();
                    }
                    mGoodsType = info.getGoods_type();
                    mTvTitle.setText(info.getGoods_name());
                    mTvAddress.setText(info.getAddress());
                    mTvMoney.setText(" " + info.getPrice());
                    mTvStock.setText("库存：" + info.getRemain_num());
                    MyBanner.getInstance().setStringanner(mBanner, this, info.getBanner_list());
                    // Example: longitude 120.1, latitude 30.2 and address "Gate A" give
                    // "120.1,30.2,Gate A".
                    mAddress = info.getLongitude() + "," + info.getLatitude() + "," + info.getAddress();
                    mTel = info.getConsult_tel();

                    mGoodsName = info.getGoods_name();
                    mPrice = info.getPrice();
                    // remain_num arrives as a string; parseInt throws NumberFormatException when
                    // it is not an integer.
                    mStock = Integer.parseInt(info.getRemain_num());

                    // Every call reconfigures its WebView, so each section gets the same image and
                    // paragraph style rewriting.
                    loadWebView(mWebCostDesc, info.getCost_desc());
                    loadWebView(mWebMoneyDesc, info.getMoney_desc());
                    loadWebView(mWebRefundDesc, info.getRefund_desc());
                    loadWebView(mWebDetailDesc, info.getUse_desc());

                    if (isFirstEntry) {
                        isFirstEntry = false;
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("resort_product_name", info.getGoods_name());
                        MobclickAgent.onEventObject(this, "product_exposure", hashMap);
                    }
                }
                break;
            // 优惠券
            case ApiConfig.coupon:
                CouponModel couponModel = (CouponModel) o;
                if (couponModel.getCode() == 200) {
                    // Names are appended without clearing the list first, so each coupon reply
                    // adds to the names already shown.
                    List<Coupon.DataBean> couponList = couponModel.getData().getAllCouponList();
                    for (int i = 0; i < couponList.size(); i++) {
                        mCouponList.add(couponList.get(i).getCoupon_name());
                    }
                    // The coupon row is hidden only when the list is still empty after the reply;
                    // it is never shown again later.
                    if (mCouponList.size() == 0) {
                        rl_coupon.setVisibility(View.GONE);
                    }
                    mCouponAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 请求网络
     */
    private void loadResortGoodsGoodsInfo() {
        // Sends a single pair, goods_id with the id as text, e.g. 42 becomes "42".
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id", mGoodsId + ""));
        // Rebinds the presenter to this view with a new model before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_goodsInfo, list);
    }

    /**
     * 请求网络
     */
    private void loadCoupon() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id", mGoodsId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coupon, list);
    }

    /**
     * 处理界面, 开启拨打电话功能
     */
    private void permissions() {
        // One-element array so that the anonymous observer can store the dialog created in
        // onSubscribe and dismiss it later in onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The explanation dialog is shown as soon as the permission request is
                        // subscribed.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(MultiplePersonSnowDetailsActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        if (aBoolean) {
                            // Dials only when the permission is granted and a phone number has
                            // been loaded; ACTION_DIAL opens the dialer with the number filled in
                            // rather than placing the call.
                            if (mTel != null && mTel.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + mTel);
                                intent.setData(data);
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

    /**
     * 加载web
     */
    private void loadWebView(WebViewMod mWebView, String content) {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Returning true after loadUrl keeps link taps inside the same WebView instead of opening
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Every "<img" gets an inline style that caps the width at the container and keeps the
        // aspect ratio, and every paragraph style attribute gets zero padding and margin put in
        // front of its own declarations; content must not be null, because replaceAll is called on
        // it.
        mWebView.loadDataWithBaseURL(null, content.replaceAll("<img",
                "<img style=\"max-width: 100% !important;" +
                        "height: auto !important;" +
                        "margin: 0 auto;" +
                        "border-radius: 8rpx;" +
                        "overflow: hidden;\" ")
                .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;" +
                        "margin : 0 !important; "), "text/html", "utf-8", null);
    }

    /**
     * The dialog type is ignored; confirming always continues into the CALL_PHONE request.
     */
    @Override
    public void onClickListenerBefore(int type) {
        permissions();
    }

    private WebViewMod mWebCostDesc;
    private WebViewMod mWebMoneyDesc;
    private WebViewMod mWebRefundDesc;
    private WebViewMod mWebDetailDesc;

    private LinearLayout mLlCostDesc;
    private LinearLayout mLlMoneyDesc;
    private LinearLayout mLlRefundDesc;
    private LinearLayout mLlDetailDesc;
    private LinearLayout mLlContext;
    private RelativeLayout mRlStatus;

    private CommonTabLayout tab_layout;

    /**
     * 设置锚点
     */
    private void setAnchorPoint() {
        CustomScrollView scrollView = findViewById(R.id.gt_sl);

        scrollView.setScrollDistance(1000);
        scrollView.setLayout(mRlStatus);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offsets are recomputed on each scroll event, so they follow the current layout,
                // for example after the WebViews grow once their HTML has loaded.
                mStatusDistance = mRlStatus.getBottom();

                int layoutTop = mLlContext.getTop();

                // A section offset is the container top plus the section's top inside it, minus
                // the status row bottom, e.g. 600 + 400 − 150 = 850, which places the section just
                // below that row.
                mCostDistance = layoutTop + mLlCostDesc.getTop() - mStatusDistance;
                mMoneyDistance = layoutTop + mLlMoneyDesc.getTop() - mStatusDistance;
                mRefundDistance = layoutTop + mLlRefundDesc.getTop() - mStatusDistance;
                mDetailDistance = layoutTop + mLlDetailDesc.getTop() - mStatusDistance;
                // Tab 0 covers every scroll position above the price section, including the banner
                // area above the cost section.
                if (scrollY < mMoneyDistance) {
                    tab_layout.setCurrentTab(0);
                } else if (scrollY >= mMoneyDistance && scrollY < mRefundDistance) {
                    tab_layout.setCurrentTab(1);
                } else if (scrollY >= mRefundDistance && scrollY < mDetailDistance) {
                    tab_layout.setCurrentTab(2);
                } else if (scrollY >= mDetailDistance) {
                    tab_layout.setCurrentTab(3);
                }
            }
        });

        // Tab order must match the switch in onTabSelect: cost, price, refund, detail.
        titleList.add(new TabMessageBean("费用描述"));
        titleList.add(new TabMessageBean("价格说明"));
        titleList.add(new TabMessageBean("退款说明"));
        titleList.add(new TabMessageBean("产品详情"));
        tab_layout.setTabData(titleList);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // Offsets come from the most recent scroll event; before the first one
                        // they are all 0, so any tap scrolls to the top.
                        scrollView.scrollTo(0, mCostDistance);
                        break;
                    case 1:
                        scrollView.scrollTo(0, mMoneyDistance);
                        break;
                    case 2:
                        scrollView.scrollTo(0, mRefundDistance);
                        break;
                    case 3:
                        scrollView.scrollTo(0, mDetailDistance);
                        break;
                }
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * These offsets are written by the scroll listener and read by the tab listener; both are set
     * up in setAnchorPoint.
     */
    private int mDetailDistance;
    private int mRefundDistance;
    private int mMoneyDistance;
    private int mCostDistance;
    private int mStatusDistance;
    /**
     * Filled once in setAnchorPoint and passed to the tab bar as its four tab entries.
     */
    private ArrayList<CustomTabEntity> titleList = new ArrayList<>();
    /**
     * Product type from the product reply, forwarded to the coupon screen as the "type" extra.
     */
    private String mGoodsType;
}
