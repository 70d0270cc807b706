/*
 * Shows the detail page of one bookable product, running a resort flow when the intent type is 1
 * and a ski-rink flow when it is 2. setUp reads the intent extras, falls back to today's date,
 * wires the views and starts a request chain through switchData. The price-calendar response fills
 * four date buttons through setRadButton and then asks for coupons and product details. onSuccess
 * dispatches each response by its ApiConfig call id, fills the views and keeps the title, price,
 * stock, phone and location for later clicks. Picking a date from the buttons or the calendar
 * popup reloads the details, and booking first checks the token, then either opens the evaluation
 * dialog or goes straight to PlaceOrderActivity.
 */
package com.garvotia.user.activity.hebei;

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
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.ResortGoodsInfo;
import com.garvotia.user.bean.RinkGoodsInfo;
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

/**
 * The three popup interfaces bring results back into this activity: a date picked in the calendar
 * popup arrives in onListenerrili, the evaluation dialog's choice in onListenerDate, and a click
 * on the pre-permission dialog in onClickListenerBefore.
 */
public class ProductActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerrili, MyPopWindow.onListenerHeBeiDialog, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Stays null until a calendar response with code 200 arrives, so the "more dates" click checks
     * it and restarts the request chain instead of opening the popup.
     */
    private List<PriceDate.DataBean> mPriceDateList;/*价格日期列表*/

    /**
     * Offset into mPriceDateList of the date shown on rb_day1; rb_day2 to rb_day4 show the entries
     * at index+1 to index+3.
     */
    private int index = 0;/*记录第一个radiobutton位置*/
    private Alert mAlert;
    private WebViewMod we_view;
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    /**
     * Kept as yyyy-MM-dd, because it is matched by plain string equality against calendar dates
     * and split on "-" when a date is picked.
     */
    private String mDate;/*选择时间*/
    private int mGoodsId;/*商品id*/
    private int mType;/*商品类型:1=>景区,2=>滑雪场*/
    private String mToken;// =>用户token
    /**
     * Coupon slugs shown in the horizontal list; it backs youhuiAdapter, so it is changed in place
     * and the adapter is then notified.
     */
    private List<String> listyou = new ArrayList<String>();
    private CommonAdapter youhuiAdapter;
    /**
     * Set to 1 by a detail response whose zone_type is 3, otherwise 0, and passed to the calendar
     * popup.
     */
    private int mDateType = 0;// 类型  0 有日历  1无日历
    private List<String> assessorList;/*考评人列表*/
    private List<String> appraisalList;/*考评地址列表*/
    /**
     * True when the intent carried no date; the calendar response then selects its first entry
     * instead of searching for mDate.
     */
    private boolean isDateNull = false;/*判断时间是否为空*/

    // 景区
    private TextView tv_title, tv_title1, tv_weizhi, tv_qian1, tv_kucun, tv_rmb, tv_yisho, tv_zongliang, tv_renshu;
    private TextView validDateTv;//商品有效期
    private Banner bn_xq;

    private LinearLayout ll_qian1;
    private RelativeLayout rl_coupon, rl_rmb, inventoryRl;// 购买须知
    private LinearLayout selectDateLl;//选择日期
    private LinearLayout validDateLl;//有效期
    private LinearLayout selectDateAndInventoryLl;//选择日期及库存


    // 数据
    private String mLocationStr;/*地理位置信息：经度，纬度，地址*/
    private String mTelStr;/*电话*/
    private String mTitle;/*商品名称*/
    private String mStock;/*商品库存*/
    private String mPrice;/*商品价格*/
    private String mWxPayStr;/*购买须知,如果为空则没有数据*/
    private String mGoodsType;/*商品类型*/
    private int mProductType;
    private List<ResortGoodsInfo.DataBean.AssessorListBean> resortEvaluationList = new ArrayList<>();/*景区考评人信息*/
    private List<RinkGoodsInfo.DataBean.AssessorListBean> rinkEvaluationList = new ArrayList<>();/*滑雪场场考评人信息*/

    /**
     * Every extra written here is read back in setUp under the same key, and a missing "num"
     * becomes 1 there.
     */
    public static void newInstance(Context context, int goods_id, int type, String date, int num) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("min_date", date);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        // Each load method also binds a new TestModel to the presenter right before its request.
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        Intent data = getIntent();
        mType = data.getIntExtra("type", 0);
        mGoodsId = data.getIntExtra("goods_id", 0);
        mDate = data.getStringExtra("min_date");
        // Booking quantity, forwarded unchanged to PlaceOrderActivity.
        num = data.getIntExtra("num", 1);
        // A missing or empty date is replaced with today's date on the device clock in yyyy-MM-dd
        // form, and isDateNull records that no date was requested.
        if (mDate == null || mDate.equals("")) {
            isDateNull = true;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//获取当前系统时间
            mDate = df.format(new Date());
        }
        // May be null or empty; the rink requests then leave out the token parameter, and the
        // resort requests never send it.
        mToken = Tools.getInstance().getToken(this);

        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        findViewById(R.id.tv_yuding).setOnClickListener(this);/*点击预定*/

        tv_title = findViewById(R.id.tv_title);/*标题*/
        tv_title1 = findViewById(R.id.tv_title1); /*标题*/
        tv_weizhi = findViewById(R.id.tv_weizhi);/*地址*/
        tv_qian1 = findViewById(R.id.tv_qian1);/*价格*/
        tv_kucun = findViewById(R.id.tv_kucun);/*库存*/

        tv_rmb = findViewById(R.id.tv_rmb);/*购买须知内容*/
        rl_coupon = findViewById(R.id.rl_coupon);
        rl_rmb = findViewById(R.id.rl_rmb);/*购买须知*/
        rl_rmb.setOnClickListener(this);

        tv_yisho = findViewById(R.id.tv_yisho);/*剩余多少张*/
        tv_zongliang = findViewById(R.id.tv_zongliang);
        tv_renshu = findViewById(R.id.tv_renshu);


        inventoryRl = findViewById(R.id.inventoryRl);//库存
        selectDateLl = findViewById(R.id.selectDateLl);//选择日期
        validDateLl = findViewById(R.id.validDateLl);//有效期
        validDateTv = findViewById(R.id.validDateTv);//日期
        selectDateAndInventoryLl = findViewById(R.id.selectDateAndInventoryLl);//选择日期及库存



        GoTopScrollView tscrollview = findViewById(R.id.gt_sl);
        ImageView iv_top = findViewById(R.id.iv_top);
        tscrollview.setScrollListener(iv_top);

        bn_xq = findViewById(R.id.bn_xq); /*轮播图*/

        ll_qian1 = findViewById(R.id.ll_qian1);/*当为费用描述时隐藏价格*/

        mAlert = new Alert(this);
        we_view = (WebViewMod) findViewById(R.id.we_view);

        we_view.setVerticalScrollBarEnabled(false);
        we_view.setHorizontalScrollBarEnabled(false);
        // This client is replaced by one that overrides link handling once a detail response has
        // loaded its HTML.
        we_view.getSettings().setJavaScriptEnabled(true); //设置是否允许执行JS
        we_view.setWebViewClient(new WebViewClient());  //设置显示网页,即覆盖WebView默认通过第三方或系统浏览器打开网页的行为

        rb_day1 = (RadioButton) findViewById(R.id.rb_day1);
        rb_day2 = (RadioButton) findViewById(R.id.rb_day2);
        rb_day3 = (RadioButton) findViewById(R.id.rb_day3);
        rb_day4 = (RadioButton) findViewById(R.id.rb_day4);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_riqi);
        // Maps the checked button to an offset from index, shows the progress dialog and reloads
        // only the details for the new date. Coupons and the calendar are not requested again.
        // setRadButton checks rb_day1 programmatically, and when that changes the checked state
        // this listener runs as well.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                if (mType == 1) {
                    loadResortGoodsInfo();
                } else if (mType == 2) {
                    loadRinkGoodsInfo();
                }

            }
        });
        findViewById(R.id.tv_gengduo).setOnClickListener(this);

        // Coupon slugs scroll horizontally, each bound to the tv_name view of hengyouhui_item.
        RecyclerView rc_youhuiquan = findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_youhuiquan.setLayoutManager(lm);

        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String s) {
                ((TextView) holder.getConvertView().findViewById(R.id.tv_name)).setText(s);
            }
        };
        rc_youhuiquan.setAdapter(youhuiAdapter);
        findViewById(R.id.tv_youhui).setOnClickListener(this);
        // Starts the chain: calendar first, then coupons and details from the calendar response.
        switchData();
    }


    /**
     * 设置库存显示情况和有效期显示情况
     * @param isStock
     * @param zoneType
     * @param validDate
     */
    private void setStockAndValidDate(int isStock,int zoneType,String validDate) {
        // A show_stock value of 1 shows the inventory row and any other value hides it. This runs
        // after the zone_type 3 branch in onSuccess, so it has the last word on inventoryRl.
        if (isStock == 1) {
            inventoryRl.setVisibility(View.VISIBLE);
        }else {
            inventoryRl.setVisibility(View.GONE);
        }
        // Zone type 5 swaps the date picker for a fixed validity text; a null validity leaves the
        // text view unchanged.
        if (zoneType == 5) {
            validDateLl.setVisibility(View.VISIBLE);
            selectDateLl.setVisibility(View.GONE);
            if (validDate != null) {
                validDateTv.setText(validDate);
            }
        }else {
            validDateLl.setVisibility(View.GONE);
            selectDateLl.setVisibility(View.VISIBLE);
        }
        // Only zone type 5 together with show_stock 2 hides the whole date and inventory block.
        // For example, zone 5 with show_stock 1 keeps the block and shows the validity row and the
        // inventory row.
        if (zoneType == 5 && isStock == 2) {
            selectDateAndInventoryLl.setVisibility(View.GONE);
        }else {
            selectDateAndInventoryLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSuccess(int call, Object data) {
        switch (call) {
            case ApiConfig.rinkPriceDate: {//河北滑雪场价格日历
                PriceDate priceDate = (PriceDate) data;
                if (priceDate.getCode() == 200) {
                    mPriceDateList = new ArrayList<>();
                    // The list is copied into a new ArrayList so that later responses do not share
                    // it.
                    mPriceDateList.addAll(priceDate.getData());
                    if (isDateNull){
                        setRadButton(0);
                    }else{
                        // The loop does not break, so with duplicate dates the last match wins. If
                        // no entry matches mDate, setRadButton is not called and the buttons keep
                        // their previous state.
                        for (int i=0;i<priceDate.getData().size();i++){
                            String day = priceDate.getData().get(i).getDate();
                            if (day.equals(mDate)){
                                setRadButton(i);
                            }
                        }
                    }

                    // Coupons and details are requested back to back, and either response may
                    // arrive first.
                    if (mType == 1) {
                        loadResortCoupon();
                        loadResortGoodsInfo();
                    } else if (mType == 2) {
                        loadRinkCoupon();
                        loadRinkGoodsInfo();
                    }
                } else if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            }
            case ApiConfig.rinkGoodsInfo: {//河北滑雪场商品详情
                RinkGoodsInfo rinkGoodsInfo = (RinkGoodsInfo) data;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                // The rink branch also needs non-null data before it touches any view.
                if (rinkGoodsInfo.getCode() == 200 && rinkGoodsInfo.getData() != null) {
                    RinkGoodsInfo.DataBean dataBean = rinkGoodsInfo.getData();

                    tv_title.setText(dataBean.getGoods_name());//标题
                    tv_title1.setText(dataBean.getGoods_name());//标题

                    tv_weizhi.setText(dataBean.getAddress());//地址
                    tv_qian1.setText(dataBean.getPrice());//￥
                    // With remain_num 5 and stock 20 the two labels read "剩余5张/" and "总量20张".
                    tv_yisho.setText("剩余" + dataBean.getRemain_num() + "张/");//剩余多少张
                    tv_zongliang.setText("总量" + dataBean.getStock() + "张");
                    // This text is compared later with "库存：0" to decide whether ordering is
                    // allowed.
                    tv_kucun.setText("库存：" + dataBean.getRemain_num());
                    tv_renshu.setText(dataBean.getPay_num() + "+人已付款");
                    // Zone type 3 hides the price and the inventory row, but setStockAndValidDate
                    // just below sets inventoryRl again from show_stock.
                    if (dataBean.getZone_type() == 3) {//当为费用描述时隐藏价格
                        mDateType = 1;
                        ll_qian1.setVisibility(View.GONE);
                        inventoryRl.setVisibility(View.GONE);
                    } else {
                        mDateType = 0;
                        ll_qian1.setVisibility(View.VISIBLE);
                        inventoryRl.setVisibility(View.VISIBLE);
                    }


                    setStockAndValidDate(dataBean.getShow_stock(),dataBean.getZone_type(),dataBean.getIndate());

                    MyBanner.getInstance().setStringanner(bn_xq, this, dataBean.getBanner_list());
                    mTitle = dataBean.getGoods_name();
                    mStock = dataBean.getRemain_num() + "";
                    mPrice = dataBean.getPrice();

                    mTelStr = dataBean.getTel();//电话
                    // Stored as "longitude,latitude,address" and handed to Tools.daoHang when the
                    // location icon is tapped.
                    mLocationStr = dataBean.getLongitude() + "," + dataBean.getLatitude() + "," + dataBean.getAddress();//导航地址

                    //购买须知
                    if (dataBean.getWx_pay_message() != null && !dataBean.getWx_pay_message().equals("")) {
                        // The purchase notice is shown only when it is non-empty; otherwise rl_rmb
                        // and mWxPayStr keep whatever they held before.
                        tv_rmb.setText(dataBean.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = dataBean.getWx_pay_message();
                    }

                    mGoodsType = dataBean.getGoods_type();
                    mProductType = dataBean.getProduct_type();
                    // Drives the booking branch: 1 opens the evaluation dialog and 2 goes straight
                    // to ordering.
                    mIsEvaluate = dataBean.getIs_evaluate();

                    //考评人机构信息
                    appraisalList = new ArrayList<>();
                    // The appraisal locations are rebuilt on every response, so they always match
                    // the most recent detail response.
                    if(dataBean.getAppraisal_location()!=null){
                        appraisalList.addAll(dataBean.getAppraisal_location());
                    }

                    // The assessor names are rebuilt on every response, but rinkEvaluationList is
                    // appended to. onListenerDate looks up an assessor's id in that list by name.
                    assessorList = new ArrayList<>();
                    if (dataBean.getAssessor_list() != null && dataBean.getAssessor_list().size() > 0) {
                        for (RinkGoodsInfo.DataBean.AssessorListBean bean : dataBean.getAssessor_list()) {
                            assessorList.add(bean.getName());
                        }
                        rinkEvaluationList.addAll(dataBean.getAssessor_list());
                    }


                    we_view.getSettings().setJavaScriptEnabled(true);/*支持js*/
                    // Every "<img" tag gets an inline style that caps its width at the view width,
                    // and every "<p style=\"" tag has zero padding and margin put in front of its
                    // own style.
                    String html = dataBean.getGoods_content()
                            .replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ")
                            .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");

                    // The HTML is loaded as data with no base URL, decoded as UTF-8.
                    we_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    // Clicked links load inside the same WebView, and returning true tells the
                    // WebView that the app has handled the URL.
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;/*返回true，代表页面已经处理*/
                        }
                    });
                }
                break;
            }
            // Both coupon endpoints return a CouponModel and share one handler.
            case ApiConfig.rinkCoupon: /*河北滑雪场优惠券*/
            case ApiConfig.coupon: {/*景区优惠券*/
                CouponModel data1 = (CouponModel) data;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (data1.getCode() == 200) {
                    List<Coupon.DataBean> mList = data1.getData().getAllCouponList();

                    if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            // Slugs are appended without clearing the list first, so every coupon
                            // response adds to what is already shown.
                            listyou.add(mList.get(i).getSlug());
                        }
                        // The coupon row is hidden only when the list is still empty after
                        // appending, and nothing here shows it again.
                        if (listyou.size() == 0) {
                            rl_coupon.setVisibility(View.GONE);
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Same handling as the rink calendar: pick the date, then request coupons and details
            // for the current mType.
            case ApiConfig.resortGoods_priceDate: {//景区 价格日历
                PriceDate priceDate = (PriceDate) data;
                if (priceDate.getCode() == 200) {
                    mPriceDateList = new ArrayList<>();
                    mPriceDateList.addAll(priceDate.getData());

                    if (isDateNull){
                        setRadButton(0);
                    }else{
                        for (int i=0;i<priceDate.getData().size();i++){
                            String day = priceDate.getData().get(i).getDate();
                            if (day.equals(mDate)){
                                setRadButton(i);
                            }
                        }
                    }

                    if (mType == 1) {
                        loadResortCoupon();
                        loadResortGoodsInfo();
                    } else if (mType == 2) {
                        loadRinkCoupon();
                        loadRinkGoodsInfo();
                    }
                } else if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            }
            case ApiConfig.resortGoods_info: {//景区详情
                ResortGoodsInfo resortGoodsInfo = (ResortGoodsInfo) data;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                // Unlike the rink branch, only the response code is checked before the data is
                // used.
                if (resortGoodsInfo.getCode() == 200) {
                    ResortGoodsInfo.DataBean dataBean = resortGoodsInfo.getData();

                    //购买须知
                    if (dataBean.getWx_pay_message() != null && !dataBean.getWx_pay_message().equals("")) {
                        tv_rmb.setText(dataBean.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                        mWxPayStr = dataBean.getWx_pay_message();
                    }

                    mGoodsType = dataBean.getGoods_type();//商品类型
                    mProductType = dataBean.getProduct_type();
                    mIsEvaluate = dataBean.getIs_evaluate();


                    tv_title.setText(dataBean.getGoods_name());//标题
                    tv_title1.setText(dataBean.getGoods_name());//标题

                    tv_weizhi.setText(dataBean.getAddress());//地址
                    tv_qian1.setText(dataBean.getPrice());//￥
                    tv_yisho.setText("剩余" + dataBean.getRemain_num() + "张/");//剩余多少张
                    tv_zongliang.setText("总量" + dataBean.getStock() + "张");
                    tv_kucun.setText("库存：" + dataBean.getRemain_num());
                    tv_renshu.setText(dataBean.getPay_num() + "+人已付款");
                    if (dataBean.getZone_type() == 3) {//当为费用描述时隐藏价格
                        mDateType = 1;
                        ll_qian1.setVisibility(View.GONE);
                        inventoryRl.setVisibility(View.GONE);
                    } else {
                        mDateType = 0;
                        ll_qian1.setVisibility(View.VISIBLE);
                        inventoryRl.setVisibility(View.VISIBLE);
                    }


                    setStockAndValidDate(dataBean.getShow_stock(),dataBean.getZone_type(),dataBean.getIndate());


                    MyBanner.getInstance().setStringanner(bn_xq, this, dataBean.getBanner_list());
                    mTitle = dataBean.getGoods_name();
                    mStock = dataBean.getRemain_num() + "";
                    mPrice = dataBean.getPrice();

                    // The resort phone comes from consult_tel, while the rink flow uses tel.
                    mTelStr = dataBean.getConsult_tel();//电话
                    mLocationStr = dataBean.getLongitude() + "," + dataBean.getLatitude() + "," + dataBean.getAddress();//导航地址

                    //考评人机构信息
                    appraisalList = new ArrayList<>();
                    if(dataBean.getAppraisal_location()!=null){
                        appraisalList.addAll(dataBean.getAppraisal_location());
                    }

                    assessorList = new ArrayList<>();
                    if (dataBean.getAssessor_list() != null && dataBean.getAssessor_list().size() > 0) {
                        for (ResortGoodsInfo.DataBean.AssessorListBean bean : dataBean.getAssessor_list()) {
                            assessorList.add(bean.getName());
                        }
                        resortEvaluationList.addAll(dataBean.getAssessor_list());
                    }

                    we_view.getSettings().setJavaScriptEnabled(true);/*支持js*/

                    // The four description sections are joined in the order cost, money, use,
                    // refund, and a null section adds nothing.
                    String Cost = "";/*费用说明*/
                    String Money = "";/*费用包含*/
                    String refund = "";/*退款说明*/
                    String use = "";/*使用说明*/

                    if (dataBean.getCost_desc() != null) {
                        Cost = dataBean.getCost_desc();
                    }
                    if (dataBean.getMoney_desc() != null) {
                        Money = dataBean.getMoney_desc();
                    }
                    if (dataBean.getUse_desc() != null) {
                        use = dataBean.getUse_desc();
                    }
                    if (dataBean.getRefund_desc() != null) {
                        refund = dataBean.getRefund_desc();
                    }


                    String html = Cost + Money + use + refund;
                    // The same image and paragraph rewrites as in the rink branch, applied to the
                    // joined sections.
                    html = html.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ")
                            .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");

                    we_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;/*返回true，代表页面已经处理*/
                        }
                    });
                }
                break;
            }
            default:
                break;


        }
    }

    //切换接口
    private void switchData() {
        JiaZai();
        // Type 1 is the resort flow and 2 the rink flow; any other value sends no request. The
        // progress dialog shown here is closed by the detail and coupon responses, or by a
        // calendar response that is not 200.
        if (mType == 1) {
            loadResortPriceDate();
        } else if (mType == 2) {
            loadRinkPriceDate();
        }
    }

    /**
     * 河北滑雪场日历
     */
    private void loadRinkPriceDate() {
        List<Rong> list = new ArrayList<>();
        // The token is sent only when it is non-empty; the rink calendar identifies the product as
        // "goods_id".
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("goods_id", mGoodsId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkPriceDate, list);
    }

    /**
     * 河北滑雪场商品详情
     */
    private void loadRinkGoodsInfo() {
        List<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        // The rink detail request names the product "id", and it sends the date only when one is
        // set.
        list.add(new Rong("id", mGoodsId + ""));

        if (mDate != null && !mDate.equals("")) {
            list.add(new Rong("date", mDate));
        }

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkGoodsInfo, list);
    }

    /**
     * 河北滑雪场优惠券
     */
    private void loadRinkCoupon() {
        List<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("goods_id", mGoodsId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkCoupon, list);
    }

    /**
     * 景区 价格日历
     */
    private void loadResortPriceDate() {
        List<Rong> list = new ArrayList<>();
        // The resort requests send no token, and the resort detail request always sends mDate.
        list.add(new Rong("goods_id", mGoodsId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_priceDate, list);
    }

    /**
     * 景区 商品详情
     */
    private void loadResortGoodsInfo() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id", mGoodsId + ""));
        list.add(new Rong("date", mDate));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_info, list);
    }

    /**
     * 景区优惠券
     */
    private void loadResortCoupon() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id", mGoodsId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coupon, list);
    }

    private void JiaZai() {
        // The progress alert cannot be cancelled, so it stays up until an onSuccess branch calls
        // dissmiss.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui://返回
                finish();
                break;
            case R.id.iv_dingwei://定位
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.iv_dianhua://打电话
                // Without CALL_PHONE, an explanation dialog is shown first; its click comes back
                // through onClickListenerBefore, which starts the actual request.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                } else {
                    permissions();
                }
                break;
            case R.id.tv_yuding://预定
                // The token check answers through a listener, and booking continues only when it
                // reports the token as real.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isReal) {
                        if (!isReal) {
                            return;
                        }
                        // mIsEvaluate starts at 1 until a detail response sets it, and a value
                        // other than 1 or 2 does nothing on tap.
                        if (mIsEvaluate == 1) {//需要考评
                            // The evaluation dialog is built once with the assessor and appraisal
                            // lists from that moment. Later taps only push the current title,
                            // date, price and stock through setDate.
                            if (mDialog == null) {
                                mDialog = MyPopWindow.getInstance().dialogHeBeiEvaluation(ProductActivity.this, mTitle, assessorList, appraisalList, mPrice, mStock, mDate);
                                MyPopWindow.getInstance().setOnListenerHeBeiDialog(ProductActivity.this);
                                mDialog.show();
                            } else {
                                MyPopWindow.getInstance().setDate(mTitle, mDate, mPrice, mStock);
                                mDialog.show();
                            }
                        } else if(mIsEvaluate == 2){//不需要考评
                            // Stock is judged from the label text, so a remain_num of 0 makes it
                            // read "库存：0" and blocks the order with a toast.
                            if (!tv_kucun.getText().toString().equals("库存：" + 0)) {
                                PlaceOrderActivity.newInstance(ProductActivity.this, mGoodsId, mGoodsType, mProductType, mDate, mWxPayStr, num,mIsEvaluate);
                            } else {
                                MyToast.showToast("该商品暂无库存");/*判断是否有库存*/
                            }
                        }
                    }
                });
                break;
            case R.id.rl_rmb://购买须知
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
                break;
            case R.id.tv_gengduo://点击显示多选日期
                // Until a calendar response has arrived, this tap restarts the whole request chain
                // instead of opening the popup.
                if (mPriceDateList == null) {
                    switchData();
                    break;
                }
                // The popup receives the full calendar, the current date and mDateType, and
                // answers in onListenerrili.
                MyPopWindow.getInstance().dialogRiLi(mPriceDateList, this, mDate, mDateType);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
            case R.id.tv_youhui://点击显示优惠券
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isReal) {
                        if (!isReal) {
                            return;
                        }
                        Intent intent = new Intent(ProductActivity.this, DanYouHuiActivity.class);
                        // The coupon page gets the goods id as a string, the goods type and the
                        // price string.
                        intent.putExtra("goods_id", mGoodsId + "");
                        intent.putExtra("type", mGoodsType);
                        intent.putExtra("jia", mPrice);
                        startActivity(intent);
                    }
                });
                break;

        }
    }

    private void permissions() {
        // A one-element array holds the explanation dialog because the anonymous Observer can only
        // capture effectively final locals. onSubscribe fills it and onNext dismisses it.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(ProductActivity.this, 1);
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        // Only a granted permission with a non-empty phone number opens the dialer
                        // with a "tel:" URI. ACTION_DIAL fills in the number but does not place
                        // the call.
                        if (aBoolean) {
                            if (mTelStr != null && mTelStr.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + mTelStr);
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


    // 设置radiobutton
    private void setRadButton(int position) {
        // Disables and blanks all four buttons, then fills the ones that have an entry at position
        // to position+3 with "MM-dd" and the weekday. For example, with five dates and position 3,
        // rb_day1 shows entry 3, rb_day2 shows entry 4, and rb_day3 and rb_day4 stay disabled.
        index = position;
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);

        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        for (int i = 0; i < mPriceDateList.size(); i++) {
            // split("-") expects yyyy-MM-dd, so s[1] is the month and s[2] the day.
            String[] s = mPriceDateList.get(i).getDate().split("-");
            if (position == i) {
                // Selecting a position also rewrites mDate with that entry's date and checks
                // rb_day1.
                mDate = mPriceDateList.get(position).getDate();
                rb_day1.setChecked(true);
                rb_day1.setText(s[1] + "-" + s[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day1.setEnabled(true);
            } else if (position + 1 == i) {
                rb_day2.setText(s[1] + "-" + s[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day2.setEnabled(true);
            } else if (position + 2 == i) {
                rb_day3.setText(s[1] + "-" + s[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day3.setEnabled(true);
            } else if (position + 3 == i) {
                rb_day4.setText(s[1] + "-" + s[2] + "\n" + mPriceDateList.get(i).getWeek());
                rb_day4.setEnabled(true);
            }
        }
    }


    @Override
    public void onListenerrili(String date) {
        // The popup may send an unpadded month or day; each is padded to two digits so that month
        // 3, day 5 becomes "-03-05" and can match the calendar strings.
        String[] s = date.split("-");
        if (s[1].length() == 1) {
            s[1] = "0" + s[1];
        }
        if (s[2].length() == 1) {
            s[2] = "0" + s[2];
        }
        mDate = s[0] + "-" + s[1] + "-" + s[2];

        // This local index shadows the field. When no calendar date matches, it stays 0, so
        // setRadButton selects the first entry and replaces mDate with it.
        int index = 0;//记录选中的posittion
        for (int i = 0; i < mPriceDateList.size(); i++) {
            if (mPriceDateList.get(i).getDate().equals(mDate)) {
                index = i;
                break;
            }
        }
        setRadButton(index);

        // Only the details are reloaded. This method shows no progress dialog itself, but the
        // programmatic check in setRadButton can trigger the radio listener, which does.
        if (mType == 1) {
            loadResortGoodsInfo();
        } else if (mType == 2) {
            loadRinkGoodsInfo();
        }
    }


    private int num;
    /**
     * The evaluation dialog, created on the first booking tap and reused after that.
     */
    private Dialog mDialog;
    private int mIsEvaluate=1;//是否需要考评  1是需要 2不需要

    @Override
    public void onListenerDate(String name, String jigou, String date) {
        // Looks up the assessor id by name in the list that matches mType; the last match wins,
        // and the id stays -1 when none matches.
        int id = -1;
        if (mType == 1) {
            for (ResortGoodsInfo.DataBean.AssessorListBean bean : resortEvaluationList) {
                if (bean.getName().equals(name)) {
                    id = bean.getId();
                }
            }
        } else if (mType == 2) {
            for (RinkGoodsInfo.DataBean.AssessorListBean bean : rinkEvaluationList) {
                if (bean.getName().equals(name)) {
                    id = bean.getId();
                }
            }
        }
        // A missing assessor name or organisation blocks the order with a toast and closes the
        // dialog.
        if(name==null||name.equals("")||jigou==null||jigou.equals("")){
            MyToast.showToast("该产品考评信息配置中，暂时无法下单");
            mDialog.dismiss();
            return;
        }

        if (!tv_kucun.getText().toString().equals("库存：" + 0)) {//判断是否有库存
            // The order uses the date chosen in the dialog, not mDate, together with the assessor
            // name, id and organisation.
            PlaceOrderActivity.newInstance(this, mGoodsId, mGoodsType, mProductType, date, name, id, jigou, mWxPayStr, num);
        } else {
            MyToast.showToast("该商品暂无库存");
        }
        mDialog.dismiss();
    }

    @Override
    public void onClickListenerBefore(int jump) {
        // Any click on the pre-permission dialog starts the system CALL_PHONE request, whatever
        // the jump value is.
        permissions();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }
}
