/*
 * Shows one rink's detail page: a header with name, labels, stars and address, a four-day date
 * strip, four filter popups and a list of bookable products, all filled from server replies
 * handled in onSuccess. setUp wires the views and starts two requests. The filter-group reply
 * triggers the category request, and that reply builds the popup option lists. The earliest-date
 * reply fills the date strip and loads the rink info. Every date tap, calendar pick or filter
 * choice updates mDate, mType, mTimeLong or mSort and reloads through loadRinkInfo, whose reply
 * refreshes the header and replaces the product list.
 */
package com.garvotia.user.activity.zonghe;

import android.Manifest;
import android.app.Dialog;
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
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.bean.GetModularTop;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.RinkGetCate;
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
 * Registers itself with MyPopWindow for three kinds of callback: the two onListenerrili overloads
 * receive filter choices and calendar picks, and onClickListenerBefore continues the phone
 * permission flow.
 */
public class XueChangXiangQing2Activity extends BaseMvpActivity implements MyPopWindow.onListenershaixuan, MyPopWindow.onListenerrili, MyPopWindow.OnClickListenerBeforeInfo {

    private ImageView iv_kong;
    private LinearLayout ll_xing;
    private LinearLayout ll_xinxi;

    private TextView tv_title_tuijian1;
    private TextView tv_title_tuijian2;
    private TextView tv_title_tuijian3;
    private TextView tv_title;
    private TextView tv_weizhi;

    private ImageView iv_xing1;
    private ImageView iv_xing2;
    private ImageView iv_xing3;
    private ImageView iv_xing4;
    private ImageView iv_xing5;

    private LinearLayout ll_shaixuan1;
    private LinearLayout ll_shaixuan2;
    private LinearLayout ll_shaixuan3;
    private LinearLayout ll_shaixuan4;

    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;

    private RadioButton rb_day1;
    private RadioButton rb_day2;
    private RadioButton rb_day3;
    private RadioButton rb_day4;

    private Banner bn_xq;

    private RecyclerView rv_liebiao;
    /**
     * Built in setUp over liebiaoList; onSuccess calls notifyDataSetChanged after it refills that
     * list.
     */
    private CommonAdapter liebiaoAdapter;

    private PopupWindow popWindow1;//场馆类型
    private PopupWindow popWindow2;//时间
    private PopupWindow popWindow3;
    private PopupWindow popWindow4;

    /**
     * Fixed parameters of the filter-group request, added once in setUp.
     */
    private List<Rong> topshuzhi = new ArrayList<>();
    /**
     * Filter groups from the modular-top reply; setTanChang uses entries 0 to 3 for tv_title1 to
     * tv_title4 and for the option lists of the four popups.
     */
    private List<GetModularTop.DataBean> tanchuang = new ArrayList<>();
    /**
     * Products for the selected day and filters. The reply handler clears and refills this same
     * list object rather than replacing it, so the adapter built over it sees every update.
     */
    private List<RinkRinkInfo.DataBean.ListBean> liebiaoList = new ArrayList<>();
    /**
     * Options for the first popup, built in setTanChang from cateList.
     */
    private List<JiuDianSaiXuan> titlelist1 = new ArrayList<>();//场馆类别的筛选数据
    private List<JiuDianSaiXuan> titlelist2 = new ArrayList<>();//时间的筛选数据
    /**
     * Options for the third and fourth popups, built from the son entries of filter groups 2 and
     * 3.
     */
    private List<JiuDianSaiXuan> titlelist3 = new ArrayList<>();
    private List<JiuDianSaiXuan> titlelist4 = new ArrayList<>();

    private int ye = 1;

    /**
     * Categories from the rink category reply; they are only used to build titlelist1.
     */
    private List<RinkGetCate.DataBean.CateListBean> cateList = new ArrayList<>();
    /**
     * Four entries of (yyyy-MM-dd date, weekday label) filled by getRiLi; entry i backs the day
     * button rb_day(i+1).
     */
    private ArrayList<Rong> mDateList = new ArrayList<>();

