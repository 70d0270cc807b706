/*
 * Shows one hotel, chosen by the int id in the launching intent. The screen holds its banner,
 * name, address, labels, star rating, coupon names, a product list for a chosen day and a list of
 * nearby products. setUp binds the views and three RecyclerView adapters, then sends three
 * requests. Every reply comes back through onSuccess, which switches on the request code, refills
 * the shared lists and notifies the matching adapter. The min-date reply sets mDate and builds
 * four consecutive days into the radio buttons; picking a button or a calendar day changes mDate
 * and reloads the hotel info for that day.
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
import com.garvotia.user.bean.HotelComboHotelInfo;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.Rong;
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
 * Implements the click listener for the fixed buttons and two MyPopWindow callbacks, so the
 * pre-permission dialog reports back through onClickListenerBefore and the calendar popup through
 * onListenerrili.
 */
public class HotelDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerrili {

    private Banner bn_xq;
    private TextView tv_title;
    private TextView tv_weizhi;
    /**
     * Hotel phone number from the info reply; it stays null until that reply arrives, and the dial
     * step opens nothing for a null or empty value.
     */
    private String mTelStr;
    /**
     * Longitude, latitude and address joined with commas, set from the info reply and handed to
     * the navigation helper; null before that reply.
     */
    private String mLocationStr;
    private ImageView iv_xing1;
    private ImageView iv_xing2;
    private ImageView iv_xing3;
    private ImageView iv_xing4;
    private ImageView iv_xing5;
    private TextView tv_title2;
    private TextView tv_title_tuijian1;
    private TextView tv_title_tuijian2;
    private TextView tv_title_tuijian3;
    private LinearLayout ll_xing;
    private RecyclerView mRecycler;
    /**
     * Selected day as yyyy-MM-dd, sent as the date parameter of the hotel-info request and passed
     * to product detail screens; empty until the min-date reply or a calendar pick fills it.
     */
    private String mDate = "";
    /**
     * Four Rong pairs built by getRiLi, key the yyyy-MM-dd day and value its weekday label; index
     * n backs radio button n+1, so the group listener reads index 0 to 3.
     */
    private ArrayList<Rong> mDateList = new ArrayList<>();
    private RadioButton rb_day1;
    private RadioButton rb_day2;
    private RadioButton rb_day3;
    private RadioButton rb_day4;
    private RecyclerView rv_liebiao;
    /**
     * Horizontal adapter over listyou that shows one coupon name per item.
     */
    private CommonAdapter youhuiAdapter;
    /**
     * Adapter over liebiaoList for this hotel's own products; onSuccess notifies it after
     * refilling the list.
     */
    private CommonAdapter liebiaoAdapter;
    private RelativeLayout rl_coupon;
    private ImageView iv_kong;


