/*
 * Shows the detail page of one rink product and lets the user pick a date, book, claim coupons,
 * call the venue or navigate to it. setUp reads the goods id and an optional date from the intent,
 * wires the views, and starts the price-date and coupon requests. Each response comes back through
 * onSuccess, keyed by its ApiConfig code. A successful price-date response settles mDate and
 * index, fills the four date buttons, and then requests goods info for that date. Picking a date
 * from the radio group or the calendar popup updates mDate and requests goods info again. Booking,
 * calling, navigation and the coupon page all use fields filled from the latest goods-info
 * response.
 */
package com.garvotia.user.activity.zonghe;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.geren.ChangYongActivity;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.RinkGoodsInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.GoTopScrollView;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.permissions.RxPermissions;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 冰场商品
 */
public class RinkProductActivity extends BaseMvpActivity implements MyPopWindow.onListenerrili, MyPopWindow.OnClickListenerBeforeInfo{

    /**
     * mDate is compared for equality with the date strings in mPriceDateList. setRadButton splits
     * it on '-' and needs at least three parts.
     */
    private String mRinkId, mDate, mToken;
    /**
     * Position in mPriceDateList shown by rb_day1; buttons two to four show index+1 to index+3.
     * Only setRadButton assigns it.
     */
    private int index = 0;
    /**
     * Each load method replaces this list with a fresh one before sending, so parameters from an
     * earlier request never leak into the next.
     */
    private ArrayList<Rong> mRequestParams = new ArrayList<>();
    /** 微信支付消息 */
    private String mWxPayStr;
    /** 电话 */
    private String mTelStr;
    /** 定位 */
    private String mLocationStr;
    /** 商品类型 */
    private String mGoodsType;
    // 价格
    private String mPrice;

    /**
     * Four consecutive dates starting at index; setRadButton disables any button that has no list
     * entry.
     */
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;

