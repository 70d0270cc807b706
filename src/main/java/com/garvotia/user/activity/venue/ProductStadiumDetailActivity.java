/*
 * Shows one bookable venue product: it loads the dates on sale, then the coupons and the product
 * details for the chosen date, and lets the user change the date, call, navigate, browse coupons
 * or move on to ordering. Control runs from setUp to loadVenuePriceDate, whose response picks a
 * date through setRadButton and then requests coupons and details. Any later date change, from the
 * four radio buttons or the calendar popup, reloads only the details. The shared state is index,
 * where the four-button window starts in mPriceDateList, and mDate, the date sent with the details
 * request and the order.
 */
package com.garvotia.user.activity.venue;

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
import com.garvotia.user.bean.GoodsInfo;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
商品详情-订场
 */
public class ProductStadiumDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerrili {

    private TextView tv_title, tv_weizhi, tv_qian1, tv_kucun, tv_rmb;
    private RelativeLayout rl_coupon, rl_rmb;
    private Banner bn_xq;
    private LinearLayout ll_qian1;
    private Alert mAlert;
    private WebViewMod we_view;//子文本
    private int mProductId;//商品id
    private String mToken;
    private String mTelStr;//电话
    private String mLocationStr;//所在位置
    private String mPrice;//价格
    private String mGoodsType;//商品类型
    private String mNote;//预定须知
    private String mWxPayStr;//微信支付
    /**
     * Kept as a yyyy-MM-dd string. It is compared by equality against the dates in mPriceDateList
     * and is overwritten by setRadButton whenever a window is laid out.
     */
    private String mDate;//日期

    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;

    private List<PriceDate.DataBean> mPriceDateList;
    /**
     * The offset into mPriceDateList shown on rb_day1. The radio listener adds 0 to 3 to it to
     * find the date behind each button.
     */
    private int index = 0;
    private int mStock;//库存
    /**
     * Set when the caller passed no date. It makes the price-date response select the first entry
     * instead of searching for mDate.
     */
    private boolean isDateNull = false;