    /**
     * Starts the screen with the hotel id as the int extra "id"; setUp reads it back with 0 as the
     * default.
     */
    public static void newInstance(Context context, int id) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Model handed to the base activity; each load method below also binds a fresh TestModel
     * before sending its request.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Binds views and listeners, builds the three list adapters over the still-empty backing
     * lists, then sends the coupon, hotel-info and min-date requests in that order. The hotel-info
     * request is built before any min-date reply, so its first call carries the empty mDate; it is
     * sent again with a real day only when a button or calendar day is picked.
     */
    @Override  
    public void setUp() {
        ImmersionBar.with(this).init();
        // The token may be null or empty; the load methods add it to a request only when it is
        // non-empty.
        mId = getIntent().getIntExtra("id", 0);
        mToken = Tools.getInstance().getToken(HotelDetailActivity.this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        findViewById(R.id.tv_jieshao).setOnClickListener(this);
        bn_xq = (Banner) findViewById(R.id.bn_xq);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        iv_kong = findViewById(R.id.iv_kong);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_coupon = findViewById(R.id.rl_coupon);
        tv_title_tuijian1 = (TextView) findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = (TextView) findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = (TextView) findViewById(R.id.tv_title_tuijian3);
        ll_xing = (LinearLayout) findViewById(R.id.ll_xing);
        iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
        iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
        iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
        iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
        iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);

        rb_day1 = (RadioButton) findViewById(R.id.rb_day1);
        rb_day2 = (RadioButton) findViewById(R.id.rb_day2);
        rb_day3 = (RadioButton) findViewById(R.id.rb_day3);
        rb_day4 = (RadioButton) findViewById(R.id.rb_day4);

        ((RadioGroup) findViewById(R.id.rg_riqi)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to the same index in mDateList, so the list must already hold
                // that many days; setRadButton enables only the buttons it filled. Any change of
                // selection reloads the hotel info for the new day.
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
                }
                loadHotelComboHotelInfo();
            }
        });


        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the calendar popup at the current day and registers this activity, so the
                // picked day arrives in onListenerrili.
                MyPopWindow.getInstance().dialogRiLibu(HotelDetailActivity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(HotelDetailActivity.this);
            }
        });


        RecyclerView recycler = (RecyclerView) findViewById(R.id.rv_youhuiquan);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        // The adapter keeps a reference to listyou, so onSuccess only has to append names and
        // notify it.
        recycler.setAdapter(youhuiAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, listyou) {
            @Override
            public void convert(ViewHolder holder, String s) {
                TextView tv_name = holder.getConvertView().findViewById(R.id.tv_name);
                tv_name.setText(s);
            }
        });

        findViewById(R.id.tv_youhui).setOnClickListener(this);


        rv_liebiao = (RecyclerView) findViewById(R.id.rv_liebiao);


        // Row binding for this hotel's products; liebiaoList is replaced by each hotel-info reply
        // that carries a list.
        liebiaoAdapter = new CommonAdapter<HotelComboHotelInfo.DataBean.ListBean>(this, R.layout.item_chanpin, liebiaoList) {
            @Override
            public void convert(ViewHolder holder, HotelComboHotelInfo.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mDate is read when the row is tapped, not when it is bound, so detail
                        // opens for the day selected at tap time.
                        LivePlayPackageDetailActivity.newInstance(mContext, listBean.getId(), mDate);
                    }
                });

                View view = holder.getConvertView();
                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);
                // Tag text is the product labels followed by its coupon tags. Either list may be
                // null and is then skipped. label counts only the first part, and that count alone
                // sets the style split below.
                List<String> list = new ArrayList<>();
                int label = 0;
                if (listBean.getLabel() != null) {
                    list.addAll(listBean.getLabel());
                    label = listBean.getLabel().size();
                }
                if (listBean.getCoupon_tag() != null) list.addAll(listBean.getCoupon_tag());

                // Style 1 goes to the first label-count views and style 2 to the rest, the coupon
                // tags. For example, two labels and one tag give style 1, 1, 2.
                if (label == 0) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);
                } else if (label == 1) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);
                } else if (label == 2) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);

                } else if (label == 3) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 1);
                }

                // Only the first four tags fit, one per view, and the unused views are hidden. For
                // example, three labels and two coupon tags give five entries: all four views
                // show, styled 1, 1, 1, 2, and the second coupon tag is dropped.
                if (list.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                } else if (list.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                } else if (list.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                } else if (list.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                    tv_title4.setText(list.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }


                ImageView imageView = view.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                // A coupon price of "0" or "0.00" counts as no discount and shows the plain price.
                // The check below writes the same price view again, and its result is what stays
                // on screen.
                if (listBean.getCoupon_price().equals("0") || listBean.getCoupon_price().equals("0.00")) {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                }
                holder.setText(R.id.tv_num, listBean.getHotel_name());
                TextView tv_original_price = view.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // The original price is struck through and shown only when the coupon price parses
                // to a non-zero number and its text differs from the price. For example, coupon
                // "159" with price "199" shows 159 and "原价:199". Coupon "0.0" parses to zero, so
                // the plain price shows and the original is hidden.
                if (Float.parseFloat(listBean.getCoupon_price()) != 0 && !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }
                TextView allTv = view.findViewById(R.id.allTv);
                // Sold count, shown on every row as "累计已售", the count, then "张".
                allTv.setText("累计已售" + listBean.getPay_num() + "张");
                allTv.setVisibility(View.VISIBLE);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, imageView);


                //置顶图片
                ImageView img_top = (ImageView) holder.getConvertView().findViewById(R.id.img_top);
                //底部文字
                TextView tv_bottom = (TextView) holder.getConvertView().findViewById(R.id.tv_bottom);
                //如果标签图片链接不为空就加载，空则不显示
                if (listBean.getCorner_mark_top() == null || listBean.getCorner_mark_top().equals("")) {
                    img_top.setVisibility(View.GONE);
                } else {
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext, false, true, true, true, 8, listBean.getCorner_mark_top(), img_top);
                }
                //如果底部文字不为空就加载，空则不显示
                if (listBean.getCorner_mark_bottom() == null || listBean.getCorner_mark_bottom().equals("")) {
                    tv_bottom.setVisibility(View.GONE);
                } else {
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(listBean.getCorner_mark_bottom());
                }


            }
        };
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rv_liebiao.setLayoutManager(manager1);
        rv_liebiao.setAdapter(liebiaoAdapter);
        // Nested scrolling is off for the product list, while the nearby list below keeps it on.
        rv_liebiao.setNestedScrollingEnabled(false);

        // Heading of the nearby section; onSuccess shows it only when the nearby list has entries.
        // Inside the row binders a local tv_title2 names a tag view and hides this field.
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        mRecycler = findViewById(R.id.recycler);
        // Row binding for nearby products, with the same tag, style and price rules as this
        // hotel's rows; only the view under the price differs.
        mCommendAdapter = new CommonAdapter<HotelComboHotelInfo.DataBean.NearbyListBean>(this, R.layout.item_chanpin, mCommendList) {
            @Override
            public void convert(ViewHolder holder, HotelComboHotelInfo.DataBean.NearbyListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LivePlayPackageDetailActivity.newInstance(mContext, listBean.getId(), mDate);
                    }
                });
                View view = holder.getConvertView();
                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);
                List<String> list = new ArrayList<>();
                int label = 0;
                if (listBean.getLabel() != null) {
                    list.addAll(listBean.getLabel());
                    label = listBean.getLabel().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    list.addAll(listBean.getCoupon_tag());
                }
                if (label == 0) {

                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);
                } else if (label == 1) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);
                } else if (label == 2) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);

                } else if (label == 3) {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(HotelDetailActivity.this.getApplicationContext(), tv_title4, 1);
                }

                if (list.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                } else if (list.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                } else if (list.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                } else if (list.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                    tv_title4.setText(list.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }


                ImageView imageView = view.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                if (listBean.getCoupon_price().equals("0") || listBean.getCoupon_price().equals("0.00")) {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                }
                holder.setText(R.id.tv_num, listBean.getHotel_name());
                TextView tv_original_price = view.findViewById(R.id.tv_original_price);
                // In nearby rows the original-price view carries the sold count instead of an
                // original price and is always visible; no strike-through flag is set on it here.
                tv_original_price.setText("累计已售" + listBean.getPay_num() + "张");
                tv_original_price.setVisibility(View.VISIBLE);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, imageView);
            }
        };
        mRecycler.setAdapter(mCommendAdapter);
        mRecycler.setNestedScrollingEnabled(true);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager2);

        // Coupon names are requested once, from here; onSuccess appends them to listyou.
        loadHotelComboCoupon();

        loadHotelComboHotelInfo();


        // The min-date reply sets mDate and labels the four day buttons.
        loadIndexGetMinDate();


    }


    /**
     * Backing lists for the two product adapters; onSuccess refills them in place so the adapters,
     * which hold these same list objects, see the new rows.
     */
    private List<HotelComboHotelInfo.DataBean.ListBean> liebiaoList = new ArrayList<>();
    private List<HotelComboHotelInfo.DataBean.NearbyListBean> mCommendList = new ArrayList<>();
    private CommonAdapter mCommendAdapter;
    private int mId;
    /**
     * Coupon names for youhuiAdapter, filled by the coupon reply.
     */
    private List<String> listyou = new ArrayList<>();
    private String mToken;


    /**
     * Handles the fixed buttons registered in setUp.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_dingwei:
                // mLocationStr is null until the hotel info has loaded.
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.iv_dianhua:
                // Without the call permission, a pre-permission dialog appears first and its
                // confirm returns through onClickListenerBefore. With the permission already
                // granted, permissions() runs at once.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                } else {
                    permissions();
                }

                break;
            case R.id.tv_jieshao:
                HotelIntroductionActivity.newInstance(this, mId);
                break;
            case R.id.tv_youhui:
                // Checks the login token through MyPopWindow. The coupon screen opens only when
                // the callback reports the token real, and it receives the hotel id as a string
                // goods_id with type "hotel".
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isReal) {
                        if (isReal) {
                            Intent intent = new Intent(HotelDetailActivity.this, DanYouHuiActivity.class);
                            intent.putExtra("goods_id", mId + "");
                            intent.putExtra("type", "hotel");
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Dispatches replies by request code, and a body code of 200 marks success. A failed
     * hotel-info or min-date reply shows the server message as a toast; a failed coupon reply does
     * nothing.
     */
    @Override
    public void onSuccess(int requestCode, Object decode) {
        switch (requestCode) {
            case ApiConfig.hotelCombo_coupon:
                Coupon couponGiveupon = (Coupon) decode;
                if (couponGiveupon.getCode() == 200) {
                    List<Coupon.DataBean> data = couponGiveupon.getData();
                    if (data != null) {
                        // Each coupon's name is appended to listyou in reply order.
                        for (int i = 0; i < data.size(); i++) {
                            listyou.add(data.get(i).getCoupon_name());
                        }
                        // The coupon row is hidden only when data is present and yields no names;
                        // a null data leaves the row as laid out.
                        if (listyou.size() == 0) {
                            rl_coupon.setVisibility(View.GONE);
                        }
                    }
                    youhuiAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.hotelComboHotelInfo:
                HotelComboHotelInfo hotelComboHotelInfo = (HotelComboHotelInfo) decode;
                if (hotelComboHotelInfo.getCode() == 200) {
                    if (hotelComboHotelInfo.getData() != null) {
                        HotelComboHotelInfo.DataBean data = hotelComboHotelInfo.getData();
                        HotelComboHotelInfo.DataBean.InfoBean info = data.getInfo();
                        List<HotelComboHotelInfo.DataBean.ListBean> list = data.getList();
                        List<HotelComboHotelInfo.DataBean.NearbyListBean> nearby_list = data.getNearby_list();

                        tv_title.setText(info.getHotel_name());
                        tv_weizhi.setText(info.getAddress());
                        mTelStr = info.getTel();
                        // Longitude first, then latitude, then address, comma-separated, in the
                        // form the navigation helper receives.
                        mLocationStr = info.getLng() + "," + info.getLat() + "," + info.getAddress();

                        MyBanner.getInstance().setStringanner(bn_xq, this, info.getBanner_list());

                        // Only one to three hotel labels are written to the recommendation views;
                        // any other count leaves those views as they were.
                        List<String> label = info.getLabel();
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

                        ll_xing.setVisibility(View.VISIBLE);
                        // A star level from 0 to 5 fills that many stars from the left and empties
                        // the rest. For example, level 3 gives three filled and two empty. A level
                        // outside 0 to 5 keeps the icons already shown.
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


                        // Sends a Umeng analytics event named hotel_exposure with the hotel name
                        // on every successful info reply, including each reload after a day
                        // change.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hotel_name", info.getHotel_name());
                        MobclickAgent.onEventObject(this, "hotel_exposure", map);

                        // A null list leaves the previous products in place; a non-null one, even
                        // an empty one, replaces them.
                        if (list != null) {
                            if (liebiaoList.size() != 0) {
                                liebiaoList.clear();
                            }
                            liebiaoList.addAll(list);
                            liebiaoAdapter.notifyDataSetChanged();
                        }

                        // The empty placeholder follows the list as it stands after the refill, so
                        // a day with no products shows it and hides it again once products return.
                        if (liebiaoList.size()==0){
                            iv_kong.setVisibility(View.VISIBLE);
                        }else {
                            iv_kong.setVisibility(View.GONE);
                        }

                        // The nearby list is replaced only when it has entries. An empty one hides
                        // the heading but leaves the earlier rows in mCommendList.
                        if (nearby_list.size() > 0) {
                            tv_title2.setVisibility(View.VISIBLE);
                            mCommendList.clear();
                            mCommendList.addAll(nearby_list);
                            mCommendAdapter.notifyDataSetChanged();
                        } else {
                            tv_title2.setVisibility(View.GONE);
                        }


                    }
                } else {
                    MyToast.showToast(hotelComboHotelInfo.getMsg());
                }
                break;
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate indexGetMinDate = (IndexGetMinDate) decode;
                if (indexGetMinDate.getCode() == 200) {
                    // A null data returns from onSuccess at once, so no day buttons are built.
                    if (indexGetMinDate.getData() == null) return;
                    mDate = indexGetMinDate.getData().getMin_date();
                    // An empty min date leaves mDate empty and the buttons unlabeled. Building the
                    // buttons neither checks one nor reloads the hotel info.
                    if (!mDate.equals("")) {
                        getRiLi(mDate);
                    }
                } else {
                    MyToast.showToast(indexGetMinDate.getMsg());
                }
                break;
        }
    }


    /**
     * Requests the hotel info and both product lists for the current mDate; the reply lands in
     * onSuccess under hotelComboHotelInfo. It is called from setUp, from every radio change and
     * from every calendar pick.
     */
    private void loadHotelComboHotelInfo() {
        List<Rong> list = new ArrayList<>();

        if (mToken != null && !mToken.equals(""))
            list.add(new Rong("token", mToken));
        list.add(new Rong("id", mId + ""));
        // mDate is read when the request is built, so callers set it before calling; an empty
        // value is sent as it is.
        list.add(new Rong("date", mDate));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboHotelInfo, list);
    }

    /**
     * Requests coupons for this hotel with goods_type "1"; the reply arrives under
     * hotelCombo_coupon.
     */
    private void loadHotelComboCoupon() {
        List<Rong> list = new ArrayList<>();

        if (mToken != null && !mToken.equals(""))
            list.add(new Rong("token", mToken));
        list.add(new Rong("hotel_id", mId + ""));
        list.add(new Rong("goods_type", "1"));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_coupon, list);
    }

    /**
     * Asks for this hotel's min date with goods_type "hotel". No token is sent with this request.
     */
    private void loadIndexGetMinDate() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("business_id", mId + ""));
        list.add(new Rong("goods_type", "hotel"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate, list);
    }

    /**
     * Requests CALL_PHONE through RxPermissions while a MyPopWindow dialog is shown. If the
     * permission is granted and the number is known, it opens the dialer. ACTION_DIAL fills the
     * number into the dialer without placing the call.
     */
    private void permissions() {
        // One-element array, so the anonymous observer can store the dialog in onSubscribe and
        // dismiss it in onNext.
        final Dialog[] dialog = new Dialog[1];
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(HotelDetailActivity.this, 1);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The dialog is dismissed on the result, whether the permission was granted or
                // not.
                dialog[0].dismiss();
                if (aBoolean) {
                    // A null or empty mTelStr, as before the info reply, means nothing is opened.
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

    /**
     * Confirm from the pre-permission dialog opened in onClick; it continues to the system
     * permission request.
     */
    @Override
    public void onClickListenerBefore(int type) {

        permissions();
    }

    /**
     * Receives a day from the calendar popup as year-month-day, possibly with unpadded parts. It
     * pads the day to yyyy-MM-dd, reloads the hotel info and rebuilds the four day buttons
     * starting at that day.
     */
    @Override
    public void onListenerrili(String date) {

        String[] split = date.split("-");
        // Pads month and day to two digits so the key matches yyyy-MM-dd; for example, month "3"
        // and day "7" become "03" and "07". The string must have at least three dash-separated
        // parts.
        if (split[1].length() == 1) split[1] = "0" + split[1];
        if (split[2].length() == 1) split[2] = "0" + split[2];
        mDate = split[0] + "-" + split[1] + "-" + split[2];

        loadHotelComboHotelInfo();
        getRiLi(mDate);
        // Selects the first button, which now holds the picked day. If another button was checked,
        // the group listener also fires, sets mDate to that same first day and loads the hotel
        // info again; if the first was already checked, the listener does not fire.
        rb_day1.setChecked(true);
    }


    /**
     * Fills mDateList with the given day and the three days after it, each paired with its weekday
     * label, then writes them into the radio buttons. The input must be yyyy-MM-dd.
     */
    private void getRiLi(String mDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        try {
            calendar1.setTime(format.parse(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateList.clear();
        String week = getWeek(mDate);
        mDateList.add(new Rong(mDate, week));
        for (int i = 1; i < 4; i++) {
            // Adding one day per pass lets Calendar roll past month and year ends; starting on day
            // 30 of a 30-day month gives days 30, then 1, 2 and 3 of the next month.
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
            String format1 = format.format(calendar1.getTime());
            String week1 = getWeek(format1);
            mDateList.add(new Rong(format1, week1));
        }


        setRadButton();
    }


    /**
     * Returns the short Chinese weekday label, 周日 through 周六, for a yyyy-MM-dd string. Exactly one
     * of the seven checks matches, because DAY_OF_WEEK is always Sunday through Saturday.
     */
    private String getWeek(String mDate) {
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFm.parse(mDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String w = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            w = w + "周日";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            w = w + "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            w = w + "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            w = w + "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            w = w + "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            w = w + "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            w = w + "周六";
        }

        return w;
    }

    /**
     * Disables all four day buttons, then labels and enables one button per mDateList entry; with
     * the four entries getRiLi builds, all four end up enabled. Each label is MM-dd, a line break,
     * then the weekday, so a key ending in "-03-07" on a Saturday reads "03-07" over "周六".
     */
    private void setRadButton() {
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);

        for (int i = 0; i < mDateList.size(); i++) {
            String[] split = mDateList.get(i).getKey().split("-");
            switch (i) {
                case 0:
                    // Sets mDate to the first day, which getRiLi already used as its start, so
                    // both hold the same value.
                    mDate = mDateList.get(0).getKey();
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

    /**
     * Layout id handed to BaseMvpActivity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

}
