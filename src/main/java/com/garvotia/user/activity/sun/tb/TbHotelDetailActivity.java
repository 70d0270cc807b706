/*
 * Shows a hotel's detail page: a banner, the name and address, labels, a star rating, a list of
 * packages for a chosen date, nearby recommendations and a coupon strip. setUp binds the views and
 * adapters, then sends three requests (hotel info, coupons and a minimum date); onSuccess receives
 * each result and tells them apart by the same ApiConfig key. The selected date in mDate is shared
 * state. The four day buttons built by getRiLi, the calendar popup and the min-date response all
 * change it, and a change made through the buttons or the popup sends a new hotel-info request
 * with it. onClick dispatches the back, map, phone, intro and coupon buttons, and the phone path
 * passes through permission dialogs first.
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
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TbHotelComboHotelInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DateUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店详情
 */
public class TbHotelDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo , MyPopWindow.onListenerrili{
    private Banner bn_xq;
    private TextView tv_weizhi;
    /**
     * Phone number taken from the hotel-info response; it stays null until that response arrives,
     * and permissions() dials only when it is non-empty.
     */
    private String mTelStr;
    /**
     * Built in onSuccess as "lng,lat,address" from the hotel info and handed to Tools.daoHang by
     * the location button; it is null before the info loads.
     */
    private String mLocationStr;
    private ImageView iv_kong;
    private TextView tv_title;
    private RelativeLayout rl_coupon;
    private TextView tv_title_tuijian1,tv_title_tuijian2,tv_title_tuijian3;
    private LinearLayout ll_xing;
    private ImageView iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5;
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    private TextView tv_title_select,selectDateRedTv;
    /**
     * Coupon names shown in the horizontal strip. youhuiAdapter is created over this same list
     * object, so names are added to it in place and then the adapter is notified.
     */
    private List<String> listyou=new  ArrayList<>();
    private RecyclerView rv_liebiao;
    /**
     * liebiaoAdapter renders the package list, youhuiAdapter the coupon names and mCommendAdapter
     * the nearby items; each one wraps a field list that is changed in place.
     */
    private CommonAdapter liebiaoAdapter, youhuiAdapter,mCommendAdapter;
    /**
     * Backing list of liebiaoAdapter. onSuccess replaces its contents with clear and addAll and
     * does not reassign it, because the adapter keeps a reference to this exact list.
     */
    private List<TbHotelComboHotelInfo.DataBean.ListBean> liebiaoList = new ArrayList<>();
    /**
     * Backing list of mCommendAdapter, filled from the nearby list in the hotel-info response in
     * the same in-place way.
     */
    private List<TbHotelComboHotelInfo.DataBean.NearbyListBean> mCommendList=new ArrayList<>();


    /**
     * Read from the "id" extra and 0 if it is missing. Requests send it as id, hotel_id and
     * business_id, and the coupon screen receives it as goods_id.
     */
    private int mId;
    private String mToken;
    /**
     * Selected date as yyyy-MM-dd text. It is sent as "date" with each hotel-info request, and the
     * package screen receives whatever value it holds at tap time. setRadButton, the radio
     * listener, onListenerrili and the min-date response write it.
     */
    private String mDate = "";
    /**
     * Filled from the "starting_place" extra in setUp and sent unchanged with every hotel-info
     * request.
     */
    private String starting_place = "";//出发地

    /**
     * getRiLi rebuilds this list as exactly four entries: the key is a yyyy-MM-dd date and the
     * value is its weekday label. Entry i feeds rb_day(i+1), and the radio listener reads it by
     * those fixed indices.
     */
    private ArrayList<Rong> mDateList = new ArrayList<>();//选择的时间段
    private TextView tv_title2;
    private RecyclerView mRecycler;

