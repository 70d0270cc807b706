/*
 * Shows one bookable product: it reads the goods id, an optional date, the zone type, the club id
 * and a name from the launching intent, asks the presenter for the price calendar, banner images
 * and goods info, and fills the views from the replies in onSuccess. Replies chain into further
 * requests: the calendar reply sends the goods-info request with the chosen date, and the
 * goods-info reply sends the coupon request, while zone type 5 skips the calendar and asks for
 * goods info at once. Four date radio buttons show a window of up to four calendar entries
 * starting at index ser. Picking a date writes the shared fields rili and jia, which the coupon
 * and order screens later receive. Ordering, team joining, sharing and phone calls run through
 * MyPopWindow callbacks that end in setDingDan or permissions, and every team countdown is kept in
 * mTeamTimers so onDestroy can cancel it.
 */
package com.garvotia.user.activity.zonghe;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.adapter.MarqueeViewAdapter;
import com.garvotia.user.bean.BannerByGoodsId;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TabMessageBean;
import com.garvotia.user.bean.XMarqueeView;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 商品详情页
 */
public class XiangQingActivity extends BaseMvpActivity implements MyPopWindow.onListenerrili, View.OnClickListener,
        MyPopWindow.onListenerisping, MarqueeViewAdapter.onListenerisping
        , MyPopWindow.OnClickListenerBeforeInfo {
    private Banner bn_xq;
    /**
     * Club id from the intent, 0 when the extra is absent; setDingDan forwards it only when it is
     * nonzero.
     */
    private int mClubId;
    private TextView tv_title;
    //详情里面的date
    private String date;
    //详情里面的modular
    private String modular;
    //商品id
    private String goods_id;
    //时间的全局变量
    private String  rili;
    //价格的全局变量
    private  String jia;
    /**
     * rl_dan is shown for goods that are not team goods; rl_shuang with its two halves is shown
     * when is_team is 1, and the halves start a normal or a team order.
     */
    private RelativeLayout rl_dan, rl_shuang1,rl_shuang2;
    private LinearLayout rl_shuang;
    //库存的
    private TextView tv_kucun, tv_qian1, tv_zongliang, tv_yisho;
    //时间点击单选的
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    //请求参数
    private List<Rong> shuzhi = new ArrayList<>();
    //接收时间list
    private List<PriceDate.DataBean> rililist = new ArrayList<>();
    //记录初始位置
    private int ser = 0;
    //购买提示
    private TextView tv_rmb;
    private RelativeLayout rl_rmb;
    private TextView tv_dan, tv_shuang;
    private TextView tv_weizhi, tv_chakan;
    private TextView tv_renshu;
    //拼单的
    private LinearLayout ll_pindan;
    private TextView tv_yuding, tv_pinren;
    /**
     * Consult phone number from the goods-info reply; the dial intent is sent only when it is
     * non-empty.
     */
    private String mTel = "";
    //优惠劵
    private List<String> listyou = new ArrayList<>();
    /**
     * Binds listyou, the coupon slugs from the coupon reply, into the horizontal strip.
     */
    CommonAdapter youhuiAdapter;
    //拼团
    private List<ResortGoodsGoodsInfo.DataBean.TeamListBean> listren = new ArrayList<>();
    private RecyclerView rv_shaixuan;
    /**
     * Binds listren as a plain vertical list; it is used only while there are fewer than 3 teams,
     * otherwise the marquee takes over.
     */
    CommonAdapter renyuanAdapter;
    private RelativeLayout rl_coupon;
    /**
     * Shares the same listren list as renyuanAdapter, so both adapters see the same team beans.
     */
    private MarqueeViewAdapter mMarqueeViewAdapter;
    private XMarqueeView xMarqueeView;
    /**
     * mGoodsName:商品名称
     */
    private String mGoodsName;

    /**
     * Filled by loadWebView from the goods-info reply with the cost, price, refund and usage HTML.
     */
    private WebViewMod mWebCostDesc;
    private WebViewMod mWebMoneyDesc;
    private WebViewMod mWebRefundDesc;
    private WebViewMod mWebDetailDesc;


    /**
     * Zone type from the intent, 0 when absent; 5 means no date calendar is requested, and it is
     * forwarded to the order screen.
     */
    private int zone_type;


    /**
     * The four section containers whose top offsets, added to mLlContext's top, give the scroll
     * positions for the tabs.
     */
    private LinearLayout mLlCostDesc, mLlMoneyDesc, mLlRefundDesc, mLlDetailDesc;
    private LinearLayout mLlContext;
    private RelativeLayout mRlStatus;
    /**
     * Recomputed on every scroll event: each section distance is the section top plus the content
     * top minus the status bar bottom. With status bottom 200, content top 800 and money section
     * top 600, mMoneyDistance is 600 + 800 - 200 = 1200.
     */
    private int mStatusDistance;
    private int mCostDistance;
    private int mMoneyDistance;
    private int mRefundDistance;
    private int mDetailDistance;
    /**
     * Share data for iv_fenxiang, all set in the goods-info reply; context falls back to an empty
     * string when cost_desc is null.
     */
    private String context, image, url, title;

    /**
     * mWxPayStr：购买提示字符串
     */
    private String mWxPayStr;
    /**
     * Four tabs that follow the scroll position and scroll to a section when tapped.
     */
    private CommonTabLayout tab_layout;
    private ArrayList<CustomTabEntity> titleList = new ArrayList<>();
    /**
     * Pay count of the first calendar entry, stored when the calendar reply arrives.
     */
    private int use_num;
    /**
     * Validity text for zone type 5 goods; it stays null for other goods and is forwarded to the
     * order screen either way.
     */
    private String indate;
    private TextView validDateTv;
    private LinearLayout validDateLl;
    private LinearLayout selectDateLl;
    /**
     * Hidden for zone type 5, but shown again when show_stock is 1, because that check runs after
     * the zone check.
     */
    private LinearLayout selectDateAndInventoryLl;
    private RelativeLayout inventoryRl;
    /**
     * isFirstEntry：是否第一次进入该页面
     */
    private boolean isFirstEntry = true;

    /**
     * Supplies the base MVP activity with a new TestModel.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();


    }

    @Override
    public void setUp() {
        // Sets up the immersive status bar before the views are read.
        ImmersionBar.with(this)
                .init();
        ImageView imTitleBg = (ImageView) findViewById(R.id.im_title_bg);
        // Title background image URL kept in shared preferences under nav_back_img, with an empty
        // default.
        String nav_back_img = (String) SharedPreferencesHelper.get(XiangQingActivity.this, "nav_back_img", "");
        Glide.with(this)
                .load(nav_back_img)
                .into(imTitleBg);
        //拿到商品id
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");

        //娱乐项目进入商品区域（无时间）
        zone_type = intent.getIntExtra("zone_type", 0);
        //得到时间 如果 没有 得到的是系统当前时间
        date = intent.getStringExtra("date");
        // A missing or empty date falls back to today in year-month-day form, so the date parsing
        // further down always has three dash-separated parts.
        if (date == null || date.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(new Date());
        }
        // Club id and display name from the caller; the name overrides the server's goods name in
        // the title and is forwarded on order.
        mClubId = intent.getIntExtra("club_id", 0);
        mGoodsName = intent.getStringExtra("goods_name");
        findViewById(R.id.iv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bn_xq = (Banner) findViewById(R.id.bn_xq);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_dan = (RelativeLayout) findViewById(R.id.rl_dan);
        rl_shuang = (LinearLayout) findViewById(R.id.rl_shuang);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        tv_qian1 = (TextView) findViewById(R.id.tv_qian1);

        tv_dan = (TextView) findViewById(R.id.tv_dan);
        tv_shuang = (TextView) findViewById(R.id.tv_shuang);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        tv_chakan = (TextView) findViewById(R.id.tv_chakan);
        tv_yisho = (TextView) findViewById(R.id.tv_yisho);
        tv_renshu = (TextView) findViewById(R.id.tv_renshu);
        tv_zongliang = (TextView) findViewById(R.id.tv_zongliang);
        ll_pindan = (LinearLayout) findViewById(R.id.ll_pindan);
        tv_yuding = (TextView) findViewById(R.id.tv_yuding);
        tv_pinren = (TextView) findViewById(R.id.tv_pinren);
        rv_shaixuan = (RecyclerView) findViewById(R.id.rv_shaixuan);
        xMarqueeView = (XMarqueeView) findViewById(R.id.xMarqueeView);
        rl_shuang1 = (RelativeLayout) findViewById(R.id.rl_shuang1);
        rl_shuang2 = (RelativeLayout) findViewById(R.id.rl_shuang2);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_rmb = (RelativeLayout) findViewById(R.id.rl_rmb);
        inventoryRl = (RelativeLayout) findViewById(R.id.inventoryRl);
        selectDateLl = (LinearLayout) findViewById(R.id.selectDateLl);
        validDateLl = (LinearLayout) findViewById(R.id.validDateLl);
        validDateTv = (TextView) findViewById(R.id.validDateTv);

        selectDateAndInventoryLl = (LinearLayout) findViewById(R.id.selectDateAndInventoryLl);
        rl_rmb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(XiangQingActivity.this, WebActivity.class);
                intent3.putExtra("url", Config.COUPON_URL);
                startActivity(intent3);
            }
        });
        // Booking stays disabled until the goods-info reply enables it, so no order can start
        // without modular and the other goods data.
        tv_yuding.setEnabled(false);
        rl_shuang1.setOnClickListener(this);
        rl_shuang2.setOnClickListener(this);
        tv_yuding.setOnClickListener(this);
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty calendar the request is sent again; otherwise the calendar popup
                // opens with the current rili, and the picked day comes back through
                // onListenerrili.
                if (rililist.size() == 0) {
                    mPresenter.bind(XiangQingActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.resortGoods_priceDate, shuzhi);
                } else {
                    MyPopWindow.getInstance().dialogRiLi(rililist, XiangQingActivity.this, rili, 0);
                    MyPopWindow.getInstance().setListenerrili(XiangQingActivity.this);
                }

            }
        });
        findViewById(R.id.tv_youhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon screen opens only after the token check passes; modular and jia stay
                // null until the goods-info and calendar replies have set them.
                MyPopWindow.getInstance().isTokenReal(XiangQingActivity.this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (!isTokenReal) return;
                        Intent youhui = new Intent(XiangQingActivity.this, DanYouHuiActivity.class);
                        youhui.putExtra("goods_id", goods_id);
                        youhui.putExtra("type", modular);
                        youhui.putExtra("jia", jia);
                        startActivity(youhui);

                    }
                });

            }
        });

        //获得商品详情数据
        shuzhi.add(new Rong("goods_id", goods_id));
        // Every request in this class is preceded by bind with a new TestModel; shuzhi holds only
        // goods_id and is reused for the calendar and banner requests.
        mPresenter.bind(this, new TestModel());
        //无时间的商品直接查详情
        if (zone_type != 5) {
            //走全局变量
            mPresenter.getData(ApiConfig.resortGoods_priceDate, shuzhi);
        } else {
            //传值
            List<Rong> shuzhi1 = new ArrayList<>();
            shuzhi1.add(new Rong("goods_id", goods_id));
            mPresenter.bind(this, new TestModel());
            // Zone type 5 goods have no dates, so goods info is asked for with goods_id alone and
            // no date parameter.
            mPresenter.getData(ApiConfig.resortGoods_goodsInfo, shuzhi1);
        }
        //轮播图
        mPresenter.bind(this, new TestModel());
        // Banner images are requested on every path, independent of the zone type.
        mPresenter.getData(ApiConfig.bannerByGoodsId, shuzhi);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_riqi);
        // Each button maps to the calendar entry at ser plus its offset, and picking it copies
        // that entry's date, price, stock and pay count into rili, jia and the labels. With ser 2,
        // rb_day3 reads entry 4. setRadButton keeps buttons past the end of the list disabled, so
        // only buttons with an entry can be picked.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_day1:
                        rili = rililist.get(ser).getDate();
                        jia = rililist.get(ser).getPrice();
                        tv_qian1.setText(" " + rililist.get(ser).getPrice());
                        tv_dan.setText(" " + rililist.get(ser).getPrice());
                        tv_kucun.setText("库存：" + rililist.get(ser).getRemain_num());
                        tv_zongliang.setText("总量" + rililist.get(ser).getStock() + "张");
                        tv_yisho.setText("剩余" + rililist.get(ser).getRemain_num() + "张 / ");
                        tv_renshu.setText(rililist.get(ser).getPay_num() + "+人已付款");
                        break;
                    case R.id.rb_day2:
                        rili = rililist.get(ser + 1).getDate();
                        jia = rililist.get(ser + 1).getPrice();
                        tv_qian1.setText(" " + rililist.get(ser + 1).getPrice());
                        tv_dan.setText(" " + rililist.get(ser + 1).getPrice());
                        tv_kucun.setText("库存：" + rililist.get(ser + 1).getRemain_num());
                        tv_zongliang.setText("总量" + rililist.get(ser + 1).getStock() + "张");
                        tv_yisho.setText("剩余" + rililist.get(ser + 1).getRemain_num() + "张 / ");
                        tv_renshu.setText(rililist.get(ser + 1).getPay_num() + "+人已付款");
                        break;
                    case R.id.rb_day3:
                        rili = rililist.get(ser + 2).getDate();
                        jia = rililist.get(ser + 2).getPrice();
                        tv_qian1.setText(" " + rililist.get(ser + 2).getPrice());
                        tv_dan.setText(" " + rililist.get(ser + 2).getPrice());
                        tv_zongliang.setText("总量" + rililist.get(ser + 2).getStock() + "张");
                        tv_kucun.setText("库存：" + rililist.get(ser + 2).getRemain_num());
                        tv_yisho.setText("剩余" + rililist.get(ser + 2).getRemain_num() + "张 / ");
                        tv_renshu.setText(rililist.get(ser + 2).getPay_num() + "+人已付款");
                        break;
                    case R.id.rb_day4:
                        rili = rililist.get(ser + 3).getDate();
                        jia = rililist.get(ser + 3).getPrice();
                        tv_qian1.setText(" " + rililist.get(ser + 3).getPrice());
                        tv_dan.setText(" " + rililist.get(ser + 3).getPrice());
                        tv_zongliang.setText("总量" + rililist.get(ser + 3).getStock() + "张");
                        tv_kucun.setText("库存：" + rililist.get(ser + 3).getRemain_num());
                        tv_yisho.setText("剩余" + rililist.get(ser + 3).getRemain_num() + "张 / ");
                        tv_renshu.setText(rililist.get(ser + 3).getPay_num() + "+人已付款");
                        break;
                    default:
                        break;
                }
            }
        });

        rb_day1 = (RadioButton) findViewById(R.id.rb_day1);
        rb_day2 = (RadioButton) findViewById(R.id.rb_day2);
        rb_day3 = (RadioButton) findViewById(R.id.rb_day3);
        rb_day4 = (RadioButton) findViewById(R.id.rb_day4);
        mWebCostDesc = (WebViewMod) findViewById(R.id.web_cost_desc);
        mWebMoneyDesc = (WebViewMod) findViewById(R.id.web_money_desc);
        mWebRefundDesc = (WebViewMod) findViewById(R.id.web_refund_desc);
        mWebDetailDesc = (WebViewMod) findViewById(R.id.web_detail_desc);
        mLlCostDesc = (LinearLayout) findViewById(R.id.ll_cost_desc);
        mLlMoneyDesc = (LinearLayout) findViewById(R.id.ll_money_desc);
        mLlRefundDesc = (LinearLayout) findViewById(R.id.ll_refund_desc);
        mLlDetailDesc = (LinearLayout) findViewById(R.id.ll_detail_desc);
        mLlContext = (LinearLayout) findViewById(R.id.ll_context);
        mRlStatus = (RelativeLayout) findViewById(R.id.rl_status);
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
//获取到传过来的时间进行判断选择
        String[] s = date.split("-");
        if (s[1].length() == 1) {
            s[1] = 0 + s[1];
        }
        if (s[2].length() == 1) {
            s[2] = 0 + s[2];
        }
        rili = s[0] + "-" + s[1] + "-" + s[2];
        // date is overwritten with the padded form so that the calendar reply's comparison in
        // onSuccess matches entries with two-digit parts.
        date = rili;
        //判断时间位置，没有所默认 默认位置为0
        for (int i = 0; i < rililist.size(); i++) {
            if (rililist.get(i).getDate().equals(rili)) {
                ser = i;
                break;
            }
        }
        //按默认位置刷新日期单选按钮
        setRadButton(ser);

        RecyclerView rv_youhuiquan = (RecyclerView) findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The coupon slugs scroll sideways in a single row.
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(layoutManager);
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {

            @Override
            public void convert(ViewHolder holder, String o) {
                TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
                tv_name.setText(o);
            }

        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        CustomScrollView scrollView = findViewById(R.id.gt_sl);
        scrollView.setScrollDistance(1000);
        scrollView.setLayout(mRlStatus);
        // The section offsets are read again on every scroll event because the web views change
        // height as their HTML loads.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mStatusDistance = mRlStatus.getBottom();
                int mContentDis = mLlContext.getTop();
                mCostDistance = mLlCostDesc.getTop() + mContentDis - mStatusDistance;
                mMoneyDistance = mLlMoneyDesc.getTop() + mContentDis - mStatusDistance;
                mRefundDistance = mLlRefundDesc.getTop() + mContentDis - mStatusDistance;
                mDetailDistance = mLlDetailDesc.getTop() + mContentDis - mStatusDistance;
                // Chooses the tab by where scrollY falls among the distances: with mMoneyDistance
                // 1200 and mRefundDistance 2000, scrollY 1500 selects tab 1 and scrollY 500
                // selects tab 0.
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
        titleList.add(new TabMessageBean("费用描述"));
        titleList.add(new TabMessageBean("价格说明"));
        titleList.add(new TabMessageBean("退款说明"));
        titleList.add(new TabMessageBean("产品详情"));
        tab_layout.setTabData(titleList);
        // Scrolls to the distances stored by the scroll listener; before the first scroll event
        // they are still 0, so a tap then scrolls to the top.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                switch (i) {
                    case 0:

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

            @Override
            public void onTabReselect(int i) {


            }
        });
        // The marquee shares listren with the vertical list, and its join clicks come back through
        // onListenerisping.
        mMarqueeViewAdapter = new MarqueeViewAdapter(listren, this);
        xMarqueeView.setAdapter(mMarqueeViewAdapter);
        LinearLayoutManager layoutManager_shaixuan = new LinearLayoutManager(this);
        layoutManager_shaixuan.setOrientation(layoutManager.VERTICAL);
        rv_shaixuan.setLayoutManager(layoutManager_shaixuan);
        //            拼单调用适配器
        renyuanAdapter = new CommonAdapter<ResortGoodsGoodsInfo.DataBean.TeamListBean>(this, R.layout.pingren_item, listren) {
            @Override
            public void convert(ViewHolder viewHolder, ResortGoodsGoodsInfo.DataBean.TeamListBean teamListBean) {
                View view = viewHolder.getConvertView();
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_ping = (TextView) view.findViewById(R.id.tv_ping);
                LinearLayout ll_xin = (LinearLayout) view.findViewById(R.id.ll_xin);
                TextView tv_ping_num = (TextView) view.findViewById(R.id.tv_cha);
                TextView tvShengyu = (TextView) view.findViewById(R.id.tv_shengyu);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                // Loads the team leader's avatar with rounded corners of radius 25.
                MyGlide.getInstance().setYuanJiaoString(XiangQingActivity.this, teamListBean.getHead_img(), 25, iv_icon);
                tv_name.setText(teamListBean.getNickname());
                //还差几人
                tv_ping_num.setText(teamListBean.getPeople_num() + "");
                tvShengyu.setText("");
                // A new timer starts each time a row is bound, counting down the team's remaining
                // seconds one tick per second. The timer left on a rebound row is cancelled first.
                Object oldTimer = tvShengyu.getTag();
                if (oldTimer instanceof CountDownTimer) {
                    ((CountDownTimer) oldTimer).cancel();
                    mTeamTimers.remove(oldTimer);
                }
                // The duration is the team's remaining seconds in milliseconds, ticking once per
                // second: 90 seconds gives 90000 ms and about 90 ticks.
                CountDownTimer teamTimer = new CountDownTimer(teamListBean.getSecond() * 1000, 1000) {

                    @Override
                    public void onTick(long l) {
                        // Writes the remaining whole seconds back into the bean, so the join popup
                        // opened from this row gets the current countdown. A tick at 89500 ms
                        // stores 89.
                        int seconds = (int) (l / 1000);
                        teamListBean.setSecond(seconds);
                        Tools.getInstance().change(seconds, tvShengyu);
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                // Tagging the view with its timer lets the next bind of this row find and cancel
                // it.
                tvShengyu.setTag(teamTimer);
                mTeamTimers.add(teamTimer);
                teamTimer.start();
                tv_ping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the join popup with the member list, mode 3, the team number,
                        // people count, remaining seconds and nickname; its choice returns through
                        // onListenerisping.
                        MyPopWindow.getInstance().pingTuan(XiangQingActivity.this, teamListBean.getPeople_list(), 3, teamListBean.getTeam_sn(), teamListBean.getPeople_num(), teamListBean.getSecond(), teamListBean.getNickname());
                        MyPopWindow.getInstance().onListenerisping(XiangQingActivity.this);
                    }
                });
            }
        };
        rv_shaixuan.setAdapter(renyuanAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int code, Object result) {
        switch (code) {
            //获得价格日历数据
            case ApiConfig.resortGoods_priceDate:
                PriceDate priceDate = (PriceDate) result;
                if (priceDate.getCode() == 200) {
                    List<PriceDate.DataBean> rililist1 = priceDate.getData();
    //购买日期
                    rililist.addAll(rililist1);
                    if (rililist.size() > 0) {
                        int ser1 = 0;
                        // Keeps the last entry whose date equals the padded date; with no match,
                        // ser1 stays 0.
                        if (date != null) {
                            // Compares against date in its zero-padded form, and keeps the
                            // last match. With no match, the window starts at the first entry.
                            for (int i = 0; i < rililist1.size(); i++) {
                                if (rililist1.get(i).getDate().equals(date)) {
                                    ser1 = i;
                                }
                            }
                        } else {
                            // Without a date, rili falls back to the first calendar entry.
                            rili = rililist.get(0).getDate();

                        }
                        use_num = rililist1.get(0).getPay_num();
                        // These labels come from entry 0 but are overwritten by setRadButton with
                        // the entry at ser1 right after.
                        tv_zongliang.setText("总量" + rililist.get(0).getStock() + "张");
                        tv_yisho.setText("剩余" + rililist.get(0).getRemain_num() + "张 / ");
                        tv_kucun.setText("库存：" + rililist.get(0).getRemain_num());
                        tv_renshu.setText(rililist.get(0).getPay_num() + "+人已付款");

                        // setRadButton sets rili to the date of entry ser1, and that value is sent
                        // as the date of the goods-info request below.
                        setRadButton(ser1);

                        List<Rong> shuzhi1 = new ArrayList<>();
                        shuzhi1.add(new Rong("goods_id", goods_id));
                        shuzhi1.add(new Rong("date", rili));
                        mPresenter.bind(XiangQingActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.resortGoods_goodsInfo, shuzhi1);
                    }


                }
                break;
            //获得轮播图数据
            case ApiConfig.bannerByGoodsId:
                // Collects each banner's img URL in reply order and hands the list to the shared
                // banner helper.
                BannerByGoodsId bannerByGoodsId = (BannerByGoodsId) result;
                if (bannerByGoodsId.getCode() == 200) {
                    List<BannerByGoodsId.DataBean> lunbo = bannerByGoodsId.getData();
                    List<String> lunbos = new ArrayList<>();
                    for (int i = 0; i < lunbo.size(); i++) {
                        String img = lunbo.get(i).getImg();
                        lunbos.add(img);
                    }
                    MyBanner.getInstance().setStringanner(bn_xq, this, lunbos);
                }
                break;
            case ApiConfig.resortGoods_goodsInfo:
                ResortGoodsGoodsInfo resortGoodsGoodsInfo = (ResortGoodsGoodsInfo) result;
                if (resortGoodsGoodsInfo.getCode() == 200) {
                    ResortGoodsGoodsInfo.DataBean.InfoBean info = resortGoodsGoodsInfo.getData().getInfo();
                    final ResortGoodsGoodsInfo.DataBean.InfoBean data = resortGoodsGoodsInfo.getData().getInfo();
                    // A non-empty payment message is shown in the notice bar and kept for the
                    // order screen.
                    if (data.getWx_pay_message() != null && !data.getWx_pay_message().equals("")) {
                        tv_rmb.setText(data.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = data.getWx_pay_message();
                    }
                    // The goods type, later sent as type to the coupon screen and as goods_type to
                    // the order screen.
                    modular = data.getGoods_type();
                    tv_yuding.setEnabled(true);
                    // The intent's name wins over the server's goods name when it is non-empty.
                    if (mGoodsName != null && !mGoodsName.equals("")) {
                        tv_title.setText(mGoodsName);
                    } else {
                        tv_title.setText(data.getGoods_name());

                    }
                    List<Rong> shuzhi2 = new ArrayList<>();
                    shuzhi2.add(new Rong("goods_id", goods_id));
                    mPresenter.bind(this, new TestModel());
                    // The coupon request is chained here, so it runs only after goods info
                    // succeeds.
                    mPresenter.getData(ApiConfig.coupon, shuzhi2);
                    tv_weizhi.setText(info.getAddress());
                    findViewById(R.id.iv_dingwei).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation gets a single string of longitude, latitude and address
                            // joined by commas.
                            Tools.getInstance().daoHang(XiangQingActivity.this, data.getLongitude() + ","
                                    + data.getLatitude() + "," + data.getAddress());
                        }
                    });
                    mTel = info.getConsult_tel();
                    findViewById(R.id.iv_dianhua).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With the call permission already granted it goes straight to
                            // permissions(); otherwise an explanation dialog opens first, and
                            // confirming it comes back through onClickListenerBefore.
                            if (ContextCompat.checkSelfPermission(XiangQingActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                permissions();
                            } else {
                                MyPopWindow.getInstance().dialogBeforePermissions(XiangQingActivity.this, 1, 1);
                                MyPopWindow.getInstance().setBeforeInfo(XiangQingActivity.this);
                            }

                        }
                    });
                    // Each section's HTML is passed through insertWebSetting before loading.
                    loadWebView(mWebCostDesc, info.getCost_desc());
                    loadWebView(mWebMoneyDesc, info.getMoney_desc());
                    loadWebView(mWebRefundDesc, info.getRefund_desc());
                    loadWebView(mWebDetailDesc, info.getUse_desc());
                    // The exposure analytics event, carrying the goods name, fires once per
                    // activity instance even if goods info is loaded again.
                    if (isFirstEntry) {
                        isFirstEntry = false;
                        Map<String, Object> map = new HashMap<>();
                        map.put("resort_product_name", data.getGoods_name());
                        MobclickAgent.onEventObject(this, "product_exposure", map);
                    }
                    // Team goods (is_team 1) show the team block, the two-price row and the share
                    // button; other goods show the single price row only.
                    if (data.getIs_team() == 1) {
                        ll_pindan.setVisibility(View.VISIBLE);
                        rl_shuang.setVisibility(View.VISIBLE);
                        ImageView iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
                        iv_fenxiang.setOnClickListener(this);
                        iv_fenxiang.setVisibility(View.VISIBLE);
                    } else {
                        rl_dan.setVisibility(View.VISIBLE);
                    }
                    List<ResortGoodsGoodsInfo.DataBean.TeamListBean> teamListBeans = resortGoodsGoodsInfo.getData().getTeam_list();
                    // Appends the reply's teams. Two teams stay in the vertical list with the
                    // marquee hidden; three or more hide the list and fill the marquee instead.
                    listren.addAll(teamListBeans);
                    if (listren.size() < 3) {
                        renyuanAdapter.notifyDataSetChanged();
                        xMarqueeView.setVisibility(View.GONE);
                    } else {
                        rv_shaixuan.setVisibility(View.GONE);
                        mMarqueeViewAdapter.setData(listren);
                        mMarqueeViewAdapter.onListenerisping(this);
                    }
                    // This visibility is decided first and may be overridden by the show_stock
                    // check below, so the order of the two checks matters.
                    if (info.getZone_type() == 5) {
                        selectDateAndInventoryLl.setVisibility(View.GONE);
                    } else {
                        selectDateAndInventoryLl.setVisibility(View.VISIBLE);

                    }
                    if (info.getShow_stock() == 1) {
                        selectDateAndInventoryLl.setVisibility(View.VISIBLE);
                        inventoryRl.setVisibility(View.VISIBLE);
                        tv_zongliang.setText("总量" + "" + data.getStock() + "张");
                        tv_yisho.setText("剩余" + data.getRemain_num() + "张 / ");
                        tv_renshu.setText(data.getPay_num() + "+人已付款");
                    } else {
                        inventoryRl.setVisibility(View.GONE);
                    }


                    // setDingDan blocks ordering when this label reads exactly 库存：0, so whichever
                    // code wrote it last decides whether an order can start.
                    tv_kucun.setVisibility(View.VISIBLE);
                    tv_kucun.setText("库存：" + data.getRemain_num());

                    // Zone type 5 shows the goods price and a validity line in place of the date
                    // picker.
                    if (info.getZone_type() == 5) {
                        tv_qian1.setText(info.getPrice());
                        validDateLl.setVisibility(View.VISIBLE);
                        selectDateLl.setVisibility(View.GONE);
                        if (info.getIndate() != null) {
                            indate = info.getIndate();
                            validDateTv.setText("有效期: " + indate);
                        }
                    } else {
                        validDateLl.setVisibility(View.GONE);
                        selectDateLl.setVisibility(View.VISIBLE);
                    }
                    // Opens a popup listing every team, with join choices routed to
                    // onListenerisping.
                    tv_chakan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyPopWindow.getInstance().allPinTuan(XiangQingActivity.this, listren);
                            MyPopWindow.getInstance().onListenerisping(XiangQingActivity.this);
                        }
                    });

                    tv_pinren.setText(listren.size() + "人在拼团，可直接参与");

                    tv_shuang.setText(data.getTeam_price());
                    title = data.getGoods_name();
                    // Team goods share a team page URL that carries id, goods type, the current
                    // rili and shareCode=1; other goods share a ticket page URL with only the id.
                    if (data.getIs_team() == 1) {
                        url = Config.BASEURL +
                                "appH5/crowdorder/index.html#/pages/payment/collateDetail?id=" + data.getId() + "&modular=" + data.getGoods_type() + "&date=" + rili + "&shareCode=1";

                    } else {
                        url = Config.BASEURL +
                                "appH5/resort/index.html#/pages/ticketing/snowTicketDetail?id=" + data.getId();
                    }
                    image = data.getCover();
                    if (data.getCost_desc() != null) {
                        context = data.getCost_desc();
                    } else {
                        context = "";
                    }

                }
                break;
            //查询优惠券
            case ApiConfig.coupon:
                // Appends each coupon's slug and hides the coupon row if the list is still empty
                // after this reply.
                CouponModel couponModel = (CouponModel) result;
                if (couponModel.getCode() == 200) {

                    List<Coupon.DataBean> couponList = couponModel.getData().getAllCouponList();
                    for (int i = 0; i < couponList.size(); i++) {
                        listyou.add(couponList.get(i).getSlug());
                    }
                    if (listyou.size() == 0) {
                        rl_coupon.setVisibility(View.GONE);
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every team countdown still running so none keeps ticking after the screen
        // closes.
        super.onDestroy();
        if (timer != null) timer.cancel();
        for (CountDownTimer teamTimer : mTeamTimers) {
            teamTimer.cancel();
        }
        mTeamTimers.clear();
    }

    private Timer timer;

    /**
     * Every team countdown started by the list adapter; a timer is removed when its row is rebound
     * and the whole list is cleared in onDestroy.
     */
    private List<CountDownTimer> mTeamTimers = new ArrayList<>();

    @Override
    public void onListenerrili(String rili3) {
        String[] s = rili3.split("-");
        if (s[1].length() == 1) {
            s[1] = 0 + s[1];
        }
        if (s[2].length() == 1) {
            s[2] = 0 + s[2];
        }
        String rili4 = s[0] + "-" + s[1] + "-" + s[2];
        Log.e("========", "onListenerrili" + rili4);
        // This local ser hides the field; setRadButton is what writes the field.
        int ser = 0;
        for (int i = 0; i < rililist.size(); i++) {
            if (rililist.get(i).getDate().equals(rili4)) {
                ser = i;
                break;
            }
        }
        setRadButton(ser);
    }


    /**
     * 变更单选按钮
     *
     * @param ser2
     */
    private void setRadButton(int ser2) {
        ser = ser2;
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        Log.e("========", "onListenerrili" + ser2 + "  " + rililist.size());
        if (rililist.size() == 0) return;
        for (int i = ser2; i < rililist.size(); i++) {
            String[] ts = rililist.get(i).getDate().split("-");
            if (i == ser2) {
                tv_zongliang.setText("总量" + rililist.get(ser2).getStock() + "张");
                tv_yisho.setText("剩余" + rililist.get(ser2).getRemain_num() + "张 / ");
                tv_renshu.setText(rililist.get(ser2).getPay_num() + "+人已付款");
                rili = rililist.get(ser2).getDate();
                // Checking rb_day1 also fires the group listener when it was not already checked,
                // which writes the same entry's values again.
                rb_day1.setChecked(true);
                jia = rililist.get(ser2).getPrice();
                tv_qian1.setText(" " + rililist.get(ser2).getPrice());
                tv_dan.setText(" " + rililist.get(ser2).getPrice());
                tv_kucun.setText("库存：" + rililist.get(ser2).getRemain_num());
                rb_day1.setText(ts[1] + "-" + ts[2] + "\n" + rililist.get(i).getWeek());
                rb_day1.setEnabled(true);
            }

            if (i == ser2 + 1) {
                rb_day2.setText(ts[1] + "-" + ts[2] + "\n" + rililist.get(i).getWeek());
                rb_day2.setEnabled(true);
            }

            if (i == ser2 + 2) {
                rb_day3.setText(ts[1] + "-" + ts[2] + "\n" + rililist.get(i).getWeek());
                rb_day3.setEnabled(true);
            }

            if (i == ser2 + 3) {
                rb_day4.setText(ts[1] + "-" + ts[2] + "\n" + rililist.get(i).getWeek());
                rb_day4.setEnabled(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shuang1:
            case R.id.tv_yuding:
                setDingDan(1, "");
                break;
            case R.id.rl_shuang2:
                setDingDan(2, "");
                break;

//            点击分享
            case R.id.iv_fenxiang:
                MyPopWindow.getInstance().fenXiang(XiangQingActivity.this, title, context, url, image);
                break;
        }
    }

    /**
     * After the token check, starts the order screen unless stock reads zero. i 2 adds is_team_one
     * and i 3 adds team_sn from str; club id, name and payment message are added only when set.
     */
    private void setDingDan(int i, String str) {
        MyPopWindow.getInstance().isTokenReal(this);
        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
            @Override
            public void onListenerisTokenReal(boolean isTokenReal) {
                if (!isTokenReal) return;
                if (!tv_kucun.getText().toString().equals("库存：0")) {
                    Intent intent = new Intent(XiangQingActivity.this, DingDanActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("zone_type", zone_type);
                    intent.putExtra("indate", indate);
                    intent.putExtra("rili", rili);
                    if (i == 2) {
                        intent.putExtra("is_team_one", "1");
                    } else if (i == 3) {
                        intent.putExtra("team_sn", "" + str);

                    }

                    intent.putExtra("goods_type", modular);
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
    }

    //type 为 2 时单独开团，为 3 时按 team_sn 参与拼团
    @Override
    public void onListenerisping(int type, String team_sn) {
        // Team popups and the marquee both end here, so joining follows the same token and stock
        // checks as a normal order.
        setDingDan(type, team_sn);
    }


    /**
     * The array lets the anonymous observer store the rationale dialog it shows on subscribe and
     * dismiss it when the answer arrives. ACTION_DIAL only opens the dialer with the number filled
     * in, and only when permission was granted and mTel is non-empty.
     */
    private void permissions() {
        final Dialog[] dailogPermissions = new Dialog[1];
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dailogPermissions[0] = MyPopWindow.getInstance().dialogPermissions(XiangQingActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dailogPermissions[0].dismiss();
                        if (aBoolean) {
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
     * Turns off scrollbars and turns on JavaScript, and keeps links inside the same view because
     * the override loads the URL itself and returns true; the second setWebViewClient replaces the
     * first. The HTML loads as UTF-8 with a null base URL.
     */
    private void loadWebView(WebViewMod mWebDetailDesc, String htmlText) {
        mWebDetailDesc.setVerticalScrollBarEnabled(false);
        mWebDetailDesc.setHorizontalScrollBarEnabled(false);
        mWebDetailDesc.getSettings().setJavaScriptEnabled(true);
        mWebDetailDesc.setWebViewClient(new WebViewClient());
        mWebDetailDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String htmlData = insertWebSetting(htmlText);
        mWebDetailDesc.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

    private String insertWebSetting(String str) {
        // Prepends an inline style to every img tag so images fit the view width and keep their
        // aspect ratio. A null input yields an empty page.
        if (str == null) return "";
        str = str.replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                "height: auto !important;" +
                "margin: 0 auto;" +
                "border-radius: 8rpx;" +
                "overflow: hidden;\" ");
        // Paragraphs with an inline style get zero padding and margin added ahead of their own
        // rules; a bare <p> without a style attribute is left as is.
        str = str.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;" +
                "margin : 0 !important; ");
        return str;
    }

    @Override
    public int getLayoutId() {
        // Layout used by the base activity.
        return R.layout.activity_xiang_qing3;
    }

    @Override
    public void onClickListenerBefore(int code) {
        permissions();
    }
}