    /**
     * Rink id from the launching intent's "id" extra, 0 when absent; it is sent as id in rink info
     * requests and as business_id in the earliest-date request.
     */
    private int mRinkId;
    /**
     * Phone number from the rink info reply; the dialer only opens when this is non-empty.
     */
    private String mTelStr;
    /**
     * Holds longitude,latitude,address from the rink info reply, and stays null until that reply
     * arrives; it is passed to navigation and to the introduction screen.
     */
    private String mLocationStr;
    /**
     * Selected day as yyyy-MM-dd. Every rink info request sends it as date, and the product
     * screens receive it.
     */
    private String mDate;
    /**
     * Login token; requests leave it out when it is null or empty.
     */
    private String mToken;
    /**
     * Chosen category for cate_id; null or empty means no category filter is sent.
     */
    private String mType;
    /**
     * Chosen duration for time_long; null or empty means none is sent.
     */
    private String mTimeLong;
    /**
     * One sort code shared by popups 3 and 4: 0 means none, popup 3 gives 1 for asc and 2
     * otherwise, and popup 4 gives 3 or 4 the same way. The popup chosen last decides the code,
     * and resetting either popup clears it to 0.
     */
    private int mSort = 0;
    /**
     * Id of the option chosen in each popup, -1 when nothing is chosen; it is handed back to
     * PopTeachingScreen when that popup opens again.
     */
    private int mPop1 = -1;
    private int mPop2 = -1;
    private int mPop3 = -1;
    private int mPop4 = -1;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        // With no "id" extra mRinkId stays 0 and every request is sent for id 0.
        mRinkId = getIntent().getIntExtra("id", 0);
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_jieshao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The introduction screen gets the rink id and mLocationStr; that value is still
                // null if the rink info reply has not arrived yet.
                Intent intent = new Intent(getApplicationContext(), XueChangJieShaoActivity.class);
                intent.putExtra("rink_id", mRinkId);
                intent.putExtra("location", mLocationStr);
                startActivity(intent);
            }
        });
        ll_xing = (LinearLayout) findViewById(R.id.ll_xing);
        iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
        iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
        iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
        iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
        iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);
        findViewById(R.id.iv_dingwei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation uses mLocationStr, which is built in the rink info reply from
                // longitude, latitude and address.
                Tools.getInstance().daoHang(XueChangXiangQing2Activity.this, mLocationStr);
            }
        });
        findViewById(R.id.iv_dianhua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the call permission is already granted, the request step runs at once.
                // Otherwise an explanation dialog appears first, and onClickListenerBefore runs
                // permissions() from that dialog's callback.
                if (ContextCompat.checkSelfPermission(XueChangXiangQing2Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(XueChangXiangQing2Activity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(XueChangXiangQing2Activity.this);
                }
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_tuijian1 = (TextView) findViewById(R.id.tv_title_tuijian1);
        tv_title_tuijian2 = (TextView) findViewById(R.id.tv_title_tuijian2);
        tv_title_tuijian3 = (TextView) findViewById(R.id.tv_title_tuijian3);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);

        bn_xq = (Banner) findViewById(R.id.bn_xq);

        iv_kong = (ImageView) findViewById(R.id.iv_kong);

        ll_shaixuan1 = (LinearLayout) findViewById(R.id.ll_shaixuan1);
        ll_shaixuan2 = (LinearLayout) findViewById(R.id.ll_shaixuan2);
        ll_shaixuan3 = (LinearLayout) findViewById(R.id.ll_shaixuan3);
        ll_shaixuan4 = (LinearLayout) findViewById(R.id.ll_shaixuan4);

        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title4 = (TextView) findViewById(R.id.tv_title4);

        rb_day1 = (RadioButton) findViewById(R.id.rb_day1);
        rb_day2 = (RadioButton) findViewById(R.id.rb_day2);
        rb_day3 = (RadioButton) findViewById(R.id.rb_day3);
        rb_day4 = (RadioButton) findViewById(R.id.rb_day4);

        RadioGroup rg_riqi = (RadioGroup) findViewById(R.id.rg_riqi);
        // Each day button reads the mDateList entry at its own index, so that list must hold four
        // entries whenever a button becomes checked; the buttons stay disabled until setRadButton
        // fills them. Any change of day reloads the rink info for that day.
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
                }
                loadRinkInfo();
            }
        });

        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar dialog opens on the current mDate, and the picked day comes back
                // through onListenerrili(String).
                MyPopWindow.getInstance().dialogRiLibu(XueChangXiangQing2Activity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(XueChangXiangQing2Activity.this);
            }
        });

        ll_xinxi = (LinearLayout) findViewById(R.id.ll_xinxi);
        ll_shaixuan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup from the current option list and the remembered
                // choice mPop1, and shows it below ll_xinxi. The listener is registered again on
                // every tap so the choice returns to onListenerrili.
                popWindow1 = MyPopWindow.getInstance().PopTeachingScreen(XueChangXiangQing2Activity.this, titlelist1, mPop1);
                MyPopWindow.getInstance().setListenershaixuan(XueChangXiangQing2Activity.this);
                popWindow1.showAsDropDown(ll_xinxi);
            }
        });
        ll_shaixuan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first filter, but with the duration options and mPop2.
                popWindow2 = MyPopWindow.getInstance().PopTeachingScreen(XueChangXiangQing2Activity.this, titlelist2, mPop2);
                MyPopWindow.getInstance().setListenershaixuan(XueChangXiangQing2Activity.this);
                popWindow2.showAsDropDown(ll_xinxi);
            }
        });
        ll_shaixuan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the third group's options and mPop3.
                popWindow3 = MyPopWindow.getInstance().PopTeachingScreen(XueChangXiangQing2Activity.this, titlelist3, mPop3);
                MyPopWindow.getInstance().setListenershaixuan(XueChangXiangQing2Activity.this);
                popWindow3.showAsDropDown(ll_xinxi);
            }
        });
        ll_shaixuan4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the fourth group's options and mPop4.
                popWindow4 = MyPopWindow.getInstance().PopTeachingScreen(XueChangXiangQing2Activity.this, titlelist4, mPop4);
                MyPopWindow.getInstance().setListenershaixuan(XueChangXiangQing2Activity.this);
                popWindow4.showAsDropDown(ll_xinxi);
            }
        });
        topshuzhi.add(new Rong("modular_id", "9"));//九点是雪场
        topshuzhi.add(new Rong("position", "resort"));
        mPresenter.bind(this, new TestModel());
        // Two requests start here. The filter-group reply later requests the categories. The
        // earliest-date reply from loadIndexGetMinDate sets mDate and loads the product list.
        mPresenter.getData(ApiConfig.getModularTop, topshuzhi);
        loadIndexGetMinDate();

        rv_liebiao = (RecyclerView) findViewById(R.id.rv_liebiao);
        // Renders one product row: its price, up to four tags, cover image, sales count and corner
        // marks.
        liebiaoAdapter = new CommonAdapter<RinkRinkInfo.DataBean.ListBean>(this, R.layout.item_chanpin, liebiaoList) {
            @Override
            public void convert(ViewHolder holder, final RinkRinkInfo.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // zone_type 1 opens RinkProductActivity with the id as text plus the
                        // selected day. zone_type 2 opens ProductActivity with the id and the day.
                        // Any other value makes the row do nothing when tapped.
                        if (listBean.getZone_type() == 1) {
                            Intent intent = new Intent(XueChangXiangQing2Activity.this, RinkProductActivity.class);
                            intent.putExtra("goods_id", "" + listBean.getId());
                            intent.putExtra("date", mDate);
                            startActivity(intent);
                        } else if (listBean.getZone_type() == 2) {
                            ProductActivity.newInstance(mContext, listBean.getId(), 2, mDate, 1);
                        }
                    }
                });
                View view = holder.getConvertView();
                TextView tv_1 = (TextView) view.findViewById(R.id.tv_title1);
                TextView tv_2 = (TextView) view.findViewById(R.id.tv_title2);
                TextView tv_3 = (TextView) view.findViewById(R.id.tv_title3);
                TextView tv_4 = (TextView) view.findViewById(R.id.tv_title4);
                //加删除线
                TextView tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A coupon price that parses to zero, or whose text equals the price, shows the
                // plain price and hides the struck-through original. For example, coupon "0.00"
                // shows only the price. Coupon "80" against price "100" shows 80 with "原价:100"
                // struck through. The comparison is on text, so "99" against "99.00" counts as
                // different and shows both.
                if (Float.parseFloat(listBean.getCoupon_price()) == 0 || listBean.getCoupon_price().equals(listBean.getPrice())) {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                } else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                }
                // Tags are the label names followed by the coupon tags, and num counts only the
                // label names. Below, the first num slots get style 1 and the rest style 2. For
                // example, 2 labels and 1 coupon tag give style 1 on tv_1 and tv_2, style 2 on
                // tv_3, and three visible slots.
                List<String> tuijian = new ArrayList();
                int num = 0;
                if (listBean.getLabel_name() != null) {
                    tuijian.addAll(listBean.getLabel_name());
                    num = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {//先把单独的标签加入list中在显示
                    tuijian.addAll(listBean.getCoupon_tag());
                }
                //此处背景显示为大色块还是小色块
                if (num == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else if (num == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else if (num == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_4, 2);
                } else if (num == 3) {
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
                // The number of visible slots follows the total tag count, capped at four; extra
                // tags beyond four are not shown, and an empty list hides all four slots.
                if (tuijian.size() == 1) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.GONE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    tv_1.setText(tuijian.get(0));
                } else if (tuijian.size() == 2) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    tv_1.setText(tuijian.get(0));
                    tv_2.setText(tuijian.get(1));
                } else if (tuijian.size() == 3) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_4.setVisibility(View.GONE);
                    tv_1.setText(tuijian.get(0));
                    tv_2.setText(tuijian.get(1));
                    tv_3.setText(tuijian.get(2));
                } else if (tuijian.size() >= 4) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_4.setVisibility(View.VISIBLE);
                    tv_1.setText(tuijian.get(0));
                    tv_2.setText(tuijian.get(1));
                    tv_3.setText(tuijian.get(2));
                    tv_4.setText(tuijian.get(3));
                } else {
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                }
                ImageView iv_tu = (ImageView) view.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                // The row shows today's sales count inside the fixed text "今日已售 … 张".
                holder.setText(R.id.tv_num, "今日已售" + listBean.getPay_num() + "张");
                // Cover image loaded with a corner value of 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
                ImageView img_top = view.findViewById(R.id.img_top);
                TextView tv_bottom = view.findViewById(R.id.tv_bottom);
                // The top corner mark is an image URL loaded with the same value of 8 and
                // selective corner flags; null or empty hides it. The bottom mark is plain text
                // and is hidden the same way.
                if (listBean.getCorner_mark_top() != null && !listBean.getCorner_mark_top().equals("")) {
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext, false, true, true, true, 8, listBean.getCorner_mark_top(), img_top);
                } else {
                    img_top.setVisibility(View.GONE);
                }
                if (listBean.getCorner_mark_bottom() != null && !listBean.getCorner_mark_bottom().equals("")) {
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(listBean.getCorner_mark_bottom());
                } else {
                    tv_bottom.setVisibility(View.GONE);
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_liebiao.setLayoutManager(manager);
        rv_liebiao.setAdapter(liebiaoAdapter);
        rv_liebiao.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the rink info request from the current state. id and date are always sent. The token,
     * cate_id and time_long go only when non-empty, and sort only when mSort is non-zero. For
     * example, a chosen category "5" with no other filters sends id, date and cate_id=5, plus the
     * token if logged in.
     */
    private void loadRinkInfo() {
        ArrayList<Rong> list = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("id", "" + mRinkId));
        list.add(new Rong("date", mDate));
        if (mType != null && !mType.equals("")) {
            list.add(new Rong("cate_id", mType));
        }
        if (mTimeLong != null && !mTimeLong.equals("")) {
            list.add(new Rong("time_long", mTimeLong));
        }
        if (mSort != 0) {
            list.add(new Rong("sort", "" + mSort));
        }
        // Every request in this screen binds the presenter with a new TestModel before getData, as
        // setUp does.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkRinkInfo, list);
    }

    /**
     * Asks for the earliest bookable date of this rink; the reply sets mDate and builds the date
     * strip.
     */
    private void loadIndexGetMinDate() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("business_id", "" + mRinkId));
        list.add(new Rong("goods_type", "rink"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexGetMinDate, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_chang_xiang_qing2;
    }

    @Override
    public void onSuccess(int type, Object o) {
        // Replies are told apart by the ApiConfig request type. For each request, only code 200 is
        // acted on, apart from the earliest-date case, which shows the server message on other
        // codes.
        switch (type) {
            case ApiConfig.getModularTop:
                GetModularTop getModularTop = (GetModularTop) o;
                // The category request starts only after the filter groups are stored, so
                // setTanChang runs with tanchuang already filled.
                if (getModularTop.getCode() == 200) {
                    List<GetModularTop.DataBean> tanchuangbiao = getModularTop.getData();
                    for (int i = 0; i < tanchuangbiao.size(); i++) {
                        tanchuang.add(tanchuangbiao.get(i));
                    }
                    ArrayList<Rong> list = new ArrayList<>();
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.rinkGetCate, list);
                }
                break;
            case ApiConfig.indexGetMinDate:
                IndexGetMinDate minDate = (IndexGetMinDate) o;
                if (minDate.getCode() == 200) {
                    // With no data this returns from onSuccess at once, so the date strip stays
                    // unfilled and no product load starts.
                    if (minDate.getData() == null) {
                        return;
                    }
                    mDate = minDate.getData().getMin_date();
                    // An empty earliest date leaves the strip and the list untouched. Otherwise
                    // the strip is built, and the rink info is loaded for that day.
                    if (!mDate.equals("")) {
                        getRiLi(mDate);
                        loadRinkInfo();
                    }
                } else {
                    MyToast.showToast(minDate.getMsg());
                }
                break;
            case ApiConfig.rinkRinkInfo:
                RinkRinkInfo info = (RinkRinkInfo) o;
                if (info.getCode() == 200) {
                    // The header is filled only when the reply carries info; the product list is
                    // handled on its own below.
                    if (info.getData().getInfo() != null) {
                        RinkRinkInfo.DataBean.InfoBean info1 = info.getData().getInfo();
                        tv_title.setText(info1.getRink_name());
                        List<String> label = info1.getLabel();
                        // Only 1 to 3 labels change the label views. With 0 or more than 3, the
                        // label views keep whatever visibility and text they had before.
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
                        // Stars from 0 to 5 fill that many icons and leave the rest empty; any
                        // other value leaves the icons as they were.
                        int xing = info1.getStars();
                        switch (xing) {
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
                        tv_weizhi.setText(info1.getAddress());
                        mTelStr = info1.getTel();
                        // Longitude, latitude and address are joined with commas into the string
                        // used by navigation and the introduction screen.
                        mLocationStr = info1.getLongitude() + "," + info1.getLatitude() + "," + info1.getAddress();
                        MyBanner.getInstance().setStringanner(bn_xq, this, info1.getBanner_list());
                    }
                    // A reply without a list keeps the previous products. A reply with a list
                    // replaces them entirely, even when it is empty.
                    if (info.getData().getList() != null) {
                        if (liebiaoList.size() != 0) {
                            liebiaoList.clear();
                        }
                        liebiaoList.addAll(info.getData().getList());
                        liebiaoAdapter.notifyDataSetChanged();
                    }
                    // The empty-state image follows the list size after any replacement.
                    if (liebiaoList.size() == 0) {
                        iv_kong.setVisibility(View.VISIBLE);
                    } else {
                        iv_kong.setVisibility(View.GONE);
                    }
                }
                break;
            case ApiConfig.rinkGetCate:
                RinkGetCate rinkGetCate = (RinkGetCate) o;
                // Categories are appended, not replaced, before the popup options are built from
                // them.
                if (rinkGetCate.getCode() == 200 && rinkGetCate.getData() != null) {
                    cateList.addAll(rinkGetCate.getData().getCate_list());
                    setTanChang();
                }
                break;
        }
    }

    /**
     * 弹窗类别和数据
     */
    private void setTanChang() {
        // Each popup is filled only if the reply had that many groups; with fewer groups, the
        // higher popups keep empty option lists and their default titles. Each option is tagged
        // with its popup number 1 to 4, the same numbers onListenerrili switches on.
        if (tanchuang.size() > 0) {
            tv_title1.setText(tanchuang.get(0).getName());
            for (int i = 0; i < cateList.size(); i++) {
                titlelist1.add(new JiuDianSaiXuan(cateList.get(i).getCate_id(), cateList.get(i).getCate_name(), false, 1, cateList.get(i).getCate_id() + "", cateList.get(i).getCate_name()));
            }
        }
        if (tanchuang.size() > 1) {
            tv_title2.setText(tanchuang.get(1).getName());
            // The duration options are fixed in the code rather than taken from the group's son
            // entries; only the group's name comes from the reply.
            titlelist2.add(new JiuDianSaiXuan(1, "2小时", false, 2, "1", "2小时"));
            titlelist2.add(new JiuDianSaiXuan(2, "半天", false, 2, "1", "半天"));
            titlelist2.add(new JiuDianSaiXuan(3, "一天", false, 2, "1", "一天"));
        }
        if (tanchuang.size() > 2) {
            tv_title3.setText(tanchuang.get(2).getName());
            // Groups 2 and 3 take their options from the group's son entries, carrying each
            // entry's field and filed_value.
            List<GetModularTop.DataBean.SonBean> son3 = tanchuang.get(2).getSon();
            for (int i = 0; i < son3.size(); i++) {
                titlelist3.add(new JiuDianSaiXuan(son3.get(i).getId(), son3.get(i).getName(), false, 3, son3.get(i).getField(), son3.get(i).getFiled_value()));
            }
        }
        if (tanchuang.size() > 3) {
            tv_title4.setText(tanchuang.get(3).getName());
            List<GetModularTop.DataBean.SonBean> son4 = tanchuang.get(3).getSon();
            for (int i = 0; i < son4.size(); i++) {
                titlelist4.add(new JiuDianSaiXuan(son4.get(i).getId(), son4.get(i).getName(), false, 4, son4.get(i).getField(), son4.get(i).getFiled_value()));
            }
        }
    }

    @Override
    public void onListenerrili(JiuDianSaiXuan jiuDianSaiXuan, int chongzhi) {
        // A chongzhi value of -1 clears the choice for the option's popup group; any other value
        // applies it. Either way the list reloads afterwards.
        if (chongzhi != -1) {
            switch (jiuDianSaiXuan.getLeixing()) {
                case 1:
                    mPop1 = jiuDianSaiXuan.getId();
                    mType = jiuDianSaiXuan.getKey();
                    break;
                case 2:
                    mPop2 = jiuDianSaiXuan.getId();
                    mTimeLong = jiuDianSaiXuan.getValue();
                    break;
                case 3:
                    mPop3 = jiuDianSaiXuan.getId();
                    // Only the exact value "asc" gives the ascending code. Any other value,
                    // including an unexpected one, gives the descending code of that group.
                    if (jiuDianSaiXuan.getValue().equals("asc")) {
                        mSort = 1;
                    } else {
                        mSort = 2;
                    }
                    break;
                case 4:
                    mPop4 = jiuDianSaiXuan.getId();
                    if (jiuDianSaiXuan.getValue().equals("asc")) {
                        mSort = 3;
                    } else {
                        mSort = 4;
                    }
                    break;
            }
        } else {
            // Clearing popup 3 or 4 resets the shared mSort to 0, even when the other popup set
            // it.
            switch (jiuDianSaiXuan.getLeixing()) {
                case 1:
                    mPop1 = -1;
                    mType = "";
                    break;
                case 2:
                    mPop2 = -1;
                    mTimeLong = "";
                    break;
                case 3:
                    mPop3 = -1;
                    mSort = 0;
                    break;
                case 4:
                    mPop4 = -1;
                    mSort = 0;
                    break;
            }
        }
        loadRinkInfo();
    }

    /**
     * Builds the four-day strip starting on time. If time cannot be parsed, the print-out happens
     * and the calendar stays on the current moment, so the later three days count from now while
     * the first entry keeps the raw text.
     */
    private void getRiLi(String time) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();    //获得当前时间
        try {
            cd.setTime(dft.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String header = time;
        String header_week = getWeek(time);
        mDateList.clear();
        mDateList.add(new Rong(header, header_week));
        // Adds one day three times, and Calendar carries over month and year ends. For example, a
        // start on the last day of a month gives the 1st, 2nd and 3rd of the next month.
        for (int i = 1; i < 4; i++) {  //往后三天
            cd.add(Calendar.DATE, 1);// 增加一天
            String da = dft.format(cd.getTime());//将新的时间转化一下格式
            String week = getWeek(da);
            mDateList.add(new Rong(da, week));
        }
        // The strip's buttons are relabelled only after all four entries exist.
        setRadButton();
    }

    /**
     * Returns the Chinese weekday label for a yyyy-MM-dd day. Exactly one of the seven checks
     * matches, so the result is a single label. A parse failure uses today's weekday.
     */
    private String getWeek(String day) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(dft.parse(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String week = "";
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week = week + "周日";
        }
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week = week + "周一";
        }
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week = week + "周二";
        }
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week = week + "周三";
        }
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week = week + "周四";
        }
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week = week + "周五";
        }
        if (start.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week = week + "周六";
        }
        return week;
    }

    /**
     * Disables all four day buttons, then enables and labels one button per mDateList entry, so a
     * shorter list leaves the rest disabled.
     */
    private void setRadButton() {
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            // Splitting a yyyy-MM-dd key on "-" gives year, month and day; the label uses
            // month-day and the weekday on a second line.
            String[] date = mDateList.get(i).getKey().split("-");
            switch (i) {
                case 0:
                    // Resets mDate to the first day and checks rb_day1. If a different button was
                    // checked before, this fires the group listener, which sets mDate again and
                    // calls loadRinkInfo. If rb_day1 was already checked, no event fires.
                    mDate = mDateList.get(0).getKey();
                    rb_day1.setChecked(true);
                    rb_day1.setText(date[1] + "-" + date[2] + "\n" + mDateList.get(i).getValue());
                    rb_day1.setEnabled(true);
                    break;
                case 1:
                    rb_day2.setText(date[1] + "-" + date[2] + "\n" + mDateList.get(i).getValue());
                    rb_day2.setEnabled(true);
                    break;
                case 2:
                    rb_day3.setText(date[1] + "-" + date[2] + "\n" + mDateList.get(i).getValue());
                    rb_day3.setEnabled(true);
                    break;
                case 3:
                    rb_day4.setText(date[1] + "-" + date[2] + "\n" + mDateList.get(i).getValue());
                    rb_day4.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onListenerrili(String date) {
        // The calendar may give a month or day of one digit. This pads it with a leading zero, so
        // parts 3 and 5 become 03 and 05, matching the yyyy-MM-dd form used by getRiLi and the
        // requests.
        String[] times = date.split("-");
        if (times[1].length() == 1) {
            times[1] = "0" + times[1];
        }
        if (times[2].length() == 1) {
            times[2] = "0" + times[2];
        }
        mDate = times[0] + "-" + times[1] + "-" + times[2];
        // Loads the picked day first, then rebuilds the strip so it starts on that day; getRiLi
        // checks rb_day1, which can start one more load for the same day.
        loadRinkInfo();
        getRiLi(mDate);
    }

    /**
     * Requests the call permission and dials mTelStr once the result arrives. A progress dialog
     * shows from subscription until that result.
     */
    private void permissions() {
        // Holds the dialog in a one-element array because the anonymous observer can only use
        // effectively final locals, yet the dialog is created in onSubscribe and dismissed in
        // onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog is created when the subscription starts, so it exists before onNext
                // dismisses it.
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(XueChangXiangQing2Activity.this, 1);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dialog[0].dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in. It runs only when
                // the permission was granted and the rink info supplied a non-empty phone number.
                if (aBoolean && mTelStr != null && mTelStr.length() > 0) {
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

    @Override
    public void onClickListenerBefore(int type) {
        // Called back from the explanation dialog shown by the phone button, and starts the same
        // permission request as the already-granted path.
        permissions();
    }
}
