/*
 * Runs the order confirmation screen. It reads the product, date and purchase mode from the
 * launching Intent and requests product details for the given goods_type. Each reply in onSuccess
 * starts the next request: goods coupons, then the saved travelers, platform coupons and activity
 * coupons. Prices and discounts are kept in float fields, and updateYh and updateMoney turn them
 * into the discount and payable labels whenever travelers or coupons change. rongding holds the
 * order-submit parameters and several handlers write into it by fixed index. Pressing pay copies
 * it, adds coupon and club keys and posts order_submit.
 */
package com.garvotia.user.activity.jiaolian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.coupon.UsableCouponActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.activity.newActivity.CouponActivityActivity;
import com.garvotia.user.activity.saishi.TuanDuiActivity;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponGetUsableCoupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.GoodsInfo;
import com.garvotia.user.bean.HotelComboInfo;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.ResortGoodsInfo1;
import com.garvotia.user.bean.RinkGoodsInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 订单详情页
 *
 */
public class DingDanActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * tv_qian1 and tv_shabi show the unit price, tv_qian shows the per-ticket goods coupon, and
     * tv_zhifujin shows the payable total that updateMoney computes.
     */
    private TextView tv_rili,tvString1,tvString2,tvString3,tvString4,tvString5,tvString6,tv_shabi,tv_qian1,tv_zhifujin,tv_qian;
    /**
     * tv_shu1 to tv_shu3 show the ticket multiplier such as "*2". tv_youhui shows the summed
     * discount from updateYh. tv_yingfu is a struck-through full price that is shown only for team
     * purchases.
     */
    private TextView mTvPlatformCouponMoney,tv_youhui,tv_tishi,tv_tishi1,tv_num,tv_reduce,tv_plus,tv_shu1,tv_shu2,tv_shu3,tv_shu4,tv_yiyouhui,tv_yingfu,tv_tit_jiudian,
        tv_rmb,payNumTv,isMultiTv,tv_yajin;
    private CheckBox cb_item;
    private RelativeLayout rl_yhj,rl_rmb,rl_yanjin,rl_ping,mRlClubCoupon,rl_platform_coupon;
    private TextView mTvClubCouponMoney;
    private String jia = "";
    private String token ;
    private String qian = "";
    private String good_name = "";
    /**
     * Validity text from the intent; setZoneType shows it instead of the play date when zone_type
     * is 5.
     */
    private String indate;
    private LinearLayout ll_xinxi1,ll_xinxi_jiudian,ll_xinxi_jiben;
    private TextView tv_total_people ;
    private TextView tv_total_people_1 ;
    private String zhifujia = "";
    private RecyclerView rv_qupiao;
    /**
     * Purchase mode for resort goods. It is 1 when neither is_team_one nor team_sn arrives, 2 with
     * is_team_one and 3 with team_sn. The resortGoods_goodsInfo reply uses it to choose between
     * price and team_price.
     */
    private int type;
    /**
     * Selected travelers. The adapter binds this same list, so each change must be followed by
     * notifyDataSetChanged. Its size is the ticket count used in every money calculation and sent
     * as goods_num.
     */
    private List<DuiYuan> duiYuanlist  = new ArrayList<>();
    private CommonAdapter commonAdapterduiyuan;
    /**
     * Order-submit parameters. The non-hotel layout is: 0 goods_id, 1 goods_type, 2 coupon_id, 3
     * coupon_type, 4 ticket_person_ids, 5 use_scene, 6 use_date, 7 token, then optional team keys.
     * Hotel orders put use_dates first, which shifts every index by one, so handlers use 5 rather
     * than 4 for hotels.
     */
    private List<Rong> rongding  = new ArrayList<>();
    /**
     * Parameters for the first goods-info request; later requests build their own local lists.
     */
    private List<Rong> shuzhi  = new ArrayList<>();
    private String goods_id ;
    /**
     * Deposit string from the intent for combo, hotel and venue orders; resort, teaching and rink
     * take the deposit from the server reply instead.
     */
    private String yajin = "";
    private float originalprice = 0 ; //商品金额
    private float deposit = 0 ; //押金
    private float discount = 0 ; //优惠金额
    private String rili;
    private String goods_type ;
    private TextView activityTv;
    private RelativeLayout activityRl;
    private float activityDiscount = 0;
    private String showStatus;
    private float mClubCoupon = 0; //俱乐部优惠券金额
    private float mCouponPlatformMoney = 0; //平台优惠券金额
    private Alert mAlert;
    /**
     * Unit price plus deposit, before any coupon; the coupon handlers copy it back into pay before
     * recomputing.
     */
    private float amountto = 0 ; // 需要支付的原金额
    /**
     * Per-ticket amount that updateMoney multiplies by the traveler count; it is set together with
     * amountto whenever goods info arrives.
     */
    private float pay = 0 ; // 需要支付的原金额
    private String mWxPayStr;
    /**
     * Platform coupon actually applied and sent as user_coupon_id, or 0 for none. It is set only
     * when mResultCouponId is found in the usable list.
     */
    private int mCouponPlatformId = 0;
    private List<CouponGetUsableCoupon.DataBean> mCouponPlatformList = new ArrayList<>();
    private DecimalFormat nf;//小数格式
    /**
     * Sent as modular to the usable-coupon request and to the coupon picker. setUp chooses it from
     * goods_type and from whether a club id is present; other types leave it at 0.
     */
    private int mModular = 0;
    /**
     * Becomes 1000 once a platform coupon result has come back. Until then the usable-coupon
     * handler stops right after resetting the selection.
     */
    private int mResultCode = 0;
    /**
     * Platform coupon id returned by the picker; 0 clears the platform discount.
     */
    private int mResultCouponId = 0;
    /**
     * Goods coupon id, picked automatically in updateUi or by the user. It is passed to the
     * activity coupon request and its picker.
     */
    private int mCouponId = 0;
    /**
     * The server's is_multi flag. Value 1 enables the quantity stepper and the team traveler
     * picker. Value 2, the default until goods info arrives, uses the single traveler picker.
     */
    private int isMulti = 2;
    /**
     * Layout switch from the intent. Values 5 and 1 hide the stepper and show a unit-price layout,
     * and value 2 enables the traveler-count check on pay.
     */
    private int zone_type;
    /**
     * Number of travelers the order needs. Types without a stepper set it to 100, which the pay
     * check and updateUI treat as no fixed count. The stepper keeps it between 1 and 99.
     */
    private int selectNum = 1;
    /**
     * Club id from the intent, 0 for none. A nonzero value shows the club coupon row, switches
     * mModular to its club values and adds club_id to requests.
     */
    private int mClubId;
    /**
     * Activity coupon currently applied, or null. getActivityCoupon clears it before each query.
     */
    private Coupon.DataBean activityData;

    @Override
    public ICommonModel setModel() {
        // Model given to the MVP base class; each request below also rebinds the presenter to a
        // fresh TestModel before calling getData.
        return new TestModel();
    }


    /**
     * Reads intent extras, binds views and listeners and chooses mModular. It then starts the
     * goods-info request for goods_type, builds rongding, and wires the traveler list and the
     * agreement text.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        zone_type = getIntent().getIntExtra("zone_type", 0);
        goods_id = getIntent().getStringExtra("goods_id");
        indate = getIntent().getStringExtra("indate");
        rili = getIntent().getStringExtra("rili");
        // rili is sent as a date parameter and, for hotels, split on "/", so stray whitespace is
        // removed first.
        if (rili != null) {
            rili = rili.trim();
        }
        mAlert = new Alert(DingDanActivity.this);
        goods_type = getIntent().getStringExtra("goods_type");
        token = Tools.getInstance().getToken(DingDanActivity.this);
        mWxPayStr = getIntent().getStringExtra("wx_pay_message");
        mClubId = getIntent().getIntExtra("club_id", 0);

        good_name = getIntent().getStringExtra("goods_name");


        ll_xinxi_jiudian = findViewById(R.id.ll_xinxi_jiudian);
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Header background image URL stored under nav_back_img; an empty default is used when
        // none is saved.
        String nav_back_img = (String) SharedPreferencesHelper.get(DingDanActivity.this, "nav_back_img", "");
        Glide.with(DingDanActivity.this).load(nav_back_img).into(im_title_bg);

        // Formats every money label with two decimals, so 12.5 becomes "12.50".
        nf = new DecimalFormat("0.00");
        tv_tishi = findViewById(R.id.tv_tishi);
        isMultiTv = findViewById(R.id.isMultiTv);
        tv_plus = findViewById(R.id.tv_plus);
        tv_reduce = findViewById(R.id.tv_reduce);
        payNumTv = findViewById(R.id.payNumTv);
        tv_tishi1 = findViewById(R.id.tv_tishi1);
        tvString1 = findViewById(R.id.tv_string1);
        tv_shu1 = findViewById(R.id.tv_shu1);
        tv_shu2 = findViewById(R.id.tv_shu2);
        tv_shu3 = findViewById(R.id.tv_shu3);
        tv_shu4 = findViewById(R.id.tv_shu4);
        tv_yingfu = findViewById(R.id.tv_yingfu);
        tv_yingfu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中间横线
        tv_tit_jiudian = findViewById(R.id.tv_tit_jiudian);
        tv_rili = findViewById(R.id.tv_rili);

        cb_item = findViewById(R.id.cb_item);
        rl_yanjin = findViewById(R.id.rl_yanjin);
        rl_ping = findViewById(R.id.rl_ping);
        tv_qian1 = findViewById(R.id.tv_qian1);
        tv_zhifujin = findViewById(R.id.tv_zhifujin);
        tvString2 = findViewById(R.id.tv_string2);
        tv_qian = findViewById(R.id.tv_qian);
        tvString3 = findViewById(R.id.tv_string3);
        tvString4 = findViewById(R.id.tv_string4); //场地名称
        tv_yajin = findViewById(R.id.tv_yajin);
        tvString5 = findViewById(R.id.tv_string5); //1v1
        tvString6 = findViewById(R.id.tv_string6); //时长
        tv_yiyouhui = findViewById(R.id.tv_yiyouhui);
        tv_youhui = findViewById(R.id.tv_youhui);
        ll_xinxi_jiben = findViewById(R.id.ll_xinxi_jiben);
        mTvClubCouponMoney = findViewById(R.id.tv_club_coupon_money);
        mRlClubCoupon = findViewById(R.id.rl_club_coupon);
        activityRl = findViewById(R.id.activityRl);
        activityTv = findViewById(R.id.activityTv);
        // The club coupon row stays hidden unless a club id came in.
        if (mClubId != 0) {
            mRlClubCoupon.setVisibility(View.VISIBLE);
        }
        rl_platform_coupon = findViewById(R.id.rl_platform_coupon);
        rl_platform_coupon.setOnClickListener(this);
        mTvPlatformCouponMoney = findViewById(R.id.tv_platform_coupon_money);
        tv_rmb = findViewById(R.id.tv_rmb);
        rl_rmb = findViewById(R.id.rl_rmb);

        // Opens the coupon web page; the row becomes visible only when wx_pay_message is present,
        // further down.
        rl_rmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DingDanActivity.this, WebActivity.class);
                intent.putExtra("url", Config.COUPON_URL);
                startActivity(intent);
            }
        });

        // Opens the activity coupon picker with the current price, ticket count, goods coupon and
        // platform coupon ids, plus the applied activity coupon if any. The choice returns under
        // request code 99.
        activityRl.setOnClickListener(view -> {
            Intent intent = new Intent(this, CouponActivityActivity.class);
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("type", goods_type);
            intent.putExtra("jia", "" + originalprice);
            intent.putExtra("use_date", rili);
            intent.putExtra("goods_num", duiYuanlist.size() + "");
            intent.putExtra("coupon_id", mCouponId + "");
            intent.putExtra("user_coupon_id", mResultCouponId + "");
            if (activityData != null) {
                intent.putExtra("activityCouponId", activityData.getId());
            }
            startActivityForResult(intent, 99);
        });

        tv_shabi = findViewById(R.id.tv_shabi);
        tv_num = findViewById(R.id.tv_num_1);
        ll_xinxi1 = findViewById(R.id.ll_xinxi1);
        tv_total_people = findViewById(R.id.tv_total_people);
        tv_total_people_1 = findViewById(R.id.tv_total_people_1);
        //减
        findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrementing is allowed only for multi-purchase goods (isMulti 1) and never
                // below one.
                if (isMulti != 1) {
                    MyToast.showToast("此产品最少购买1份");
                    return;
                }

                if (selectNum <= 1) {
                    MyToast.showToast("此产品最少购买1份");
                    return;
                }

                // When every required traveler is already chosen, the last one is dropped first so
                // the list never exceeds the new count. The money labels are then refreshed and
                // ticket_person_ids is rebuilt from the travelers left.
                if (selectNum == duiYuanlist.size()) {
                    duiYuanlist.remove(duiYuanlist.size() - 1);
                    commonAdapterduiyuan.notifyDataSetChanged();
                    tv_shu1.setText("*" + duiYuanlist.size());
                    tv_shu2.setText("*" + duiYuanlist.size());
                    tv_shu3.setText("*" + duiYuanlist.size());
                    tv_shu4.setText("");
                    updateYh();
                    updateMoney();
                    //更新出行人id
                    String ids = "";
                    for (int i = 0; i < duiYuanlist.size(); i++) {
                        if (i == duiYuanlist.size() - 1) {
                            ids = ids + duiYuanlist.get(i).getId();
                        } else {
                            ids = ids + duiYuanlist.get(i).getId() + ",";
                        }
                    }
                    // Hotel orders keep ticket_person_ids one slot later because use_dates was
                    // inserted first.
                    if (goods_type.equals("hotel")) {
                        rongding.get(5).setValue(ids);
                    } else {
                        rongding.get(4).setValue(ids);
                    }
                }
                // updateUI refreshes the counters and queries activity coupons again with the new
                // count.
                selectNum--;
                tv_num.setText(selectNum + "");
                updateUI();
            }
        });
        //加
        findViewById(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Incrementing also needs isMulti 1 and stops at 99.
                if (isMulti != 1) {
                    MyToast.showToast("此产品不支持团单");
                    return;
                }

                if (selectNum >= 99) {
                    MyToast.showToast("此产品最多购买" + 99 + "份");
                    return;
                }
                selectNum++;
                tv_num.setText(selectNum + "");
                updateUI();
            }
        });

        // The payment hint row is shown only when a nonempty wx_pay_message was passed in.
        if (mWxPayStr != null && !mWxPayStr.equals("")) {
            rl_rmb.setVisibility(View.VISIBLE);
            tv_rmb.setText(mWxPayStr);
        }

        // Picks the modular code. Without a club: resort 1, combo and hotel_resort 2, teaching 3,
        // resort_card 4. With a club: resort 6, combos 7, teaching 8. Any other goods_type leaves
        // 0.
        if (mClubId == 0) {
            switch (goods_type) {
                case "resort":
                    mModular = 1;
                    break;
                case "combo": /* 套餐 */
                case "hotel_resort": /* 组合套餐 */
                    mModular = 2;
                    break;
                case "teaching":
                    mModular = 3;
                    break;
                case "resort_card":
                    mModular = 4;
                    break;
            }
        } else {
            switch (goods_type) {
                case "resort":
                    mModular = 6;
                    break;
                case "combo": /* 套餐 */
                case "hotel_resort": /* 组合套餐 */
                    mModular = 7;
                    break;
                case "teaching": /* 俱乐部 */
                    mModular = 8;
                    break;
            }
        }


        // Shows the non-cancelable progress dialog; onSuccess and onFailed dismiss it.
        JiaZai();
        // Each goods type sets selectNum and layout visibility, then starts its own goods-info
        // request. Hotels are the exception: they compute the price from the intent and go
        // straight to the coupon list.
        switch (goods_type) {
            case "combo": /* 套餐 */
            case "hotel_resort": /* 组合套餐 */
                // 100 marks "no fixed traveler count" for the pay check and updateUI.
                selectNum = 100;
                ll_xinxi1.setVisibility(View.GONE);
                tv_total_people.setVisibility(View.GONE);
                tv_total_people_1.setVisibility(View.GONE);

                qian = getIntent().getStringExtra("qian");

                String note = getIntent().getStringExtra("note");
                if (note != null && !note.equals("")) {
                    tv_tishi.setText(note);
                    tv_tishi1.setText(note);
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishi1.setVisibility(View.VISIBLE);
                } else {
                    tv_tishi.setVisibility(View.GONE);
                    tv_tishi1.setVisibility(View.GONE);
                }

                // A deposit is applied only when yajin is present and not "0" or "0.00". For
                // example, "50" gives deposit 50 and the label "¥ 50.00".
                yajin = getIntent().getStringExtra("yajin");
                if (yajin != null && !yajin.equals("0") && !yajin.equals("0.00")) {
                    deposit = Float.parseFloat(yajin);
                    tv_yajin.setText("¥ " + nf.format(deposit));
                    rl_yanjin.setVisibility(View.VISIBLE);
                }

                shuzhi.add(new Rong("id", goods_id));
                shuzhi.add(new Rong("date", rili));
                if (mClubId != 0) {
                    shuzhi.add(new Rong("club_id", "" + mClubId));
                }
                mPresenter.bind(DingDanActivity.this, new TestModel());

                // Combined packages use hotelCombo_info. Plain combos use TB_hotelCombo_info, and
                // their request carries an extra id entry.
                if (goods_type.equals("hotel_resort")) { /* 组合套餐 */
                    mPresenter.getData(ApiConfig.hotelCombo_info, shuzhi);
                } else {
                    shuzhi.add(new Rong("id", goods_id));
                    mPresenter.getData(ApiConfig.TB_hotelCombo_info, shuzhi);
                }

                break;
            case "resort_card":
            case "resort":
                // Resort goods start at one ticket and show the stepper row; the price arrives in
                // resortGoods_goodsInfo.
                selectNum = 1;
                ll_xinxi1.setVisibility(View.VISIBLE);
                shuzhi.add(new Rong("goods_id", goods_id));
                shuzhi.add(new Rong("date", rili));
                if (mClubId != 0) {
                    shuzhi.add(new Rong("club_id", "" + mClubId));
                }
                mPresenter.bind(DingDanActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_goodsInfo, shuzhi);
                break;
            case "hotel": /* 单一酒店 */
                selectNum = 100;
                ll_xinxi1.setVisibility(View.GONE);
                tv_total_people.setVisibility(View.GONE);
                tv_total_people_1.setVisibility(View.GONE);

                // rili must hold two dates joined by "/", or days[1] throws
                // ArrayIndexOutOfBoundsException. With "A/B", rili becomes A and use_dates is
                // "A,B".
                String[] days = rili.split("/");
                rili = days[0];
                // use_dates is added to rongding before the common entries, which is what shifts
                // the hotel indexes by one.
                rongding.add(new Rong("use_dates", days[0] + "," + days[1]));
                note = getIntent().getStringExtra("note");
                String price = getIntent().getStringExtra("qian");
                String name = getIntent().getStringExtra("name");
                if (note != null && !note.equals("")) {
                    tv_tishi.setText(note);
                    tv_tishi1.setText(note);
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishi1.setVisibility(View.VISIBLE);
                } else {
                    tv_tishi.setVisibility(View.GONE);
                    tv_tishi1.setVisibility(View.GONE);
                }

                yajin = getIntent().getStringExtra("yajin");
                if (yajin != null && !yajin.equals("0") && !yajin.equals("0.00")) {
                    deposit = Float.parseFloat(yajin);
                    // The hotel branch shows the raw yajin string, while the other branches format
                    // the parsed deposit.
                    tv_yajin.setText("¥ " + yajin);
                    rl_yanjin.setVisibility(View.VISIBLE);
                }
                ll_xinxi_jiudian.setVisibility(View.VISIBLE);
                ll_xinxi_jiben.setVisibility(View.GONE);
                tv_tit_jiudian.setText(name);
                tv_rili.setText(rili + "   入住    14 : 00办理入住");
                // price must be a numeric string from the intent, because Float.parseFloat throws
                // on null or text.
                originalprice = Float.parseFloat(price);
                tv_qian1.setText("¥ " + nf.format(originalprice));
                // Amounts are computed here because hotels get no goods-info reply. For example,
                // price 300 and deposit 100 give a per-ticket amount of 400.
                amountto = originalprice + deposit; // 需要支付的原金额
                pay = originalprice + deposit; // 需要支付的原金额
                updateMoney();
                if (good_name == null || good_name.equals("")) {
                    good_name = name;
                }

                List<Rong> hotelRongList = new ArrayList<>();
                hotelRongList.add(new Rong("goods_id", goods_id));
                hotelRongList.add(new Rong("token", token));
                mPresenter.bind(DingDanActivity.this, new TestModel());
                // Hotels request their coupon list directly; its reply goes through updateUi like
                // the others.
                mPresenter.getData(ApiConfig.hotelCombo_coupon, hotelRongList);
                break;
            case "rink":
                selectNum = 1;
                ll_xinxi1.setVisibility(View.VISIBLE);
                // Rink goods send token, id and date; the reply is handled under rinkGoodsInfo.
                List<Rong> resortGoodsInfoRongList = new ArrayList<>();
                resortGoodsInfoRongList.add(new Rong("token", token));
                resortGoodsInfoRongList.add(new Rong("id", goods_id));
                resortGoodsInfoRongList.add(new Rong("date", rili));
                mPresenter.bind(DingDanActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.rinkGoodsInfo, resortGoodsInfoRongList);
                break;
            case "venue": /* 体育馆版本 */
                selectNum = 100;
                ll_xinxi1.setVisibility(View.GONE);
                tv_total_people.setVisibility(View.GONE);
                tv_total_people_1.setVisibility(View.GONE);
                // Venue orders read note and deposit from the intent, and the price comes from
                // venue_goodsInfo.
                note = getIntent().getStringExtra("note");
                yajin = getIntent().getStringExtra("yajin");
                Log.e("90909090", yajin + "yajin");
                if (yajin != null && !yajin.equals("0") && !yajin.equals("0.00")) {
                    deposit = Float.parseFloat(yajin);
                    tv_yajin.setText("¥ " + nf.format(deposit));
                    rl_yanjin.setVisibility(View.VISIBLE);
                }
                if (note != null && !note.equals("")) {
                    tv_tishi.setText(note);
                    tv_tishi1.setText(note);
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishi1.setVisibility(View.VISIBLE);
                } else {
                    tv_tishi.setVisibility(View.GONE);
                    tv_tishi1.setVisibility(View.GONE);
                }
                shuzhi.add(new Rong("token", token));
                shuzhi.add(new Rong("id", goods_id));
                shuzhi.add(new Rong("date", rili));
                mPresenter.bind(DingDanActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.venue_goodsInfo, shuzhi);
                break;
            case "teaching": /* 教练 */
                selectNum = 100;
                ll_xinxi1.setVisibility(View.GONE);
                tv_total_people.setVisibility(View.GONE);
                tv_total_people_1.setVisibility(View.GONE);
                // Teaching goods are fetched by id and date, plus club_id when present.
                shuzhi.add(new Rong("id", goods_id));
                shuzhi.add(new Rong("date", rili));
                if (mClubId != 0) {
                    shuzhi.add(new Rong("club_id", "" + mClubId));
                }
                mPresenter.bind(DingDanActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_info1, shuzhi);
                break;
        }

        // Common order keys in a fixed order. coupon_id, coupon_type and ticket_person_ids start
        // empty and are filled by index later.
        rongding.add(new Rong("goods_id", goods_id));
        rongding.add(new Rong("goods_type", goods_type));
        rongding.add(new Rong("coupon_id", ""));
        rongding.add(new Rong("coupon_type", ""));
        rongding.add(new Rong("ticket_person_ids", ""));
        rongding.add(new Rong("use_scene", "app"));
        rongding.add(new Rong("use_date", rili));
        rongding.add(new Rong("token", token));
        // Team keys are appended after the common ones. team_sn is checked last, so when both
        // extras are present type ends as 3.
        if (goods_type.equals("resort") || goods_type.equals("resort_card")) {
            String is_team_one = getIntent().getStringExtra("is_team_one");
            String team_sn = getIntent().getStringExtra("team_sn");
            type = 1;
            if (is_team_one != null) {
                rongding.add(new Rong("is_team_one", is_team_one));
                type = 2;
                //显示好友拼场
                rl_ping.setVisibility(View.VISIBLE);
                tv_yingfu.setVisibility(View.VISIBLE);

            }

            if (team_sn != null) {
                rongding.add(new Rong("team_sn", team_sn));
                type = 3;
                //显示好友拼场
                rl_ping.setVisibility(View.VISIBLE);
                tv_yingfu.setVisibility(View.VISIBLE);
            }
        }


        // tvString2 shows the date after the hotel branch has trimmed it to the check-in day.
        tvString2.setText(rili);

        //添加取票人
        findViewById(R.id.rl_tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isMulti 2 opens the single-traveler picker with the current ids. isMulti 1 opens
                // the team picker with the current list and at most selectNum people. Both return
                // under request code 10; any other value does nothing.
                if (isMulti == 2) {
                    Intent intent = new Intent(DingDanActivity.this, SaiShiQuPiaoActivity.class);
                    if (goods_type.equals("hotel")) {
                        intent.putExtra("ticket_person_ids", rongding.get(5).getValue());
                    } else {
                        intent.putExtra("ticket_person_ids", rongding.get(4).getValue());
                    }
                    startActivityForResult(intent, 10);
                } else if (isMulti == 1) {
                    List<String> nianlist = new ArrayList<>();
                    Intent intent = new Intent(DingDanActivity.this, TuanDuiActivity.class);
                    intent.putExtra("leixing", "出行人");
                    intent.putExtra("duiYuanlist", (Serializable) duiYuanlist);
                    intent.putExtra("min_team_num", 0);
                    intent.putExtra("max_team_num", selectNum);
                    intent.putExtra("team_num_type", 3);
                    intent.putExtra("sex", "");

                    intent.putExtra("is_multi", isMulti);
                    intent.putExtra("zone_type", zone_type);
                    intent.putExtra("nianlist", (Serializable) nianlist);
                    startActivityForResult(intent, 10);
                }
            }
        });

        //支付
        findViewById(R.id.tv_zhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Applies only when zone_type is 2 and selectNum is not the 100 marker. For
                // example, selectNum 3 with one traveler shows a toast asking for 2 more.
                if (selectNum != 100 && (selectNum != duiYuanlist.size())&& (zone_type == 2)) {
                    MyToast.showToast("还需填写" + (selectNum - duiYuanlist.size()) + "位游客信息");
                    return;
                }

                // Submitting needs the agreement checkbox and at least one traveler.
                if (cb_item.isChecked()) {
                    if (duiYuanlist.size() > 0) {
                        JiaZai();
                        // A local copy, so that dropping empty coupon keys leaves rongding intact
                        // for later submits.
                        List<Rong> shuzhi = new ArrayList<>();
                        shuzhi.addAll(rongding);
                        // Empty coupon_id and coupon_type entries are removed. coupon_type
                        // directly follows coupon_id, so removing an empty coupon_id moves
                        // coupon_type into the same index, where the second check sees it in the
                        // same pass.
                        for (int i = 0; i < shuzhi.size(); i++) {
                            if (shuzhi.get(i).getKey().equals("coupon_id")) {
                                if (shuzhi.get(i).getValue().length() == 0) {
                                    shuzhi.remove(i);
                                }
                            }

                            if (shuzhi.get(i).getKey().equals("coupon_type")) {
                                if (shuzhi.get(i).getValue() == null || shuzhi.get(i).getValue().isEmpty()) {
                                    shuzhi.remove(i);
                                }
                            }
                        }
                        // Combined packages take their team mode from the type extra: "2" adds
                        // is_team_one=1, "3" adds team_sn, and "1" adds nothing.
                        if (goods_type.equals("hotel_resort")) {
                            String type = getIntent().getStringExtra("type");
                            if (type != null) {
                                switch (type) {
                                    case "1":
                                        break;
                                    case "2":
                                        shuzhi.add(new Rong("is_team_one", "1" ));
                                        break;
                                    case "3":
                                        String team_sn=getIntent().getStringExtra("team_sn");
                                        shuzhi.add(new Rong("team_sn", team_sn ));
                                        break;
                                }
                            }
                        }
                        // user_coupon_id is sent even when no platform coupon is applied, as "0".
                        shuzhi.add(new Rong("user_coupon_id", mCouponPlatformId + ""));
                        if (activityData != null) {
                            shuzhi.add(new Rong("activity_coupon_id", activityData.getId() + ""));
                        }
                        if (mClubId != 0) {
                            shuzhi.add(new Rong("club_id", mClubId + ""));
                        }

                        mPresenter.bind(DingDanActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.order_submit, shuzhi);
                    } else {
                        MyToast.showToast("请添加取票人");
                    }

                } else {
                    MyToast.showToast("请勾选并同意《条件退款 | 预定须知》");
                }
            }
        });


        rl_yhj = findViewById(R.id.rl_yhj);
        rl_yhj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DingDanActivity.this, DanYouHuiActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("type", goods_type);
                intent.putExtra("jia", originalprice + "");
                intent.putExtra("isDetail", true);
                startActivityForResult(intent, 10);
            }
        });

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rv_qupiao = findViewById(R.id.rv_qupiao);

        // Rows show each traveler's name, phone and a masked id number, with a delete button.
        commonAdapterduiyuan = new CommonAdapter<DuiYuan>(DingDanActivity.this, R.layout.dingdanqupiao_item, duiYuanlist) {
            @Override
            public void convert(ViewHolder holder, DuiYuan obj) {
                // The position is taken at bind time. Each delete is followed by
                // notifyDataSetChanged, which rebinds the rows so the captured positions match the
                // list again.
                int position = holder.getPosition();
                holder.setText(R.id.tv_name, obj.getName());
                holder.setText(R.id.tv_shojihao, obj.getPhone());
                // Keeps the first six and the last three characters with nine stars between, so
                // the id number needs at least six characters or substring throws.
                holder.setText(R.id.tv_sfz, obj.getId_number().substring(0, 6) + "*********" + obj.getId_number().substring(obj.getId_number().length() - 3));
                View convertView = holder.getConvertView();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After removing the traveler, the counters, ticket_person_ids and totals
                        // are rebuilt from the remaining list.
                        duiYuanlist.remove(position);
                        updateUI();
                        //更新出行人id
                        String ids = "";
                        for (int i = 0; i < duiYuanlist.size(); i++) {
                            if (i == duiYuanlist.size() - 1) {
                                ids = ids + duiYuanlist.get(i).getId();
                            } else {
                                ids = ids + duiYuanlist.get(i).getId() + ",";
                            }
                        }
                        if (goods_type.equals("hotel")) {
                            rongding.get(5).setValue(ids);
                        } else {
                            rongding.get(4).setValue(ids);
                        }
                        updateMoney();
                        commonAdapterduiyuan.notifyDataSetChanged();
                    }
                });

            }
        };
        rv_qupiao.setAdapter(commonAdapterduiyuan);
        // Vertical scrolling is turned off so the list scrolls with the page.
        LinearLayoutManager ceshiManager = new LinearLayoutManager(DingDanActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_qupiao.setLayoutManager(ceshiManager);

        ClickableSpan yonghuxieyi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DingDanActivity.this, XieYiActivity.class);
                intent.putExtra("type", "条件退款 | 预定须知");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        TextView xieyi = findViewById(R.id.tv_xieyi);
        SpannableStringBuilder ss2 = new SpannableStringBuilder();
        ss2.append("我已阅读并同意《条件退款 | 预定须知》免责声明");
        // Characters 7 to 19 of the text are the bracketed agreement title, including both
        // brackets, so only that part is clickable and colored.
        ss2.setSpan(yonghuxieyi, 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#56A7FF"));

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi.setText(ss2);

    }


    private void JiaZai() {
        // The progress dialog cannot be cancelled, so only the network callbacks close it.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    void updateMoney() {
        // With no travelers, the multipliers are cleared and both totals show zero.
        if (duiYuanlist.size() == 0) {
            tv_shu1.setText("");
            tv_shu2.setText("");
            tv_shu3.setText("");
            tv_shu4.setText("");
            tv_yiyouhui.setText("¥ 0.00");
            tv_zhifujin.setText("¥ 0.00");
        } else {
            tv_shu1.setText("*" + duiYuanlist.size());
            tv_shu2.setText("*" + duiYuanlist.size());
            tv_shu3.setText("*" + duiYuanlist.size());
            tv_shu4.setText("");

            // For example, pay 150 for two travelers with a 10 per-ticket coupon, platform 15,
            // activity 5 and club 8 gives 300 - 15 - 5 - 8 - 20 = 252. A negative result is raised
            // to 0.
            float shifuMoney = pay * duiYuanlist.size() - mCouponPlatformMoney - activityDiscount - mClubCoupon - discount * duiYuanlist.size(); // 实付=需要支付的金额-平台优惠-活动优惠-俱乐部优惠-折扣金额
            if (shifuMoney < 0) {
                shifuMoney = 0;
            }
            tv_yiyouhui.setText("¥ " + nf.format(shifuMoney));
            tv_zhifujin.setText("¥ " + nf.format(shifuMoney));
        }


    }

    /**
     * Rebuilds the goods coupon label and the summed discount from the current fields.
     */
    void updateYh() {
        List<DuiYuan> list_three = duiYuanlist;
        int number = 0;
        tv_qian.setTextColor(Color.parseColor("#E01700"));
        if (list_three != null && list_three.size() != 0) {
            number = duiYuanlist.size();

            // With three travelers and discount 10, the label reads "-¥10.00*3" and the total
            // counts 30 from the goods coupon.
            if (number > 1) {
                tv_qian.setText("-¥" + nf.format(discount) + "*" + duiYuanlist.size());
            } else {
                tv_qian.setText("-¥" + nf.format(discount));
            }
        } else {
            number = 0;
            tv_qian.setText("-¥" + nf.format(discount));
        }
        // 各类优惠券相加总和
        tv_youhui.setText("-¥" + nf.format(activityDiscount + discount * number + mClubCoupon + mCouponPlatformMoney));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Traveler picker result. When leixing is absent the whole selection is replaced; "修改"
        // edits one traveler already in the list.
        if (requestCode == 10 && resultCode == 20) {/* 选择参与人 */
            //透传参数 区分动作
            String leixing = data.getStringExtra("leixing");
            if (leixing == null) {/* 第一次添加 */
                List<DuiYuan> duiYuans = (ArrayList<DuiYuan>) data.getSerializableExtra("duiYuans");


                //更新出行人id
                String ids = "";
                // Builds the comma-joined ids first, so rongding matches the list that replaces
                // duiYuanlist below.
                for (int i = 0; i < duiYuans.size(); i++) {
                    if (i == duiYuans.size() - 1) {
                        ids = ids + duiYuans.get(i).getId();
                    } else {
                        ids = ids + duiYuans.get(i).getId() + ",";
                    }
                }

                if (goods_type.equals("hotel")) {
                    rongding.get(5).setValue(ids);
                } else {
                    rongding.get(4).setValue(ids);
                }

                duiYuanlist.clear();
                duiYuanlist.addAll(duiYuans);


                commonAdapterduiyuan.notifyDataSetChanged();

                //更新
                updateUI();
                updateMoney();
            } else if (leixing.equals("修改")) {
                List<Rong> piaoshuzhi = (List<Rong>) data.getSerializableExtra("piaoshuzhi");
                // The edited record arrives as a list in which index 5 holds the id and indexes 1
                // to 3 hold name, phone and id number. Only a traveler whose id matches is
                // updated.
                if (piaoshuzhi.size() > 5) {
                    for (int i = 0; i < duiYuanlist.size(); i++) {
                        if (piaoshuzhi.get(5).getValue().equals(duiYuanlist.get(i).getId() + "")) {
                            duiYuanlist.get(i).setName(piaoshuzhi.get(1).getValue());
                            duiYuanlist.get(i).setPhone(piaoshuzhi.get(2).getValue());
                            duiYuanlist.get(i).setId_number(piaoshuzhi.get(3).getValue());
                            duiYuanlist.get(i).setId(Integer.parseInt(piaoshuzhi.get(5).getValue()));
                        }
                    }
                    commonAdapterduiyuan.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 10 && resultCode == 30) { /* 选择优惠券 */
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            String jiage = data.getStringExtra("jiage");
            String type = data.getStringExtra("type");
            if (id != null) {
                // id is parsed only when present; the price string jiage must be numeric or
                // Float.parseFloat throws.
                mCouponId = Integer.parseInt(id);
            }
            rongding.get(goods_type.equals("hotel") ? 3 : 2).setValue(id + "");
            rongding.get(goods_type.equals("hotel") ? 4 : 3).setValue(type);
            discount = Float.parseFloat(jiage);
            updateYh();
            pay = amountto;
            updateMoney();

            getActivityCoupon();
        } else if (requestCode == 1000 && resultCode == 1000) {
            mResultCouponId = data.getIntExtra("coupon_id", 0);
            mResultCode = 1000;
            loadGetUsableCoupon();
            getActivityCoupon();
        } else if (requestCode == 99 && resultCode == RESULT_OK) {/* 活动优惠券 */
            activityData = (Coupon.DataBean) data.getSerializableExtra("couponActivityData");
            updateActivity();
        }
    }

    @Override
    public void onFailed(int requestId, Throwable error) {
        // Only the progress dialog is closed here; the error itself goes to the base class.
        super.onFailed(requestId, error);
        if (mAlert != null) {
            mAlert.dissmiss();
        }

    }

    @Override
    public void onSuccess(int requestId, Object result) {
        // Each request id is handled by a reply branch, and most of them fire the next request.
        // The progress dialog is closed after the switch.
        switch (requestId) {
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists qupiaoren = (TicketPersonLists) result;
                if (qupiaoren.getCode() == 200) {
                    TicketPersonLists.DataBean data = qupiaoren.getData();
                    List<TicketPersonLists.DataBean.ListBean> list = data.getList();
                    if (list != null) {
                        if (list.size() > 0) {
                            // Preselects the first saved traveler, replacing any current selection
                            // and ticket_person_ids with that single id.
                            TicketPersonLists.DataBean.ListBean listBean = list.get(0);

                            String ids = listBean.getId() + "";

                            if (goods_type.equals("hotel")) {
                                rongding.get(5).setValue(ids);
                            } else {
                                rongding.get(4).setValue(ids);
                            }
                            List<DuiYuan> selectlist_new = new ArrayList<>();
                            selectlist_new.add(new DuiYuan(listBean.getId(), listBean.getName(), listBean.getId_number(), listBean.getPhone(), true));
                            duiYuanlist.clear();
                            duiYuanlist.addAll(selectlist_new);
                            commonAdapterduiyuan.notifyDataSetChanged();
                            updateUI();
                            updateMoney();
                        }
                    }
                }
                break;
            // These goods coupon lists arrive as a Coupon, and updateUi picks a coupon and starts
            // the follow-up requests.
            case ApiConfig.hotelCombo_coupon: /* 商品优惠券列表 */
            case ApiConfig.venue_coupon: /* 商品优惠券列表 */
            case ApiConfig.resortGoods_coupon: /* 教练优惠券列表 */
            case ApiConfig.TB_hotelCombo_coupon: /* 套餐优惠券列表 */
                Coupon obj = (Coupon) result;
                if (obj.getCode() == 200) {
                    updateUi(obj.getData());
                }
                break;
            case ApiConfig.coupon: /* 商品优惠券列表 */
            case ApiConfig.rinkCoupon:/* 溜冰馆优惠券列表 */
                // These lists arrive wrapped in a CouponModel. The activity coupon query below
                // runs in addition to the one inside updateUi.
                CouponModel allcoupon = (CouponModel) result;
                if (allcoupon.getCode() == 200) {
                    updateUi(allcoupon.getData().getGoodsCouponList());
                    getActivityCoupon(); //获取活动券
                }
                break;
            case ApiConfig.order_submit:/* 订单生成  */
                Submit submit = (Submit) result;
                if (submit.getCode() == 200) {
                    // On success the payment screen gets the title, the amount and the order id,
                    // and this screen closes.
                    Intent zhifu_intent = new Intent(DingDanActivity.this, ZhiFuActivity.class);
                    zhifu_intent.putExtra("title", good_name);
                    // This amount subtracts only the platform coupon. For example, pay 150 with
                    // two travelers and a 15 coupon gives "285.00".
                    String payMoney =  nf.format(pay * duiYuanlist.size() - mCouponPlatformMoney);
                    zhifu_intent.putExtra("qian", payMoney);
                    zhifu_intent.putExtra("order_id", submit.getData().getOrder_id() + "");

                    if (mWxPayStr != null && !mWxPayStr.equals("")) {
                        zhifu_intent.putExtra("wx_pay_message", mWxPayStr);
                    }

                    startActivity(zhifu_intent);
                    finish();

                } else if (submit.getCode() == 201) {
                    loadGetUsableCoupon();
                    MyToast.showToast(submit.getMsg());
                } else {
                    MyToast.showToast(submit.getMsg());
                }


                break;
            case ApiConfig.resortGoods_goodsInfo: { /* 场馆详情 */
                ResortGoodsGoodsInfo resortGoodsGoodsInfo = (ResortGoodsGoodsInfo) result;
                if (resortGoodsGoodsInfo.getCode() == 200) {
                    ResortGoodsGoodsInfo.DataBean.InfoBean obj_two = resortGoodsGoodsInfo.getData().getInfo();
                    ll_xinxi_jiudian.setVisibility(View.VISIBLE);
                    ll_xinxi_jiben.setVisibility(View.GONE);
                    // The deposit is taken from the reply only when is_deposit is 1.
                    if (obj_two.getIs_deposit() == 1) { /* 是否需要押金 */
                        deposit = Float.parseFloat(obj_two.getDeposit_money());
                        tv_yajin.setText("¥ " + nf.format(deposit));
                        rl_yanjin.setVisibility(View.VISIBLE);
                    }
                    // Team modes charge team_price and show the normal price struck through; any
                    // other type leaves originalprice unchanged.
                    switch (type) {
                        case 1: /* 单独购买 */
                            originalprice = Float.parseFloat(obj_two.getPrice());
                            break;
                        case 2: /* 好友拼场 */
                        case 3: /* 约战拼场  */
                            originalprice = Float.parseFloat(obj_two.getTeam_price());
                            //显示
                            tv_yingfu.setText("应付金额：¥ " + obj_two.getPrice());
                            break;
                    }

                    // A club coupon is applied once per order, not per ticket.
                    if (obj_two.getClub_coupon_money() != null) {
                        mClubCoupon = Float.parseFloat(obj_two.getClub_coupon_money());
                        mTvClubCouponMoney.setText("-¥" + nf.format(mClubCoupon));
                        updateYh();
                    }

                    tv_shabi.setText("¥ " + nf.format(originalprice) + "/张");
                    tv_qian1.setText("¥ " + nf.format(originalprice));
                    amountto = originalprice + deposit; // 需要支付的原金额

                    pay = originalprice + deposit; // 需要支付的原金额
                    updateMoney();
                    if (obj_two.getNote() != null && !obj_two.getNote().equals("")) {
                        tv_tishi.setText(obj_two.getNote());
                        tv_tishi1.setText(obj_two.getNote());
                        tv_tishi.setVisibility(View.VISIBLE);
                        tv_tishi1.setVisibility(View.VISIBLE);
                    } else {
                        tv_tishi.setVisibility(View.GONE);
                        tv_tishi1.setVisibility(View.GONE);
                    }

                    if (good_name == null || good_name.equals("")) {
                        good_name = obj_two.getGoods_name();
                    }

                    tv_tit_jiudian.setText(good_name);
                    //获取商品可用优惠券
                    isMulti = obj_two.getIs_multi();
                    setZoneType();
                    List<Rong> shuzhi = new ArrayList<>();
                    shuzhi.add(new Rong("goods_id", goods_id));
                    shuzhi.add(new Rong("token", token));
                    mPresenter.bind(DingDanActivity.this, new TestModel());
                    // The resort goods coupon list comes back under ApiConfig.coupon.
                    mPresenter.getData(ApiConfig.coupon, shuzhi);
                } else {
                    MyToast.showToast(resortGoodsGoodsInfo.getMsg());
                }
                break;
            }
            case ApiConfig.venue_goodsInfo: { /* 场馆商品详情 */
                GoodsInfo good = (GoodsInfo) result;
                if (good.getCode() == 200) {
                    // The venue price comes from the reply, while the deposit already came from
                    // the intent in setUp.
                    GoodsInfo.DataBean Infos = good.getData();

                    ll_xinxi_jiudian.setVisibility(View.VISIBLE);
                    ll_xinxi_jiben.setVisibility(View.GONE);
                    tv_tit_jiudian.setText(Infos.getGoods_name());
                    // setZoneType reads isMulti as it stands, since this reply does not set it.
                    setZoneType();
                    originalprice = Float.parseFloat(Infos.getPrice());
                    tv_qian1.setText("¥ " + nf.format(originalprice));
                    amountto = originalprice + deposit; // 需要支付的原金额
                    pay = originalprice + deposit; // 需要支付的原金额
                    updateMoney();
                    good_name = Infos.getGoods_name();

                    //获取商品可用优惠券
                    List<Rong> shuzhi = new ArrayList<>();
                    shuzhi.add(new Rong("goods_id", goods_id));
                    shuzhi.add(new Rong("token", token));
                    mPresenter.bind(DingDanActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.venue_coupon, shuzhi);
                } else {
                    MyToast.showToast(good.getMsg());
                }
                break;
            }
            case ApiConfig.hotelCombo_info:/* 组合套餐 */
            case ApiConfig.TB_hotelCombo_info: { /* 套餐 */
                HotelComboInfo hotelComboInfo = (HotelComboInfo) result;
                if (hotelComboInfo.getCode() == 200) {
                    HotelComboInfo.DataBean mResult = hotelComboInfo.getData();
                    ll_xinxi_jiudian.setVisibility(View.VISIBLE);
                    ll_xinxi_jiben.setVisibility(View.GONE);
                    HotelComboInfo.DataBean.InfoBean Infos = mResult.getInfo();
                    setZoneType();
                    // Package prices come from the intent extra rather than the reply, and a
                    // missing extra counts as "0.00".
                    qian = getIntent().getStringExtra("qian");
                    if (qian == null) {
                        qian = "0.00";
                    }
                    originalprice = Float.parseFloat(qian);
                    if (Infos.getClub_coupon_money() != null) {
                        mClubCoupon = Float.parseFloat(Infos.getClub_coupon_money());
                        mTvClubCouponMoney.setText("-¥" + nf.format(mClubCoupon));
                        updateYh();
                    }
                    tv_qian1.setText("¥ " + nf.format(originalprice));
                    amountto = originalprice + deposit; // 需要支付的原金额
                    pay = originalprice + deposit; // 需要支付的原金额
                    updateMoney();
                    if (good_name == null || good_name.equals("")) {
                        good_name = Infos.getGoods_name();
                    }
                    tv_tit_jiudian.setText(good_name);
                    //获取商品可用优惠券
                    List<Rong> shuzhi = new ArrayList<>();
                    shuzhi.add(new Rong("goods_id", goods_id));
                    shuzhi.add(new Rong("token", token));
                    mPresenter.bind(DingDanActivity.this, new TestModel());
                    // The coupon request follows the info request: plain combos use
                    // TB_hotelCombo_coupon with an extra id, and combined packages use
                    // hotelCombo_coupon.
                    if (requestId == ApiConfig.TB_hotelCombo_info) {
                        shuzhi.add(new Rong("id", goods_id));
                        mPresenter.getData(ApiConfig.TB_hotelCombo_coupon, shuzhi);
                    } else {
                        mPresenter.getData(ApiConfig.hotelCombo_coupon, shuzhi);
                    }

                } else {
                    MyToast.showToast(hotelComboInfo.getMsg());
                }
                break;
            }
            case ApiConfig.resortGoods_info1: { /* 教练 */
                ResortGoodsInfo1 resortGoodsInfo = (ResortGoodsInfo1) result;
                if (resortGoodsInfo.getCode() == 200) {
                    ResortGoodsInfo1.DataBean obj_three = resortGoodsInfo.getData();
                    // Level 1, 2 and 3 show as beginner, intermediate and advanced; any other
                    // level leaves the label unchanged.
                    switch (obj_three.getLevel_id()) {
                        case 1:
                            tvString3.setText("初级");
                            break;
                        case 2:
                            tvString3.setText("中级");
                            break;
                        case 3:
                            tvString3.setText("高级");
                            break;
                    }

                    if (obj_three.getNote() != null && !obj_three.getNote().equals("")) {
                        tv_tishi.setText(obj_three.getNote());
                        tv_tishi1.setText(obj_three.getNote());
                        tv_tishi.setVisibility(View.VISIBLE);
                        tv_tishi1.setVisibility(View.VISIBLE);
                    } else {
                        tv_tishi.setVisibility(View.GONE);
                        tv_tishi1.setVisibility(View.GONE);
                    }
                    tvString4.setText(obj_three.getResort_name());
                    tvString5.setText("1v" + obj_three.getPeople_num());
                    tvString6.setText(obj_three.getTime_long() + "小时");
                    originalprice = Float.parseFloat(obj_three.getPrice());
                    if (obj_three.getClub_coupon_money() != null) {
                        mClubCoupon = Float.parseFloat(obj_three.getClub_coupon_money());
                        mTvClubCouponMoney.setText("-¥" + nf.format(mClubCoupon));
                        updateYh();
                    }

                    // The deposit is read before the amounts below so that it is included in pay.
                    if (obj_three.getIs_deposit() == 1) { /* 是否需要押金 */
                        rl_yanjin.setVisibility(View.VISIBLE);
                        deposit = Float.parseFloat(obj_three.getDeposit_money());
                        tv_yajin.setText("¥ " + nf.format(deposit));
                    }

                    tv_qian1.setText("¥ " + nf.format(originalprice));
                    amountto = originalprice + deposit; // 需要支付的原金额
                    pay = originalprice + deposit; // 需要支付的原金额
                    updateMoney();


                    //获取商品可用优惠券
                    List<Rong> shuzhi = new ArrayList<>();
                    // Teaching coupons are looked up by teaching_id rather than goods_id.
                    shuzhi.add(new Rong("teaching_id", goods_id));
                    shuzhi.add(new Rong("token", token));
                    mPresenter.bind(DingDanActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.resortGoods_coupon, shuzhi);
                    if (good_name == null || good_name.equals("")) {
                        good_name = obj_three.getTeaching_name();
                    }
                    tvString1.setText(good_name);
                    // isMulti is stored here without calling setZoneType.
                    isMulti = obj_three.getIs_multi();
                } else {
                    MyToast.showToast(resortGoodsInfo.getMsg());
                }
                break;
            }
            case ApiConfig.couponGetUsableCoupon:
                CouponGetUsableCoupon couponGetUsableCoupon = (CouponGetUsableCoupon) result;
                if (couponGetUsableCoupon.getCode() == 200) {
                    if (couponGetUsableCoupon.getData() != null) {
                        List<CouponGetUsableCoupon.DataBean> couponList = couponGetUsableCoupon.getData();
                        // The platform row is shown whenever the reply has data. For rink goods it
                        // is hidden again when the list is empty.
                        mCouponPlatformList.clear();
                        rl_platform_coupon.setVisibility(View.VISIBLE);
                        if (couponList.size() > 0) {
                            mCouponPlatformList.addAll(couponList);
                            mTvPlatformCouponMoney.setText("您有优惠券可用");
                            mTvPlatformCouponMoney.setTextColor(Color.parseColor("#E01700"));
                        } else {
                            if (goods_type.equals("rink")) {
                                rl_platform_coupon.setVisibility(View.GONE);
                            }

                            mTvPlatformCouponMoney.setText("暂无可用优惠券");
                            mTvPlatformCouponMoney.setTextColor(Color.parseColor("#999999"));
                        }

                        // The selection is reset on every reply, so a coupon id that is no longer
                        // usable stops applying.
                        mCouponPlatformId = 0;
                        mCouponPlatformMoney = 0;
                        updateYh();
                        updateMoney();
                        // Until a picker result has set mResultCode to 1000, the handler stops
                        // here with no platform coupon applied.
                        if (mResultCode != 1000) {
                            return;
                        }
                        if (mResultCouponId == 0 && mCouponPlatformList.size() > 0) {
                            mTvPlatformCouponMoney.setText("您有优惠券可用");
                            mTvPlatformCouponMoney.setTextColor(Color.parseColor("#E01700"));
                        } else {
                            mTvPlatformCouponMoney.setText("暂无可用优惠券");
                            mTvPlatformCouponMoney.setTextColor(Color.parseColor("#999999"));
                        }

                        if (mResultCouponId == 0) {
                            mCouponPlatformId = 0;
                            mCouponPlatformMoney = 0;
                            updateYh();
                            updateMoney();
                            return;
                        } else {
                            // Looks for the picked coupon in the fresh list. On a match its
                            // coupon_money becomes the discount; otherwise the selection stays
                            // cleared and the label keeps the text set above.
                            for (int i = 0; i < mCouponPlatformList.size(); i++) {/* 查找优惠券ID */
                                CouponGetUsableCoupon.DataBean dataBean = mCouponPlatformList.get(i);
                                if (dataBean.getId() == mResultCouponId) {
                                    mCouponPlatformId = mResultCouponId;
                                    mTvPlatformCouponMoney.setText("-¥ " + dataBean.getCoupon_money());
                                    mTvPlatformCouponMoney.setTextColor(Color.parseColor("#E01700"));
                                    mCouponPlatformMoney = Float.parseFloat(dataBean.getCoupon_money());
                                    updateYh();
                                    updateMoney();
                                }
                            }
                        }

                    }
                } else {
                    rl_platform_coupon.setVisibility(View.GONE);
                }
                break;
            case ApiConfig.COUPON_ACTIVITY:
                CouponModel couponModel = (CouponModel) result;
                // showStatus "1" or missing data hides the activity row. "3" shows that a coupon
                // is available, and any other value shows none available.
                if (couponModel.getData() != null && !couponModel.getData().getShowStatus().equals("1")) {
                    showStatus = couponModel.getData().getShowStatus();
                    if (showStatus.equals("3")) {
                        activityTv.setText("您有优惠券可用");
                        activityTv.setTextColor(Color.parseColor("#E01700"));
                    } else {
                        activityTv.setText("暂无可用优惠券");
                        activityTv.setTextColor(Color.parseColor("#999999"));
                    }
                    activityRl.setVisibility(View.VISIBLE);
                } else {
                    activityRl.setVisibility(View.GONE);
                }

                // A usable coupon with a nonzero id in the reply is applied automatically.
                if (couponModel.getData() != null && couponModel.getData().getUsableCoupon() != null && couponModel.getData().getUsableCoupon().getId() != 0) {
                    activityData = couponModel.getData().getUsableCoupon();
                    updateActivity();
                }

                break;
            case ApiConfig.rinkGoodsInfo: /* 溜冰馆详情 */
                RinkGoodsInfo rinkGoodsInfo = (RinkGoodsInfo) result;
                if (rinkGoodsInfo.getCode() == 200) {
                    RinkGoodsInfo.DataBean dataBean = rinkGoodsInfo.getData();
                    ll_xinxi_jiben.setVisibility(View.GONE);
                    ll_xinxi_jiudian.setVisibility(View.VISIBLE);
                    tv_tit_jiudian.setText(dataBean.getGoods_name());
                    // Rink deposits come from the reply and only when is_deposit is 1.
                    if (dataBean.getIs_deposit() == 1) { /* 是否需要押金 */
                        deposit = Float.parseFloat(dataBean.getDeposit_money());
                        tv_yajin.setText("¥ " + nf.format(deposit));
                        rl_yanjin.setVisibility(View.VISIBLE);
                    }
                    originalprice = Float.parseFloat(dataBean.getPrice());
                    tv_shabi.setText("¥ " + nf.format(originalprice) + "/张");
                    tv_qian1.setText("¥ " + nf.format(originalprice));
                    amountto = originalprice + deposit; // 需要支付的原金额
                    pay = originalprice + deposit; // 需要支付的原金额
                    updateMoney();
                    if (dataBean.getNote() != null && !dataBean.getNote().equals("")) {
                        tv_tishi.setText(dataBean.getNote());
                        tv_tishi1.setText(dataBean.getNote());
                        tv_tishi.setVisibility(View.VISIBLE);
                        tv_tishi1.setVisibility(View.VISIBLE);
                    } else {
                        tv_tishi.setVisibility(View.GONE);
                        tv_tishi1.setVisibility(View.GONE);
                    }
                    good_name = dataBean.getGoods_name();

                    //获取商品可用优惠券
                    isMulti = dataBean.getIs_multi();
                    setZoneType();
                    List<Rong> rinkGoodsInfoRongList = new ArrayList<>();
                    rinkGoodsInfoRongList.add(new Rong("token", token));
                    rinkGoodsInfoRongList.add(new Rong("goods_id", goods_id));
                    mPresenter.bind(DingDanActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.rinkCoupon, rinkGoodsInfoRongList);
                } else {
                    MyToast.showToast(rinkGoodsInfo.getMsg());
                }
                break;
        }

        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    void setZoneType() {
        // zone_type 5 shows the validity text. Otherwise combined packages label rili as a
        // check-in date and the rest as a play date.
        if (zone_type == 5) {
            tv_rili.setText("有效期：" + indate);
        } else {
            if (goods_type != null && goods_type.equals("hotel_resort")) {
                tv_rili.setText("入住日期：" + rili);
            } else {
                tv_rili.setText("游玩日：" + rili);
            }
        }

        // For zone_type 5 or 1 the stepper is hidden and a hint says whether team orders are
        // supported, based on isMulti at the time of the call.
        if (zone_type == 5 || zone_type == 1) {
            payNumTv.setText("单价");
            tv_reduce.setVisibility(View.GONE);
            tv_plus.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            isMultiTv.setVisibility(View.VISIBLE);
            if (isMulti == 1) {
                isMultiTv.setText("(支持团单)");
            } else {
                isMultiTv.setText("(不支持团单)");
            }

        } else {
            isMultiTv.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新优惠券
     */
    void updateUi(List<Coupon.DataBean> list) {
        // An empty list hides the goods coupon row, but the traveler, platform and activity
        // requests below still run.
        if (list.size() > 0) {

        } else {
            rl_yhj.setVisibility(View.GONE);
        }

        // Picks the first coupon in list order whose where_money does not exceed originalprice.
        // With price 100 and thresholds 200 then 80, the second is chosen and its coupon_money
        // becomes the per-ticket discount.
        for (int i = 0; i < list.size(); i++) {
            if (originalprice >= Float.parseFloat(list.get(i).getWhere_money())) {
                mCouponId = list.get(i).getId();
                // Indices 2 and 3 are the coupon_id and coupon_type entries in the non-hotel
                // layout built at the end of setUp; hotel orders shift them by one.
                rongding.get(goods_type.equals("hotel") ? 3 : 2).setValue(list.get(i).getId() + "");
                rongding.get(goods_type.equals("hotel") ? 4 : 3).setValue(list.get(i).getCoupon_type());
                discount = Float.parseFloat(list.get(i).getCoupon_money());
                updateYh();
                pay = amountto;
                updateMoney();
                break;
            }
        }
        /* 查找出行人ID */
        List<Rong> shuzhi = new ArrayList<>();
        shuzhi.add(new Rong("page", "1"));
        shuzhi.add(new Rong("limit", "100"));
        shuzhi.add(new Rong("token", token));
        shuzhi.add(new Rong("type", "ticket"));
        mPresenter.bind(DingDanActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, shuzhi);

        /*平台优惠券列表*/
        loadGetUsableCoupon();

        /*活动优惠券*/
        getActivityCoupon();
    }

    /**
     * 可用优惠券
     */
    private void loadGetUsableCoupon() {
        // Sends the goods coupon and club coupon values along with the modular and date, so the
        // reply lists platform coupons usable on top of them.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("modular", mModular + ""));
        list.add(new Rong("goods_id", goods_id + ""));
        list.add(new Rong("use_date", rili));
        list.add(new Rong("coupon_money", discount + ""));
        list.add(new Rong("club_coupon_money", mClubCoupon + ""));
        list.add(new Rong("token", token));
        mPresenter.bind(DingDanActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.couponGetUsableCoupon, list);
    }

    /**
     * 活动优惠券
     */
    private void getActivityCoupon() {
        // The activity discount is cleared and the totals redrawn before the query, so nothing
        // stale stays applied while the request is pending.
        activityData = null;
        activityDiscount = 0;
        updateYh();
        updateMoney();
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id", goods_id));
        list.add(new Rong("token", token));
        list.add(new Rong("goods_type", goods_type)); /* 商品类型 */
        // goods_num is the current traveler count, which is why updateUI calls this after every
        // count change.
        list.add(new Rong("goods_num", duiYuanlist.size() + ""));
        list.add(new Rong("use_date", rili));
        list.add(new Rong("coupon_id", mCouponId + ""));
        list.add(new Rong("user_coupon_id", mResultCouponId + ""));
        mPresenter.bind(DingDanActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.COUPON_ACTIVITY, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_platform_coupon: /* 选择平台优惠券 */
                // goods_id must be numeric, or Integer.parseInt throws. The picker receives the
                // current goods and club discounts and the applied platform coupon.
                UsableCouponActivity.newInstance(this, mModular, Integer.parseInt(goods_id), rili, discount, mClubCoupon, mCouponPlatformId);
                break;
        }
    }

    /**
     * Updates the count labels and then queries activity coupons again with the current traveler
     * count.
     */
    private void updateUI() {
        // The unit-price layouts show how many travelers are chosen. The others show the required
        // count and how many are still missing, hiding the remainder when complete or when
        // selectNum is the 100 marker.
        if (zone_type == 5 || zone_type == 1) {
            tv_num.setText(duiYuanlist.size() + "");
            tv_total_people.setText("(已选" + duiYuanlist.size() + "位)");
        } else {
            tv_total_people.setText("(需填" + selectNum + "位)");
            tv_total_people_1.setText("还需" + (selectNum - duiYuanlist.size()) + "位");
            if (selectNum == duiYuanlist.size() || selectNum == 100) {
                tv_total_people_1.setVisibility(View.GONE);
            } else {
                tv_total_people_1.setVisibility(View.VISIBLE);
            }
        }
        getActivityCoupon();
    }

    /**
     * Turns activityData into activityDiscount, restores pay from amountto and redraws the
     * discount and totals.
     */
    private void updateActivity() {
        if (activityData != null) {
            activityDiscount = Float.parseFloat(activityData.getCoupon_money());
        } else {
            activityDiscount = 0;
        }
        pay = amountto;
        updateYh();
        // With showStatus "3", a zero discount reads as available and a positive one shows the
        // unformatted float, so 5 appears as "-¥5.0".
        if ("3".equals(showStatus)) {
            if (activityDiscount <= 0) {
                activityTv.setText("您有优惠券可用");
                activityTv.setTextColor(Color.parseColor("#E01700"));
            } else {
                activityTv.setText("-¥" + activityDiscount);
                activityTv.setTextColor(Color.parseColor("#E01700"));
            }

        } else {
            activityTv.setText("暂无可用优惠券");
            activityTv.setTextColor(Color.parseColor("#999999"));
        }

        updateMoney();
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the MVP base class for this screen.
        return R.layout.activity_ding_dan3;
    }
}