    /**
     * @param context 上下文
     * @param id      id
     */
    public static void newInstance(Context context, int id,String starting_place) {
        // The two extras are read back in setUp under the same keys "id" and "starting_place".
        Intent intent = new Intent(context, TbHotelDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("starting_place", starting_place);
        context.startActivity(intent);
    }

    /**
     * setUp looks up every view id in this layout, so an id removed from it would give a null view
     * there.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    /**
     * The load methods do not rely on this model alone; each one binds the presenter again with a
     * new TestModel just before its request.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Binds every view and adapter first and only then starts the requests, because onSuccess
     * writes into these fields and lists. The date buttons must also be filled by getRiLi before
     * the user can tap them, since the radio listener indexes mDateList directly.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        // The id defaults to 0 when the extra is missing, and that 0 is then sent to the server as
        // the hotel id.
        mId = intent.getIntExtra("id", 0);
        starting_place = intent.getStringExtra("starting_place");
        // The token can be null or empty. The load methods add a "token" parameter only when it is
        // non-empty, so a signed-out user still gets the info and coupon requests.
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        findViewById(R.id.tv_jieshao).setOnClickListener(this);
        bn_xq = findViewById(R.id.bn_xq);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        iv_kong = findViewById(R.id.iv_kong);
        tv_title = findViewById(R.id.tv_title);
        rl_coupon = findViewById(R.id.rl_coupon);
        tv_title_tuijian1 = findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = findViewById(R.id.tv_title_tuijian3);
        ll_xing = findViewById(R.id.ll_xing);
        iv_xing1 = findViewById(R.id.iv_xing1);
        iv_xing2 = findViewById(R.id.iv_xing2);
        iv_xing3 = findViewById(R.id.iv_xing3);
        iv_xing4 = findViewById(R.id.iv_xing4);
        iv_xing5 = findViewById(R.id.iv_xing5);
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        tv_title_select = findViewById(R.id.tv_title_select);
        selectDateRedTv = findViewById(R.id.selectDateRedTv);
        // These placeholder texts stay until the layout is refreshed; nothing else in this class
        // writes to these two views.
        tv_title_select.setText("选择日期");
        selectDateRedTv.setText("请选择日期");
        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);
        // Maps the checked button to index 0 to 3 of mDateList and copies that entry's date into
        // mDate. An id not in the list leaves mDate as it was. In every case the hotel info is
        // then requested again for the current mDate.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day1:
                        mDate = mDateList.get(0).getKey();
                        break;
                    case R.id.rb_day2:
                        mDate = mDateList.get(1).getKey();
                        break;
                    case R.id.rb_day3:
                        mDate = mDateList.get(2).getKey();
                        break;
                    case R.id.rb_day4:
                        mDate = mDateList.get(3).getKey();
                        break;
                    default:
                        break;
                }
                // RadioGroup also fires this listener when setChecked is called from code, so
                // onListenerrili's rb_day1.setChecked(true) can bring the code here as well and
                // send one more request.
                loadHotelComboHotelInfo();
            }
        });
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the calendar popup at the current mDate and registers this activity as its
                // listener; the chosen day comes back through onListenerrili.
                MyPopWindow.getInstance().dialogRiLibu(TbHotelDetailActivity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(TbHotelDetailActivity.this);
            }
        });
        RecyclerView rv_youhuiquan = findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager youhuirinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the coupon names sit in a single scrolling row.
        youhuirinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_youhuiquan.setLayoutManager(youhuirinearLayoutManager);
        // Each coupon row only shows the name string taken from listyou.
        youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item,listyou) {
            @Override
            public void convert(ViewHolder holder, String youbean) {
                TextView tv_name = holder.getConvertView().findViewById(R.id.tv_name);
                tv_name.setText(youbean);
            }
        };
        rv_youhuiquan.setAdapter(youhuiAdapter);
        findViewById(R.id.tv_youhui).setOnClickListener(this);
        rv_liebiao = findViewById(R.id.rv_liebiao);
        liebiaoAdapter = new CommonAdapter<TbHotelComboHotelInfo.DataBean.ListBean>(this, R.layout.item_chanpin, liebiaoList) {
            @Override
            public void convert(ViewHolder holder, final TbHotelComboHotelInfo.DataBean.ListBean bean) {
                // The click reads mDate when the tap happens, not when the row is bound, so it
                // follows whatever date is selected at that moment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TbLivePlayPackageDetailActivity.newInstance(mContext, bean.getId(),mDate);
                    }
                });
                View convertView = holder.getConvertView();

                TextView tv_title1 =convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 =convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 =convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 =convertView.findViewById(R.id.tv_title4);
                // Label entries go first and coupon tags after them. SizeLab counts only the label
                // entries, so the styling below can tell the two kinds apart by position.
                List<String> mLablist=new ArrayList<>();
                int SizeLab = 0;
                if (bean.getLabel()!=null) {
                    mLablist.addAll(bean.getLabel());
                    SizeLab=bean.getLabel().size();
                }
                if (bean.getCoupon_tag()!=null) {
                    mLablist.addAll(bean.getCoupon_tag());
                }
                // The first SizeLab slots get style 1 and the rest get style 2. For example, 2
                // labels plus 1 coupon tag gives slots 1 and 2 style 1 and slot 3 style 2; 4 or
                // more labels give style 1 to all four slots.
                if(SizeLab==0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if(SizeLab==1){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if(SizeLab==2){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if(SizeLab==3){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else{
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }

                // Visibility follows the merged count: n entries show the first min(n, 4) slots in
                // order and hide the rest, and an empty list hides all four. Any entries after the
                // fourth are not shown.
                if(mLablist.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(mLablist.get(0));
                }else if (mLablist.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(mLablist.get(0));
                    tv_title2.setText(mLablist.get(1));
                }else if (mLablist.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(mLablist.get(0));
                    tv_title2.setText(mLablist.get(1));
                    tv_title3.setText(mLablist.get(2));
                }else if (mLablist.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(mLablist.get(0));
                    tv_title2.setText(mLablist.get(1));
                    tv_title3.setText(mLablist.get(2));
                    tv_title4.setText(mLablist.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }

                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                // This first choice is replaced by the check further down, which sets tv_jiage
                // again for every row.
                if (bean.getCoupon_price().equals("0")||bean.getCoupon_price().equals("0.00")) {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                }else {
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }
                holder.setText(R.id.tv_num, bean.getHotel_name());
                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                // Sets the strike-through flag on the original-price text each time a row is
                // bound, whether or not that view ends up visible.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Final price rule. When the coupon price parses to a non-zero number and its text
                // differs from the price, the coupon price is shown and the original is struck
                // through. For example, price "399" and coupon "299" show 299 and "原价:399"; coupon
                // "0.00" parses to 0, so 399 shows and the original text is hidden. The coupon
                // price must be numeric text for parseFloat.
                if (Float.parseFloat(bean.getCoupon_price())!=0 && !bean.getCoupon_price().equals(bean.getPrice())) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + bean.getPrice());
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }else {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }
                TextView allTv = convertView.findViewById(R.id.allTv);
                // The sold count comes from sale_num and is shown on every row.
                allTv.setText("累计已售"+bean.getSale_num()+"张");
                allTv.setVisibility(View.VISIBLE);

                // Loads the cover image into iv_tu with a radius of 8 passed to MyGlide.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);


                //角标
                ImageView img_top = convertView.findViewById(R.id.img_top);
                TextView tv_bottom=convertView.findViewById(R.id.tv_bottom);
                // The top corner mark is an image URL and is shown only when it is non-null and
                // non-empty. The bottom mark is plain text and follows the same rule, so a
                // recycled row hides a mark that the new item lacks.
                if (bean.getCorner_mark_top()!=null&&!bean.getCorner_mark_top().equals("")){
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext,false,true,true,true,8,bean.getCorner_mark_top(),img_top);
                }else{
                    img_top.setVisibility(View.GONE);
                }

                if (bean.getCorner_mark_bottom()!=null&&!bean.getCorner_mark_bottom().equals("")){
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(bean.getCorner_mark_bottom());
                }else{
                    tv_bottom.setVisibility(View.GONE);
                }
                //角标结束

            }
        };
        LinearLayoutManager liebiaoLayoutManager = new LinearLayoutManager(this);
        rv_liebiao.setLayoutManager(liebiaoLayoutManager);
        rv_liebiao.setAdapter(liebiaoAdapter);
        // Turns off nested scrolling for the package list so it does not handle scroll gestures on
        // its own as a nested scroller.
        rv_liebiao.setNestedScrollingEnabled(false);
        tv_title2 = findViewById(R.id.tv_title2);
        mRecycler = findViewById(R.id.recycler);
        // Uses the same item layout and the same label logic as the package list, but it has no
        // corner marks and no strike-through. The view tv_original_price is reused here to show
        // the sold count from pay_num.
        mCommendAdapter = new CommonAdapter<TbHotelComboHotelInfo.DataBean.NearbyListBean>(TbHotelDetailActivity.this, R.layout.item_chanpin, mCommendList) {
            @Override
            public void convert(ViewHolder holder, final TbHotelComboHotelInfo.DataBean.NearbyListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TbLivePlayPackageDetailActivity.newInstance(mContext, bean.getId(),mDate);
                    }
                });
                View convertView = holder.getConvertView();

                TextView tv_title1 =convertView.findViewById(R.id.tv_title1);

                TextView tv_title2 =convertView.findViewById(R.id.tv_title2);

                TextView tv_title3 =convertView.findViewById(R.id.tv_title3);


                TextView tv_title4 =convertView.findViewById(R.id.tv_title4);

                List<String> mLablist=new ArrayList<>();
                int SizeLab = 0;
                if (bean.getLabel()!=null) {
                    mLablist.addAll(bean.getLabel());
                    SizeLab=bean.getLabel().size();
                }
                if (bean.getCoupon_tag()!=null) {
                    mLablist.addAll(bean.getCoupon_tag());
                }
                if(SizeLab==0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if(SizeLab==1){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if(SizeLab==2){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if(SizeLab==3){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else{
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }


                if(mLablist.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(mLablist.get(0));
                }else if (mLablist.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(mLablist.get(0));
                    tv_title2.setText(mLablist.get(1));
                }else if (mLablist.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(mLablist.get(0));
                    tv_title2.setText(mLablist.get(1));
                    tv_title3.setText(mLablist.get(2));
                }else if (mLablist.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(mLablist.get(0));
                    tv_title2.setText(mLablist.get(1));
                    tv_title3.setText(mLablist.get(2));
                    tv_title4.setText(mLablist.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }

                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                // Unlike the package list, no later check overrides this: a coupon price of
                // exactly "0" or "0.00" shows the price, and anything else shows the coupon price.
                if (bean.getCoupon_price().equals("0")||bean.getCoupon_price().equals("0.00")) {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                }else {
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }
                holder.setText(R.id.tv_num, bean.getHotel_name());
                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                // This text goes into the original-price view. This adapter never sets the
                // strike-through flag on it, and it is always visible.
                tv_original_price.setText("累计已售"+bean.getPay_num()+"张");
                tv_original_price.setVisibility(View.VISIBLE);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);

            }
        };
        mRecycler.setAdapter(mCommendAdapter);
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // This info request is built before the next line runs, so it carries mDate as it was
        // then, not today's date. getRiLi then fills the four buttons starting from today.
        loadHotelComboHotelInfo();
        mDate = DateUtils.getCurrentTime();
        getRiLi(mDate);
        loadHotelComboCoupon();
        // If the min-date response brings back a non-empty date, it replaces today as the first
        // button and as mDate.
        loadIndexGetMinDate();
    }


    @Override
    public void onClick(View v) {
        // Only these five view ids are registered with this listener in setUp; any other id falls
        // through without doing anything.
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_dingwei:
                // Passes the "lng,lat,address" string built in onSuccess, or null if the hotel
                // info has not arrived yet.
                Tools.getInstance().daoHang(this,mLocationStr);
                break;
            case R.id.iv_dianhua://打电话
                // If the permission is already granted, the call path goes straight to
                // permissions(). Otherwise an explanation dialog is shown first, and its
                // confirmation comes back through onClickListenerBefore, which also leads to
                // permissions().
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {//允许
                    permissions();
                } else {//没权限
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.tv_jieshao:
                TbHotelIntroductionActivity.newInstance(this, mId);
                break;
            case R.id.tv_youhui:
                // Checks the token through MyPopWindow and reports the result to the callback
                // below. The coupon screen opens only when that result is true.
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean b) {
                        if (!b) {
                            return;
                        }

                        Intent intent = new Intent(TbHotelDetailActivity.this, DanYouHuiActivity.class);
                        // The id is sent as a string under "goods_id", and "combo" marks the goods
                        // type, the same value the min-date request sends.
                        intent.putExtra("goods_id", mId + "");
                        intent.putExtra("type", "combo");
                        startActivity(intent);
                    }
                });

                break;
        }
    }

    @Override
    public void onSuccess(int what, Object o) {
        switch (what) {
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate minDate= (IndexGetMinDate) o;
                // A non-200 code shows the server message. A 200 code with null data returns
                // without changing anything.
                if (minDate.getCode()==200) {
                    if (minDate.getData() == null)
                        return;
                    String minDay = minDate.getData().getMin_date();
                    // An empty min date keeps the date set in setUp. Otherwise getRiLi rebuilds
                    // the four buttons from the new date, and setRadButton sets mDate to it, but
                    // no new hotel-info request is sent from here.
                    if (!minDay.equals("")) {
                        mDate = minDay;
                        getRiLi(mDate);
                    }
                }else {
                    MyToast.showToast(minDate.getMsg());
                }

                break;
            case ApiConfig.TB_hotelComboHotelInfo://酒店详情
                TbHotelComboHotelInfo hotelComboHotelInfo = (TbHotelComboHotelInfo) o;
                // Everything below relies on info being present in the data; a non-200 code only
                // shows the server message.
                if (hotelComboHotelInfo.getCode() == 200) {
                    if (hotelComboHotelInfo.getData() != null) {
                        TbHotelComboHotelInfo.DataBean data = hotelComboHotelInfo.getData();
                        TbHotelComboHotelInfo.DataBean.InfoBean info = data.getInfo();
                        List<TbHotelComboHotelInfo.DataBean.ListBean> list = data.getList();
                        List<TbHotelComboHotelInfo.DataBean.NearbyListBean> mnearbyList = data.getNearby_list();

                        tv_title.setText(info.getHotel_name());
                        tv_weizhi.setText(info.getAddress());

                        mTelStr = info.getTel();
                        // Example: lng 120.1, lat 30.2 and address A give "120.1,30.2,A", the
                        // format later passed to daoHang.
                        mLocationStr = info.getLng() + "," + info.getLat() + "," + info.getAddress();
                        MyBanner.getInstance().setStringanner(bn_xq, this, info.getBanner_list());
                        List<String> mLabList = info.getLabel_name();
                        // With one label the text comes from info.getLabel() and not from the
                        // list. Sizes 2 and 3 fill the views in order, and any other size leaves
                        // all three views as the layout set them.
                        if (mLabList.size()==1){
                            tv_title_tuijian1.setVisibility(View.VISIBLE);
                            tv_title_tuijian1.setText(info.getLabel());
                        }else if (mLabList.size()==2){
                            tv_title_tuijian1.setVisibility(View.VISIBLE);
                            tv_title_tuijian2.setVisibility(View.VISIBLE);
                            tv_title_tuijian1.setText(mLabList.get(0));
                            tv_title_tuijian2.setText(mLabList.get(1));
                        }else if (mLabList.size()==3){
                            tv_title_tuijian1.setVisibility(View.VISIBLE);
                            tv_title_tuijian2.setVisibility(View.VISIBLE);
                            tv_title_tuijian3.setVisibility(View.VISIBLE);
                            tv_title_tuijian1.setText(mLabList.get(0));
                            tv_title_tuijian2.setText(mLabList.get(1));
                            tv_title_tuijian3.setText(mLabList.get(2));
                        }

                            // The star row is always shown. Levels 0 to 5 light that many of the
                            // five icons from the left; any other level leaves the backgrounds
                            // unchanged.
                            ll_xing.setVisibility(View.VISIBLE);
                            switch (info.getStars_level()) {
                                case 0:
                                    iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    break;
                                case 1:
                                    iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    break;
                                case 2:
                                    iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    break;
                                case 3:
                                    iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    break;
                                case 4:
                                    iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                    break;
                                case 5:
                                    iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                                    break;
                            }

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hotel_name", info.getHotel_name());
                        // Sends a "hotel_exposure" analytics event through MobclickAgent with the
                        // hotel name, once for every successful info response.
                        MobclickAgent.onEventObject(this,"hotel_exposure",map);
                        // A null list keeps the old packages. A non-null list, even an empty one,
                        // replaces them and notifies the adapter.
                        if (list != null) {
                            if (liebiaoList.size() != 0) {
                                liebiaoList.clear();
                            }
                            liebiaoList.addAll(list);
                            liebiaoAdapter.notifyDataSetChanged();
                        }

                        // Shows the empty-state image whenever no package is left after the
                        // update.
                        if (liebiaoList.size() == 0) {
                            iv_kong.setVisibility(View.VISIBLE);
                        } else {
                            iv_kong.setVisibility(View.GONE);
                        }
                        // The nearby section and its header appear only for a non-empty list;
                        // otherwise the header is hidden.
                        if (mnearbyList!=null&&mnearbyList.size()>0){
                            tv_title2.setVisibility(View.VISIBLE);
                            mCommendList.clear();
                            mCommendList.addAll(mnearbyList);
                            mCommendAdapter.notifyDataSetChanged();
                        }else{
                            tv_title2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    MyToast.showToast(hotelComboHotelInfo.getMsg());
                }
                break;
            case ApiConfig.TB_hotelCombo_coupon://优惠券
                Coupon coupon= (Coupon) o;
                if (coupon.getCode()==200){
                   List<Coupon.DataBean> data = coupon.getData();
                    if(data!=null){
                        // Adds each coupon name to the end of listyou, which youhuiAdapter
                        // displays.
                        for (int i = 0; i < data.size(); i++) {
                            listyou.add(data.get(i).getCoupon_name());
                        }
                        // The coupon section is hidden only when no names were added and none were
                        // already there. The adapter is notified after a 200 code even when data
                        // is null.
                        if (listyou.size()==0){
                            rl_coupon.setVisibility(View.GONE);
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    /**
     * 酒店详情内容
     */
    private void loadHotelComboHotelInfo() {
        // Fields are sent as key/value pairs. The response comes back in onSuccess under the
        // ApiConfig.TB_hotelComboHotelInfo key.
        ArrayList<Rong> arrayList = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            arrayList.add(new Rong("token", mToken));
        }
        arrayList.add(new Rong("id", mId + ""));
        arrayList.add(new Rong("date", mDate));
        arrayList.add(new Rong("starting_place", starting_place));
        // Binds the presenter to this view again before each request, with a new TestModel each
        // time.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelComboHotelInfo, arrayList);
    }

