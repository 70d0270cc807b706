/*
 * Detail screen for a coaching product. It reads the goods id, a starting date, a club id and an
 * optional goods name from the launching Intent, then requests the price calendar, the coupon list
 * and the goods details for the selected date through mPresenter. onSuccess routes each reply by
 * its request code. The calendar reply fills four date buttons and asks for details again, the
 * details reply fills the page and enables booking, and the coupon reply fills a horizontal list.
 * Picking a date with a button or in the calendar popup updates mDate and reloads the details,
 * while booking and coupon taps go on only after a token check reports success.
 */
package com.garvotia.user.activity.jiaolian;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.ResortGoodsInfo1;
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
import com.garvotia.user.view.CornerTransform;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品教练详情页面
 */
public class XiangQingActivity extends BaseMvpActivity implements MyPopWindow.onListenerrili, View.OnClickListener {
    private Banner bn_jiaolian;
    private TextView tvTeachingName;
    private TextView tvDengji;
    private TextView tvXuechang;
    private TextView tvRenshu;
    private TextView tvShichang;
    private TextView tvQian;
    private WebViewMod we_view;
    private TextView tv_kucun;
    /**
     * Goods id from the Intent; it is sent as "teaching_id" for the calendar and coupon requests
     * and as "id" for the details request.
     */
    private String id;
    private CommonAdapter youhuiAdapter;
    /**
     * Price from the latest details reply, passed to the coupon screen; it stays null until
     * details arrive.
     */
    private String jia;
    private TextView tv_ku;
    private RadioButton rb_day1;
    private RadioButton rb_day2;
    private TextView tv_title1;
    private RadioButton rb_day3;
    private RadioButton rb_day4;
    /**
     * Index in rililist of the date shown on rb_day1; rb_day2 to rb_day4 stand for mIndex+1 to
     * mIndex+3.
     */
    private int mIndex = 0;
    /**
     * Selected date, sent with each details request and passed to the order screen; setRadButton
     * overwrites it with the list entry at mIndex.
     */
    private String mDate;
    private TextView tv_yuding;
    /**
     * Calendar entries from the price-date reply; each successful reply is appended with addAll,
     * not replaced.
     */
    private List<PriceDate.DataBean> rililist = new ArrayList<>();
    /**
     * Parameters for the calendar request, filled once in setUp.
     */
    private List<Rong> rilironglist = new ArrayList<>();
    //优惠券的数据
    private List<String> listyou = new ArrayList<>();
    private TextView tv_rmb;
    private RelativeLayout rl_coupon;
    private RelativeLayout rl_rmb;
    /**
     * 0 is the default when the Intent carries no club id, and 0 means no club id is forwarded to
     * the order screen.
     */
    private int mClubId;
    private String mGoodsName;
    /**
     * Payment message kept from a details reply so it can be forwarded to the order screen.
     */
    private String mWxPayStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_chang2;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //设置沉浸式状态栏
        ImmersionBar.with(this).init();
        id = getIntent().getStringExtra("id");//id
        mDate = getIntent().getStringExtra("date");
        mClubId = getIntent().getIntExtra("club_id", 0);
        mGoodsName = getIntent().getStringExtra("goods_name");
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_rmb = (RelativeLayout) findViewById(R.id.rl_rmb);
        rl_rmb.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(XiangQingActivity.this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
            }
        });
        tv_yuding = (TextView) findViewById(R.id.tv_yuding);
        // Booking stays disabled until the first successful details reply enables it, so the stock
        // text checked below has been filled by then.
        tv_yuding.setEnabled(false);
        tv_yuding.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //点击之前看有没有token
                MyPopWindow.getInstance().isTokenReal(XiangQingActivity.this);
                // The token result arrives through this listener, and the order screen opens only
                // when it reports a token.
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isToken) {
                        if (isToken) {
                            //如果库存不为0
                            if (!tv_ku.getText().toString().equals("库存：" + 0)) {
                                Intent intent = new Intent(XiangQingActivity.this, DingDanActivity.class);
                                intent.putExtra("goods_id", id);
                                intent.putExtra("rili", mDate);
                                intent.putExtra("goods_type","teaching");
                                // Optional extras are added only when set, so the order screen
                                // sees them as absent rather than 0 or empty.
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
            }
        });
        findViewById(R.id.iv_fanhui).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        //轮播图
        bn_jiaolian = (Banner) findViewById(R.id.bn_jiaolian);
        //商品名称
        tvTeachingName = (TextView) findViewById(R.id.tv_teaching_name);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        //等级
        tvDengji = (TextView) findViewById(R.id.tv_dengji);
        //学场
        tvXuechang = (TextView) findViewById(R.id.tv_xuechang);
        //人数
        tvRenshu = (TextView) findViewById(R.id.tv_renshu);
        //时长
        tvShichang = (TextView) findViewById(R.id.tv_shichang);
        //价钱
        tvQian = (TextView) findViewById(R.id.tv_qian);
        tv_ku = (TextView) findViewById(R.id.tv_ku);
        //webview布局
        we_view = (WebViewMod) findViewById(R.id.we_view);
        //去掉滚动条
        we_view.setVerticalScrollBarEnabled(false);
        we_view.setHorizontalScrollBarEnabled(false);
        //获取商品的id
        rilironglist.add(new Rong("teaching_id", id));
        //请求日期
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.teaching_priceDate, rilironglist);
        //webview设置
        we_view.getSettings().setJavaScriptEnabled(true);
        we_view.setWebViewClient(new WebViewClient());
        findViewById(R.id.tv_youhui).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //看有没有token
                MyPopWindow.getInstance().isTokenReal(XiangQingActivity.this);
                // Same token check as booking; the coupon screen gets the goods id, the type
                // "teaching" and the current price.
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isToken) {
                        if (isToken) {
                            Intent intent = new Intent(XiangQingActivity.this, DanYouHuiActivity.class);
                            intent.putExtra("goods_id", id);
                            intent.putExtra("type", "teaching");
                            intent.putExtra("jia", jia);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        RecyclerView rv_youhuiquan = (RecyclerView) findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //使横向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(linearLayoutManager);
        // The adapter is backed by listyou; the coupon reply appends names to that list and then
        // notifies the adapter.
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String s) {
                TextView tvName = holder.getConvertView().findViewById(R.id.tv_name);
                tvName.setText(s);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        //获取token
        Tools.getInstance().getToken(this);
        List<Rong> listy = new ArrayList<>();
        listy.add(new Rong("teaching_id", id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_coupon, listy);
        //scrollview
        GoTopScrollView goTopScrollView = (GoTopScrollView) findViewById(R.id.gt_sl);
        goTopScrollView.setScrollListener((ImageView) findViewById(R.id.iv_top));
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);
        // Each button maps to an offset from mIndex, and setRadButton enables only the buttons
        // whose offset falls inside rililist. Each change then reloads the details for the new
        // mDate.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day1:
                        mDate = rililist.get(mIndex).getDate();
                        break;
                    case R.id.rb_day2:
                        mDate = rililist.get(mIndex + 1).getDate();
                        break;
                    case R.id.rb_day3:
                        mDate = rililist.get(mIndex + 2).getDate();
                        break;
                    case R.id.rb_day4:
                        mDate = rililist.get(mIndex + 3).getDate();
                        break;

                }
                loadResortGoodsInfo1();
            }
        });
        findViewById(R.id.tv_gengduo).setOnClickListener(this);
        // First details request, using the Intent date before the calendar has arrived; the
        // calendar reply requests details again.
        loadResortGoodsInfo1();
    }

    @Override
    public void onSuccess(int requestCode, Object bean) {
        switch (requestCode) {
            case ApiConfig.teaching_priceDate:
                PriceDate date = (PriceDate) bean;
                if (date.getCode() == 200) {
                    List<PriceDate.DataBean> data = date.getData();
                    rililist.addAll(data);
                    if (rililist.size() > 0) {
                        // Finds the Intent date in the calendar. If there is no match, mIndex
                        // keeps its value, which is 0 at first. Example: three entries with the
                        // date at index 1 give mIndex 1, so rb_day1 and rb_day2 show entries 1 and
                        // 2, and rb_day3 and rb_day4 stay blank and disabled.
                        for (int i = 0; i < rililist.size(); i++) {
                            if (rililist.get(i).getDate().equals(mDate)) {
                                mIndex = i;
                                break;
                            }
                        }
                        setRadButton(mIndex);
                        // mDate is set to the list entry, so a missing or unmatched Intent date
                        // becomes a real calendar date before the details are reloaded.
                        mDate = rililist.get(mIndex).getDate();
                        loadResortGoodsInfo1();
                    }
                }
                break;
            case ApiConfig.resortGoods_info1:
                ResortGoodsInfo1 goodsInfo = (ResortGoodsInfo1) bean;
                if (goodsInfo.getCode() == 200) {
                    ResortGoodsInfo1.DataBean data = goodsInfo.getData();
                    tv_yuding.setEnabled(true);
                    // A goods name from the Intent takes precedence over the server's name for
                    // both title views.
                    if (mGoodsName != null && !mGoodsName.equals("")) {
                        tvTeachingName.setText(mGoodsName);
                        tv_title1.setText(mGoodsName);
                    } else {
                        tvTeachingName.setText(data.getTeaching_name());
                        tv_title1.setText(data.getTeaching_name());
                    }
                    int level_id = data.getLevel_id();
                    // Level ids 1 to 4 map to labels; any other value leaves the previous text in
                    // place.
                    switch (level_id) {
                        case 1:
                            tvDengji.setText("初级");
                            break;
                        case 2:
                            tvDengji.setText("中级");
                            break;
                        case 3:
                            tvDengji.setText("高级");
                            break;
                        case 4:
                            tvDengji.setText("VIP");
                            break;
                    }

                    // The payment row is shown only for a non-empty message; nothing here hides it
                    // again if a later reply has none.
                    if (data.getWx_pay_message() != null && !data.getWx_pay_message().equals("")) {
                        tv_rmb.setText(data.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = data.getWx_pay_message();
                    }
                    tvXuechang.setText(data.getResort_name());
                    //教练人数
                    tvRenshu.setText("1v" + data.getPeople_num() + "");
                    //教练时长
                    tvShichang.setText(data.getTime_long() + "小时");
                    //获取轮播图的数据
                    List<String> urls = data.getBanner_list();
                    tv_ku.setText("库存：" + data.getStock());
                    jia = data.getPrice();
                    tvQian.setText(data.getPrice() + "");
                    // Banner with rounded images, auto-playing every 4000 ms; start() is called
                    // last, after images and loader are set.
                    bn_jiaolian.setImages(urls);
                    bn_jiaolian.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            String url = (String) path;
                            // A 6 dp corner radius is converted to pixels, and no corner is
                            // excluded from rounding.
                            CornerTransform transformation = new CornerTransform(XiangQingActivity.this, CornerTransform.dip2px(XiangQingActivity.this, 6));
                            //四个角都加圆角
                            transformation.setExceptCorner(false, false, false, false);
                            //Glide加载图片简单用法
                            Glide.with(XiangQingActivity.this).load(url).transform(transformation).into(imageView);
                        }
                    });
                    bn_jiaolian.setBannerStyle(1);
                    bn_jiaolian.isAutoPlay(true);
                    bn_jiaolian.setDelayTime(4000);
                    //开始加载图片
                    bn_jiaolian.start();
                    we_view.getSettings().setJavaScriptEnabled(true);
                    // 将图片的大小强制变成手机的大小
                    String html2 = data.getPay_notice() == null ? "" : data.getPay_notice();
                    //加载富文本
                    String html3 = html2.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ").replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    // The HTML is loaded with a null base URL, so relative links in the notice
                    // have no base.
                    we_view.loadDataWithBaseURL(null, html3, "text/html", "utf-8", null);
                    //隐藏WebView横向滚动条
                    we_view.setHorizontalScrollBarEnabled(false);
                    //隐藏WebView纵向滚动条
                    we_view.setVerticalScrollBarEnabled(false);
                    //设置不直接在手机中打开
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }
                break;
            case ApiConfig.resortGoods_coupon:
                Coupon coupon = (Coupon) bean;
                if (coupon.getCode() == 200) {
                    List<Coupon.DataBean> data = coupon.getData();
                    // Coupon names are appended to the adapter's list, and the whole section is
                    // hidden when the reply holds none.
                    for (int i = 0; i < data.size(); i++) {
                        listyou.add(data.get(i).getCoupon_name());
                    }
                    if (listyou.size() == 0) {
                        rl_coupon.setVisibility(View.GONE);
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds the "id" and "date" parameters from the current fields; mDate can be null on the
     * first call if the Intent had no date.
     */
    private void loadResortGoodsInfo1() {
        int reqCode;//按照日期请求商品详情
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("id", id));
        list.add(new Rong("date", mDate));
        mPresenter.bind(this, new TestModel());
        reqCode = ApiConfig.resortGoods_info1;
        mPresenter.getData(reqCode, list);
    }

    /**
     * Resets all four buttons to disabled with blank two-line text, then fills the ones whose
     * entry index is mIndex to mIndex+3. A date in the form yyyy-MM-dd splits on "-" into three
     * parts, and parts 1 and 2 give "MM-dd" plus the week on the second line. rb_day1 is checked
     * and mDate is set to its entry; checking it fires the RadioGroup listener only if its check
     * state actually changes. Buttons past the end of the list stay disabled.
     */
    private void setRadButton(int mIndex) {
        this.mIndex = mIndex;
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        for (int i = 0; i < rililist.size(); i++) {
            String[] split = rililist.get(i).getDate().split("-");
            if (mIndex == i) {
                mDate = rililist.get(mIndex).getDate();
                rb_day1.setChecked(true);
                rb_day1.setText(split[1] + "-" + split[2] + "\n" + rililist.get(i).getWeek());
                rb_day1.setEnabled(true);
            } else if (mIndex + 1 == i) {
                rb_day2.setText(split[1] + "-" + split[2] + "\n" + rililist.get(i).getWeek());
                rb_day2.setEnabled(true);
            } else if (mIndex + 2 == i) {
                rb_day3.setText(split[1] + "-" + split[2] + "\n" + rililist.get(i).getWeek());
                rb_day3.setEnabled(true);
            } else if (mIndex + 3 == i) {
                rb_day4.setText(split[1] + "-" + split[2] + "\n" + rililist.get(i).getWeek());
                rb_day4.setEnabled(true);
            }
        }
    }

    /**
     * Handles a date picked in the calendar popup. Single-digit month and day values are
     * zero-padded so they match the list strings; for example, "yyyy-6-5" becomes "yyyy-06-05".
     */
    @Override
    public void onListenerrili(String date) {
        String[] split = date.split("-");
        if (split[1].length() == 1) {
            split[1] = "0" + split[1];
        }
        if (split[2].length() == 1) {
            split[2] = "0" + split[2];
        }
        mDate = split[0] + "-" + split[1] + "-" + split[2];
        // If no entry matches, position stays 0, and setRadButton then replaces mDate with the
        // first entry whenever the list is non-empty.
        int position = 0;
        for (int i = 0; i < rililist.size(); i++) {
            if (rililist.get(i).getDate().equals(mDate)) {
                position = i;
                break;
            }
        }
        setRadButton(position);
        loadResortGoodsInfo1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gengduo:
                // Opens the calendar popup with the entries and the current date, and registers
                // this activity so the choice comes back through onListenerrili.
                MyPopWindow.getInstance().dialogRiLi(rililist, this, mDate, 0);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
        }
    }
}
