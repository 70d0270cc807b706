/*
 * Shows one venue's detail screen: its name, tags, star rating, address, banner and a list of
 * bookable goods, with a four-day date strip for choosing the day. On creation it asks the server
 * for the venue's earliest bookable date. When that reply succeeds, it builds the date strip from
 * that date and then requests the goods list and the venue info; every reply comes back through
 * onSuccess, keyed by its ApiConfig code. The shared field mDate holds the selected day. It is
 * rewritten by the server reply, the radio buttons and the calendar popup, and it is passed on to
 * the product screens that a goods row opens. Tapping the phone icon runs a permission flow before
 * the dialer opens.
 */
package com.garvotia.user.activity.zonghe;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.IntroduceActivity;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.bean.RinkRinkInfo;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and as the callback target for two MyPopWindow dialogs: the
 * calendar popup, which calls onListenerrili, and the pre-permission dialog, which calls
 * onClickListenerBefore.
 */
public class VenueDetailsActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerrili, MyPopWindow.OnClickListenerBeforeInfo {
    /**
     * Venue id from the launching intent, 0 when absent; it is sent as id, resort_id or
     * business_id in the three requests.
     */
    private int mId;
    /**
     * Cleared on the first successful venue-info reply, so the exposure analytics event is sent at
     * most once per activity instance.
     */
    private boolean isFirstEntry = true;
    private String mToken;
    private TextView tv_jieshao;
    private TextView tv_title;
    private LinearLayout ll_xing;
    private ImageView iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5;
    private TextView tv_weizhi;
    private TextView tv_title_tuijian1;
    private TextView tv_title_tuijian2;
    private TextView tv_title_tuijian3;
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    /**
     * Built as "longitude,latitude,address" from venue info; it stays null until that reply
     * arrives, so intro and navigation taps made before then pass null.
     */
    private String mLocationStr;
    /**
     * Selected day in yyyy-MM-dd form, read by the venue-info request and by the goods row click
     * handlers, so whichever path wrote it last decides the date those screens receive.
     */
    private String mDate;
    /**
     * Pairs of (date, weekday label) built by getRiLi; index i backs rb_day(i+1), so the radio
     * listener needs the list filled before any button is checked.
     */
    private ArrayList<Rong> mDateList = new ArrayList<>();
    private ImageView iv_kong;
    private RecyclerView rv_liebiao;
    private CommonAdapter liebiaoAdapter;
    /**
     * Backing list shared with liebiaoAdapter; it is refilled in place on each goods reply so the
     * adapter keeps the same reference.
     */
    private List<ResortGoodsLists.DataBean.ListBean> remenlist = new ArrayList<>();
    private Banner bn_xq;
    /**
     * Phone number from venue info; the dial step is skipped while it is null or empty.
     */
    private String mTelStr;