    /**
     * 优惠券
     */
    private void loadHotelComboCoupon() {
        // The token is sent only when present. The hotel id goes out under both "hotel_id" and
        // "id".
        ArrayList<Rong> arrayList = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            arrayList.add(new Rong("token", mToken));
        }
        arrayList.add(new Rong("hotel_id", mId + ""));
        arrayList.add(new Rong("id", mId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelCombo_coupon, arrayList);
    }

    /**
     * 获取最小日期
     */
    private void loadIndexGetMinDate() {
        // This request sends no token, only the hotel id as business_id and the goods type
        // "combo"; its result feeds the first date button.
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("business_id", mId + ""));
        params.add(new Rong("goods_type", "combo"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate, params);
    }
    /**
     * 申请打电话权限
     */
    private void permissions() {
        // A one-element array, so the anonymous observer can store the dialog in onSubscribe and
        // reach it again in onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermission = new RxPermissions(TbHotelDetailActivity.this);
        rxPermission.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the permission dialog as soon as the request is subscribed, before
                        // the user answers the system prompt.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(TbHotelDetailActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Dismisses the dialog first, whatever the result, then dials only when
                        // the permission was granted and a number has been loaded.
                        dialog[0].dismiss();
                        if (aBoolean) {//允许
                            if (mTelStr != null && mTelStr.length() > 0) {
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to start the call.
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

    /**
     * Any value of what leads to the same permission request.
     */
    @Override
    public void onClickListenerBefore(int what) {
        permissions();
    }

    /**
     * Pads the month and the day to two digits so the result matches yyyy-MM-dd. For example,
     * "YYYY-3-5" becomes "YYYY-03-05". The content must have at least three dash-separated parts,
     * or split[2] is out of range.
     */
    @Override
    public void onListenerrili(String content) {
        String[] split = content.split("-");
        if (split[1].length()==1){
            split[1]="0"+split[1];
        }
        if (split[2].length()==1){
            split[2]="0"+split[2];
        }
        mDate = split[0]+"-"+split[1]+"-"+split[2];
        // Sends a request for the new date and then rebuilds the buttons so that the new date
        // becomes day 1.
        loadHotelComboHotelInfo();
        getRiLi(mDate);
        // Selects the first button to match mDate. If another button was checked before, the radio
        // listener also fires and sends the same request again.
        rb_day1.setChecked(true);
    }

    /**
     * Builds four consecutive days starting at currentTime and then fills the buttons. If parsing
     * fails, the Calendar stays at the current moment; entry 0 still uses the currentTime text,
     * but the next three days count from now.
     */
    private void getRiLi(String currentTime) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateList.clear();
        String week = getWeek(currentTime);
        mDateList.add(new Rong(currentTime, week));
        // Calendar.add rolls over months and years. For example, a start of "YYYY-12-31" gives
        // "01-01" of the next year as the second entry.
        for (int i = 1; i < 4; i++) {
            c.add(Calendar.DATE, 1);
            String str = format.format(c.getTime());
            String week2 = getWeek(str);
            mDateList.add(new Rong(str, week2));
        }
        // Every call ends here, so mDate always becomes the first date in the list.
        setRadButton();
    }


    //根据日期取得星期几
    private String getWeek(String pTime) {
        // Parses the date and returns a weekday label. Only one of the seven checks can match, so
        // the result is a single label. A parse failure labels the current day instead.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week = Week + "周日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week = Week + "周一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week = Week + "周二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week = Week + "周三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week = Week + "周四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week = Week + "周五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week = Week + "周六";
        }
        return Week;
    }

    /**
     * 设置填充时间
     */
    private void setRadButton() {
        // Disables all four buttons, then enables only those that have an entry. getRiLi always
        // adds four entries, so all four end up enabled.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            String[] split = mDateList.get(i).getKey().split("-");
            switch (i) {
                case 0:
                    // Resets mDate to the first day each time the buttons are refilled, so the
                    // calendar popup and the min-date response both select the date they set.
                    mDate = mDateList.get(0).getKey();
                    // The button text drops the year and shows "MM-dd", a line break, then the
                    // weekday. For example, key "YYYY-03-05" becomes "03-05" over its weekday
                    // label.
                    rb_day1.setText(split[1] + "-" + split[2] + "\n" + mDateList.get(i).getValue());
                    rb_day1.setEnabled(true);
                    break;
                case 1:
                    rb_day2.setText(split[1] + "-" + split[2] + "\n" + mDateList.get(i).getValue());
                    rb_day2.setEnabled(true);
                    break;
                case 2:
                    rb_day3.setText(split[1] + "-" + split[2] + "\n" + mDateList.get(i).getValue());
                    rb_day3.setEnabled(true);
                    break;
                case 3:
                    rb_day4.setText(split[1] + "-" + split[2] + "\n" + mDateList.get(i).getValue());
                    rb_day4.setEnabled(true);
                    break;
            }
        }
    }
}
