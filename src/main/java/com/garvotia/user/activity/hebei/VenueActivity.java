/*
 * Shows one ski resort or skating rink: its header info, a four-day date strip and a list of
 * bookable products for the chosen date. On start it asks the server for the venue's earliest
 * date, then builds the date strip from it and requests venue details for the type given at
 * launch. Radio buttons and the calendar pop-up both rewrite the shared mDate field and call
 * switchData again. Responses from both venue endpoints go through one onSuccess branch, which
 * fills the header, stores the phone and location strings and refreshes the product list. The
 * intro, navigation and phone buttons then read those stored strings.
 */
package com.garvotia.user.activity.hebei;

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
import com.garvotia.user.activity.zonghe.XueChangJieShaoActivity;
import com.garvotia.user.bean.IndexGetMinDate;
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
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 雪场/冰场界面
 */
public class VenueActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerrili, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * bn_xq is the top image banner, filled from the detail response's banner list.
     */
    private Banner bn_xq;
    /**
     * tv_weizhi shows the venue address; tv_jieshao opens the intro screen, and switchData sets
     * its text to match the venue type.
     */
    private TextView tv_weizhi, tv_jieshao;
    /**
     * tv_title holds the venue name; the three tuijian views show up to three venue labels from
     * the detail response.
     */
    private TextView tv_title, tv_title_tuijian1, tv_title_tuijian2, tv_title_tuijian3;
    /**
     * Product list, backed by liebiaoList through liebiaoAdapter.
     */
    private RecyclerView rv_liebiao;
    //最近4天的日期
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    /**
     * Row that holds the five star icons; it is made visible once a detail response with info
     * arrives.
     */
    private LinearLayout ll_xing;
    private ImageView iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5;
    /**
     * Empty-state image, shown whenever the product list holds no items after a detail response.
     */
    private ImageView iv_kong;
    //场馆ID
    private int mId;
    //选中的日期
    private String mDate;
    //时间数组，年-月-日 周
    private ArrayList<Rong> mDateList = new ArrayList<>();

    /**
     * Login token read once in setUp; it is sent with detail requests only when it is not null or
     * empty.
     */
    private String mToken;
    //类型，1,雪场，2冰场
    private int mType;
    //商品类型，雪场：resort，冰场：rink
    private String mGoodsType;
    /**
     * Backing list for liebiaoAdapter; it is cleared and refilled on each detail response that
     * carries a list, and the adapter is then notified.
     */
    private List<RinkRinkInfo.DataBean.ListBean> liebiaoList = new ArrayList<>();
    private CommonAdapter liebiaoAdapter;
    //拨打电话
    private String mTelStr;
    //经纬度,地址
    private String mLocationStr;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Starts this screen; type picks the endpoint used by switchData (1 or 2), and minDate is only
     * a starting value, because setUp replaces it once the earliest-date response arrives.
     */
    public static void newInstance(Context context, int id, int type, String minDate) {
        Intent intent = new Intent(context, VenueActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("min_date", minDate);
        context.startActivity(intent);
    }

    @Override
    public void setUp() {
        // Reads the launch extras, binds views and listeners, asks for the earliest date and sets
        // up the product list adapter. The adapter is assigned after loadIndexGetMinDate is
        // called; onSuccess later uses it to show the response.
        ImmersionBar.with(this).init();
        //获取id，1雪场，2冰场
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        mType = intent.getIntExtra("type", 0);
        mDate = intent.getStringExtra("min_date");
        // Any type other than 1 or 2 leaves mGoodsType null, and switchData then sends no detail
        // request.
        if (mType == 1) {
            mGoodsType = "resort";
        } else if (mType == 2) {
            mGoodsType = "rink";
        }

        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        tv_jieshao = findViewById(R.id.tv_jieshao);
        tv_jieshao.setOnClickListener(this);
        findViewById(R.id.iv_dingwei).setOnClickListener(this);
        findViewById(R.id.iv_dianhua).setOnClickListener(this);
        bn_xq = findViewById(R.id.bn_xq);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        iv_kong = findViewById(R.id.iv_kong);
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
        // Each button maps to a fixed slot in mDateList, so the list must hold at least as many
        // entries as there are enabled buttons; setRadButton enables only the buttons that have an
        // entry.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is compared with resource ids, so each case reads the date key at the
                // same position as its button.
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
                // Every change of the checked button reloads the venue details for the new mDate.
                // This also happens when setRadButton checks rb_day1 while another button is
                // checked.
                switchData();
            }
        });


        // Opens a calendar pop-up that starts at the current mDate; the picked day comes back
        // through onListenerrili.
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPopWindow.getInstance().dialogRiLibu(VenueActivity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(VenueActivity.this);
            }
        });

        // The min-date response drives the first detail load, so no detail request is made until
        // it returns with a non-empty date.
        loadIndexGetMinDate();
        rv_liebiao = findViewById(R.id.rv_liebiao);
        // Binds one product row: a click handler, up to four tag chips, the price pair, the sold
        // count, the cover image and two optional corner marks.
        liebiaoAdapter = new CommonAdapter<RinkRinkInfo.DataBean.ListBean>(VenueActivity.this, R.layout.item_chanpin, liebiaoList) {
            @Override
            public void convert(ViewHolder holder, RinkRinkInfo.DataBean.ListBean listBean) {
                // mDate is read when the row is clicked, not when it is bound, so the product
                // screen gets the date selected at that moment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //商品ID，类型，日期
                        ProductActivity.newInstance(VenueActivity.this, listBean.getId(), mType, mDate, 1);
                    }
                });

                View convertView = holder.getConvertView();
                TextView tv_1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_4 = convertView.findViewById(R.id.tv_title4);
                // mBiaoList holds label_name entries first and then coupon_tag entries, while
                // mSize counts only the label_name entries. That way the chips showing label names
                // get style 1 and the chips showing coupon tags get style 2.
                int mSize = 0;
                List<String> mBiaoList = new ArrayList<>();
                if (listBean.getLabel_name() != null) {
                    mBiaoList.addAll(listBean.getLabel_name());
                    mSize = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    mBiaoList.addAll(listBean.getCoupon_tag());
                }
                //修改标签背景颜色
                if (mSize == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else if (mSize == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else if (mSize == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else if (mSize == 3) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 1);
                }

                // Visibility depends on the combined count and is capped at four chips. With the
                // 2+1 example above, three chips are shown; any entries past the fourth are
                // dropped.
                if (mBiaoList.size() == 0) {
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                } else if (mBiaoList.size() == 1) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.GONE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    tv_1.setText(mBiaoList.get(0));
                } else if (mBiaoList.size() == 2) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    tv_1.setText(mBiaoList.get(0));
                    tv_2.setText(mBiaoList.get(1));
                } else if (mBiaoList.size() == 3) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_4.setVisibility(View.GONE);
                    tv_1.setText(mBiaoList.get(0));
                    tv_2.setText(mBiaoList.get(1));
                    tv_3.setText(mBiaoList.get(2));
                } else if (mBiaoList.size() >= 4) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_4.setVisibility(View.VISIBLE);
                    tv_1.setText(mBiaoList.get(0));
                    tv_2.setText(mBiaoList.get(1));
                    tv_3.setText(mBiaoList.get(2));
                    tv_4.setText(mBiaoList.get(3));
                }


                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);


                // The original price is hidden when it equals the discounted price or is empty.
                // Otherwise it is shown with a strike-through flag as the crossed-out price.
                if (listBean.getPrice().equals(listBean.getCoupon_price()) || listBean.getPrice().equals("")) {
                    tv_original_price.setVisibility(View.GONE);
                } else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价：￥" + listBean.getPrice());
                    tv_original_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                }
                holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_num, "今日已售" + listBean.getPay_num() + "张");
                // The cover is loaded with a corner radius of 8 through the project's image
                // helper.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);

                ImageView iv_top = convertView.findViewById(R.id.img_top);
                TextView tv_bottom = convertView.findViewById(R.id.tv_bottom);
                // Empty or null corner-mark values hide their views. Views are recycled, so both
                // branches set visibility explicitly so that a row never keeps a mark from an
                // earlier item.
                if (listBean.getCorner_mark_top() == null || listBean.getCorner_mark_top().equals("")) {
                    iv_top.setVisibility(View.GONE);
                } else {
                    iv_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext, false, true, true, true, 8, listBean.getCorner_mark_top(), iv_top);
                }

                if (listBean.getCorner_mark_bottom() == null || listBean.getCorner_mark_bottom().equals("")) {
                    tv_bottom.setVisibility(View.GONE);
                } else {
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(listBean.getCorner_mark_bottom());
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VenueActivity.this);
        rv_liebiao.setLayoutManager(linearLayoutManager);
        rv_liebiao.setAdapter(liebiaoAdapter);
        // Nested scrolling is turned off so that the list scrolls with its parent layout and not
        // on its own.
        rv_liebiao.setNestedScrollingEnabled(false);

    }

    /**
     * Sets the intro button text and requests details from the endpoint for the venue type: 1 uses
     * the resort endpoint and 2 the rink endpoint. Any other type does nothing.
     */
    private void switchData() {
        if (mType == 1) {
            tv_jieshao.setText("雪场介绍");
            loadSkiingVenue();
        } else if (mType == 2) {
            tv_jieshao.setText("冰场介绍");
            loadSkatingVenue();
        }
    }


    /**
     * 滑雪场详情
     */
    private void loadSkiingVenue() {
        // Request parameters are key/value Rong pairs; the token pair is left out for users who
        // are not logged in.
        ArrayList<Rong> lists = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            lists.add(new Rong("token", mToken));
        }
        lists.add(new Rong("id", "" + mId));
        lists.add(new Rong("date", mDate));
        lists.add(new Rong("is_hebei", "1"));
        // The presenter is bound to a fresh model before each request, as in the other two load
        // methods.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortResortInfo, lists);
    }

    /**
     * 冰场详情
     */
    private void loadSkatingVenue() {
        // Same parameters as the resort request; only the endpoint differs, and both responses are
        // parsed as RinkRinkInfo in onSuccess.
        ArrayList<Rong> lists = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            lists.add(new Rong("token", mToken));
        }
        lists.add(new Rong("id", "" + mId));
        lists.add(new Rong("date", mDate));
        lists.add(new Rong("is_hebei", "1"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkRinkInfo, lists);
    }

    /**
     * 获取推荐时间
     */
    private void loadIndexGetMinDate() {
        // Asks for the earliest date for this business and goods type; zone_type is sent as the
        // fixed value "2".
        ArrayList<Rong> lists = new ArrayList<>();
        lists.add(new Rong("business_id", "" + mId));
        lists.add(new Rong("goods_type", mGoodsType));
        lists.add(new Rong("zone_type", "2"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate, lists);
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            // Both detail endpoints fall through to one branch, because their results share the
            // RinkRinkInfo shape. Only the title field differs by mType.
            case ApiConfig.rinkRinkInfo://冰场
            case ApiConfig.resortResortInfo://雪场
                RinkRinkInfo rinkRinkInfo = (RinkRinkInfo) result;
                if (rinkRinkInfo.getCode() == 200) {
                    // The header fields and the stored phone and location strings are updated only
                    // when info is present; the list below is handled on its own.
                    if (rinkRinkInfo.getData().getInfo() != null) {
                        RinkRinkInfo.DataBean.InfoBean infoBean = rinkRinkInfo.getData().getInfo();
                        if (mType == 1) {
                            tv_title.setText(infoBean.getName());
                        } else if (mType == 2) {
                            tv_title.setText(infoBean.getRink_name());
                        }

                        // Only label counts of 1 to 3 change the three label views. With any other
                        // count they keep their current visibility and text.
                        List<String> biaoQianList = infoBean.getLabel();
                        if (biaoQianList.size() == 1) {
                            tv_title_tuijian1.setVisibility(View.VISIBLE);
                            tv_title_tuijian1.setText(biaoQianList.get(0));
                        } else if (biaoQianList.size() == 2) {
                            tv_title_tuijian1.setVisibility(View.VISIBLE);
                            tv_title_tuijian2.setVisibility(View.VISIBLE);
                            tv_title_tuijian1.setText(biaoQianList.get(0));
                            tv_title_tuijian2.setText(biaoQianList.get(1));
                        } else if (biaoQianList.size() == 3) {
                            tv_title_tuijian1.setVisibility(View.VISIBLE);
                            tv_title_tuijian2.setVisibility(View.VISIBLE);
                            tv_title_tuijian3.setVisibility(View.VISIBLE);
                            tv_title_tuijian1.setText(biaoQianList.get(0));
                            tv_title_tuijian2.setText(biaoQianList.get(1));
                            tv_title_tuijian3.setText(biaoQianList.get(2));
                        }


                        //星级，0~5
                        ll_xing.setVisibility(View.VISIBLE);
                        // Fills icons from the left for 0 to 5 stars. For example, 3 gives three
                        // filled and two empty icons; values outside 0 to 5 leave the icons as
                        // they were.
                        switch (infoBean.getStars()) {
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
                            case 0:
                                iv_xing1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                iv_xing2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                iv_xing3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                iv_xing4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                iv_xing5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                                break;
                        }
                        tv_weizhi.setText(infoBean.getAddress());

                        //拨打电话
                        mTelStr = infoBean.getTel();
                        //经纬度,地址
                        mLocationStr = infoBean.getLongitude() + "," +
                                infoBean.getLatitude() + "," +
                                infoBean.getAddress();
                        MyBanner.getInstance().setStringanner(bn_xq, this, infoBean.getBanner_list());
                    }

                    // The list is replaced only when the response carries one, so a response
                    // without a list keeps the earlier items on screen.
                    if (rinkRinkInfo.getData().getList() != null) {
                        if (liebiaoList.size() != 0) {
                            liebiaoList.clear();
                        }
                        liebiaoList.addAll(rinkRinkInfo.getData().getList());
                        liebiaoAdapter.notifyDataSetChanged();
                    }

                    //判断列表是否有数据
                    if (liebiaoList.size() == 0) {
                        iv_kong.setVisibility(View.VISIBLE);
                    } else {
                        iv_kong.setVisibility(View.GONE);
                    }
                }
                break;
            // Earliest-date response: an empty date stops here without loading anything, and a
            // non-200 code only shows the server message.
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate indexGetMinDate = (IndexGetMinDate) result;
                if (indexGetMinDate.getCode() == 200) {
                    if (indexGetMinDate.getData() == null) {
                        return;
                    }

                    mDate = indexGetMinDate.getData().getMin_date();
                    if (!mDate.equals("")) {
                        //切换数据
                        switchData();
                        getRiLi(mDate);
                        setRadButton();
                    }
                } else {
                    MyToast.showToast(indexGetMinDate.getMsg());
                }
                break;
        }
    }

    /**
     * Handles the back, intro, navigation and phone buttons; the last three use strings that were
     * filled from the detail response.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.tv_jieshao:
                //1雪场，2冰场
                if (mType == 1) {
                    IntroduceActivity.newInstance(VenueActivity.this, mId, mLocationStr);
                } else if (mType == 2) {
                    //冰场
                    Intent intent = new Intent(getApplicationContext(), XueChangJieShaoActivity.class);
                    intent.putExtra("rink_id", mId);
                    //经纬度,地址
                    intent.putExtra("location", mLocationStr);
                    startActivity(intent);
                }
                break;
            case R.id.iv_dingwei://定位
                Tools.getInstance().daoHang(VenueActivity.this, mLocationStr);
                break;
            case R.id.iv_dianhua://电话
                // Without the call permission, an explanation dialog is shown first and its
                // callback (onClickListenerBefore) starts the request. With the permission, the
                // request runs directly.
                if (ContextCompat.checkSelfPermission(VenueActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(VenueActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(VenueActivity.this);
                } else {
                    permissions();
                }
                break;
        }
    }


    @Override
    public void onListenerrili(String time) {
        String[] split = time.split("-");
        if (split[1].length() == 1) {
            split[1] = "0" + split[1];
        }
        if (split[2].length() == 1) {
            split[2] = "0" + split[2];
        }
        mDate = split[0] + "-" + split[1] + "-" + split[2];
        // The picked day reloads the details and becomes the first of the four strip dates, which
        // getRiLi then checks.
        switchData();
        getRiLi(mDate);
    }


    /**
     * 生成4个日期
     */
    private void getRiLi(String date) {

        // Builds four consecutive days starting at date, each paired with its weekday label.
        // Calendar.add rolls over month and year ends, so day 31 followed by +1 becomes the 1st of
        // the next month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cl = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the first entry uses the
            // raw string and the next three count from today.
            cl.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The list is cleared before refilling, so it always holds exactly four entries after this
        // method, as the radio listener expects.
        mDateList.clear();
        String week = getWeek(date);
        mDateList.add(new Rong(date, week));
        for (int i = 1; i < 4; i++) {
            cl.add(Calendar.DATE, 1);
            String formatDate = sdf.format(cl.getTime());
            week = getWeek(formatDate);
            mDateList.add(new Rong(formatDate, week));
        }

        // Refreshes the button labels and checks the first button, which may trigger the radio
        // listener and a detail reload.
        setRadButton();
    }


    /**
     * 获取周
     */
    private String getWeek(String rq) {
        // Parses a yyyy-MM-dd string and returns its Chinese weekday label. On parse failure the
        // calendar keeps the current time, so today's weekday is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cl = Calendar.getInstance();
        try {
            cl.setTime(sdf.parse(rq));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String week = "";
        // Only one DAY_OF_WEEK value can match, so exactly one label is appended and the result is
        // never empty.
        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "周日";
        }

        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "周一";
        }

        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "周二";
        }

        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "周三";
        }

        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "周四";
        }

        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "周五";
        }

        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "周六";
        }

        return week;
    }

    private void setRadButton() {
        // All buttons start disabled and each one is enabled only if mDateList has an entry at its
        // slot. This stops the radio listener from indexing past the end of the list.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            String key = mDateList.get(i).getKey();
            // Each key is yyyy-MM-dd, so parts 1 and 2 give the month and day. The label reads as
            // "MM-dd", then a new line, then the weekday.
            String[] mRiQiStrs = key.split("-");
            switch (i) {
                case 0:
                    // Choosing slot 0 resets mDate to the first strip date every time the buttons
                    // are rebuilt.
                    mDate = mDateList.get(0).getKey();
                    rb_day1.setChecked(true);
                    rb_day1.setText(mRiQiStrs[1] + "-" + mRiQiStrs[2] + "\n" + mDateList.get(i).getValue());
                    rb_day1.setEnabled(true);
                    break;
                case 1:
                    rb_day2.setText(mRiQiStrs[1] + "-" + mRiQiStrs[2] + "\n" + mDateList.get(i).getValue());
                    rb_day2.setEnabled(true);
                    break;
                case 2:
                    rb_day3.setText(mRiQiStrs[1] + "-" + mRiQiStrs[2] + "\n" + mDateList.get(i).getValue());
                    rb_day3.setEnabled(true);
                    break;
                case 3:
                    rb_day4.setText(mRiQiStrs[1] + "-" + mRiQiStrs[2] + "\n" + mDateList.get(i).getValue());
                    rb_day4.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * 打电话
     * mTelStr  电话
     */
    private void permissions() {
        // A one-element array lets the anonymous observer keep the dialog shown in onSubscribe and
        // dismiss it in onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        // 请求电话权限
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The permission dialog appears when the subscription starts, before the
                        // system permission prompt returns.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(VenueActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The dialog is dismissed whether the permission is granted or denied. The
                        // dialer opens only when it is granted and a phone number arrived in a
                        // detail response.
                        if (aBoolean) {
                            dialog[0].dismiss();
                            if (mTelStr != null && mTelStr.length() > 0) {
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to place the call.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + mTelStr)); //打开拨号界面

                                startActivity(dialIntent);
                            }
                        } else {
                            //当所请求的权限被拒绝时
                            dialog[0].dismiss();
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
     * Callback from the explanation dialog shown in onClick; it continues to the real permission
     * request.
     */
    @Override
    public void onClickListenerBefore(int type) {
        //电话权限申请
        permissions();
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view id bound in setUp.
        return R.layout.activity_venue;
    }

}