    /**
     * Starts this screen with a venue id and an initial date string; an empty date is replaced by
     * today in setUp.
     */
    public static void newInstance(Context context, int id, String min_date) {
        Intent intent = new Intent(context, VenueDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("min_date", min_date);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_details;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        // Applies the immersive status-bar styling before any views are wired.
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        mDate = intent.getStringExtra("min_date");
        // An empty min_date falls back to today's date, so the date arithmetic later always starts
        // from a yyyy-MM-dd string.
        if (mDate.equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            mDate = simpleDateFormat.format(date);
        }

        // The token is read once here and reused by every later venue-info request from this
        // instance.
        mToken = Tools.getInstance().getToken(VenueDetailsActivity.this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        tv_jieshao= findViewById(R.id.tv_jieshao);
        tv_jieshao.setOnClickListener(this);
        // The earliest-date request starts the whole load chain (date strip, goods, venue info).
        // Its reply handler writes to the radio buttons and other views looked up below, so those
        // lookups must be finished before that reply is handled.
        loadIndexGetMinDate();
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        bn_xq = findViewById(R.id.bn_xq);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        iv_kong=findViewById(R.id.iv_kong);
        tv_title = findViewById(R.id.tv_title);
        tv_title_tuijian1 = findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = findViewById(R.id.tv_title_tuijian3);
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        ll_xing = findViewById(R.id.ll_xing);
        iv_xing1 = findViewById(R.id.iv_xing1);
        iv_xing2 = findViewById(R.id.iv_xing2);
        iv_xing3 = findViewById(R.id.iv_xing3);
        iv_xing4 = findViewById(R.id.iv_xing4);
        iv_xing5 = findViewById(R.id.iv_xing5);
        RadioGroup rg_riqi = findViewById(R.id.rg_riqi);
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its slot in mDateList, then reloads the goods list.
                // When setRadButton checks rb_day1 while another button is checked, this listener
                // fires too, so that path sends a goods request of its own.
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
                loadResortList();
            }
        });
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar popup at the current date and registers this activity so the
                // chosen day arrives in onListenerrili.
                MyPopWindow.getInstance().dialogRiLibu(VenueDetailsActivity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(VenueDetailsActivity.this);
            }
        });
        rv_liebiao=findViewById(R.id.rv_liebiao);
        // Binds each goods row. Rows reuse views, so every branch below sets the visibility of
        // each tag, price and corner view it handles, which keeps values from an earlier row from
        // showing through.
        liebiaoAdapter = new CommonAdapter<ResortGoodsLists.DataBean.ListBean>(VenueDetailsActivity.this, R.layout.item_chanpin, remenlist) {
            @Override
            public void convert(ViewHolder holder, ResortGoodsLists.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goods with zone_type 2 open ProductActivity with the id and the selected
                        // date. Every other type opens XiangQingActivity with the id as a string,
                        // the date and the zone type.
                        if (listBean.getZone_type() == 2) {
                            ProductActivity.newInstance(mContext, listBean.getId(), 1, mDate, 1);
                            return;
                        }
                        Intent intent = new Intent(VenueDetailsActivity.this, XiangQingActivity.class);
                        intent.putExtra("goods_id", listBean.getId() + "");
                        intent.putExtra("date", mDate);
                        intent.putExtra("zone_type", listBean.getZone_type());
                        startActivity(intent);
                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
                // Tags are the label names first, then the coupon tags. num counts only the label
                // names, so the first num tag views get style 1 and the rest get style 2. Example:
                // 1 label and 2 coupon tags give tv_title1 style 1 and tv_title2 and tv_title3
                // style 2, with three views shown.
                ArrayList<String> strings = new ArrayList<>();
                int num = 0;
                if (listBean.getLabel_name() != null) {
                    strings.addAll(listBean.getLabel_name());
                    num = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    strings.addAll(listBean.getCoupon_tag());
                }

                // A label count of zero styles every tag view as 2; four or more labels fall
                // through to the last branch, which styles all four as 1.
                if (num == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (num == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (num == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (num == 3) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }
                // At most four tags are shown; any tag after the fourth is dropped.
                if (strings.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (strings.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                } else if (strings.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                } else if (strings.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                    tv_title3.setText(strings.get(2));
                } else if (strings.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                    tv_title3.setText(strings.get(2));
                    tv_title4.setText(strings.get(3));
                }
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                // The discounted layout is used only when the coupon price parses to a nonzero
                // number and its text differs from the price text. Example: price "100" with
                // coupon "80" shows 80 and a struck-through 100; a coupon of "0" or "100" shows
                // 100 alone. The texts are compared as strings, so "100" and "100.00" count as
                // different.
                if (Float.parseFloat(listBean.getCoupon_price()) != 0 && !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.tv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.setText(R.id.tv_original_price, "原价：￥" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_num, "累计已售" + listBean.getNum() + "张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
                ImageView img_top = convertView.findViewById(R.id.img_top);
                TextView tv_bottom = convertView.findViewById(R.id.tv_bottom);
                // A null or empty top corner mark hides the image. Otherwise the image is loaded
                // through the rounded-corner helper with a corner value of 8.
                if (listBean.getCorner_mark_top() == null || listBean.getCorner_mark_top().equals("")) {
                    img_top.setVisibility(View.GONE);
                } else {
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext, false, true, true, true, 8, listBean.getCorner_mark_top(), img_top);
                }
                // The bottom corner mark follows the same rule as the top one but is shown as
                // text.
                if (listBean.getCorner_mark_bottom() == null || listBean.getCorner_mark_bottom().equals("")) {
                    tv_bottom.setVisibility(View.GONE);
                } else {
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(listBean.getCorner_mark_bottom());
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_liebiao.setLayoutManager(manager);
        rv_liebiao.setAdapter(liebiaoAdapter);
        // Turning off nested scrolling stops the list from taking part in nested scrolling with
        // its parent views.
        rv_liebiao.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the venue's info for the selected date. The token is sent only when one is stored,
     * and is_hebei is fixed at "2". As in the other two loaders, the presenter is bound to a new
     * TestModel before the request.
     */
    private void loadSkiingVenue() {
        ArrayList<Rong> params = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            params.add(new Rong("token", mToken));
        }
        params.add(new Rong("id", mId + ""));
        params.add(new Rong("date", mDate));
        params.add(new Rong("is_hebei", "2"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortResortInfo, params);
    }

    /**
     * Requests the first page of up to 100 goods for this venue with groom set to "2"; in
     * onSuccess the reply replaces the whole list.
     */
    private void loadResortList() {
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("page", "1"));
        params.add(new Rong("limit", "100"));
        params.add(new Rong("groom", "2"));
        params.add(new Rong("resort_id", mId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_lists, params);
    }

    /**
     * Requests the earliest bookable date for this venue's goods of type resort; a successful
     * reply triggers the other two requests.
     */
    private void loadIndexGetMinDate() {
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("business_id", mId + ""));
        params.add(new Rong("goods_type", "resort"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate, params);
    }

    @Override
    public void onSuccess(int methed, Object data) {
        switch (methed) {
            case ApiConfig.resortGoods_lists:
                ResortGoodsLists resortGoodsLists = (ResortGoodsLists) data;
                if (resortGoodsLists.getCode() == 200) {
                    List<ResortGoodsLists.DataBean.ListBean> list = resortGoodsLists.getData().getList();
                    ResortGoodsLists.DataBean.TotalBean total = resortGoodsLists.getData().getTotal();
                    // Clearing before adding makes a reload replace the list rather than append to
                    // it; a null list leaves it empty and shows the empty-state image.
                    remenlist.clear();
                    if (list != null) {
                        remenlist.addAll(list);
                    }
                    liebiaoAdapter.notifyDataSetChanged();
                    if (remenlist.size()==0){
                        iv_kong.setVisibility(View.VISIBLE);
                    }else {
                        iv_kong.setVisibility(View.GONE);
                    }
                }
                break;
            case ApiConfig.resortResortInfo:
                RinkRinkInfo resortInfo = (RinkRinkInfo) data;
                if (resortInfo.getCode() == 200) {
                    RinkRinkInfo.DataBean.InfoBean info = resortInfo.getData().getInfo();
                    if (info != null) {
                        tv_title.setText(info.getName());
                        List<String> label = info.getLabel();
                        // Only label counts of 1 to 3 change the tag views; a count of 0 or more
                        // than 3 leaves them as they already were.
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
                        // Lights the first n of five stars for n from 0 to 5. Any other value
                        // leaves the icons unchanged, although the star row is still shown.
                        switch (info.getStars()) {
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
                        tv_weizhi.setText(info.getAddress());
                        mTelStr = info.getTel();
                        // The location string is handed unchanged to the intro screen and to the
                        // navigation helper.
                        mLocationStr = info.getLongitude() + "," + info.getLatitude() + "," + info.getAddress();
                        MyBanner.getInstance().setStringanner(bn_xq, this, info.getBanner_list());

                        if (isFirstEntry) {
                            isFirstEntry = false;
                            Map<String, Object> map = new HashMap<>();
                            map.put("resort_venue_name", info.getName());
                            MobclickAgent.onEventObject(this, "venue_exposure", map);
                        }
                    }
                }

                break;
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate indexGetMinDate = (IndexGetMinDate) data;
                if (indexGetMinDate.getCode() == 200) {
                    // A missing data object or an empty min_date stops here, so the date strip,
                    // the goods list and the venue info are all left unloaded.
                    if (indexGetMinDate.getData()==null){
                        return;
                    }
                    mDate = indexGetMinDate.getData().getMin_date();
                    if (mDate.equals("")) {
                        return;
                    }
                    // The strip is built first, which resets mDate to its first day and checks
                    // rb_day1. Only after that are goods and venue info requested, so the
                    // venue-info request uses the strip's first day.
                    getRiLi(mDate);
                    loadResortList();
                    loadSkiingVenue();
                } else {
                    MyToast.showToast(indexGetMinDate.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.tv_jieshao:
                // Passes the venue id and the location string; the string is null until venue info
                // has loaded.
                IntroduceActivity.newInstance(VenueDetailsActivity.this, mId, mLocationStr);
                break;
            case R.id.iv_dingwei:
                Tools.getInstance().daoHang(VenueDetailsActivity.this, mLocationStr);
                break;
            case R.id.iv_dianhua:

                // If the call permission is already granted, the request flow starts at once and
                // resolves immediately. Otherwise an explanation dialog is shown first, and its
                // button calls back into onClickListenerBefore.
                if (ContextCompat.checkSelfPermission(VenueDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    //设置点击事件

                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;

        }
    }

    @Override
    public void onListenerrili(String riqi) {
        String[] split = riqi.split("-");
        if (split[1].length() == 1) {
            split[1] = 0 + split[1];
        }
        if (split[2].length() == 1) {
            split[2] = 0 + split[2];
        }
        mDate = split[0] + "-" + split[1] + "-" + split[2];
        loadResortList();
        getRiLi(mDate);
    }

    /**
     * Fills mDateList with the given day and the three days after it, each paired with its weekday
     * label, then refreshes the radio buttons. Calendar.add rolls over month and year ends, so the
     * last day of a month is followed by the 1st of the next.
     */
    private void getRiLi(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // If parsing fails, the calendar stays at the current time: the first entry keeps the raw
        // string, while the next three count on from today.
        try {
            cal.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateList.clear();
        String week = getWeek(date);
        mDateList.add(new Rong(date, week));
        for (int i = 1; i < 4; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            String format = simpleDateFormat.format(cal.getTime());
            String week1 = getWeek(format);
            mDateList.add(new Rong(format, week1));
        }

        setRadButton();
    }

    /**
     * 日期返回星期几
     */
    private String getWeek(String data) {
        // Compares DAY_OF_WEEK against each of the seven days, and exactly one comparison matches,
        // so the result is a single label. If parsing fails, the label is for the current day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
        Calendar calendar = Calendar.getInstance();
        String week = "";
        try {
            calendar.setTime(simpleDateFormat.parse(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "周日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "周六";
        }
        return week;
    }

    private void setRadButton() {
        // All four buttons are disabled first and re-enabled only for slots that have a date, so a
        // shorter list leaves the remaining buttons unselectable. Each label is MM-dd, a line
        // break, then the weekday.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            String[] split = mDateList.get(i).getKey().split("-");
            switch (i) {
                case 0:
                    // Slot 0 resets mDate to the strip's first day and checks rb_day1, so the
                    // first day is selected after every rebuild.
                    mDate = mDateList.get(0).getKey();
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

    private void permissions() {
        // A one-element array lets the anonymous observer store the dialog it creates, because
        // captured locals must be effectively final.
        final Dialog[] dialog = new Dialog[1];
        new RxPermissions(VenueDetailsActivity.this)
                .request(
                        Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The permission notice is shown as soon as the request subscribes and is
                        // closed in onNext when the result arrives.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(VenueDetailsActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean permission) {
                        dialog[0].dismiss();
                        if (permission) {
                            // ACTION_DIAL only opens the dialer with the number filled in, and the
                            // user places the call. If the permission is denied or the number is
                            // empty, nothing further happens.
                            if (mTelStr != null && mTelStr.length() > 0) {//电话
                                Intent mIntent = new Intent(Intent.ACTION_DIAL);
                                mIntent.setData(Uri.parse("tel:" + mTelStr));
                                startActivity(mIntent);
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

    @Override
    public void onClickListenerBefore(int position) {
        permissions();
    }
}
