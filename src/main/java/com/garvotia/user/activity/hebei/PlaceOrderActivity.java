/*
 * Lets a user fill in and submit an order for a "resort" or "rink" goods item on a chosen date,
 * optionally with a per-traveler evaluation fee, then hands off to a payment screen. Start-up is a
 * chain of requests: the level tables load first, their response loads the saved traveler list,
 * and that response loads the goods info, which in turn loads coupons and then activity coupons.
 * Every response comes back through onSuccess, keyed by an ApiConfig constant, and most of them
 * rebuild the same price state. That state is duiYuanlist, originalprice, discount, pay,
 * evaluationPrice, bankDisCount and activityDiscount. updateYh and updateMoney turn it into the
 * discount and total labels, and results from picker screens re-enter through onActivityResult.
 */
package com.garvotia.user.activity.hebei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.PaymentTransferActivity;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.activity.jiaolian.SaiShiQuPiaoActivity;
import com.garvotia.user.activity.newActivity.CouponActivityActivity;
import com.garvotia.user.activity.saishi.TuanDuiActivity;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.adapter.HeBeiOrderLevelAdapter;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.EvaluationSubmit;
import com.garvotia.user.bean.ResortGoodsInfo;
import com.garvotia.user.bean.RinkGoodsInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.bean.ZoneGetLevel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order form activity; it also serves as the click listener for the back, help-link, add-traveler,
 * coupon and pay views wired in setUp.
 */
