/*
 * Shows a venue's detail screen: banner, name, address, labels, an HTML description, a horizontal
 * row of coupon names, and a list of bookable products priced for one chosen day. setUp reads the
 * venue id and an optional start date from the Intent, wires up the views and adapters, and starts
 * a chain of requests by asking the server for the earliest bookable date. When that reply
 * arrives, it is stored in mDate, a four-day picker is built from it, and the coupons and venue
 * info are requested. Each later day change, from the radio group or the calendar popup, rewrites
 * mDate and requests the venue info again. Every server reply comes back through onSuccess, and
 * the ApiConfig request code tells the replies apart.
 */
package com.garvotia.user.activity.venue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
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
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.VenueVenueInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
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
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 场馆页面详情
 */
public class VenueStadiumDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerrili, MyPopWindow.OnClickListenerBeforeInfo {


    private Banner bn_xq;
    private TextView tv_title_tuijian1;
    private TextView tv_title_tuijian2;
    private TextView tv_title_tuijian3;
    private TextView tv_weizhi;
    private WebViewMod we_view;




    private ImageView iv_kong;
    private RecyclerView rv_liebiao;
    private CommonAdapter liebiaoAdapter;
    /**
     * Product rows shown by liebiaoAdapter; onSuccess refills this same list instance in place, so
     * the adapter keeps its reference.
     */
    private List<VenueVenueInfo.DataBean.ListBean> liebiaoList=new ArrayList<>();
    /**
     * Coupon names shown by youhuiAdapter; the coupon reply only appends to it.
     */
    private List<String> listyou=new ArrayList<>();
    private CommonAdapter youhuiAdapter;
    private int mId;
    private TextView tv_title;
    private RadioButton rb_day1;
    private RadioButton rb_day2;
    private RadioButton rb_day3;
    private RadioButton rb_day4;
    /**
     * Day currently chosen, in yyyy-MM-dd form; it is sent as the "date" parameter of the venue
     * info request and handed to the product detail screen.
     */
    private String mDate;
    private RelativeLayout rl_coupon;
    /**
     * The four picker days, each a Rong whose key is a yyyy-MM-dd date and whose value is its
     * weekday label; index i backs radio button i+1.
     */
    private ArrayList<Rong> mDateList=new ArrayList<>();
    private List<PriceDate.DataBean> mPriceDateList;
    private String mToken;
    /**
     * Sent as the "jia" extra when opening the coupon screen; no code in this class assigns it
     * after this initializer.
     */
    private String mPrice="100000000000";
    private String mTelStr;
    /**
     * Holds "lng,lat,address" once the venue info reply has arrived, and null until then.
     */
    private String mLocationStr;


