/*
 * Shows one ski resort's coach-lesson page: resort details with a banner, labels and a star
 * rating, a four-day date strip, and a coach-lesson list that can be filtered by board type,
 * lesson length and level. setUp wires the views and asks the server for the earliest bookable
 * date. That response sets mDate, builds the date strip, and then requests both the lesson list
 * and the resort details. After that, picking a day, picking a calendar date or changing a filter
 * each updates shared state (mDate, mBoardType, mTimeLong, mLevelId) and calls loadTeachingLists
 * again. onSuccess routes every reply by its ApiConfig request code.
 */
package com.garvotia.user.activity.jiaolian;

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
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.IntroduceActivity;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.RinkRinkInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TeachingList;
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
 * Implements three MyPopWindow callbacks: a calendar date pick, a confirm in the dialog shown
 * before the call permission, and a filter choice. Every popup is built through
 * MyPopWindow.getInstance(), so the listener is registered right after each popup is created.
 */
public class TeachingSnowFieldActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerrili, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenershaixuan {
    private RecyclerView rv_liebiao;
    private TextView tv_weizhi,tv_title,tv_title_tuijian1,tv_title_tuijian2,tv_title_tuijian3,tv_jieshao;
    private ImageView iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5,iv_kong;
    private Banner bn_xq;
    /**
     * mTelStr and mLocationStr stay null until the resort-detail reply arrives. mLocationStr holds
     * "longitude,latitude,address" and is passed as-is to navigation and to IntroduceActivity.
     */
    private String mTelStr, mLocationStr;
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    /**
     * Holds one Rong per day of the date strip, with key "yyyy-MM-dd" and value the weekday label.
     * Index 0 to 3 maps to rb_day1 to rb_day4, and both the RadioGroup listener and setRadButton
     * rely on that order.
     */
    private ArrayList<Rong> mDateList = new ArrayList<>();
    private int mId;//场地id
    private String mDate;//场地营业日期
    private String mToken;
    private LinearLayout mLlScreen,ll_xing;
    private TextView mTvBoardType,mTvTimeLong,mTvLevelId;//板型 时长 级别
    /**
     * The three filter ids are sent unchanged as request parameters. A value of 0 means no filter,
     * and the reset branch of the filter callback puts them back to 0.
     */
    private int mBoardType=0;//板型id，默认全部板型
    private int mTimeLong=0;//时长，默认全部时长
    private int mLevelId=0;//级别，默认全部级别
    private List<TeachingList.DataBean.ListBean> mTeachingList=new ArrayList<>();//教练课程列表
    private CommonAdapter liebiaoAdapter;
    private List<JiuDianSaiXuan> mBoardTypeList=new ArrayList<>();//板型筛选
    private List<JiuDianSaiXuan> mTimeLongList=new ArrayList<>();//时长筛选
    private List<JiuDianSaiXuan> mLevelIdList=new ArrayList<>();//级别筛选
    private PopupWindow mPopBoardType,mPopTimeLong,mPopLevelId;//教练课程筛选弹窗