public class PlaceOrderActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView tv_title;
    private DecimalFormat nf;
    private TextView tv_goods_title;
    private TextView tv_time;
    private TextView tv_date;
    private TextView tv_tips;
    private LinearLayout ll_xinxi1;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_coupon_money;
    private TextView tv_xieyi;
    private String mToken;
    private TextView tv_shabi;
    private CheckBox cb_item;
    /**
     * Ticket count passed in as the "num" extra, default 1; it picks mPeopleType and is forwarded
     * to the single-choice traveler picker. The +/- counter uses selectNum instead.
     */
    private int shu = 1;
    private String mDate;
    private int mGoodsId;
    /**
     * Per-ticket price parsed from the goods info response; it stays 0 until that response
     * arrives, so totals shown before then are 0.
     */
    private float originalprice = 0;//原价
    /**
     * Per-ticket coupon amount, multiplied by the traveler count wherever it is used. It is reset
     * to 0 whenever no coupon is chosen or qualifies.
     */
    private float discount = 0;//满减 优惠券
    /**
     * Per-ticket price after the coupon, always recomputed as originalprice - discount. Example:
     * price 100 with a 20 coupon gives 80.
     */
    private float pay = 0;
    private int is_evaluate = 1;//是否需要考评费 1.需要 2.不需要
    private TextView tv_total_money;
    private TextView tv_youhui;
    private String mName;
    private String mAddress;
    private int mNameId;
    private String mIdNumber;
    private String mGoodsName;
    private Alert mAlert;
    /**
     * is_split flag from the goods info. When it is 1, the bank discount row can show, and a
     * successful submit goes to PaymentTransferActivity instead of ZhiFuActivity.
     */
    private int mIsSplit = 0;
    private RelativeLayout mLayoutBank;
    private TextView mTvBankMoney;
    /**
     * Whole-order deduction taken from the goods info discountAmt. It is subtracted once, not per
     * ticket, and is set only when the bank row is shown.
     */
    private float bankDisCount = 0;
    /**
     * Whole-order deduction from the chosen activity coupon. getActivityCoupon resets it to 0, so
     * any change in traveler count or coupon drops it until the user picks again.
     */
    private float activityDiscount = 0;

    /**
     * Opens the form for an order that carries an evaluation staff name, id and location. No
     * is_evaluate extra is sent, so setUp falls back to 1 and shows the evaluation rows.
     */
    public static void newInstance(Context context, int goods_id, String goods_type, int product_type, String date, String name, int nameId,String address,String wx_pay_message,int num){
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtra("goods_id",goods_id);
        intent.putExtra("goods_type",goods_type);
        intent.putExtra("product_type",product_type);
        intent.putExtra("date",date);
        intent.putExtra("name",name);
        intent.putExtra("name_id",nameId);
        intent.putExtra("address",address);
        intent.putExtra("wxPayStr", wx_pay_message);
        intent.putExtra("num",num);
        context.startActivity(intent);
    }
    /**
     * Opens the form without staff name, id or address and with an explicit is_evaluate. Pass 1
     * only if those fields are not needed, because setUp reads mName, mAddress and mDate for the
     * evaluation rows when it is 1.
     */
    public static void newInstance(Context context, int goods_id, String goods_type, int product_type, String date,String wx_pay_message,int num,int is_evaluate){
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtra("goods_id",goods_id);
        intent.putExtra("goods_type",goods_type);
        intent.putExtra("product_type",product_type);
        intent.putExtra("date",date);
        intent.putExtra("wxPayStr", wx_pay_message);
        intent.putExtra("num",num);
        intent.putExtra("is_evaluate",is_evaluate);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Extra product_type, read in each traveler row. 1 shows the level as fixed text, 2 shows the
     * horizontal level picker, and any other value leaves both views as the layout defines them.
     */
    private int mProductType;
    private TextView tv_total_people;
    private TextView tv_num;
    private RecyclerView rv_qupiao;
    /**
     * Status string from the last activity coupon response. It is read when the activity coupon
     * picker returns, and that picker can only be reached once such a response has made its row
     * visible.
     */
    private String showStatus;
    private CommonAdapter commonAdapterduiyuan;
    private TextView tv_total_people_1;
    private RelativeLayout rl_kaoping;
    private TextView tv_kaoping;
    private RelativeLayout rl_yhj;
    private TextView tv_yiyouhui;
    private TextView tv_zhifujin;
    private TextView tv_shu3;
    private String mGoodsType;
    private HeBeiOrderLevelAdapter levelAdapter;
    /**
     * Id of the applied coupon, where 0 means none. upDateUi reads it to keep the same coupon
     * after a reload, and submit sends it only when it is non-zero.
     */
    private int mCouponId;
    private String mCouponType;
    private String mWxPayStr;
    private RelativeLayout rl_rmb;
    private TextView tv_rmb;
    private LinearLayout rl_ping;
    /**
     * Traveler list type sent to the server: "ticket" for one ticket, "team" otherwise. "team"
     * also hides the info block and the people counters.
     */
    private String mPeopleType="ticket";

    /**
     * Reads the launch extras, binds views and wires the counter, delete, level and agreement
     * handlers. It ends by starting the request chain with loadZoneGetLevel. The list adapter is
     * created after that call; responses only touch it once they return.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);//返回
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img =  (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        mAlert = new Alert(this);
        // Missing int extras fall back to 0 for ids and types, to 1 for num and is_evaluate.
        // goods_type must be present, because many switch statements below use mGoodsType, and a
        // switch on a null String throws.
        Intent intent = getIntent();
        mGoodsId = intent.getIntExtra("goods_id", 0);
        mGoodsType = intent.getStringExtra("goods_type");
        mProductType = intent.getIntExtra("product_type", 0);
        mDate = intent.getStringExtra("date");
        mName = intent.getStringExtra("name");
        mNameId = intent.getIntExtra("name_id",0);
        mAddress = intent.getStringExtra("address");
        mWxPayStr = intent.getStringExtra("wxPayStr");
        shu = intent.getIntExtra("num",1);
        is_evaluate = intent.getIntExtra("is_evaluate",1);
        // Example: num 1 gives "ticket"; num 3 gives "team".
        if (shu == 1){
            mPeopleType = "ticket";
        } else {
            mPeopleType = "team";
        }
        // Session token sent with most of the requests below.
        mToken = Tools.getInstance().getToken(this);
        // All money labels use this pattern, so 12.5 shows as "12.50" and 0 as "0.00".
        nf = new DecimalFormat("0.00");
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("填写订单");
        tv_goods_title = findViewById(R.id.tv_goods_title);//商品
        tv_date = findViewById(R.id.tv_date);//游玩日
        tv_tips = findViewById(R.id.tv_tips);//使用须知
        tv_coupon_money = findViewById(R.id.tv_coupon_money);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_shu3 = findViewById(R.id.tv_shu3);
        tv_xieyi = findViewById(R.id.tv_xieyi);//协议
        cb_item = findViewById(R.id.cb_item);

        tv_yiyouhui = findViewById(R.id.tv_yiyouhui);
        tv_zhifujin = findViewById(R.id.tv_zhifujin);
        tv_kaoping = findViewById(R.id.tv_kaoping);
        rl_ping = findViewById(R.id.rl_ping);
        rl_kaoping = findViewById(R.id.rl_kaoping);
        rl_rmb = findViewById(R.id.rl_rmb);
        tv_rmb = findViewById(R.id.tv_rmb);
        mLayoutBank = findViewById(R.id.layout_bank);
        mTvBankMoney = findViewById(R.id.tv_bank_money);



        // Evaluation rows show only when is_evaluate is 1. The staff name, location and date come
        // straight from the launch extras.
        if (is_evaluate == 1){
            rl_ping.setVisibility(View.VISIBLE);
            rl_kaoping.setVisibility(View.VISIBLE);
            tv_name.setText(mName);
            tv_address.setText(mAddress);
            // mDate must have at least three dash-separated parts; fewer parts throw when index 2
            // is read. Each part is shown with its year, month or day character after it.
            String[] split = mDate.split("-");
            tv_time.setText(split[0]+"年"+split[1]+"月"+split[2]+"日");
        }else{
            rl_ping.setVisibility(View.GONE);
            rl_kaoping.setVisibility(View.GONE);
        }

        tv_shabi = findViewById(R.id.tv_shabi);
        tv_num = findViewById(R.id.tv_num_1);

        ll_xinxi1 = findViewById(R.id.ll_xinxi1);
        tv_total_people=findViewById(R.id.tv_total_people);
        tv_total_people_1=findViewById(R.id.tv_total_people_1);
            // Team orders hide the traveler info block and both "need N people" labels. updateUI
            // hides the remaining-count label again each time it runs.
            if (mPeopleType.equals("team")){
                ll_xinxi1.setVisibility(View.GONE);
                tv_total_people.setVisibility(View.GONE);
                tv_total_people_1.setVisibility(View.GONE);
            }

        // Minus button. It only works for products whose is_multi is 1, and the count never goes
        // below 1.
        findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_multi != 1){
                    MyToast.showToast("此产品最少购买1份");
                    return;
                }
                // When the chosen count equals the number of filled travelers, the last traveler
                // is dropped first, so the list never holds more people than selectNum. Example:
                // selectNum 3 with 3 travelers removes the third and leaves 2 of 2. With 2 of 3
                // filled, only the count drops.
                if (selectNum>1){
                    if (selectNum == duiYuanlist.size()){
                    duiYuanlist.remove(duiYuanlist.size()-1);
                    if (is_evaluate == 1){
                        // Re-sums the evaluation fee over the remaining travelers through
                        // levelMoney, since the dropped traveler's level fee must no longer count.
                        evaluationPrice = 0;
                        for (DuiYuan yuan : duiYuanlist) {
                            evaluationPrice = evaluationPrice + levelMoney(yuan);
                        }
                        tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                    }
                    commonAdapterduiyuan.notifyDataSetChanged();
                    tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
                    tv_shu3.setText("*"+duiYuanlist.size());
                    updateMoney();
                    }
                    // updateUI refreshes the counters and re-queries activity coupons for the new
                    // count.
                    selectNum--;
                    tv_num.setText(""+selectNum);
                    updateUI();
                }else{
                    MyToast.showToast("此产品最少购买1份");
                    return;
                }
            }
        });
        // Plus button, allowed only when is_multi is 1 and capped at 99. It changes only the
        // target count; travelers are added through the add-traveler screen.
        findViewById(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_multi != 1){
                    MyToast.showToast("此产品不支持团单");
                    return;
                }
                if (selectNum<99){
                    selectNum++;
                    tv_num.setText(""+selectNum);
                    updateUI();
                }else{
                    MyToast.showToast("此产品最多购买99份");
                    return;
                }

            }
        });

        findViewById(R.id.rl_tianjia).setOnClickListener(this);
        rl_yhj = findViewById(R.id.rl_yhj);
        rl_yhj.setOnClickListener(this);
        findViewById(R.id.tv_zhifu).setOnClickListener(this);
        rl_rmb.setOnClickListener(this);

        // The help row appears only when a non-empty wxPayStr extra was passed; otherwise it keeps
        // the layout's default visibility.
        if (mWxPayStr != null && !mWxPayStr.equals("")){
            rl_rmb.setVisibility(View.VISIBLE);
            tv_rmb.setText(mWxPayStr);
        }

        // First request of the start-up chain; its response fills the level tables that the
        // traveler rows and fee sums depend on.
        loadZoneGetLevel();

        rv_qupiao = findViewById(R.id.rv_qupiao);
        // One row per traveler in duiYuanlist, showing contact data, the chosen level and the
        // level tips. Its delete and level-click handlers recompute fees and reload coupons.
        commonAdapterduiyuan = new CommonAdapter<DuiYuan>(this,R.layout.item_drawer_hebei,duiYuanlist) {
            @Override
            public void convert(ViewHolder holder, DuiYuan duiyuanData) {
                // Position captured when the row is bound; the delete handler below removes this
                // index.
                int position = holder.getPosition();
                holder.setText(R.id.tv_name, duiyuanData.getName());
                holder.setText(R.id.tv_shojihao, duiyuanData.getPhone());
                holder.setText(R.id.tv_sfz, duiyuanData.getId_number());
                View convertView = holder.getConvertView();
                TextView tv_user_tips = convertView.findViewById(R.id.tv_user_tips);
                TextView tv_adult_title = convertView.findViewById(R.id.tv_adult_title);
                // Level options for the row: adult levels for is_adult 1, teenager levels for 2.
                // Any other value leaves the list empty, and reading index 0 from an empty list
                // then throws.
                List<ZoneGetLevel.DataBean.List1Bean> list = new ArrayList<>();
                if (duiyuanData.getIs_adult() == 1){
                    tv_adult_title.setText("成人等级");
                    list.addAll(adultList);
                }
                else if (duiyuanData.getIs_adult() == 2){
                    tv_adult_title.setText("青少年等级");
                    list.addAll(teenagersList);
                }
                // Finds the index whose val equals the traveler's target level; a later match
                // overwrites an earlier one. If the target is above the list size, index 0 is
                // kept. Example: vals 1,2,3 with target 2 gives index 1; target 5 with three
                // entries gives index 0.
                int levelPosition = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (duiyuanData.getTarget_level() > list.size()){
                        levelPosition = 0;
                    }else{
                        if (duiyuanData.getTarget_level() == list.get(i).getVal()){
                            levelPosition = i;
                        }
                    }
                }
                TextView tv_level = convertView.findViewById(R.id.tv_level);
                tv_level.setText(list.get(levelPosition).getName());

                // Tips text depends on goods type; types other than "resort" and "rink" keep
                // whatever the row view already shows.
                switch (mGoodsType){
                    case "resort":
                        holder.setText(R.id.tv_user_tips,list.get(levelPosition).getResort_tips());
                        break;
                    case "rink":
                        holder.setText(R.id.tv_user_tips,list.get(levelPosition).getRink_tips());
                        break;
                }

                // Deletes this traveler and refreshes every total. The coupon reload uses the new
                // first traveler's id number, because coupons are queried per person.
                convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        duiYuanlist.remove(position);
                        tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
                        // With no travelers left, the count, fee and total labels are zeroed
                        // directly instead of going through updateMoney.
                        if (duiYuanlist.size() == 0){
                            tv_shu3.setText("");
                            tv_kaoping.setText("¥ 0.00");
                            tv_yiyouhui.setText("¥ 0.00");
                            tv_zhifujin.setText("¥ 0.00");
                        }
                        else {
                            mIdNumber = duiYuanlist.get(0).getId_number();
                            switch (mGoodsType){
                                case "resort":
                                    loadResortCoupon();
                                    break;
                                case "rink":
                                    loadRinkCoupon();
                                    break;
                            }
                            // Same evaluation fee sum as levelMoney, written out inline: each
                            // traveler adds the resort_money or rink_money of the level whose val
                            // matches its target level. Non-adult travelers are matched against
                            // the teenager list.
                            evaluationPrice = 0;
                            if (is_evaluate == 1){
                                for (DuiYuan data : duiYuanlist) {
                                    if (data.getIs_adult() == 1){
                                        for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                                            if (data.getTarget_level() == bean.getVal()){
                                                switch (mGoodsType){
                                                    case "resort":
                                                        float resort_money = Float.parseFloat(bean.getResort_money());
                                                        evaluationPrice = evaluationPrice + resort_money;
                                                        break;
                                                    case "rink":
                                                        float rink_money = Float.parseFloat(bean.getRink_money());
                                                        evaluationPrice = evaluationPrice + rink_money;
                                                        break;
                                                }
                                            }
                                        }
                                    }else{
                                        for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                                            if (data.getTarget_level() == bean.getVal()){
                                                switch (mGoodsType){
                                                    case "resort":
                                                        float resort_money = Float.parseFloat(bean.getResort_money());
                                                        evaluationPrice = evaluationPrice + resort_money;
                                                        break;
                                                    case "rink":
                                                        float rink_money = Float.parseFloat(bean.getRink_money());
                                                        evaluationPrice = evaluationPrice + rink_money;
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                                tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                            }
                            else if (is_evaluate == 2){
                                evaluationPrice = 0;
                            }
                            tv_shu3.setText("*"+duiYuanlist.size());
                            updateMoney();
                        }
                        updateUI();
                        commonAdapterduiyuan.notifyDataSetChanged();
                    }
                });

                // The level picker is rebuilt for every bind. levelAdapter therefore points to the
                // adapter of the last bound row, and onActivityResult refreshes only that one.
                RecyclerView rv_drawer = convertView.findViewById(R.id.rv_drawer);
                if (is_evaluate == 1){
                    if (mProductType == 1){
                        rv_drawer.setVisibility(View.GONE);
                        tv_level.setVisibility(View.VISIBLE);
                    }
                    else if (mProductType == 2){
                        rv_drawer.setVisibility(View.VISIBLE);
                        tv_level.setVisibility(View.GONE);
                    }
                    // The adapter gets this traveler, the row's level list, the goods type and the
                    // tips view. The listener below runs after a level is picked, presumably once
                    // the traveler's target level has been changed.
                    levelAdapter = new HeBeiOrderLevelAdapter(PlaceOrderActivity.this, duiyuanData,list,mGoodsType,tv_user_tips);
                    // After a level pick, reloads coupons for the first traveler and re-sums the
                    // evaluation fee for all travelers, so the fee label and totals follow the new
                    // level.
                    levelAdapter.setOnItemClickListener(new HeBeiOrderLevelAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick() {
                            if (duiYuanlist.size() == 0){
                                tv_shu3.setText("");
                                tv_kaoping.setText("¥ 0.00");
                                tv_yiyouhui.setText("¥ 0.00");
                                tv_zhifujin.setText("¥ 0.00");
                            }
                            else {
                                mIdNumber = duiYuanlist.get(0).getId_number();
                                switch (mGoodsType){
                                    case "resort":
                                        loadResortCoupon();
                                        break;
                                    case "rink":
                                        loadRinkCoupon();
                                        break;
                                }
                                evaluationPrice = 0;
                                for (DuiYuan data : duiYuanlist) {
                                    if (data.getIs_adult() == 1){
                                        for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                                            if (data.getTarget_level() == bean.getVal()){
                                                switch (mGoodsType){
                                                    case "resort":
                                                        float resort_money = Float.parseFloat(bean.getResort_money());
                                                        evaluationPrice = evaluationPrice + resort_money;
                                                        break;
                                                    case "rink":
                                                        float rink_money = Float.parseFloat(bean.getRink_money());
                                                        evaluationPrice = evaluationPrice + rink_money;
                                                        break;
                                                }
                                            }
                                        }
                                    }else{
                                        for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                                            if (data.getTarget_level() == bean.getVal()){
                                                switch (mGoodsType){
                                                    case "resort":
                                                        float resort_money = Float.parseFloat(bean.getResort_money());
                                                        evaluationPrice = evaluationPrice + resort_money;
                                                        break;
                                                    case "rink":
                                                        float rink_money = Float.parseFloat(bean.getRink_money());
                                                        evaluationPrice = evaluationPrice + rink_money;
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                                tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                                tv_shu3.setText("*"+duiYuanlist.size());
                                updateMoney();
                            }
                        }
                    });
                    LinearLayoutManager layoutManager = new LinearLayoutManager(PlaceOrderActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_drawer.setAdapter(levelAdapter);
                    rv_drawer.setLayoutManager(layoutManager);
                }else if (is_evaluate == 2){
                    convertView.findViewById(R.id.layout_level).setVisibility(View.GONE);
                }
            }
        };
        rv_qupiao.setAdapter(commonAdapterduiyuan);
        // Vertical scrolling is turned off for the traveler list's layout manager.
        LinearLayoutManager manager5 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rv_qupiao.setLayoutManager(manager5);


        // Tapping the linked part of the agreement text opens XieYiActivity with the agreement
        // title as "type".
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //点击事件
                Intent intent1 = new Intent(PlaceOrderActivity.this, XieYiActivity.class);
                intent1.putExtra("type","条件退款 | 预定须知");
                startActivity(intent1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline but keeps the link colour set below.
                ds.setUnderlineText(false);//去掉超链接的下划线
            }

        };
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String string1 = "我已阅读并同意《条件退款 | 预定须知》免责声明";
        SpannableString spannableString1 = new SpannableString(string1);
        builder.append(spannableString1);
        // Offsets 7 to 20 cover the bracketed title, from the opening bracket at index 7 through
        // the closing bracket at index 19. Any change to string1 needs new offsets.
        builder.setSpan(clickableSpan, 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击事件在特定区域
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")),7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());//同点击事件联合使用，点击事件是有效果的
        tv_xieyi.setText(builder);

        activityRl = findViewById(R.id.activityRl);
        activityTv = findViewById(R.id.activityTv);
        // Opens the activity coupon picker with the goods, unit price, date, current traveler
        // count and chosen coupon id, plus the current activity coupon id if one is set. The
        // result returns under request code 99.
        activityRl.setOnClickListener(v -> {
            Intent couponIntent = new Intent(PlaceOrderActivity.this, CouponActivityActivity.class);
            couponIntent.putExtra("goods_id", "" + mGoodsId);
            couponIntent.putExtra("type", mGoodsType);
            couponIntent.putExtra("jia", "" + originalprice);
            couponIntent.putExtra("use_date", mDate);
            couponIntent.putExtra("goods_num", "" + duiYuanlist.size());
            couponIntent.putExtra("coupon_id", "" + mCouponId);//优惠券Id
            if (activityData != null) {
                couponIntent.putExtra("activityCouponId", activityData.getId());//活动优惠券Id
            }
            startActivityForResult(couponIntent, 99);
        });
    }

    /**
     * Adult level table (list1 of the level response). Entries are appended, never cleared, so
     * each level response adds to it.
     */
    private List<ZoneGetLevel.DataBean.List1Bean> adultList = new ArrayList<>();
    /**
     * Teenager level table (list2); used for every traveler whose is_adult is not 1 in the fee
     * sums.
     */
    private List<ZoneGetLevel.DataBean.List1Bean> teenagersList = new ArrayList<>();
    /**
     * Travelers on this order. Every total is derived from its size, and its first entry's id
     * number is used for coupon queries.
     */
    private List<DuiYuan> duiYuanlist = new ArrayList<>();
    @Override
    public void onSuccess(int ok, Object data) {
        if (mAlert != null){
            mAlert.dissmiss();
        }
        switch (ok){
            // Goods info for a resort item: sets title, date label, tips, is_multi, split and bank
            // discount, and the unit price. It then recomputes all totals for the travelers
            // already loaded.
            case ApiConfig.resortGoods_info:
                ResortGoodsInfo goodsInfo = (ResortGoodsInfo) data;
                if (goodsInfo.getCode() == 200){
                    ResortGoodsInfo.DataBean dataBean = goodsInfo.getData();
                    tv_goods_title.setText(dataBean.getGoods_name());//游玩名称
                    // The date label prefix depends on zone_type: value 3 uses one wording and
                    // every other value uses the other.
                    if (dataBean.getZone_type() == 3){
                        tv_date.setText("考评日："+mDate);//游玩日期
                    }else{
                        tv_date.setText("游玩日："+mDate);//游玩日期
                    }
                    if (dataBean.getNote() != null && !dataBean.getNote().equals("")){
                        tv_tips.setText(dataBean.getNote());//使用须知
                        tv_tips.setVisibility(View.VISIBLE);
                    }else{
                        tv_tips.setVisibility(View.GONE);
                    }
                    // is_multi gates the +/- counter and the submit count check and chooses which
                    // traveler picker opens. It defaults to 2 until this response arrives.
                    is_multi = dataBean.getIs_multi();
                    mGoodsName = dataBean.getGoods_name();
                    mIsSplit = dataBean.getIs_split();
                    //可充值优惠金大于0的时候，显示RMB充值优惠金选择
                    if (mIsSplit ==1 && !dataBean.getDiscountAmt().equals("0.00") && !dataBean.getDiscountAmt().equals("0")) {
                        mLayoutBank.setVisibility(View.VISIBLE);
                        mTvBankMoney.setText("-¥ " + dataBean.getDiscountAmt());
                        bankDisCount = Float.parseFloat(dataBean.getDiscountAmt());
                    }else {
                        mLayoutBank.setVisibility(View.GONE);
                    }
                    // pay is recomputed here because the unit price has just changed while any
                    // earlier coupon discount still stands.
                    originalprice = Float.parseFloat(dataBean.getPrice());
                    tv_shabi.setText("¥ "+nf.format(originalprice)+"/张");
                    tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
                    pay = originalprice - discount;
                    if (duiYuanlist.size() == 0){
                        tv_shu3.setText("");
                        tv_kaoping.setText("¥ 0.00");
                        tv_yiyouhui.setText("¥ 0.00");
                        tv_zhifujin.setText("¥ 0.00");
                    }
                    else {
                        // Coupons are queried per person, using the first traveler's id number.
                        mIdNumber = duiYuanlist.get(0).getId_number();
                        switch (mGoodsType){
                            case "resort":
                                loadResortCoupon();
                                break;
                            case "rink":
                                loadRinkCoupon();
                                break;
                        }
                        evaluationPrice = 0;
                        if (is_evaluate == 1){
                            for (DuiYuan yuan : duiYuanlist) {
                                if (yuan.getIs_adult() == 1){
                                    for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                                        if (yuan.getTarget_level() == bean.getVal()){
                                            switch (mGoodsType){
                                                case "resort":
                                                    float resort_money = Float.parseFloat(bean.getResort_money());
                                                    evaluationPrice = evaluationPrice + resort_money;
                                                    break;
                                                case "rink":
                                                    float rink_money = Float.parseFloat(bean.getRink_money());
                                                    evaluationPrice = evaluationPrice + rink_money;
                                                    break;
                                            }
                                        }
                                    }
                                }else{
                                    for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                                        if (yuan.getTarget_level() == bean.getVal()){
                                            switch (mGoodsType){
                                                case "resort":
                                                    float resort_money = Float.parseFloat(bean.getResort_money());
                                                    evaluationPrice = evaluationPrice + resort_money;
                                                    break;
                                                case "rink":
                                                    float rink_money = Float.parseFloat(bean.getRink_money());
                                                    evaluationPrice = evaluationPrice + rink_money;
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                            tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                        }
                        else if (is_evaluate == 2){
                            evaluationPrice = 0;
                        }
                        tv_shu3.setText("*"+duiYuanlist.size());
                        updateMoney();
                    }
                    // Requests resort coupons again at the end, including when no traveler is
                    // loaded yet. Its response runs upDateUi, which picks the coupon and triggers
                    // the activity coupon query.
                    loadResortCoupon();
                }else{
                    MyToast.showToast(goodsInfo.getMsg());
                }
                break;
            // Same handling as the resort branch, for rink goods, ending with a rink coupon
            // request.
            case ApiConfig.rinkGoodsInfo:
                RinkGoodsInfo rinkGoodsInfo = (RinkGoodsInfo) data;
                if (rinkGoodsInfo.getCode() == 200){
                    RinkGoodsInfo.DataBean rinkData = rinkGoodsInfo.getData();
                    tv_goods_title.setText(rinkData.getGoods_name());//游玩名称
                    if (rinkData.getZone_type() == 3){
                        tv_date.setText("考评日："+mDate);//游玩日期
                    }else{
                        tv_date.setText("游玩日："+mDate);//游玩日期
                    }
                    if (rinkData.getNote() != null && !rinkData.getNote().equals("")){
                        tv_tips.setText(rinkData.getNote());//使用须知
                        tv_tips.setVisibility(View.VISIBLE);
                    }else{
                        tv_tips.setVisibility(View.GONE);
                    }
                    is_multi = rinkData.getIs_multi();
                    mGoodsName = rinkData.getGoods_name();
                    mIsSplit = rinkData.getIs_split();
                    //可充值优惠金大于0的时候，显示RMB充值优惠金选择
                    if (mIsSplit ==1 && !rinkData.getDiscountAmt().equals("0.00") && !rinkData.getDiscountAmt().equals("0")) {
                        mLayoutBank.setVisibility(View.VISIBLE);
                        mTvBankMoney.setText("-¥ " + rinkData.getDiscountAmt());
                        bankDisCount = Float.parseFloat(rinkData.getDiscountAmt());
                    }else {
                        mLayoutBank.setVisibility(View.GONE);
                    }
                    originalprice = Float.parseFloat(rinkData.getPrice());
                    tv_shabi.setText("¥ "+nf.format(originalprice)+"/张");
                    tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
                    pay = originalprice - discount;
                    if (duiYuanlist.size() == 0){
                        tv_shu3.setText("");
                        tv_kaoping.setText("¥ 0.00");
                        tv_yiyouhui.setText("¥ 0.00");
                        tv_zhifujin.setText("¥ 0.00");
                    }
                    else {
                        mIdNumber = duiYuanlist.get(0).getId_number();
                        switch (mGoodsType){
                            case "resort":
                                loadResortCoupon();
                                break;
                            case "rink":
                                loadRinkCoupon();
                                break;
                        }
                        evaluationPrice = 0;
                        if (is_evaluate == 1){
                            for (DuiYuan yuan : duiYuanlist) {
                                if (yuan.getIs_adult() == 1){
                                    for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                                        if (yuan.getTarget_level() == bean.getVal()){
                                            switch (mGoodsType){
                                                case "resort":
                                                    float resort_money = Float.parseFloat(bean.getResort_money());
                                                    evaluationPrice = evaluationPrice + resort_money;
                                                    break;
                                                case "rink":
                                                    float rink_money = Float.parseFloat(bean.getRink_money());
                                                    evaluationPrice = evaluationPrice + rink_money;
                                                    break;
                                            }
                                        }
                                    }
                                }else{
                                    for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                                        if (yuan.getTarget_level() == bean.getVal()){
                                            switch (mGoodsType){
                                                case "resort":
                                                    float resort_money = Float.parseFloat(bean.getResort_money());
                                                    evaluationPrice = evaluationPrice + resort_money;
                                                    break;
                                                case "rink":
                                                    float rink_money = Float.parseFloat(bean.getRink_money());
                                                    evaluationPrice = evaluationPrice + rink_money;
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                            tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                        }
                        else if (is_evaluate == 2){
                            evaluationPrice = 0;
                        }
                        tv_shu3.setText("*"+duiYuanlist.size());
                        updateMoney();
                    }
                    loadRinkCoupon();
                }else{
                    MyToast.showToast(rinkGoodsInfo.getMsg());
                }
                break;
            // Level tables arrived; the saved travelers are loaded next, because their rows and
            // fees look levels up in these lists.
            case ApiConfig.zoneGetLevel:
                ZoneGetLevel zoneGetLevel = (ZoneGetLevel) data;
                if (zoneGetLevel.getCode() == 200 && zoneGetLevel.getData() != null){
                    ZoneGetLevel.DataBean levelData = zoneGetLevel.getData();
                    if (levelData.getList1() != null) {
                        adultList.addAll(levelData.getList1());
                    }
                    if (levelData.getList2() != null){
                        teenagersList.addAll(levelData.getList2());
                    }
                    // Runs only on success with data; a failed level response stops the start-up
                    // chain here.
                    loadTicketPersonLists();
                }
                break;
            // Coupon list for a resort goods item; upDateUi picks the coupon and refreshes every
            // total. The rink branch below does the same.
            case ApiConfig.resortGoodsZoneCoupon:
                CouponModel couponModel = (CouponModel) data;
                if (couponModel.getCode() == 200){
                    List<Coupon.DataBean> dataBeans = couponModel.getData().getGoodsCouponList();
                    upDateUi(dataBeans);
                }
                break;
            case ApiConfig.rinkZoneCoupon:
                CouponModel rinkCoupon = (CouponModel) data;
                if (rinkCoupon.getCode() == 200){
                    List<Coupon.DataBean> rinkDataBeans = rinkCoupon.getData().getGoodsCouponList();
                    upDateUi(rinkDataBeans);
                }
                break;
            // Saved traveler list. On success the goods info for the goods type is always
            // requested, and a non-empty list additionally makes its first person the only
            // traveler on the order.
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists ticketPersonLists =(TicketPersonLists) data;
                if (ticketPersonLists.getCode() == 200){
                    switch (mGoodsType){
                        case "resort":
                            mCouponType = "resort";
                            loadResortGoodsInfo();
                            break;
                        case "rink":
                            mCouponType = "rink";
                            loadRinkGoodsInfo();
                            break;
                    }
                    List<TicketPersonLists.DataBean.ListBean> dataBeanList = ticketPersonLists.getData().getList();
                    if (dataBeanList != null && dataBeanList.size()>0) {
                        // Only the first saved person is used, regardless of the count chosen.
                        // Their level is resort_level or rink_level according to the goods type.
                        TicketPersonLists.DataBean.ListBean listBean = dataBeanList.get(0);
                        mIdNumber = listBean.getId_number();
                        int level = 0;
                        switch (mGoodsType){
                            case "resort":
                                mCouponType = "resort";
                                loadResortGoodsInfo();
                                level = listBean.getResort_level();
                                break;
                            case "rink":
                                mCouponType = "rink";
                                loadRinkGoodsInfo();
                                level = listBean.getRink_level();
                                break;
                        }
                        List<DuiYuan> duiYuans = new ArrayList<>();
                        duiYuans.add(new DuiYuan(listBean.getId(), listBean.getName(), listBean.getId_number(), listBean.getPhone()
                                , false, listBean.getIs_adult(), level,listBean.getSex()));
                        // Replaces any previous travelers. Totals computed here use originalprice,
                        // which stays 0 until the goods info response sets it and recomputes.
                        duiYuanlist.clear();
                        duiYuanlist.addAll(duiYuans);
                        updateUI();
                        commonAdapterduiyuan.notifyDataSetChanged();

                        tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
                        if (duiYuanlist.size() == 0){
                            tv_shu3.setText("");
                            tv_yiyouhui.setText("¥ 0.00");
                            tv_zhifujin.setText("¥ 0.00");
                        }
                        else {
                            tv_shu3.setText("*"+duiYuanlist.size());
                            updateMoney();
                        }
                    }
                }
                break;
            // Order created. Split orders go to PaymentTransferActivity with the new order id;
            // others go to ZhiFuActivity with the title and amount. This screen finishes in both
            // cases.
            case ApiConfig.orderEvaluationSubmit:
                EvaluationSubmit evaluationSubmit = (EvaluationSubmit) data;
                if (evaluationSubmit.getCode() == 200){
                    if (mIsSplit == 1) {
                        PaymentTransferActivity.newInstance(PlaceOrderActivity.this, evaluationSubmit.getData().getOrder_id(), "");
                        finish();
                        return;
                    }
                    Intent intent1 = new Intent(PlaceOrderActivity.this, ZhiFuActivity.class);
                    intent1.putExtra("title",mGoodsName);
                    // Amount passed on is pay times traveler count plus evaluation fee minus bank
                    // discount. Example: pay 80, 2 travelers, fee 50, bank 10 gives "200.00".
                    intent1.putExtra("qian",nf.format(pay*duiYuanlist.size() + evaluationPrice - bankDisCount));
                    intent1.putExtra("order_id",evaluationSubmit.getData().getOrder_id());
                    if (mWxPayStr != null && !mWxPayStr.equals("")){
                        intent1.putExtra("wx_pay_message", mWxPayStr);
                    }
                    startActivity(intent1);
                    finish();
                }
                else {
                    MyToast.showToast(evaluationSubmit.getMsg());
                }
                break;
            // Activity coupon availability. The row shows unless the data is null or showStatus is
            // "1"; status "3" uses the highlighted wording and every other status the grey one.
            case ApiConfig.COUPON_ACTIVITY:
                CouponModel activityCouponData = (CouponModel) data;
                if (activityCouponData.getData() != null && !activityCouponData.getData().getShowStatus().equals("1")) {
                    activityRl.setVisibility(View.VISIBLE);
                    showStatus = activityCouponData.getData().getShowStatus();
                    if (showStatus.equals("3")) {
                        activityTv.setText("您有优惠券可用");
                        activityTv.setTextColor(Color.parseColor("#E01700"));
                    } else {
                        activityTv.setText("暂无可用优惠券");
                        activityTv.setTextColor(Color.parseColor("#999999"));
                    }
                }else {
                    activityRl.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Applies a coupon from a freshly loaded list. It first clears discount and coupon id and
     * refreshes totals, so an empty list or one with no qualifying coupon leaves the order with no
     * coupon.
     */
    void upDateUi(List<Coupon.DataBean> listDate ){
        // Saved before mCouponId is cleared so the loop below can prefer the coupon chosen
        // earlier.
        int chosenId = mCouponId;
        discount = 0;
        mCouponId = 0;
        updateYh();
        pay = originalprice - discount;
        tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
        updateMoney();
        // The coupon row shows only when the server returned at least one coupon, whether or not
        // one qualifies.
        if (listDate.size() == 0){
            rl_yhj.setVisibility(View.GONE);
        }else {
            rl_yhj.setVisibility(View.VISIBLE);
        }
        // Keeps the coupon chosen before when it still qualifies, otherwise takes the first coupon
        // whose threshold is at or below the single-ticket price, not the order total. Example:
        // price 100 with thresholds 150 then 80 and nothing chosen before picks the second.
        int pick = -1;
        for (int i = 0; i < listDate.size(); i++) {
            if (originalprice >= Float.parseFloat(listDate.get(i).getWhere_money())
                    && (pick < 0 || listDate.get(i).getId() == chosenId)){
                pick = i;
            }
        }
        // Applies only the picked entry. If pick stays -1, nothing runs here, discount remains 0
        // and no activity coupon query is sent from this method.
        for (int i = 0; i < listDate.size(); i++) {
            if (i == pick){
                mCouponId = listDate.get(i).getId();
                discount = Float.parseFloat(listDate.get(i).getCoupon_money());
                // A new coupon changes what activity coupons allow, so the activity coupon is
                // cleared and queried again with the new coupon id.
                getActivityCoupon();
                updateYh();
                pay = originalprice - discount;
                tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
                // Recomputes the evaluation fee and totals with the new per-ticket pay; with no
                // travelers the labels are zeroed instead.
                if (duiYuanlist.size() == 0){
                    tv_shu3.setText("");
                    tv_kaoping.setText("¥ 0.00");
                    tv_yiyouhui.setText("¥ 0.00");
                    tv_zhifujin.setText("¥ 0.00");
                }
                else {
                    mIdNumber = duiYuanlist.get(0).getId_number();
                    evaluationPrice = 0;
                    if (is_evaluate == 1){
                    for (DuiYuan data : duiYuanlist) {
                        if (data.getIs_adult() == 1){
                            for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                                if (data.getTarget_level() == bean.getVal()){
                                    switch (mGoodsType){
                                        case "resort":
                                            float resort_money = Float.parseFloat(bean.getResort_money());
                                            evaluationPrice = evaluationPrice + resort_money;
                                            break;
                                        case "rink":
                                            float rink_money = Float.parseFloat(bean.getRink_money());
                                            evaluationPrice = evaluationPrice + rink_money;
                                            break;
                                    }
                                }
                            }
                        }else{
                            for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                                if (data.getTarget_level() == bean.getVal()){
                                    switch (mGoodsType){
                                        case "resort":
                                            float resort_money = Float.parseFloat(bean.getResort_money());
                                            evaluationPrice = evaluationPrice + resort_money;
                                            break;
                                        case "rink":
                                            float rink_money = Float.parseFloat(bean.getRink_money());
                                            evaluationPrice = evaluationPrice + rink_money;
                                            break;
                                    }
                                }
                            }
                        }
                    }
                        tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                    }
                    else if (is_evaluate == 2){
                        evaluationPrice = 0;
                    }

                    tv_shu3.setText("*"+duiYuanlist.size());
                    updateMoney();
                }
                break;
            }
        }
    }
    /**
     * Base failure handling runs first; then the progress dialog is closed so the screen does not
     * stay blocked.
     */
    @Override
    public void onFailed(int err, Throwable ex) {
        super.onFailed(err, ex);
        if (mAlert != null){
            mAlert.dissmiss();
        }
    }



    /**
     * Handles clicks on views registered with this listener in setUp. The activity coupon row uses
     * its own lambda instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            // Opens the help page at Config.COUPON_URL in WebActivity.
            case R.id.rl_rmb:
                Intent intent1 = new Intent(PlaceOrderActivity.this, WebActivity.class);
                intent1.putExtra("url", Config.COUPON_URL);
                startActivity(intent1);
                break;
            case R.id.rl_tianjia:
                // is_multi 2 opens SaiShiQuPiaoActivity with the current traveler ids and the
                // ticket count shu. Other values open TuanDuiActivity, limited to selectNum
                // people. Both return under request code 10.
                if (is_multi == 2) {
                    // Joins traveler ids with commas and no trailing comma: ids 7 and 9 give
                    // "7,9", and an empty list gives "".
                    StringBuffer ticketIds = new StringBuffer();
                    for (int i = 0; i < duiYuanlist.size(); i++) {
                        if (i == duiYuanlist.size()-1) {
                            ticketIds.append(duiYuanlist.get(i).getId());
                        }else {
                            ticketIds.append(duiYuanlist.get(i).getId()).append(",");
                        }
                    }
                    Intent intent = new Intent(this, SaiShiQuPiaoActivity.class);
                    intent.putExtra("ticket_person_ids", ticketIds.toString());
                    intent.putExtra("shu",shu);
                    intent.putExtra("goods_type", mGoodsType);
                    startActivityForResult(intent,10);
                } else {
                    List<String> nianlist = new ArrayList<>();
                    Intent intent = new Intent(PlaceOrderActivity.this, TuanDuiActivity.class);
                    intent.putExtra("leixing", "出行人");
                    intent.putExtra("duiYuanlist", (Serializable) duiYuanlist);
                    intent.putExtra("min_team_num",0);
                    // The team picker may return at most selectNum travelers, with a minimum of 0.
                    intent.putExtra("max_team_num",selectNum);
                    intent.putExtra("team_num_type", 3);
                    intent.putExtra("sex","");
                    intent.putExtra("is_multi",is_multi);
                    intent.putExtra("nianlist", (Serializable) nianlist);
                    startActivityForResult(intent, 10);
                }
                break;
            // Opens the coupon picker for the first traveler's id number; the chosen coupon
            // returns under request 10 with result 30.
            case R.id.rl_yhj:
                Intent intent = new Intent(PlaceOrderActivity.this, DanYouHuiActivity.class);
                intent.putExtra("goods_id", ""+mGoodsId);
                // String concatenation, so a goods type of "resort" is sent as "resort1".
                intent.putExtra("type", mGoodsType+1);
                intent.putExtra("jia", ""+originalprice);
                intent.putExtra("id_number", mIdNumber);
                intent.putExtra("isDetail", true);
                startActivityForResult(intent,  10);
                break;
            // Checks run in order: for is_multi 1 the traveler count must equal selectNum, then
            // the agreement box must be ticked, then at least one traveler must exist. Example:
            // selectNum 3 with 1 traveler asks for 2 more.
            case R.id.tv_zhifu:
                if (is_multi == 1) {
                    if (selectNum != duiYuanlist.size()) {
                        MyToast.showToast("还需填写" + (selectNum - duiYuanlist.size()) + "位游客信息");
                        return;
                    }
                }
                if (!cb_item.isChecked()){
                    MyToast.showToast("请勾选并同意《条件退款 | 预定须知》");
                    return;
                }
                if (duiYuanlist.size() == 0){
                    MyToast.showToast("请添加取票人");
                    return;
                }
                // Shows a non-cancelable progress dialog; onSuccess or onFailed dismisses it when
                // the submit response returns.
                JiaZai();
                loadEvaluationSubmit();
                break;
        }
    }
    /**
     * Activity coupon chosen in the picker, sent on submit as activity_coupon_id.
     * getActivityCoupon resets it to null.
     */
    private Coupon.DataBean activityData;
    /**
     * Builds and sends the order request. Ticket ids are comma joined; level_data is a JSON array
     * with one map per traveler whose is_adult is 1 or 2. Coupon and evaluation fields are added
     * only when they apply.
     */
    private void loadEvaluationSubmit() {
        List<Rong> list = new ArrayList<>();
        StringBuffer ticketIds = new StringBuffer();
        List<Map> levelDatas = new ArrayList<>();
        for (int i = 0; i < duiYuanlist.size(); i++) {
            if (i == duiYuanlist.size()-1) {
                ticketIds.append(duiYuanlist.get(i).getId());
            }else {
                ticketIds.append(duiYuanlist.get(i).getId()).append(",");
            }

            // Each map holds the traveler id plus the matching level's name and val. If no level
            // matches, an empty map is still added, so that traveler appears as {} in level_data.
            if (duiYuanlist.get(i).getIs_adult() == 1){
                Map<String, Object> map = new HashMap<>();
                for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                    if (bean.getVal() == duiYuanlist.get(i).getTarget_level()) {
                        map.put("id",duiYuanlist.get(i).getId());
                        map.put("name",bean.getName());
                        map.put("val",bean.getVal());
                    }
                }
                levelDatas.add(map);
            } else if (duiYuanlist.get(i).getIs_adult() == 2){
                Map<String, Object> map = new HashMap<>();
                for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                    if (bean.getVal() == duiYuanlist.get(i).getTarget_level()) {
                        map.put("id",duiYuanlist.get(i).getId());
                        map.put("name",bean.getName());
                        map.put("val",bean.getVal());
                    }
                }
                levelDatas.add(map);
            }
        }

        // Example with one adult at level val 2 and id 7 gives [{"id":7,"name":...,"val":2}]; key
        // order in the JSON may differ.
        String jsonString = JSONObject.toJSONString(levelDatas);

        list.add(new Rong("token",mToken));
        list.add(new Rong("goods_id", mGoodsId+""));
        list.add(new Rong("goods_type",mGoodsType));
        // Coupon fields go out only for a real coupon; coupon_type was set to the goods type when
        // the traveler list loaded.
        if (mCouponId != 0){
            list.add(new Rong("coupon_id",""+mCouponId));
            list.add(new Rong("coupon_type",mCouponType));
        }
        list.add(new Rong("use_scene","app"));
        list.add(new Rong("use_date",mDate));
        list.add(new Rong("ticket_person_ids",ticketIds.toString()));
        if (activityData != null) {
            list.add(new Rong("activity_coupon_id", activityData.getId() + ""));
        }
        // Evaluation fields are sent only when is_evaluate is 1; other_cost is the evaluation fee
        // sum formatted with two decimals, e.g. 50 gives "50.00".
        if (is_evaluate == 1){
            list.add(new Rong("appraisal_location",mAddress));
            list.add(new Rong("staff_id",mNameId+""));
            list.add(new Rong("level_data",jsonString));
            list.add(new Rong("other_cost",nf.format(evaluationPrice)));
        }

        // Every request method here binds the presenter to this activity with a new TestModel
        // before calling getData.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.orderEvaluationSubmit,list);
    }
    /**
     * Requests resort goods info for the goods id and date; no token is sent, unlike the rink
     * request below.
     */
    private void loadResortGoodsInfo() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id",mGoodsId+""));
        list.add(new Rong("date",mDate));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_info,list);
    }
    /**
     * Requests rink goods info; the goods id is sent under "id", not "goods_id".
     */
    private void loadRinkGoodsInfo() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token",mToken));
        list.add(new Rong("id",mGoodsId+""));
        list.add(new Rong("date",mDate));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.rinkGoodsInfo,list);
    }


    /**
     * Requests coupons for this goods item and the person given by mIdNumber, which callers set to
     * the first traveler's id number first.
     */
    private void loadResortCoupon() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id",mGoodsId+""));
        list.add(new Rong("id_number",mIdNumber));
        list.add(new Rong("token",mToken));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.resortGoodsZoneCoupon,list);
    }

    private void loadRinkCoupon() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token",mToken));
        list.add(new Rong("id_number",mIdNumber));
        list.add(new Rong("goods_id",mGoodsId+""));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.rinkZoneCoupon,list);
    }

    /**
     * Requests the first page of up to 100 saved travelers of type mPeopleType.
     */
    private void loadTicketPersonLists() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page","1"));
        list.add(new Rong("limit","100"));
        list.add(new Rong("token",mToken));
        list.add(new Rong("type",mPeopleType));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists,list);
    }
    /**
     * Requests the level tables with no parameters.
     */
    private void loadZoneGetLevel() {
        List<Rong> list = new ArrayList<>();
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.zoneGetLevel,list);
    }

    /**
     * Target traveler count set by the +/- buttons, from 1 to 99; submit requires the traveler
     * list to match it when is_multi is 1.
     */
    private int selectNum = 1;
    /**
     * Multi-purchase flag from the goods info; it stays 2 until that response arrives, so +/- are
     * refused before then.
     */
    private int is_multi = 2;
    private RelativeLayout activityRl;
    private TextView activityTv;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 20) {
            // The returned list replaces the current travelers entirely.
            List<DuiYuan> serializableExtra = (List<DuiYuan>) data.getSerializableExtra("duiYuans");

            // Clears the select flag on every level entry before the new travelers are shown.
            for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                bean.setSelect(false);
            }

            for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                bean.setSelect(false);
            }

            duiYuanlist.clear();
            duiYuanlist.addAll(serializableExtra);
            updateUI();
            commonAdapterduiyuan.notifyDataSetChanged();
            // levelAdapter is null until a row with the level picker has been bound.
            if (levelAdapter != null) {
                levelAdapter.notifyDataSetChanged();
            }
            tv_total_money.setText("¥ " + nf.format(originalprice * duiYuanlist.size()));
            if (duiYuanlist.size() == 0) {
                tv_shu3.setText("");
                tv_kaoping.setText("¥ 0.00");
                tv_yiyouhui.setText("¥ 0.00");
                tv_zhifujin.setText("¥ 0.00");
            } else {
                // Coupons are queried again for the new first traveler, and the evaluation fee is
                // re-summed.
                mIdNumber = duiYuanlist.get(0).getId_number();
                switch (mGoodsType){
                    case "resort":
                        loadResortCoupon();
                        break;
                    case "rink":
                        loadRinkCoupon();
                        break;
                }
                evaluationPrice = 0;
                if (is_evaluate == 1){
                for (DuiYuan yuan : duiYuanlist) {
                    if (yuan.getIs_adult() == 1){
                        for (ZoneGetLevel.DataBean.List1Bean bean : adultList) {
                            if (yuan.getTarget_level() == bean.getVal()){
                                switch (mGoodsType){
                                    case "resort":
                                        float resort_money = Float.parseFloat(bean.getResort_money());
                                        evaluationPrice = evaluationPrice + resort_money;
                                        break;
                                    case "rink":
                                        float rink_money = Float.parseFloat(bean.getRink_money());
                                        evaluationPrice = evaluationPrice + rink_money;
                                        break;
                                }
                            }
                        }
                    }else{
                        for (ZoneGetLevel.DataBean.List1Bean bean : teenagersList) {
                            if (yuan.getTarget_level() == bean.getVal()){
                                switch (mGoodsType){
                                    case "resort":
                                        float resort_money = Float.parseFloat(bean.getResort_money());
                                        evaluationPrice = evaluationPrice + resort_money;
                                        break;
                                    case "rink":
                                        float rink_money = Float.parseFloat(bean.getRink_money());
                                        evaluationPrice = evaluationPrice + rink_money;
                                        break;
                                }
                            }
                        }
                    }
                }
                    tv_kaoping.setText("¥ "+nf.format(evaluationPrice));
                }
                else if (is_evaluate == 2){
                    evaluationPrice = 0;
                }
                tv_shu3.setText("*" + duiYuanlist.size());
                // activityDiscount is already 0 here, because updateUI above ran
                // getActivityCoupon. This formula therefore matches updateMoney except that it has
                // no zero floor.
                tv_yiyouhui.setText("¥ " + nf.format(pay * duiYuanlist.size() + evaluationPrice - bankDisCount));
                tv_zhifujin.setText("¥ " + nf.format(pay * duiYuanlist.size() + evaluationPrice - bankDisCount));
                }
        }else if (requestCode == 10 && resultCode == 30) {
            String youhuima = data.getStringExtra("name");
            String coupon_id = data.getStringExtra("id");
            String coupon_money = data.getStringExtra("jiage");
            String coupon_type = data.getStringExtra("type");

            if (coupon_money != null){
                // coupon_id must be numeric whenever a price is returned; the activity coupon is
                // then cleared and queried again for the new coupon.
                mCouponId = Integer.parseInt(coupon_id);
                discount = Float.parseFloat(coupon_money);
                getActivityCoupon();
            }else{
                discount = 0;
                mCouponId = 0;
            }
            updateYh();
            // Float concatenation, so a 20 discount shows as "-¥20.0", not with the two-decimal
            // format.
            if (discount == 0) {
                tv_coupon_money.setText("暂无可用优惠券");
                tv_coupon_money.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_coupon_money.setText("-¥" + discount);
                tv_coupon_money.setTextColor(Color.parseColor("#E01700"));
            }
            pay = originalprice - discount;
            tv_total_money.setText("¥ "+nf.format(originalprice*duiYuanlist.size()));
            if (duiYuanlist.size() == 0){
                tv_shu3.setText("");
                tv_yiyouhui.setText("¥ 0.00");
                tv_zhifujin.setText("¥ 0.00");
            }
            else {
                // The coupon list is reloaded for the first traveler; upDateUi then keeps the
                // coupon just chosen if it still qualifies, because it prefers the current
                // mCouponId.
                mIdNumber = duiYuanlist.get(0).getId_number();
                switch (mGoodsType){
                    case "resort":
                        loadResortCoupon();
                        break;
                    case "rink":
                        loadRinkCoupon();
                        break;
                }

                tv_shu3.setText("*"+duiYuanlist.size());

            updateMoney();
            }
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            activityData = (Coupon.DataBean) data.getSerializableExtra("couponActivityData");
            activityData = (Coupon.DataBean) data.getSerializableExtra("couponActivityData");
            if (activityData != null) {
                activityDiscount = Float.parseFloat(activityData.getCoupon_money());
            } else {
                activityDiscount = 0;
            }
            // pay is unchanged by the activity coupon, which comes off the order total once,
            // through updateMoney.
            pay = originalprice - discount;
            // showStatus "3" shows either the availability text or the chosen amount; any other
            // status shows the grey no-coupon text.
            if (showStatus.equals("3")) {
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
            activityTv.setTextColor(Color.parseColor("#E01700"));
            updateYh();
            updateMoney();
        }
    }


    /**
     * Shows the per-ticket coupon amount, with "*N" when there are 2 or more travelers, and the
     * combined discount. Example: discount 20, 3 travelers, activity 5 shows "-¥20.00*3" and
     * "-¥65.00".
     */
    void updateYh() {
        int size = 0;
        if (duiYuanlist == null || duiYuanlist.size() == 0) {
            tv_coupon_money.setText("-¥" + nf.format(discount));
        } else {
            size = duiYuanlist.size();
            if (size > 1){
                tv_coupon_money.setText("-¥" + nf.format(discount) +"*"+duiYuanlist.size());
            }
            else {
                tv_coupon_money.setText("-¥" + nf.format(discount));
            }
        }
        tv_coupon_money.setTextColor(Color.parseColor("#E01700"));
        // With no travelers, size stays 0, so only the activity discount is counted.
        tv_youhui.setText("-¥" + nf.format(discount*size + activityDiscount));
    }

    /**
     * Order total is pay times traveler count plus evaluation fee minus bank and activity
     * discounts. Example: pay 80, 2 travelers, fee 50, bank 10, activity 5 gives 195.00.
     */
    void updateMoney() {
        float money = pay*duiYuanlist.size() + evaluationPrice - bankDisCount - activityDiscount;
        // Discounts larger than the order clamp the shown total to 0.00 instead of going negative.
        if (money < 0) {
            money = 0;
        }
        tv_yiyouhui.setText("¥ "+nf.format(money));
        tv_zhifujin.setText("¥ "+nf.format(money));
    }

    /**
     * Evaluation fee for one traveler: the resort_money or rink_money of each level in its table
     * whose val equals the target level. The adult table is used for is_adult 1, the teenager
     * table otherwise. No match gives 0.
     */
    private float levelMoney(DuiYuan yuan) {
        List<ZoneGetLevel.DataBean.List1Bean> levels = yuan.getIs_adult() == 1 ? adultList : teenagersList;
        float money = 0;
        for (ZoneGetLevel.DataBean.List1Bean bean : levels) {
            if (yuan.getTarget_level() == bean.getVal()){
                switch (mGoodsType){
                    case "resort":
                        money = money + Float.parseFloat(bean.getResort_money());
                        break;
                    case "rink":
                        money = money + Float.parseFloat(bean.getRink_money());
                        break;
                }
            }
        }
        return money;
    }

    /**
     * Sum of the evaluation fees over all travelers; it is 0 whenever is_evaluate is 2 or no level
     * matches.
     */
    private float evaluationPrice = 0;
    /**
     * Shows the progress dialog used while the order is submitted.
     */
    private void JiaZai() {mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();}
    /**
     * 查询活动优惠券
     */
    private void getActivityCoupon() {
        // Drops any chosen activity coupon and refreshes the totals before querying. The answer
        // depends on the traveler count and coupon id, so an earlier choice may no longer apply.
        activityData = null;
        activityDiscount = 0;
        updateYh();
        updateMoney();
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("goods_id",mGoodsId+""));
        list.add(new Rong("token",mToken));
        list.add(new Rong("goods_type", mGoodsType));
        list.add(new Rong("goods_num",""+duiYuanlist.size()));
        list.add(new Rong("use_date", mDate));
        list.add(new Rong("coupon_id", mCouponId + ""));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.COUPON_ACTIVITY,list);
    }

    /**
     * Refreshes the people counters and re-queries activity coupons. Every caller runs it after
     * changing selectNum or the traveler list.
     */
    private void updateUI() {
        getActivityCoupon();
        tv_total_people.setText("(需填"+ selectNum+"位)");
        // Example: selectNum 3 with 1 traveler shows 2 remaining; the label hides when the counts
        // match.
        tv_total_people_1.setText("还需"+(selectNum-duiYuanlist.size())+"位");
        if (selectNum == duiYuanlist.size()){
            tv_total_people_1.setVisibility(View.GONE);
        }else{
            tv_total_people_1.setVisibility(View.VISIBLE);
        }
        // Team orders always hide the remaining-count label, whatever the counts.
        if (mPeopleType.equals("team")){
            tv_total_people_1.setVisibility(View.GONE);
        }
    }

}
