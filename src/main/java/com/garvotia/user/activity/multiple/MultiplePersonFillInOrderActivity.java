/*
 * Builds a group-ticket order form for one goods id: it loads the goods details and coupons, lets
 * the user pick exactly the required number of ticket holders, shows the price after coupons, then
 * submits the order and hands off to payment. setUp wires the views and fires the goods-info and
 * coupon requests. Every network reply comes back through onSuccess, which switches on the
 * ApiConfig type, and the coupon reply chains into the usable-platform-coupon request. Ticket
 * holders and the chosen platform coupon arrive through onActivityResult. Shared fields hold the
 * price, the per-ticket coupon and the order-wide platform coupon, and each payable total shown is
 * recomputed from them as (price − coupon) × people − platform coupon.
 */
package com.garvotia.user.activity.multiple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.garvotia.user.activity.jiaolian.SaiShiQuPiaoActivity;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponGetUsableCoupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.OrderGroupBuySubmit;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.Rong;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the rows it wires in setUp and dispatches by view id in onClick.
 */
public class MultiplePersonFillInOrderActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Read from the "goods_id" extra in setUp, 0 when the extra is missing, and sent as text with
     * every request.
     */
    private int mGoodsId;

    private TextView mTvGoodsTitle;

    private TextView mTvTips;

    private TextView mTvPlatformCouponMoney;

    private RelativeLayout rl_rmb;

    private TextView tv_rmb;

    private RecyclerView mRvPerson;

    private TextView mTvCouponMoney;

    private TextView mTvTotalMoney;

    private TextView mTvTotalNum;

    private TextView mTvPreferential;

    private TextView mTvPayMoney;

    private TextView mTvPayMoney1;

    private TextView tv_xieyi;

    private CheckBox cb_item;

    private CommonAdapter mPersonAdapter;
    /**
     * Ticket holders backing the adapter; the picker's result replaces the list wholesale and the
     * row delete button shrinks it. Its size is the people count in every total.
     */
    private List<DuiYuan> mPersonList = new ArrayList<DuiYuan>();
    /**
     * Platform coupons from the last usable-coupon reply, cleared before each refill so the picked
     * coupon id is matched only against the latest list.
     */
    private List<CouponGetUsableCoupon.DataBean> mCouponPlatformList = new ArrayList<CouponGetUsableCoupon.DataBean>();

    private String mToken;
    private String mDate;

    /**
     * Filled from group_people_limit; submit requires the list size to equal it exactly, and it is
     * passed to the picker as "shu".
     */
    private int mLimitation; //多人票人数
    private String mGoodsType;
    private String mGoodsName;
    /**
     * Unit price parsed from the goods info reply; it stays 0 until that reply arrives, so totals
     * computed earlier use 0.
     */
    private float mGoodsMoney;

    /**
     * Per-ticket coupon amount from the first entry of the coupon reply, subtracted once per
     * person; 0 when that list is empty.
     */
    private float mCouponMoney = 0;
    private int mCouponId;
    private String mCouponType;

    /**
     * Order-wide platform coupon amount, subtracted once from the whole total and reset to 0 at
     * the start of each usable-coupon reply.
     */
    private float mCouponPlatformMoney = 0;

    /**
     * Formats every amount with exactly two decimals, e.g. 2.5 becomes "2.50" and 0 becomes
     * "0.00".
     */
    private DecimalFormat nf;

    /**
     * Sent as user_coupon_id on submit and handed to the coupon picker; 0 means no platform coupon
     * is applied.
     */
    private int mCouponPlatformId = 0;

    /**
     * Set to 1000 once a platform coupon pick comes back and never reset, so every later
     * usable-coupon reply, including the one triggered by a 201 submit answer, reapplies
     * mResultCouponId.
     */
    private int mResultCode = 0;
    private int mResultCouponId = 0;

    /**
     * Starts this screen with the goods id under "goods_id", the key setUp reads back.
     */
    public static void newInstance(Context context, int goodsId) {
        Intent intent = new Intent(context, MultiplePersonFillInOrderActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    /**
     * The same model class each load method binds again before its request.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("填写订单");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Title background image path cached under "nav_back_img"; the empty default is passed to
        // Glide as is.
        String titleBg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(titleBg).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        mGoodsId = getIntent().getIntExtra("goods_id", 0);

        mToken = Tools.getInstance().getToken(this);
        // Date string sent as use_date in the usable-coupon request and passed to the coupon
        // picker.
        mDate = Tools.getInstance().getDayRiQi();

        nf = new DecimalFormat("0.00");

        mTvGoodsTitle = findViewById(R.id.tv_goods_title);
        mTvTips = findViewById(R.id.tv_tips);

        findViewById(R.id.rl_yhj).setOnClickListener(this);

        findViewById(R.id.rl_platform_coupon).setOnClickListener(this);

        mTvPlatformCouponMoney = findViewById(R.id.tv_platform_coupon_money);

        rl_rmb = findViewById(R.id.rl_rmb);
        rl_rmb.setOnClickListener(this);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);

        tv_rmb = findViewById(R.id.tv_rmb);

        mRvPerson = findViewById(R.id.rv_person);

        // Each row shows a holder's name, phone and id number; its delete button edits mPersonList
        // directly and recomputes the totals itself.
        mPersonAdapter = new CommonAdapter<DuiYuan>(this, R.layout.dingdanqupiao_item, mPersonList) {
            @Override
            public void convert(ViewHolder holder, DuiYuan duiYuan) {
                // Position captured when the row is bound; the delete handler removes by this
                // index.
                int position = holder.getPosition();
                holder.setText(R.id.tv_name, duiYuan.getName());
                holder.setText(R.id.tv_shojihao, duiYuan.getPhone());
                holder.setText(R.id.tv_sfz, duiYuan.getId_number());
                holder.getConvertView().findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPersonList.remove(position);
                        // With nobody left, every amount is zeroed and the coupon row shows the
                        // no-coupon text instead of running the formula with a count of zero.
                        if (mPersonList.size() == 0) {
                            mTvCouponMoney.setText("暂无可用优惠券");
                            mTvCouponMoney.setTextColor(Color.parseColor("#999999"));
                            mTvTotalMoney.setText("¥ 0.00");
                            mTvTotalNum.setText("");
                            mTvPreferential.setText("-¥ 0.00");
                            mTvPayMoney.setText("¥ 0.00");
                            mTvPayMoney1.setText("¥ 0.00");
                        } else {
                            mTvCouponMoney.setText("-¥ " + nf.format(mCouponMoney));
                            mTvCouponMoney.setTextColor(Color.parseColor("#E01700"));
                            mTvTotalMoney.setText("¥ " + nf.format(mGoodsMoney));
                            mTvTotalNum.setText("*" + mPersonList.size());
                            // Discount is the per-ticket coupon for each person plus the platform
                            // coupon once, e.g. 10 × 3 + 20 = 50.
                            mTvPreferential.setText("-¥ " + nf.format(mCouponMoney * mPersonList.size() + mCouponPlatformMoney));
                            // Price 100, coupon 10, three people and platform coupon 20 give (100
                            // − 10) × 3 − 20 = 250.00.
                            mTvPayMoney.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                            mTvPayMoney1.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                        }
                        // Rebinding after the removal runs convert again, so each row picks up its
                        // new position.
                        mPersonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));
        mRvPerson.setAdapter(mPersonAdapter);
        mRvPerson.setNestedScrollingEnabled(true);


        findViewById(R.id.rl_tianjia).setOnClickListener(this);

        // These views are assigned after the adapter is created; the delete handler and
        // onActivityResult only read them on later clicks and results, after setUp has finished.
        mTvCouponMoney = findViewById(R.id.tv_coupon_money);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mTvPreferential = findViewById(R.id.tv_preferential);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvPayMoney1 = findViewById(R.id.tv_pay_money1);

        tv_xieyi = findViewById(R.id.tv_xieyi);
        cb_item = findViewById(R.id.cb_item);

        //第一部分字体颜色处理
        ClickableSpan clickableSpan0 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //点击事件处理
                Intent intent = new Intent(MultiplePersonFillInOrderActivity.this, XieYiActivity.class);
                intent.putExtra("type", "条件退款 | 预定须知");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the color span but drops the default link underline.
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意《条件退款 | 预定须知》免责声明");
        // Indices 7 to 20 cover the bracketed title from 《 through 》, so only that part is
        // clickable and colored.
        builder.setSpan(clickableSpan0, 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//第一部分设置颜色
        builder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#56A7FF")),
                7,
                20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#56A7FF"));

//需要设置对点击事件响应
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xieyi.setText(builder);
        // Both requests start here. The usable-coupon request waits for the coupon reply because
        // it sends mCouponMoney.
        loadResortGoodsGoodsInfo();
        loadCoupon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                this.finish();
                break;
            case R.id.rl_yhj:
                Intent intent = new Intent(this, DanYouHuiActivity.class);
                // Goods id and price go as strings, while the type goes as stored, which is null
                // before the goods reply arrives.
                intent.putExtra("goods_id", "" + mGoodsId);
                intent.putExtra("type", mGoodsType);
                intent.putExtra("jia", "" + mGoodsMoney);
                startActivity(intent);

                break;
            case R.id.rl_platform_coupon:
                // Passes 5, the same modular value loadGetUsableCoupon sends, plus the per-ticket
                // coupon amount and the current platform coupon id.
                UsableCouponActivity.newInstance(this, 5, mGoodsId, mDate, mCouponMoney, 0, mCouponPlatformId);
                break;
            case R.id.rl_rmb:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("url", Config.COUPON_URL);
                startActivity(intent1);
                break;
            case R.id.rl_tianjia:
                // Joins the current holder ids with commas and no trailing comma, e.g. ids 3, 7, 9
                // give "3,7,9" and an empty list gives "". The picker's answer comes back in
                // onActivityResult under request code 10.
                StringBuffer ticket_person_ids = new StringBuffer();
                for (int i = 0; i < mPersonList.size(); i++) {
                    if (i == mPersonList.size() - 1) {
                        ticket_person_ids.append(mPersonList.get(i).getId());
                    } else {
                        ticket_person_ids.append(mPersonList.get(i).getId()).append(",");
                    }
                }
                Intent intent2 = new Intent(this, SaiShiQuPiaoActivity.class);
                intent2.putExtra("ticket_person_ids", ticket_person_ids.toString());
                intent2.putExtra("shu", mLimitation);
                intent2.putExtra("goods_type", mGoodsType);
                startActivityForResult(intent2, 10);
                break;
            case R.id.tv_go_pay:
                // Checks run in order: the agreement box, at least one holder, then exactly
                // mLimitation holders. The first failing check shows a toast and stops.
                if (!cb_item.isChecked()) {
                    MyToast.showToast("请勾选并同意《条件退款 | 预定须知》");
                    return;
                }
                if (mPersonList.size() == 0) {
                    MyToast.showToast("请添加取票人");
                    return;
                }
                if (mPersonList.size()!=mLimitation){
                    MyToast.showToast("请添加够"+mLimitation+"人");
                    return;
                }
                loadOrderGroupBuySubmit();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
            case ApiConfig.resortGoods_goodsInfo:
                ResortGoodsGoodsInfo resortGoodsGoodsInfo = (ResortGoodsGoodsInfo) data;
                // Non-200 replies are ignored, leaving the price, limit and type at their
                // defaults.
                if (resortGoodsGoodsInfo.getCode() == 200) {
                    ResortGoodsGoodsInfo.DataBean.InfoBean infoBean = resortGoodsGoodsInfo.getData().getInfo();
                    // The payment message row becomes visible only when the message is non-empty;
                    // otherwise it keeps the layout's visibility.
                    if (infoBean.getWx_pay_message() != null && !infoBean.getWx_pay_message().equals("")) {
                        tv_rmb.setText(infoBean.getWx_pay_message());
                        rl_rmb.setVisibility(View.VISIBLE);
                    }
                    mTvGoodsTitle.setText(infoBean.getGoods_name());
                    if (infoBean.getNote() != null && !infoBean.getNote().equals("")) {
                        mTvTips.setText("注意：" + infoBean.getNote());
                    } else {
                        mTvTips.setVisibility(View.GONE);
                    }

                    mLimitation = infoBean.getGroup_people_limit();
                    mGoodsType = infoBean.getGoods_type();
                    mGoodsName = infoBean.getGoods_name();
                    // Float.parseFloat throws NumberFormatException for non-numeric text and
                    // NullPointerException for null.
                    mGoodsMoney = Float.parseFloat(infoBean.getPrice());
                }
                break;
            case ApiConfig.coupon:
                CouponModel couponModel = (CouponModel) data;
                if (couponModel.getCode() == 200) {
                    List<Coupon.DataBean> dataBeanList = couponModel.getData().getAllCouponList();
                    // Only the first coupon in the list is used as the per-ticket coupon. The
                    // usable-coupon request is sent on every 200 reply, whether or not a coupon
                    // was found.
                    if (dataBeanList.size() > 0) {
                        mCouponMoney = Float.parseFloat(dataBeanList.get(0).getCoupon_money());
                        mCouponId = dataBeanList.get(0).getId();
                        mCouponType = dataBeanList.get(0).getCoupon_type();
                    }
                    loadGetUsableCoupon();
                }
                break;
            case ApiConfig.couponGetUsableCoupon:
                CouponGetUsableCoupon couponGetUsableCoupon = (CouponGetUsableCoupon) data;
                if (couponGetUsableCoupon.getCode() == 200 && couponGetUsableCoupon.getData() != null) {
                    List<CouponGetUsableCoupon.DataBean> dataBeanList = couponGetUsableCoupon.getData();
                    // Clearing the list and the platform id and amount first means each reply
                    // starts with no platform coupon applied, and the totals below show that
                    // reset.
                    mCouponPlatformList.clear();
                    mCouponPlatformId = 0;
                    mCouponPlatformMoney = 0;
                    if (dataBeanList.size() > 0) {
                        mCouponPlatformList.addAll(dataBeanList);
                        mTvPlatformCouponMoney.setText("您有优惠券可用");
                        mTvPlatformCouponMoney.setTextColor(Color.parseColor("#E01700"));
                    } else {
                        mTvPlatformCouponMoney.setText("暂无可用优惠券");
                        mTvPlatformCouponMoney.setTextColor(Color.parseColor("#999999"));
                    }

                    mTvPreferential.setText("-¥ " + nf.format(mCouponMoney * mPersonList.size() + mCouponPlatformMoney));
                    mTvPayMoney.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                    mTvPayMoney1.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));

                    // Without a picker result, the reply only updates the list and totals; after a
                    // pick (mResultCode 1000) it goes on to reapply mResultCouponId.
                    if (mResultCode != 1000) {
                        return;
                    }
                    // A picked id of 0 means no coupon was chosen, so the row shows the
                    // availability text. With a non-zero id it shows the no-coupon text unless the
                    // loop below finds the id and overwrites it.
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
                        mTvPreferential.setText("-¥ " + nf.format(mCouponMoney * mPersonList.size() + mCouponPlatformMoney));
                        mTvPayMoney.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                        mTvPayMoney1.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                    } else {
                        // Looks the picked id up in the fresh list; if it is no longer listed,
                        // nothing matches and the platform coupon stays at the 0 set above.
                        for (CouponGetUsableCoupon.DataBean dataBean : mCouponPlatformList) {
                            if (mResultCouponId == dataBean.getId()) {
                                mCouponPlatformId = mResultCouponId;
                                mTvPlatformCouponMoney.setText("-¥ " + dataBean.getCoupon_money());
                                mTvPlatformCouponMoney.setTextColor(Color.parseColor("#E01700"));
                                mCouponPlatformMoney = Float.parseFloat(dataBean.getCoupon_money());
                                mTvPreferential.setText("-¥ " + nf.format(mCouponMoney * mPersonList.size() + mCouponPlatformMoney));

                                // With no holders the payable amount shows zero rather than the
                                // formula's negative result, e.g. (100 − 10) × 0 − 20 = −20.
                                if (mPersonList.size() == 0) {
                                    mTvPayMoney.setText("¥ 0.00");
                                    mTvPayMoney1.setText("¥ 0.00");
                                } else {
                                    mTvPayMoney.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                                    mTvPayMoney1.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                                }
                            }
                        }
                    }
                }
                break;
            case ApiConfig.orderGroupBuySubmit:
                OrderGroupBuySubmit orderGroupBuySubmit = (OrderGroupBuySubmit) data;
                if (orderGroupBuySubmit.getCode() == 200) {
                    Intent intent = new Intent(this, ZhiFuActivity.class);
                    intent.putExtra("title", mGoodsName);
                    // Same formula as the displayed payable amount, computed again from the
                    // current fields when the reply arrives.
                    intent.putExtra("qian", nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                    intent.putExtra("order_id", orderGroupBuySubmit.getData().getOrder_id());
                    startActivity(intent);
                    this.finish();
                } else if (orderGroupBuySubmit.getCode() == 201) {
                    loadGetUsableCoupon();
                    MyToast.showToast(orderGroupBuySubmit.getMsg());
                } else {
                    MyToast.showToast(orderGroupBuySubmit.getMsg());
                }
                break;
        }
    }

    /**
     * Each load method builds its form as Rong name–value pairs, binds this activity and a new
     * TestModel to the presenter, then requests by ApiConfig type. The reply arrives in onSuccess
     * under that type.
     */
    private void loadResortGoodsGoodsInfo() {
        List<Rong> datas = new ArrayList<Rong>();
        datas.add(new Rong("goods_id", "" + mGoodsId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_goodsInfo, datas);
    }

    private void loadCoupon() {
        List<Rong> datas = new ArrayList<Rong>();
        datas.add(new Rong("goods_id", "" + mGoodsId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coupon, datas);
    }

    /**
     * Sends the per-ticket coupon amount, so it runs after the coupon reply, after a picker result
     * and after a 201 submit answer.
     */
    private void loadGetUsableCoupon() {
        List<Rong> datas = new ArrayList<Rong>();
        datas.add(new Rong("modular", "5"));
        datas.add(new Rong("goods_id", "" + mGoodsId));
        datas.add(new Rong("use_date", mDate));
        datas.add(new Rong("coupon_money", "" + mCouponMoney));
        datas.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponGetUsableCoupon, datas);
    }

    private void loadOrderGroupBuySubmit() {
        List<Rong> datas = new ArrayList<Rong>();
        // Same comma-joined id list as the picker request, e.g. "3,7,9".
        StringBuffer ticket_person_ids = new StringBuffer();
        for (int i = 0; i < mPersonList.size(); i++) {
            if (i == mPersonList.size() - 1) {
                ticket_person_ids.append(mPersonList.get(i).getId());
            } else {
                ticket_person_ids.append(mPersonList.get(i).getId()).append(",");
            }
        }
        datas.add(new Rong("token", mToken));
        datas.add(new Rong("goods_id", "" + mGoodsId));
        datas.add(new Rong("goods_type", mGoodsType));
        // coupon_id and coupon_type stay 0 and null when the coupon reply had no coupon;
        // user_coupon_id is 0 when no platform coupon is applied.
        datas.add(new Rong("coupon_id", "" + mCouponId));
        datas.add(new Rong("coupon_type", mCouponType));
        datas.add(new Rong("user_coupon_id", "" + mCouponPlatformId));
        datas.add(new Rong("use_scene", "app"));
        datas.add(new Rong("ticket_person_ids", ticket_person_ids.toString()));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.orderGroupBuySubmit, datas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result 20 is the holder picker; its "duiYuans" list replaces the
        // current holders entirely.
        if (requestCode == 10 && resultCode == 20) {
            List<DuiYuan> pers = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
            mPersonList.clear();
            mPersonList.addAll(pers);
            mPersonAdapter.notifyDataSetChanged();
            if (mPersonList.size() == 0) {
                mTvCouponMoney.setText("暂无可用优惠券");
                mTvCouponMoney.setTextColor(Color.parseColor("#999999"));
                mTvTotalMoney.setText("¥ 0.00");
                mTvTotalNum.setText("");
                mTvPreferential.setText("¥ 0.00");
                mTvPayMoney.setText("¥ 0.00");
                mTvPayMoney1.setText("¥ 0.00");
            } else {
                // A zero per-ticket coupon shows the no-coupon text instead of "-¥ 0.00".
                if (mCouponMoney == 0) {
                    mTvCouponMoney.setText("暂无可用优惠券");
                    mTvCouponMoney.setTextColor(Color.parseColor("#999999"));
                } else {
                    mTvCouponMoney.setText("-¥ " + nf.format(mCouponMoney));
                    mTvCouponMoney.setTextColor(Color.parseColor("#E01700"));
                }
                mTvTotalMoney.setText("¥ " + nf.format(mGoodsMoney));
                mTvTotalNum.setText("*" + mPersonList.size());
                mTvPreferential.setText("-¥ " + nf.format(mCouponMoney * mPersonList.size() + mCouponPlatformMoney));
                mTvPayMoney.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
                mTvPayMoney1.setText("¥ " + nf.format((mGoodsMoney - mCouponMoney) * mPersonList.size() - mCouponPlatformMoney));
            }
        } else if (requestCode == 1000 && resultCode == 1000) {
            mResultCode = 1000;
            mResultCouponId = data.getIntExtra("coupon_id", 0);
            loadGetUsableCoupon();
        }
    }

    /**
     * Layout id returned to the base activity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_person_fill_in_order;
    }
}