    /**
     * Starts this screen with the resort id under "id" and a start date under "min_date". setUp
     * reads these same keys, and it replaces an empty date with today's date.
     */
    public static void newInstance(Context context, int id,String date) {
        Intent intent = new Intent(context, TeachingSnowFieldActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("min_date", date);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        // The date from the intent is only a first value. When the earliest-date reply comes back
        // with a non-empty date, it overwrites mDate before any list request is sent.
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        mDate = intent.getStringExtra("min_date");
        if (mDate.equals("")){
            mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        // The token is read once here, and loadSkiingVenue adds it only when it is non-empty.
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        //教练课程介绍
        tv_jieshao = findViewById(R.id.tv_jieshao);
        tv_jieshao.setOnClickListener(this);
        //日历设置
        loadIndexGetMinDate();
        //到这去 点击
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        //打电话 点击
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        //轮播图控件
        bn_xq = findViewById(R.id.bn_xq);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        iv_kong = findViewById(R.id.iv_kong);

        tv_title = findViewById(R.id.tv_title);
        tv_title_tuijian1 = findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = findViewById(R.id.tv_title_tuijian3);
        //日历
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        ll_xing= findViewById(R.id.ll_xing);
        iv_xing1= findViewById(R.id.iv_xing1);
        iv_xing2= findViewById(R.id.iv_xing2);
        iv_xing3= findViewById(R.id.iv_xing3);
        iv_xing4= findViewById(R.id.iv_xing4);
        iv_xing5 = findViewById(R.id.iv_xing5);
        iv_kong= findViewById(R.id.iv_kong);
        //日期点击
        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to the same index in mDateList and adopts that day's key
                // as mDate. Every check change then reloads the list for the new day, including
                // the check made by setRadButton.
                switch (checkedId) {
                    case R.id.rb_day1:
                        mDate=mDateList.get(0).getKey();
                        break;
                    case R.id.rb_day2:
                        mDate=mDateList.get(1).getKey();
                        break;
                    case R.id.rb_day3:
                        mDate=mDateList.get(2).getKey();
                        break;
                    case R.id.rb_day4:
                        mDate=mDateList.get(3).getKey();
                        break;
                }
                loadTeachingLists();
            }
        });
        //更多日期 点击
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar popup at the current mDate. The chosen day comes back through
                // onListenerrili(String).
                MyPopWindow.getInstance().dialogRiLibu(TeachingSnowFieldActivity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(TeachingSnowFieldActivity.this);
            }
        });
        //板型
        mBoardTypeList.add(new JiuDianSaiXuan(1,"单板",false,2));
        mBoardTypeList.add(new JiuDianSaiXuan(2,"双板",false,2));
        //时长
        mTimeLongList.add(new JiuDianSaiXuan(1,"1小时",false,3));
        mTimeLongList.add(new JiuDianSaiXuan(2,"2小时",false,3));
        mTimeLongList.add(new JiuDianSaiXuan(3,"3小时",false,3));
        mTimeLongList.add(new JiuDianSaiXuan(4,"4小时",false,3));
        mTimeLongList.add(new JiuDianSaiXuan(5,"5小时",false,3));
        mTimeLongList.add(new JiuDianSaiXuan(6,"6小时",false,3));
        //级别
        mLevelIdList.add(new JiuDianSaiXuan(1,"初级",false,4));
        mLevelIdList.add(new JiuDianSaiXuan(2,"中级",false,4));
        mLevelIdList.add(new JiuDianSaiXuan(3,"高级",false,4));
        mLevelIdList.add(new JiuDianSaiXuan(4,"VIP",false,4));

        //课程筛选
        mLlScreen = findViewById(R.id.ll_screen);
        findViewById(R.id.ll_board_type).setOnClickListener(this);
        findViewById(R.id.ll_time_long).setOnClickListener(this);
        findViewById(R.id.ll_level_id).setOnClickListener(this);
        mTvBoardType = findViewById(R.id.tv_board_type);
        mTvTimeLong = findViewById(R.id.tv_time_long);
        mTvLevelId = findViewById(R.id.tv_level_id);


        //推荐教练列表
        rv_liebiao = findViewById(R.id.rv_liebiao);
        // Binds each lesson row from mTeachingList. That list is the adapter's backing list, so
        // onSuccess refills it in place rather than replacing it.
        liebiaoAdapter = new CommonAdapter<TeachingList.DataBean.ListBean>(this,R.layout.tuijian_jiaolian,mTeachingList) {
            @Override
            public void convert(ViewHolder holder, final TeachingList.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the lesson detail with the lesson id as a string, the
                        // currently selected date and the zone type. A row therefore follows
                        // whatever day is selected when it is tapped, not the day it was loaded
                        // for.
                        Intent intent = new Intent(mContext, XiangQingActivity.class);
                        intent.putExtra("id",bean.getId()+"");
                        intent.putExtra("date",mDate);
                        intent.putExtra("zone_type",bean.getZone_type());
                        startActivity(intent);
                    }
                });

                holder.setText(R.id.tv_title, bean.getTeaching_name());



                final View convertView = holder.getConvertView();

                // Shows a discount only when the coupon price parses to a non-zero number and its
                // text differs from the price. Example: price "199" with coupon "159" gives "159"
                // as the price and a struck-through "原价：￥199". Coupon "0" or "199" shows just
                // "199" and hides the old-price line.
                if(Float.parseFloat(bean.getCoupon_price())!=0&&!bean.getCoupon_price().equals(bean.getPrice())){
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                    tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.setText(R.id.tv_original_price,"原价：￥"+bean.getPrice());
                    holder.setText(R.id.tv_jiage,bean.getCoupon_price());
                }else{
                    holder.setText(R.id.tv_jiage,bean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_renshu, "今日已售" + bean.getPay_num() + "张");
                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);

                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,bean.getList_img(),8,iv_tu);

                // Label names come first and coupon tags after them, in one list of up to four
                // shown tags. size counts only the label names, so the first size slots get style
                // 1 and the later slots, which hold coupon tags, get style 2. Example: two labels
                // and one coupon tag give slots 1 and 2 in style 1, slot 3 in style 2 showing the
                // coupon tag, and slot 4 hidden.
                List<String> listTitle=new ArrayList<>();
                int size=0;
                //标签
                if (bean.getLabel_name()!=null){
                    listTitle.addAll(bean.getLabel_name());
                    size=bean.getLabel_name().size();
                }
                //优惠券标签
                if (bean.getCoupon_tag()!=null){
                    listTitle.addAll(bean.getCoupon_tag());
                }
                if (size==0){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else if (size==1){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else if (size==2){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else if (size==3){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,1);
                }
                // Shows as many tag views as there are tags, up to four, and fills them in order.
                // Any tags beyond the fourth are dropped, and with no tags all four views are
                // hidden.
                if (listTitle.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listTitle.get(0));
                }else if (listTitle.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listTitle.get(0));
                    tv_title2.setText(listTitle.get(1));
                }else if (listTitle.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listTitle.get(0));
                    tv_title2.setText(listTitle.get(1));
                    tv_title3.setText(listTitle.get(2));
                }else if (listTitle.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(listTitle.get(0));
                    tv_title2.setText(listTitle.get(1));
                    tv_title3.setText(listTitle.get(2));
                    tv_title4.setText(listTitle.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }


                ImageView mTvTop = convertView.findViewById(R.id.img_top);
                TextView mTvBottom = convertView.findViewById(R.id.tv_bottom);
                // The top corner mark is an image URL loaded with rounded corners, while the
                // bottom mark is plain text. Each one is hidden when it is null or empty, and that
                // step matters because rows are reused.
                if (bean.getCorner_mark_top()!=null&&!bean.getCorner_mark_top().equals("")){
                    mTvTop.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext,false,true,true,true,8,bean.getCorner_mark_top(),mTvTop);
                }else{
                    mTvTop.setVisibility(View.GONE);
                }
                if (bean.getCorner_mark_bottom()!=null&&!bean.getCorner_mark_bottom().equals("")){
                    mTvBottom.setVisibility(View.VISIBLE);
                    mTvBottom.setText(bean.getCorner_mark_bottom());
                }else{
                    mTvBottom.setVisibility(View.GONE);
                }


            }
        };
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rv_liebiao.setLayoutManager(mLinearLayoutManager);
        rv_liebiao.setAdapter(liebiaoAdapter);
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // instead of on its own.
        rv_liebiao.setNestedScrollingEnabled(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_snow_field;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui://返回 点击
                finish();
                break;
            case R.id.iv_dingwei://到这去 点击
                // Passes the combined "longitude,latitude,address" string built from the
                // resort-detail reply.
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.iv_dianhua://打电话 点击

                // When the call permission is already granted, the flow goes straight to the
                // request and dial step. Otherwise an explanation dialog appears first, and its
                // confirm arrives in onClickListenerBefore, which runs the same step.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED){
                    permissions();
                }else{
                    MyPopWindow.getInstance().dialogBeforePermissions(this,1,1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.tv_jieshao://介绍 点击
                IntroduceActivity.newInstance(this,mId,mLocationStr);
                break;
            case R.id.ll_board_type://板型选择 点击
                // Each filter popup is rebuilt on every tap, using the current id to mark the
                // selection, and drops down under the filter bar. The choice comes back through
                // onListenerrili(JiuDianSaiXuan, int).
                mPopBoardType = MyPopWindow.getInstance().PopTeachingScreen(this, mBoardTypeList, mBoardType);
                MyPopWindow.getInstance().setListenershaixuan(this);
                mPopBoardType.showAsDropDown(mLlScreen);
                break;
            case R.id.ll_time_long://时长选择 点击
                mPopTimeLong = MyPopWindow.getInstance().PopTeachingScreen(this, mTimeLongList,mTimeLong);
                MyPopWindow.getInstance().setListenershaixuan(this);
                mPopTimeLong.showAsDropDown(mLlScreen);
                break;
            case R.id.ll_level_id://级别选择 点击
                mPopLevelId = MyPopWindow.getInstance().PopTeachingScreen(this, mLevelIdList,mLevelId);
                MyPopWindow.getInstance().setListenershaixuan(this);
                mPopLevelId.showAsDropDown(mLlScreen);
                break;
        }
    }

    //请求成功后调用该方法，按请求码区分接口
    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.resortResortInfo://雪场详情接口
                RinkRinkInfo bean0 = (RinkRinkInfo) data;
                // Only code 200 updates the header. A null info object leaves the whole header
                // untouched.
                if (bean0.getCode() == 200) {
                    if (bean0.getData().getInfo() == null) {
                        return;
                    }
                    RinkRinkInfo.DataBean.InfoBean bean = bean0.getData().getInfo();
                    tv_title.setText(bean.getName());
                    //标签
                    List<String> label = bean.getLabel();
                    // Fills the first one, two or three label views to match the label count. The
                    // views are only made visible here, never hidden again.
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
                    //评分星星
                    ll_xing.setVisibility(View.VISIBLE);
                    // Fills the first n of the five star views for a rating of 0 to 5. Any other
                    // value leaves the backgrounds as they were.
                    switch(bean.getStars()) {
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
                    tv_weizhi.setText(bean.getAddress());
                    mTelStr = bean.getTel();
                    // Builds the location string in the order longitude, latitude, address, and
                    // both the navigation and introduction screens receive it in that order.
                    mLocationStr = bean.getLongitude() + "," + bean.getLatitude() + "," + bean.getAddress();
                    MyBanner.getInstance().setStringanner(bn_xq, this, bean.getBanner_list());
                }
                break;
            case ApiConfig.teaching_lists:
                TeachingList teachingList = (TeachingList) data;
                if(teachingList.getCode()==200){
                    List<TeachingList.DataBean.ListBean> list = teachingList.getData().getList();
                    TeachingList.DataBean.TotalBean total = teachingList.getData().getTotal();
                    // Clears the list before adding, so each reply replaces the lesson list rather
                    // than adding to it. A null list leaves it empty, and the empty-state image is
                    // then shown.
                    mTeachingList.clear();
                    if (list!=null){
                        mTeachingList.addAll(list);
                    }

                    liebiaoAdapter.notifyDataSetChanged();
                    if(mTeachingList.size()==0){
                        iv_kong.setVisibility(View.VISIBLE);
                    }else{
                        iv_kong.setVisibility(View.GONE);
                    }
                    liebiaoAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate minDate = (IndexGetMinDate) data;
                if (minDate.getCode() == 200) {
                    if (minDate.getData()==null){
                        return;
                    }
                    // The server's earliest bookable date replaces the intent's date. With a
                    // non-empty date, the strip is rebuilt from it first so mDate and the radio
                    // buttons match, then the list and the resort details are requested for that
                    // date.
                    mDate = minDate.getData().getMin_date();
                    if (!mDate.equals("")){
                        getRiLi(mDate);
                        loadTeachingLists();
                        loadSkiingVenue();
                    }
                } else {
                    // A non-200 reply only shows the server message. The date strip stays unbuilt
                    // and no list or detail request is sent.
                    MyToast.showToast(minDate.getMsg());
                }
                break;
        }
    }

    //雪场详情请求接口
    private void loadSkiingVenue() {
        List<Rong> list = new ArrayList<>();
        // The token is sent only for a logged-in user with a non-empty token. The request also
        // carries the resort id, the current mDate and is_hebei "2".
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("id", mId + ""));
        list.add(new Rong("date", mDate));
        list.add(new Rong("is_hebei","2"));
        // Every request method rebinds the presenter to a new TestModel just before getData,
        // following the same pattern as the other two loaders.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortResortInfo, list);
    }

    //教练课程列表
    private void loadTeachingLists() {
        List<Rong> list = new ArrayList<>();
        // Asks for page 1 with a limit of 1000, so the whole list comes back in one reply and
        // nothing pages. All three filter ids are sent as they are, and 0 means no filter.
        list.add(new Rong("page", "1"));
        list.add(new Rong("limit", "1000"));
        list.add(new Rong("resort_id", mId+""));
        list.add(new Rong("date", mDate));
        list.add(new Rong("board_type", mBoardType+""));
        list.add(new Rong("time_long", mTimeLong+""));
        list.add(new Rong("level_id", mLevelId+""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.teaching_lists, list);
    }
    //获取日历返回的日期
    @Override
    public void onListenerrili(String mTime) {
        // Normalises the calendar's "yyyy-M-d" text to zero-padded "yyyy-MM-dd". For example a
        // month "3" becomes "03", because getRiLi and the server parse that pattern.
        String[] split = mTime.split("-");
        if (split[1].length()==1){
            split[1]="0"+split[1];
        }
        if (split[2].length()==1){
            split[2]="0"+split[2];
        }
        mDate=split[0]+"-"+split[1]+"-"+split[2];
        // Reloads the list before rebuilding the strip. getRiLi then makes the picked date the
        // first of the four days, and rechecking rb_day1 may fire the group listener, which loads
        // the list again.
        loadTeachingLists();
        getRiLi(mDate);
    }

    //日历接口
    private void loadIndexGetMinDate() {
        List<Rong> list = new ArrayList<>();
        // Asks for the earliest bookable date of this resort's "teaching" goods. The reply comes
        // back in onSuccess as indexGetMinDate.
        list.add(new Rong("business_id", mId + ""));
        list.add(new Rong("goods_type", "teaching"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate, list);
    }


    //根据传进来的日期，生成连续四天的日期和星期
    private void getRiLi(String time) {
        //短时间格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // Parses the start day into the calendar, and each loop step adds one day to it.
            // Calendar rolls months and years over, so a month's last day is followed by the 1st
            // of the next month.
            cal.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = null;
        mDateList.clear();
        //存放开始天时间
        week = getWeek(time);
        // The start day is stored first, then three later days, giving four entries. Example: a
        // Saturday start gives the labels 周六, 周日, 周一, 周二.
        mDateList.add(new Rong(time, week));
        for (int i = 1; i < 4; i++) {
            //根据时间加1天
            cal.add(Calendar.DATE, 1);
            //短时间转换成字符串
            time = format.format(cal.getTime());

            week = getWeek(time);
            mDateList.add(new Rong(time, week));
        }
        setRadButton();
    }

    //获取具体是星期几
    private String getWeek(String time) {
        //短时间格式化
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Parses the date and returns its weekday as a Chinese label from 周日 to 周六. Exactly one of
        // the seven checks matches.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String week = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "周六";
        }
        return week;
    }
    private void setRadButton() {
        // Turns all four buttons off first, then turns on only those that have an entry in
        // mDateList. With fewer than four days, the remaining buttons stay disabled.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            String[] split = mDateList.get(i).getKey().split("-");
            switch (i) {
                case 0:
                    // Resets mDate to the first strip day and checks rb_day1. That check moves the
                    // selection back to the first button, and each button's text shows "MM-dd"
                    // above the weekday.
                    mDate=mDateList.get(0).getKey();
                    rb_day1.setChecked(true);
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
    //拨打电话操作
    @Override
    public void onClickListenerBefore(int type) {
        // Reached after the user confirms the explanation dialog. It then runs the same permission
        // request as the already-granted branch.
        permissions();

    }
    private void permissions() {
        // A one-element array lets the anonymous observer store the progress dialog created in
        // onSubscribe, and onNext then dismisses it.
        Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                dialog[0] =MyPopWindow.getInstance().dialogPermissions(TeachingSnowFieldActivity.this,1);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dialog[0].dismiss();
                // After permission is granted, ACTION_DIAL opens the dialer with the resort's
                // number filled in, but it does not place the call. Nothing happens when the
                // number is null or empty, which includes before the detail reply arrives.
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
    //筛选list监听
    @Override
    public void onListenerrili(JiuDianSaiXuan xuan, int leixing) {
        // A leixing of -1 is the reset case. It puts the group named by the option's tag back to 0
        // and restores that group's default caption. Otherwise the option's id and title are
        // applied to the group the tag names, with 2 for board type, 3 for length and 4 for level.
        if (leixing!=-1){
            switch (xuan.getLeixing()){
                case 2://板型
                    mBoardType=xuan.getId();
                    mTvBoardType.setText(xuan.getTitle());
                    break;
                case 3://时长
                    mTimeLong=xuan.getId();
                    mTvTimeLong.setText(xuan.getTitle());
                    break;
                case 4://级别
                    mLevelId=xuan.getId();
                    mTvLevelId.setText(xuan.getTitle());
                    break;
            }
        }else{
            switch (xuan.getLeixing()){
                case 2://板型
                    mBoardType=0;
                    mTvBoardType.setText("全部板型");
                    break;
                case 3://时长
                    mTimeLong=0;
                    mTvTimeLong.setText("学习时长");
                    break;
                case 4://级别
                    mLevelId=0;
                    mTvLevelId.setText("产品等级");
                    break;
            }
        }
        // Either way, the list is reloaded with the current date and all three filter values.
        loadTeachingLists();



    }
}