    /**
     * Starts this screen with the product id and an optional preferred date. A null or empty date
     * falls back to today in setUp.
     */
    public static void newInstance(Context context, int id, String date) {
        Intent intent = new Intent(context, ProductStadiumDetailActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("min_date", date);
        context.startActivity(intent);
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
        // Without a date, mDate becomes today only so it has a value. The flagged price-date
        // response then replaces it with the first listed date.
        if (mDate == null || mDate.equals("")) {
            isDateNull = true;
            //将当前时间格式化
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDate = dateFormat.format(new Date());

        }
        // Read once here. Each request below adds it as the "token" parameter only when it is
        // non-empty.
        mToken = Tools.getInstance().getToken(this);

        //返回、定位、拨打电话和预订
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        findViewById(R.id.tv_yuding).setOnClickListener(this);
        //标题
        tv_title = findViewById(R.id.tv_title);
        //位置
        tv_weizhi = findViewById(R.id.tv_weizhi);
        //钱
        tv_qian1 = findViewById(R.id.tv_qian1);
        //库存
        tv_kucun = findViewById(R.id.tv_kucun);
        //充值
        tv_rmb = findViewById(R.id.tv_rmb);
        //红包
        rl_coupon = findViewById(R.id.rl_coupon);
        rl_rmb = findViewById(R.id.rl_rmb);
        rl_rmb.setOnClickListener(this);
        //上拉
        GoTopScrollView gt_sl = findViewById(R.id.gt_sl);
        ImageView iv_top = findViewById(R.id.iv_top);
        gt_sl.setScrollListener(iv_top);

        //图片轮播
        bn_xq = findViewById(R.id.bn_xq);
        ll_qian1 = findViewById(R.id.ll_qian1);

        mAlert = new Alert(this);
        we_view = findViewById(R.id.we_view);
        we_view.setVerticalScrollBarEnabled(false); //垂直不显示
        we_view.setHorizontalScrollBarEnabled(false); //水平不显示
        we_view.getSettings().setJavaScriptEnabled(true); //启用js
        // This plain client is swapped for one that keeps link taps inside the view once the
        // details arrive.
        we_view.setWebViewClient(new WebViewClient());

        //日期选择按钮
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);

        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Only buttons that setRadButton filled are enabled, so a user tap reads an index
                // that exists in the list. Each change re-shows the progress dialog and reloads
                // the details for the new date, but not the coupons.
                switch (i) {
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
                loadVenueGoodsInfo();
            }
        });
        //更多
        findViewById(R.id.tv_gengduo).setOnClickListener(this);
        //优惠卷
        RecyclerView rv_youhuiquan = findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(manager);
        // Binds the listyou names, one per horizontal item. The list fills only after the coupon
        // response arrives.
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String s) {
                View view = holder.getConvertView();
                ((TextView) view.findViewById(R.id.tv_name)).setText(s);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        findViewById(R.id.tv_youhui).setOnClickListener(this);

        JiaZai();//加载动画
        // Order matters here: the coupon and details requests are sent only from this request's
        // success, because the details need a date chosen from its list.
        loadVenuePriceDate();//先加载日期再来加载小日期再加载数值
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.tv_yuding:
                // Registers the callback after the check call. A false result stops here, so a
                // user the check rejects never reaches the order screen.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean f) {
                        if (!f) {
                            return;
                        }
                        // mStock comes from the last details response and stays 0 until one
                        // succeeds, so ordering before the details load shows the out-of-stock
                        // toast.
                        if (mStock > 0) {
                            Intent intent = new Intent(ProductStadiumDetailActivity.this,
                                    DingDanActivity.class);
                            intent.putExtra("goods_id", mProductId + "");
                            intent.putExtra("rili", mDate);
                            intent.putExtra("goods_type", mGoodsType);
                            intent.putExtra("note", mNote);
                            // The payment message is forwarded only when the details carried one,
                            // so the order screen sees no extra at all otherwise.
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
            case R.id.iv_dianhua:
                // With the permission already granted it goes straight to dialing. Otherwise an
                // explanation dialog is shown first, and its confirm button comes back through
                // onClickListenerBefore.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.iv_dingwei:
                // mLocationStr is empty until the details load. After that it holds longitude,
                // latitude and address joined by commas.
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.rl_rmb:
                Intent intent1 = new Intent(ProductStadiumDetailActivity.this, WebActivity.class);
                intent1.putExtra("url", Config.COUPON_URL);
                startActivity(intent1);
                break;
            case R.id.tv_gengduo://更多日期
                // If the date list never arrived, the tap re-sends that request instead of opening
                // the calendar. A success then restarts the coupon and details loads.
                if (mPriceDateList == null) {
                    loadVenuePriceDate();
                    break;
                }
                // Opens the calendar over the loaded dates with the current mDate. The picked date
                // returns through onListenerrili.
                MyPopWindow.getInstance().dialogRiLi(mPriceDateList, this, mDate, 0);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
            case R.id.tv_youhui://更多优惠
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean f) {
                        if (!f) {
                            return;
                        }
                        Intent intent = new Intent(ProductStadiumDetailActivity.this, DanYouHuiActivity.class);
                        intent.putExtra("goods_id", mProductId + "");
                        intent.putExtra("type", mGoodsType);
                        // Passes the price string from the last details response, which is null
                        // until one arrives.
                        intent.putExtra("jia", mPrice);
                        startActivity(intent);
                    }
                });
                break;
        }
    }


    @Override
    public void onSuccess(int i, Object o) {
        switch (i) {
            case ApiConfig.venue_coupon://获取优惠卷
                Coupon coupon = (Coupon) o;
                // Requests 43 and 45 close the progress dialog. Request 224 leaves it open when it
                // succeeds, since 45 follows it.
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (coupon.getCode() == 200) {
                    List<Coupon.DataBean> couponlist = coupon.getData();
                    if (couponlist != null) {
                        // Names are appended to listyou. The coupon row is hidden only when the
                        // server sends a list and the total stays empty.
                        for (int q = 0; q < couponlist.size(); q++) {
                            listyou.add(couponlist.get(q).getCoupon_name());
                        }
                        if (listyou.size() == 0) {
                            rl_coupon.setVisibility(View.GONE);
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.venue_goodsInfo:
                GoodsInfo goodsinfo = (GoodsInfo) o;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (goodsinfo.getCode() == 200) {
                    GoodsInfo.DataBean databean = goodsinfo.getData();
                    // The payment banner row is only ever made visible here, and mWxPayStr is set
                    // only when the message is non-empty. A later response without one leaves the
                    // earlier values in place.
                    if (databean.getWx_pay_message() != null && !databean.getWx_pay_message().equals("")) {
                        tv_rmb.setText(databean.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = databean.getWx_pay_message();
                    }
                    mGoodsType = databean.getGoods_type();
                    tv_title.setText(databean.getGoods_name());//标题
                    tv_weizhi.setText(databean.getAddress());//位置
                    tv_qian1.setText(databean.getPrice());//钱
                    tv_kucun.setText("库存：" + databean.getRemain_num());//库存
                    MyBanner.getInstance().setStringanner(bn_xq, this, databean.getBanner_list());//轮播
                    mPrice = databean.getPrice();//赋值钱
                    mStock = databean.getRemain_num();//库存值
                    mTelStr = databean.getTel();//拨打的电话
                    mNote = databean.getNote();
                    // The destination string is built as longitude, latitude and address joined by
                    // commas, the format given in the inline note.
                    mLocationStr = databean.getLng() + "," + databean.getLat() + "," + databean.getAddress();        //目的地  格式：经度,纬度,地点名字

                    //子文本
                    we_view.getSettings().setJavaScriptEnabled(true); //启用js
                    String html = databean.getContent();
                    // A null body becomes an empty page instead of failing in replaceAll.
                    if (html == null) html = "";
                    // Every img tag gets width and height rules so pictures shrink to the view's
                    // width. Only p tags that already have a style attribute get the zero padding
                    // and margin prefix; a bare p is left as is.
                    html = html.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
                    html = html.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    we_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    we_view.setWebViewClient(
                            new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // Links open inside this same view instead of handing off to
                                    // another app, and returning true marks the load as handled
                                    // here.
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                }
                break;
            case ApiConfig.venuePriceDate://获取价格日期
                PriceDate priceDate = (PriceDate) o;
                // The response list is copied, so later reads use this screen's own list.
                if (priceDate.getCode() == 200 && priceDate.getData() != null) {
                    List<PriceDate.DataBean> list = priceDate.getData();
                    mPriceDateList = new ArrayList<>();
                    mPriceDateList.addAll(list);
                    int num = 0;
                    if (isDateNull) {
                        setRadButton(0);
                    } else {
                        // Every matching entry calls setRadButton, so with duplicates the last
                        // match wins. With no match, num stays 0 and the first entry is used.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (list.get(i1).getDate().equals(mDate)) {
                                num++;
                                setRadButton(i1);
                            }
                        }
                        if (num == 0) {
                            //选择了默认第一个
                            setRadButton(0);
                        }
                    }

                    loadVenueCoupon();//优惠卷数据
                    loadVenueGoodsInfo();//商品详情
                } else if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
        }
    }


    /**
     * 优惠卷
     */
    private List<String> listyou = new ArrayList<>();
    private CommonAdapter youhuiAdapter;

    /**
     * 加载优惠卷
     */
    private void loadVenueCoupon() {
        List<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));
        }
        rongs.add(new Rong("goods_id", mProductId + ""));
        // Each load binds the presenter to a fresh TestModel before sending. The response comes
        // back to onSuccess under the same ApiConfig key.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venue_coupon, rongs);
    }

    /**
     * 加载详情
     */
    private void loadVenueGoodsInfo() {
        List<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));
        }
        rongs.add(new Rong("id", mProductId + ""));
        // The details depend on mDate, so every date change must call this again to refresh price
        // and stock.
        rongs.add(new Rong("date", mDate));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venue_goodsInfo, rongs);
    }

    /**
     * 获取订场的日期价格
     */

    private void loadVenuePriceDate() {
        List<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));
        }
        rongs.add(new Rong("goods_id", mProductId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venuePriceDate, rongs);
    }

    /**
     * The dialog cannot be cancelled, so it stays up until a success branch in onSuccess dismisses
     * it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_stadium_detail;
    }

    /**
     * 开启拨打电话权限
     */
    private void permissions() {
        // This is a one-slot array so the anonymous observer can store the dialog made in
        // onSubscribe and close it in onNext.
        Dialog[] dialog = new Dialog[1];
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(ProductStadiumDetailActivity.this, 1);
            }

            @Override
            public void onNext(Boolean o) {

                dialog[0].dismiss();
                // The dialer opens only if the permission was granted and the details supplied a
                // number. ACTION_DIAL only fills in the number; the user still places the call.
                if (o && mTelStr != null && mTelStr.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);//用intent启动拨打电话
                    intent.setData(Uri.parse("tel:" + mTelStr));
                    startActivity(intent);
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
        //去开启拨打电话的权限
        permissions();
    }

    @Override
    public void onListenerrili(String rili) {
        // The picked date is split on '-' and needs three parts. A one-digit month or day is
        // zero-padded, so 7 becomes 07, to match the list's yyyy-MM-dd strings.
        String[] str = rili.split("-");
        if (str[1].length() == 1) {
            str[1] = "0" + str[1];
        }
        if (str[2].length() == 1) {
            str[2] = "0" + str[2];
        }
        mDate = str[0] + "-" + str[1] + "-" + str[2];
        // If the date is not in the list, i stays 0 and setRadButton then resets mDate to the
        // first listed date.
        int i = 0;
        for (int r = 0; r < mPriceDateList.size(); r++) {
            if (mPriceDateList.get(r).getDate().equals(mDate)) {
                i = r;
                break;
            }
        }
        setRadButton(i);
        loadVenueGoodsInfo();
    }

    /**
     * 这里重新设置RadioGroup值
     */
    private void setRadButton(int ii) {
        // Every button is first cleared to a blank two-line label and disabled, so slots past the
        // end of the list stay unusable. Then up to four entries starting at ii are filled. For
        // example, with 6 dates and ii = 4, entries 4 and 5 go to rb_day1 and rb_day2, and rb_day3
        // and rb_day4 stay blank and disabled.
        index = ii;
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        for (int i = 0; i < mPriceDateList.size(); i++) {
            // Each date is split into year, month and day. The label shows month-day over the
            // weekday name, so every date must have three parts.
            String[] str = mPriceDateList.get(i).getDate().split("-");
            if (ii == i) {
                // The window always starts on the selected date, which becomes rb_day1 and the new
                // mDate.
                mDate = mPriceDateList.get(ii).getDate();
                rb_day1.setChecked(true);
                rb_day1.setText(str[1] + "-" + str[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day1.setEnabled(true);
            } else if (ii + 1 == i) {
                rb_day2.setText(str[1] + "-" + str[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day2.setEnabled(true);
            } else if (ii + 2 == i) {
                rb_day3.setText(str[1] + "-" + str[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day3.setEnabled(true);
            } else if (ii + 3 == i) {
                rb_day4.setText(str[1] + "-" + str[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day4.setEnabled(true);
            }
        }
    }
}