    // 日历
    private List<PriceDate.DataBean> mPriceDateList;
    /**
     * Shows the goods HTML description; its content and link handling are set in onSuccess once
     * goods info arrives.
     */
    private WebViewMod we_view;
    private Banner bn_xq;
    /**
     * Holds coupon slugs shown by youhuiAdapter; rinkCoupon responses append to it.
     */
    private List<String> listyou = new ArrayList<>();
    private CommonAdapter youhuiAdapter;
    // 优惠券 及 优惠券布局
    private RelativeLayout rl_coupon, rl_rmb;
    // 库存量
    private TextView tv_yisho, tv_zongliang, tv_kucun, tv_renshu, tv_weizhi, tv_qian1;
    //商品的标题
    private TextView tv_title, tv_title1;
    // 微信价格
    private TextView tv_rmb;
    /**
     * The returned model is what the base class uses for requests; the load methods also rebind
     * the presenter to a new TestModel each time.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        // The goods_id extra identifies the product in all three requests. The date extra is
        // optional, and when it is absent the first date from the server is used.
        mRinkId = getIntent().getStringExtra("goods_id");
        mDate = getIntent().getStringExtra("date");
        // The token may be null or empty; the load methods then send the request without a token
        // parameter.
        mToken = Tools.getInstance().getToken(this);
        // 返回
        findViewById(R.id.iv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        tv_qian1 = findViewById(R.id.tv_qian1);
        tv_kucun = findViewById(R.id.tv_kucun);
        tv_rmb = findViewById(R.id.tv_rmb);
        rl_coupon = findViewById(R.id.rl_coupon);
        // 微信价格
        rl_rmb = findViewById(R.id.rl_rmb);
        // This row is made visible only when a goods-info response carries a non-empty WeChat pay
        // message.
        rl_rmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RinkProductActivity.this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
            }
        });
        tv_yisho = findViewById(R.id.tv_yisho);
        tv_zongliang = findViewById(R.id.tv_zongliang);
        tv_renshu = findViewById(R.id.tv_renshu);
        GoTopScrollView gsv = findViewById(R.id.gt_sl);
        // The scroll view is handed the back-to-top image so it can control it while scrolling.
        gsv.setScrollListener((ImageView) findViewById(R.id.iv_top));
        // 预订
        findViewById(R.id.tv_yuding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断登录状态 ---
                MyPopWindow.getInstance().isTokenReal(RinkProductActivity.this);
                // The listener receives the login check result b; booking continues only when b is
                // true.
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean b) {
                        if(b) {
                            // 如果有库存
                            if(!tv_kucun.getText().toString().equals("库存：0")) {
                                // 预定 ---
                                Intent intent = new Intent(RinkProductActivity.this, DingDanActivity.class);
                                intent.putExtra("goods_id", mRinkId);
                                intent.putExtra("rili", mDate);
                                intent.putExtra("goods_type", mGoodsType);
                                // The pay message is forwarded only when one was received;
                                // DingDanActivity otherwise gets no such extra.
                                if(mWxPayStr != null && !mWxPayStr.equals(""))
                                    intent.putExtra("wx_pay_message", mWxPayStr);
                                startActivity(intent);
                            } else {
                                MyToast.showToast("该商品暂无库存");
                            }
                        } else {
                            // 判断登录状态 ---
                            MyPopWindow.getInstance().isTokenReal(RinkProductActivity.this);
                            // When the first check reports no login, the check runs again with a
                            // new listener, and ChangYongActivity opens only if this second result
                            // is true.
                            MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                                @Override
                                public void onListenerisTokenReal(boolean b) {
                                    if(!b)
                                        return;
                                    // 登录 常用 ---
                                    startActivity(new Intent(RinkProductActivity.this, ChangYongActivity.class));
                                }
                            });
                        }
                    }
                });

            }
        });
        // 轮播
        bn_xq = findViewById(R.id.bn_xq);
        we_view = findViewById(R.id.we_view);
        // 不显示滚动条
        we_view.setVerticalScrollBarEnabled(false);
        // 不显示水平滚动条
        we_view.setHorizontalScrollBarEnabled(false);
        // 支持JavaScript的设置
        we_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page loads inside the WebView; onSuccess replaces it with
        // one that loads clicked links in place.
        we_view.setWebViewClient(new WebViewClient());
        // 定位
        findViewById(R.id.iv_dingwei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mLocationStr is "longitude,latitude,address" from goods info and stays null
                // until that response arrives.
                Tools.getInstance().daoHang(RinkProductActivity.this, mLocationStr);
            }
        });
        // 电话
        findViewById(R.id.iv_dianhua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the call permission already granted, permissions() runs directly. Otherwise
                // an explanation dialog is shown first, and its confirmation comes back through
                // onClickListenerBefore, which also calls permissions().
                if(ContextCompat.checkSelfPermission(RinkProductActivity.this,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(RinkProductActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(RinkProductActivity.this);
                }
            }
        });
        // 日期
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to an offset from index. For example, with index 2, checking
                // rb_day3 selects mPriceDateList entry 4. The rb_day1.setChecked call in
                // setRadButton can also fire this listener when the check moves to rb_day1.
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
                // setView(index) writes the counts of the entry at index, and the goods-info
                // response then overwrites those same views with data for the newly chosen mDate.
                setView(index);
                loadRinkGoodsInfo();
            }
        });
        // 更多日期
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list means no price-date response has succeeded yet, so the request is
                // retried instead of opening the calendar.
                if (mPriceDateList == null) {
                    loadRinkPriceDate();
                    return;
                }
                // The calendar gets the list and the current mDate; the user's pick returns
                // through onListenerrili.
                MyPopWindow.getInstance().dialogRiLi(mPriceDateList, RinkProductActivity.this, mDate, 0);
                MyPopWindow.getInstance().setListenerrili(RinkProductActivity.this);
            }
        });
        // 请求价格 日期 - 数据
        loadRinkPriceDate();
        // 优惠券 布局
        RecyclerView rv_youhuiquan = findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(linearLayout);
        // The adapter is bound to the listyou instance, so onSuccess adds to that same list and
        // then calls notifyDataSetChanged.
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder viewHolder, String obj) {
                TextView tv_name = viewHolder.getConvertView().findViewById(R.id.tv_name);
                tv_name.setText(obj);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        // 请求底部优惠券数据
        loadRinkCoupon();
        // 单笔优惠券
        findViewById(R.id.tv_youhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断登录状态 ---
                MyPopWindow.getInstance().isTokenReal(RinkProductActivity.this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean b) {
                        // Without a login nothing opens. mPrice is null until a goods-info
                        // response has arrived.
                        if(!b)
                            return;
                        // 领券 领券中心 点击单笔优惠 ---
                        Intent intent = new Intent(RinkProductActivity.this, DanYouHuiActivity.class);
                        intent.putExtra("goods_id", mRinkId);
                        intent.putExtra("type", mGoodsType);
                        intent.putExtra("jia", mPrice);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Requires indexs to be a valid position in a non-null mPriceDateList. onSuccess calls it only
     * when the list is non-empty, and the radio buttons are enabled only after setRadButton has
     * run on a loaded list.
     */
    private void setView(int indexs) {
        
        tv_yisho.setText("剩余" + mPriceDateList.get(indexs).getRemain_num() + "张/");
        tv_zongliang.setText("总量" + mPriceDateList.get(indexs).getStock() + "张");
        tv_kucun.setText("库存：" + mPriceDateList.get(indexs).getRemain_num());
        tv_renshu.setText(mPriceDateList.get(indexs).getPay_num() + "+人已付款");
    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            // Only code 200 updates state; any other response leaves mPriceDateList unchanged, so
            // "more dates" retries the request.
            case ApiConfig.rinkPriceDate:
                PriceDate priceDate = (PriceDate) object;
                if(priceDate.getCode() == 200) {
                    mPriceDateList = new ArrayList<>();
                    mPriceDateList.addAll(priceDate.getData());
                    // Defaults to 0, so a date not found in the list falls back to the first
                    // entry, and setRadButton then rewrites mDate to that entry's date. If a date
                    // occurs more than once, the loop keeps the last match.
                    int indexs = 0;
                    if (mDate != null && !mDate.equals("")) {
                        // 判断是否有此日期
                        for (int i = 0; i < mPriceDateList.size(); i++) {
                            if (mDate.equals(mPriceDateList.get(i).getDate()))
                                indexs = i;
                        }
                    } else if (!mPriceDateList.isEmpty()) {
                        // 未传入日期 则获取第一个日期
                        mDate = priceDate.getData().get(0).getDate();
                    }
                    // 设置页面
                    if (!mPriceDateList.isEmpty())
                        setView(indexs);
                    // 设置日期按钮
                    setRadButton(indexs);
                    // Called after setRadButton has set mDate from the list, so the goods-info
                    // date matches the checked first button.
                    loadRinkGoodsInfo();
                }
                break;
            case ApiConfig.rinkGoodsInfo:
                RinkGoodsInfo info = (RinkGoodsInfo) object;
                // Goods info overwrites the stock texts that setView wrote from the price list
                // with the values for the requested date.
                if (info.getCode() == 200 && info.getData() != null) {
                    RinkGoodsInfo.DataBean data = info.getData();
                    tv_title.setText(data.getGoods_name());
                    tv_title1.setText(data.getGoods_name());
                    tv_weizhi.setText(data.getAddress());
                    tv_qian1.setText(data.getPrice());
                    tv_yisho.setText("剩余" + data.getRemain_num() + "张/");
                    tv_zongliang.setText("总量" + data.getStock() + "张");
                    tv_kucun.setText("库存：" + data.getRemain_num());
                    tv_renshu.setText(data.getPay_num() + "+人已付款");
                    // 轮播图
                    MyBanner.getInstance().setStringanner(bn_xq, this, data.getBanner_list());
                    // Kept for DanYouHuiActivity, which receives it as the "jia" extra.
                    mPrice = data.getPrice();
                    // 设置电话
                    mTelStr = data.getTel();
                    // 设置定位
                    mLocationStr = data.getLongitude() + "," + data.getLatitude() + "," + data.getAddress();
                    // 判断微信支付消息
                    if(data.getWx_pay_message() != null && !data.getWx_pay_message().equals("")) {
                        tv_rmb.setText(data.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = data.getWx_pay_message();
                    }
                    mGoodsType = data.getGoods_type();
                    we_view.getSettings().setJavaScriptEnabled(true);
                    // Every "<img" gets an inline style so images scale to the screen width with
                    // auto height, and every `<p style="` gets zero padding and margin prepended.
                    // For example, `<img src=x>` becomes `<img style="max-width: 100% ..."
                    // src=x>`. The patterns and replacements contain no regex metacharacters or
                    // '$', so replaceAll treats them literally.
                    String contexts = data.getGoods_content().replaceAll("<img",
                            "<img " + "style=\"max-width: 100% !important;" + "height: auto !important;" + "margin: 0 auto;" + "border-radius: 8rpx;" + "overflow: hidden;\" ").replaceAll("<p style=\"", "<p style=\"padding : 0 !important;" + "margin : 0 !important; ");
                    // With a null base URL, relative links in the HTML have no base to resolve
                    // against.
                    we_view.loadDataWithBaseURL(null, contexts, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    // Returning true after loadUrl opens tapped links inside this same WebView
                    // instead of handing them to another app.
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }
                break;
            case ApiConfig.rinkCoupon:
                CouponModel couponModel = (CouponModel) object;
                if (couponModel.getCode() == 200) {
                    // Appends the slug of every coupon without clearing listyou first, so each
                    // successful response adds to the existing entries.
                    List<Coupon.DataBean> couponList = couponModel.getData().getAllCouponList();
                    for (int i = 0; i < couponList.size(); i++)
                        listyou.add(couponList.get(i).getSlug());
                    // The coupon row is hidden only when the list is empty after the append.
                    if (listyou.size() == 0)
                        rl_coupon.setVisibility(View.GONE);
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 请求日期数据
     */
    private void loadRinkPriceDate() {
        // Requests price dates by goods_id, with the token only when one is stored.
        mRequestParams = new ArrayList<>();
        if(mToken != null && !mToken.equals(""))
            mRequestParams.add(new Rong("token", mToken));
        mRequestParams.add(new Rong("goods_id", mRinkId));
        // The presenter is rebound to a new TestModel before every request, as in the other two
        // load methods.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkPriceDate, mRequestParams);
    }

    /**
     * 请求产品数据
     */
    private void loadRinkGoodsInfo() {
        mRequestParams = new ArrayList<>();
        if(mToken != null && !mToken.equals(""))
            mRequestParams.add(new Rong("token", mToken));
        // Goods info uses the key "id" for the same goods value, and sends "date" only when mDate
        // is non-empty.
        mRequestParams.add(new Rong("id", mRinkId));
        if(mDate != null && !mDate.equals(""))
            mRequestParams.add(new Rong("date", mDate));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkGoodsInfo, mRequestParams);
    }

    /**
     * 请求底部优惠券数据
     */
    private void loadRinkCoupon() {
        mRequestParams = new ArrayList<>();
        if(mToken != null && !mToken.equals(""))
            mRequestParams.add(new Rong("token", mToken));
        mRequestParams.add(new Rong("goods_id", mRinkId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkCoupon, mRequestParams);
    }

    /**
     * 设置日期按钮
     */
    private void setRadButton(int indexs) {
        // Stores the new start position, then disables and blanks all four buttons so that dates
        // from a previous start do not remain.
        index = indexs;
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        // Fills at most four buttons, from entries indexs to indexs+3. For example, with a list of
        // 5 and indexs 3, buttons one and two show entries 3 and 4, while three and four stay
        // disabled.
        for (int i = 0; i < mPriceDateList.size(); i++) {
            // The date is split on '-', and parts 1 and 2 give the "month-day" label shown above
            // the week name. A date with fewer than three parts would throw here.
            String[] dates = mPriceDateList.get(i).getDate().split("-");
            if(indexs == i) {
                // mDate is reset to the entry at indexs, so the checked first button and the
                // requested date always agree.
                mDate = mPriceDateList.get(indexs).getDate();
                rb_day1.setChecked(true);
                rb_day1.setText(dates[1] + "-" + dates[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day1.setEnabled(true);
            } else if(indexs + 1 == i) {
                rb_day2.setText(dates[1] + "-" + dates[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day2.setEnabled(true);
            } else if(indexs + 2 == i) {
                rb_day3.setText(dates[1] + "-" + dates[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day3.setEnabled(true);
            } else if(indexs + 3 == i) {
                rb_day4.setText(dates[1] + "-" + dates[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day4.setEnabled(true);
            }
        }
    }

    /**
     * 更多日期
     */
    @Override
    public void onListenerrili(String dateStr) {
        // Expects a "year-month-day" string; a single-digit month or day is padded, for example
        // month "3" becomes "03", so it can equal the list's date strings.
        String[] dateType = dateStr.split("-");
        if(dateType[1].length() == 1)
            dateType[1] = "0" + dateType[1];
        if(dateType[2].length() == 1)
            dateType[2] = "0" + dateType[2];
        mDate = dateType[0] + "-" + dateType[1] + "-" + dateType[2];
        // Takes the first matching entry; a date not found in the list falls back to position 0,
        // and setRadButton then replaces mDate with that entry's date.
        int mIndexs = 0;
        for (int i = 0; i < mPriceDateList.size(); i++) {
            if(mPriceDateList.get(i).getDate().equals(mDate)) {
                mIndexs = i;
                break;
            }
        }
        setRadButton(mIndexs);
        loadRinkGoodsInfo();
    }

    private void permissions() {
        // A one-element array lets the anonymous observer keep the dialog it creates in
        // onSubscribe for use in onNext.
        Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The permission dialog opens when the request subscribes and is dismissed by
                // onNext when the result arrives.
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(RinkProductActivity.this, 1);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dialog[0].dismiss();
                if (aBoolean) {
                    // Dials only when permission was granted and goods info supplied a phone
                    // number. ACTION_DIAL opens the dialer with the number filled in rather than
                    // placing the call.
                    if(mTelStr != null && mTelStr.length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + mTelStr);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }

    @Override
    public void onClickListenerBefore(int type) {
        permissions();
    }

    @Override
    public int getLayoutId() {
        // Layout that setUp's findViewById calls look up.
        return R.layout.activity_rink_product;
    }

}