    /**
     * Starts this screen with the extras that setUp reads back: "id" for the venue and "min_date"
     * for the first day, which may be null or empty.
     */
    public static void newInstance(Context activity,int id,String date){
        Intent intent=new Intent(activity,VenueStadiumDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("min_date",date);
        activity.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Binds all views and starts loading. An id missing from the Intent reads as 0. A missing date
     * becomes today, but a successful min-date reply later replaces it.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        Intent intent=getIntent();
        mId = intent.getIntExtra("id",0);
        mDate = intent.getStringExtra("min_date");
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        bn_xq = (Banner) findViewById(R.id.bn_xq);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        tv_title_tuijian1 = (TextView) findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = (TextView) findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = (TextView) findViewById(R.id.tv_title_tuijian3);
        rb_day1 = (RadioButton) findViewById(R.id.rb_day1);
        rb_day2 = (RadioButton) findViewById(R.id.rb_day2);
        rb_day3 = (RadioButton) findViewById(R.id.rb_day3);
        rb_day4 = (RadioButton) findViewById(R.id.rb_day4);
        RadioGroup rg_riqi = (RadioGroup) findViewById(R.id.rg_riqi);
        // Maps the checked button to mDateList index 0 to 3, then reloads the venue info for that
        // day. mDateList must already hold four entries, which getRiLi guarantees. The listener
        // also fires when setRadButton checks rb_day1 in code and rb_day1 was not already checked.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day1:
                        //选中第一个
                        mDate= mDateList.get(0).getKey();
                        break;
                    case R.id.rb_day2:
                        //选中第二个
                        mDate= mDateList.get(1).getKey();
                        break;
                    case R.id.rb_day3:
                        //选中第三个
                        mDate= mDateList.get(2).getKey();
                        break;
                    case R.id.rb_day4:
                        //选中第四个
                        mDate= mDateList.get(3).getKey();
                        break;
                    default:
                        break;
                }
                loadVenueVenueInfo();
            }
        });
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar popup at the current day and registers this activity, so the
                // picked day comes back through onListenerrili.
                MyPopWindow.getInstance().dialogRiLibu(VenueStadiumDetailActivity.this,mDate);
                MyPopWindow.getInstance().setListenerrili(VenueStadiumDetailActivity.this);
            }
        });
        // Fallback for a null or empty extra: the current time is formatted as yyyy-MM-dd in the
        // device's default time zone.
        if (mDate==null||mDate.equals("")){
            long cutime = System.currentTimeMillis();
            mDate = new SimpleDateFormat("yyyy-MM-dd").format(cutime);
        }
        RecyclerView rv_youhuiquan = (RecyclerView) findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(layoutManager);
        //设置Recyclerview的适配器
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String content) {
                View convertView = holder.getConvertView();
                TextView tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                tv_name.setText(content);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        findViewById(R.id.tv_youhui).setOnClickListener(this);
        rv_liebiao =  (RecyclerView) findViewById(R.id.rv_liebiao);
        // Binds one product row. It sets the click target, the price pair, up to four label slots,
        // the name, the sold count, the cover image and a type badge.
        liebiaoAdapter = new CommonAdapter<VenueVenueInfo.DataBean.ListBean>(this, R.layout.item_chanpin, liebiaoList) {
            @Override
            public void convert(ViewHolder holder, VenueVenueInfo.DataBean.ListBean liebiaoListDTO) {
                // The click handler reads the mDate field when tapped, not when bound, so it
                // always passes the day selected at that moment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductStadiumDetailActivity.newInstance(mContext,liebiaoListDTO.getId(),mDate);
                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_title1= (TextView) convertView.findViewById(R.id.tv_title1);
                TextView tv_title2= (TextView) convertView.findViewById(R.id.tv_title2);
                TextView tv_title3= (TextView) convertView.findViewById(R.id.tv_title3);
                TextView tv_title4= (TextView) convertView.findViewById(R.id.tv_title4);
                TextView tv_original_price= (TextView) convertView.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // coupon_price must parse as a float. If it is zero, or its string equals price,
                // only the plain price is shown. For example, coupon "80" with price "100" shows
                // 80 next to a struck-through "原价:100". The equality check compares strings, so
                // "100.00" against "100" counts as a discount.
                if (Float.parseFloat(liebiaoListDTO.getCoupon_price())==0||liebiaoListDTO.getCoupon_price().equals(liebiaoListDTO.getPrice())){
                    holder.setText(R.id.tv_jiage,liebiaoListDTO.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:"+liebiaoListDTO.getPrice());
                    holder.setText(R.id.tv_jiage,liebiaoListDTO.getCoupon_price());
                }
                ArrayList<String> list=new ArrayList<>();
                int size=0;
                // A null label list is treated the same as an empty one, so size stays 0 and every
                // slot gets style 2.
                if (liebiaoListDTO.getLabel_name()!=null){
                    list.addAll(liebiaoListDTO.getLabel_name());
                    size=liebiaoListDTO.getLabel_name().size();
                }
                // Style 1 goes to slots that hold a label and style 2 to empty slots.
                if (size==0){
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title1,2);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title4,2);
                }else if (size==1){
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title4,2);
                }else if (size==2){
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title4,2);
                }else if (size==3){
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(VenueStadiumDetailActivity.this.getApplicationContext(),tv_title4,1);
                }
                // Shows the first min(size, 4) label slots and fills them in order; extra labels
                // beyond four are dropped. With two labels, for example, tv_title1 and tv_title2
                // show them and the other two slots are GONE. With none, all four are hidden.
                if (list.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                }else if (list.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                }else if (list.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                }else if (list.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                    tv_title4.setText(list.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }


                ImageView iv_tu= (ImageView) convertView.findViewById(R.id.iv_tu);
                TextView tv_rink_name= (TextView) convertView.findViewById(R.id.tv_rink_name);
                tv_rink_name.setText(liebiaoListDTO.getVenue_name());
                tv_rink_name.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title,liebiaoListDTO.getGoods_name());
                // Sold count text is built from pay_num between the two fixed Chinese fragments.
                holder.setText(R.id.tv_num,"今日已售"+liebiaoListDTO.getPay_num()+"张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,liebiaoListDTO.getCover(),8,iv_tu);
                TextView tv_subscript= (TextView) convertView.findViewById(R.id.tv_subscript);
                tv_subscript.setVisibility(View.VISIBLE);
                // Badge text and background depend on goods_type: 1 gives "惠" on the red shape and
                // 2 gives "享" on the blue shape. The badge is made visible before this check
                // whatever the type.
                if (liebiaoListDTO.getGoods_type()==1){
                    tv_subscript.setText("惠");
                    tv_subscript.setBackground(VenueStadiumDetailActivity.this.getResources().getDrawable(R.drawable.shape_sign_up_red));
                }else if (liebiaoListDTO.getGoods_type()==2){
                    tv_subscript.setText("享");
                    tv_subscript.setBackground(VenueStadiumDetailActivity.this.getResources().getDrawable(R.drawable.shape_sign_up_blue));
                }
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rv_liebiao.setLayoutManager(layoutManager1);
        rv_liebiao.setAdapter(liebiaoAdapter);
        // Keeps the product list out of nested scrolling so that it moves together with its
        // scrolling parent.
        rv_liebiao.setNestedScrollingEnabled(false);
        we_view = (WebViewMod) findViewById(R.id.we_view);
        we_view.setVerticalScrollBarEnabled(false);
        we_view.setHorizontalScrollBarEnabled(false);//滚动条相关的设置
//支持js
        WebSettings webSettings = we_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置Web视图
        we_view.setWebViewClient(new WebViewClient());
        // First request of the chain. The venue info and coupons are only requested after this
        // reply returns a non-empty date.
        loadIndexGetMinDate();
    }

    /**
     * Handles back, call, navigation and coupon taps. Each tap is routed by the id of the clicked
     * view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_dianhua:
                // With CALL_PHONE already granted it goes straight to permissions(). Otherwise an
                // explaining dialog is shown first, and its confirmation reaches
                // onClickListenerBefore, which calls permissions() as well.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                    //已获取权限
                } else {
                    // 这里通过对话框方式向用户解释，为什么要申请该权限。
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.iv_dingwei:
                // Passes the "lng,lat,address" string from the venue info reply, which is null if
                // that reply has not arrived yet.
                Tools.getInstance().daoHang(this,mLocationStr);
                break;
            case R.id.tv_youhui:
                // The coupon screen only opens if the token check reports true. A false result
                // returns without doing anything.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean istoken) {
                        if (!istoken){
                            return;
                        }
                        Intent intent = new Intent(VenueStadiumDetailActivity.this, DanYouHuiActivity.class);
                        // The venue id goes as a string under "goods_id", with "venue_venue" as
                        // the type.
                        intent.putExtra("goods_id", "" + mId);
                        intent.putExtra("type", "venue_venue");
                        intent.putExtra("jia", mPrice);
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_stadium_detail;
    }

    /**
     * Dispatches on requestCode. A reply whose code is not 200 shows its message as a toast,
     * except for the coupon reply, which drops it silently. A null data block ends handling early
     * for the venue info and min-date replies.
     */
    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case ApiConfig.venueVenueInfo:
                VenueVenueInfo venueVenueInfo= (VenueVenueInfo) object;
                if (venueVenueInfo.getCode()==200){
                    if (venueVenueInfo.getData()==null){
                        return;
                    }
                    VenueVenueInfo.DataBean data = venueVenueInfo.getData();
                    VenueVenueInfo.DataBean.InfoBean info = data.getInfo();
                    List<VenueVenueInfo.DataBean.ListBean> list = data.getList();
                    tv_title.setText(info.getVenue_name());
                    tv_weizhi.setText(info.getAddress());
                    mTelStr=info.getTel();
                    // Joined as longitude, latitude, then address with commas, which is the form
                    // the navigation tap passes on.
                    mLocationStr = info.getLng()+","+info.getLat()+","+info.getAddress();
                    MyBanner.getInstance().setStringanner(bn_xq,this,info.getBanner_list());
                    List<String> label = info.getLabel();
                    // Only one to three labels fill the top tags. With zero or more than three,
                    // none of these branches runs, and the tag views keep whatever state they had
                    // before.
                    if (label.size()==1){
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(label.get(0));
                    }else if (label.size()==2){
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian2.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(label.get(0));
                        tv_title_tuijian2.setText(label.get(1));
                    }else if (label.size()==3){
                        tv_title_tuijian1.setVisibility(View.VISIBLE);
                        tv_title_tuijian2.setVisibility(View.VISIBLE);
                        tv_title_tuijian3.setVisibility(View.VISIBLE);
                        tv_title_tuijian1.setText(label.get(0));
                        tv_title_tuijian2.setText(label.get(1));
                        tv_title_tuijian3.setText(label.get(2));
                    }
                    we_view.getSettings().setJavaScriptEnabled(true);
                    // Every "<img" gets an inline style that scales the image to the view width
                    // with its height kept in ratio, centred, with rounded corners. Every
                    // paragraph that already has a style attribute gets zero padding and margin
                    // put in front of its existing rules.
                    String data1 = info.getContent().replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;" +
                            "margin: 0 auto;" +
                            "border-radius: 8rpx;" +
                            "overflow: hidden;" +
                            "\" ").replaceAll("<p style=\"", "<p style=\"" +
                            "padding : 0 !important;margin : 0 !important; ");
                    // A null base URL loads the rewritten HTML with no page origin, and relative
                    // links in it have nothing to resolve against.
                    we_view.loadDataWithBaseURL(null, data1, "text/html", "utf-8", null);
                    we_view.setHorizontalScrollBarEnabled(false);
                    we_view.setVerticalScrollBarEnabled(false);
                    //设置Web视图
                    we_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }});
                    // A non-null list replaces the rows held before. A null list leaves the
                    // previous rows in place, and the empty image below then reflects those old
                    // rows.
                    if (list!=null){
                        if (liebiaoList.size()!=0){
                            liebiaoList.clear();
                        }
                        liebiaoList.addAll(list);
                        liebiaoAdapter.notifyDataSetChanged();
                    }
                    if (liebiaoList.size()==0){
                        iv_kong.setVisibility(View.VISIBLE);
                    }else {
                        iv_kong.setVisibility(View.GONE);
                    }
                }else {
                    MyToast.showToast(venueVenueInfo.getMsg());
                }
                break;
            case ApiConfig.venue_coupon:
                Coupon coupon= (Coupon) object;
                if (coupon.getCode()==200){
                    List<Coupon.DataBean> data = coupon.getData();
                    if (data!=null){
                        // Names are appended without clearing first. The coupon request is only
                        // sent from the min-date reply, which setUp triggers once.
                        for (int i = 0; i < data.size(); i++) {
                            listyou.add(data.get(i).getCoupon_name());
                        }
                        // The coupon row is hidden only when data is present but yields no names.
                        // A null data list leaves the row as it was.
                        if (listyou.size()==0){
                            rl_coupon.setVisibility(View.GONE);
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate minDate= ( IndexGetMinDate) object;
                if (minDate.getCode()==200){
                    if (minDate.getData()==null){
                        return;
                    }
                    // The server's earliest date replaces both the Intent date and the today
                    // fallback. An empty string stops the chain, so no picker, coupons or venue
                    // info are loaded.
                    mDate = minDate.getData().getMin_date();
                    if (!mDate.equals("")){
                        // getRiLi runs first so that setRadButton sets mDate to the first picker
                        // day before the two requests read it.
                        getRiLi(mDate);
                        loadVenueCoupon();
                        loadVenueVenueInfo();
                    }
                }else {
                    MyToast.showToast(minDate.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends id and date, with the token only when one is stored, under the venue info request
     * code.
     */
    private void loadVenueVenueInfo() {
        ArrayList<Rong> list = new ArrayList<>();
        if (mToken!=null&&!mToken.equals("")){
            list.add(new Rong("token",mToken));
        }
        list.add(new Rong("id",""+mId));
        list.add(new Rong("date",mDate));
        // Each load method binds the presenter to a fresh TestModel right before its request, and
        // getData tags the reply with the request code it gets.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venueVenueInfo,list);
    }
    private void loadVenueCoupon() {
        ArrayList<Rong> list = new ArrayList<>();
        if (mToken!=null&&!mToken.equals("")){
            list.add(new Rong("token",mToken));
        }
        list.add(new Rong("venue_id",""+mId));
        // Sends the venue id with an empty goods_id, so the coupon request concerns the venue as a
        // whole.
        list.add(new Rong("goods_id",""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venue_coupon,list);
    }
    /**
     * Asks for the earliest bookable date for this business id with goods_type "venue". It is the
     * only request made before any date is known.
     */
    private void loadIndexGetMinDate() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("business_id",""+mId));
        list.add(new Rong("goods_type","venue"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate,list);
    }

    /**
     * Pads the month and day from the calendar popup to two digits, so a month part of 3 becomes
     * 03. This keeps mDate in the yyyy-MM-dd form that getRiLi parses and setRadButton splits. The
     * key must have three dash-separated parts, or the split indexing throws. After the reload it
     * rebuilds the picker from the new day, and checking rb_day1 there may fire the radio listener
     * once more.
     */
    @Override
    public void onListenerrili(String key) {
        String[] split = key.split("-");
        if (split[1].length()==1){
            split[1]="0"+split[1];
        }
        if (split[2].length()==1){
            split[2]="0"+split[2];
        }
        mDate=split[0]+"-"+split[1]+"-"+split[2];
        loadVenueVenueInfo();
        getRiLi(mDate);
    }
    /**
     * Fills mDateList with the given day plus the three following days, each paired with its
     * weekday label, and then refreshes the four buttons.
     */
    private void getRiLi(String date) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar stays at the current time. The first entry still uses
            // the raw string, but the three following days are counted from now.
            Date date1 = bartDateFormat.parse(date);
            c.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateList.clear();
        String week = getWeek(date);
        mDateList.add(new Rong(date, week));
        // Calendar.add carries over month and year ends, so the three following days stay correct
        // across them.
        for (int i = 1; i < 4; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            date = bartDateFormat.format((c.getTime()));
            week = getWeek(date);
            mDateList.add(new Rong(date, week));
        }
        setRadButton();
    }
    /**
     * Returns the Chinese weekday label for a yyyy-MM-dd string. DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday. An unparseable string falls back to today's weekday.
     */
    private String getWeek(String date) {
        //获得日期对应的星期
        String week="";
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK)==1){
            week+="周日";
        }
        if (c.get(Calendar.DAY_OF_WEEK)==2){
            week+="周一";
        }
        if (c.get(Calendar.DAY_OF_WEEK)==3){
            week+="周二";
        }
        if (c.get(Calendar.DAY_OF_WEEK)==4){
            week+="周三";
        }
        if (c.get(Calendar.DAY_OF_WEEK)==5){
            week+="周四";
        }
        if (c.get(Calendar.DAY_OF_WEEK)==6){
            week+="周五";
        }
        if (c.get(Calendar.DAY_OF_WEEK)==7){
            week+="周六";
        }
        return week;
    }
    /**
     * Rebuilds the four day buttons from mDateList, labelled as MM-dd, a newline, then the
     * weekday. Buttons with no matching entry stay disabled.
     */
    private void setRadButton() {
        // Every button is disabled first, so only the indices the loop reaches become selectable.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            String key = mDateList.get(i).getKey();
            String[] split = key.split("-");
            switch (i) {
                case 0:
                    // Rebuilding always resets the selection to the first day, which keeps mDate
                    // equal to the checked button.
                    mDate= mDateList.get(0).getKey();
                    rb_day1.setChecked(true);
                    rb_day1.setText(split[1] + "-" + split[2] + "\n" + mDateList.get(i).getValue());
                    rb_day1.setEnabled(true);
                    break;
                case 1:
                    rb_day2.setText(split[1] + "-" + split[2] + "\n" +mDateList.get(i).getValue());
                    rb_day2.setEnabled(true);
                    break;
                case 2:
                    rb_day3.setText(split[1] + "-" + split[2] + "\n" +mDateList.get(i).getValue());
                    rb_day3.setEnabled(true);
                    break;
                case 3:
                    rb_day4.setText(split[1] + "-" + split[2] + "\n" +mDateList.get(i).getValue());
                    rb_day4.setEnabled(true);
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * Requests CALL_PHONE through RxPermissions and, if granted, opens the dialer with the venue
     * number filled in.
     */
    private void permissions() {
        // A one-element array lets the anonymous observer keep the dialog it creates in
        // onSubscribe and close it in onNext.
        Dialog[] dialog = new Dialog[1];
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)//这里填写所需要的权限
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) { //显示权限弹窗
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(VenueStadiumDetailActivity.this, 1);
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        // ACTION_DIAL only fills in the number in the dialer; the user still
                        // places the call. Nothing happens when permission is denied or no phone
                        // number has been received yet.
                        if (aBoolean&&mTelStr!=null&&mTelStr.length()>0) {
                            // 权限申请成功
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + mTelStr);
                            intent.setData(data);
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

    /**
     * Called after the user confirms the dialog that explains the permission, and continues into
     * the same request as the already-granted path.
     */
    @Override
    public void onClickListenerBefore(int type) {
        permissions();
    }
}
