/*
 * Shows a payment result screen for one order and routes the user on to that order's detail page.
 * newInstance passes the order id and order type. setUp binds the views, reads the login token and
 * asks the presenter for the ApiConfig.orderPaySuccess record. onSuccess fills in the amounts and
 * texts and saves the order tag, year, goods type and insurance link that onClick needs, so the
 * view-order routing depends on that response having arrived. Before it arrives, a non-shop order
 * falls through to the general order detail screen with year 0.
 */
package com.garvotia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.DingDanXiangQIngActivity;
import com.garvotia.user.activity.dingdan.YuYueActivity;
import com.garvotia.user.activity.hebei.HeBeiOrderActivity;
import com.garvotia.user.activity.sportsschool.SchoolOrderActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.bean.OrderPaySuccess;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.order.ShopOrderDetailActivity;

import java.util.ArrayList;

public class PaymentTransferActivity extends BaseMvpActivity implements View.OnClickListener {


    private TextView mTvTips;
    private TextView mTvPayMoney;
    private TextView mTvGoodsName;
    private TextView mTvPayTime;
    private TextView mTvOrderSn;
    private TextView mTvLookOrder;
    private TextView mTvPayInsure;
    private TextView mTvTipsTwo;

    private LinearLayout ll_xinxi;
    private TextView mTvToTalMoney;
    private TextView mTvCouponMoney;
    private TextView mTvBankMoney;
    private TextView mTvPayAmt;

    /**
     * Must be a decimal integer string, because onClick passes it through Integer.parseInt for
     * every detail screen.
     */
    private String mOrderId;
    /**
     * Compared with "shop" in onClick, so it must not be null when the view-order button is
     * pressed.
     */
    private String mOrderType;
    /**
     * Category code from the server. Codes 3, 10, 15 and 16 share one detail screen, and 6 uses
     * another.
     */
    private int mOrderTag;
    /**
     * Insurance page address. It is set only when the response carries a non-empty link.
     */
    private String mPayInsure;

    private String token;
    private int mOrderYear;
    /**
     * Starts empty, so the goods-type checks in onClick are false until a response sets it.
     */
    private String mGoodsType = "";

    /**
     * order_id and order_type are read back in setUp under the same keys.
     */
    public static void newInstance(Context context, String orderId, String orderType) {
        Intent intent = new Intent(context, PaymentTransferActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_transfer;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this)
                .load(nav_back_img)
                .into(im_title_bg);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("支付成功");
        mOrderId = getIntent().getStringExtra("order_id");
        mOrderType = getIntent().getStringExtra("order_type");
        mTvTips = findViewById(R.id.tv_tips);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvPayTime = findViewById(R.id.tv_pay_time);
        mTvOrderSn = findViewById(R.id.tv_ordersn);
        mTvLookOrder = findViewById(R.id.tv_look_order);
        mTvLookOrder.setOnClickListener(this);
        mTvPayInsure = findViewById(R.id.tv_pay_insure);
        mTvPayInsure.setOnClickListener(this);
        mTvTipsTwo = findViewById(R.id.tv_tips_two);

        mTvToTalMoney = findViewById(R.id.tv_total_money);
        mTvCouponMoney = findViewById(R.id.tv_coupon_money);
        mTvBankMoney = findViewById(R.id.tv_bank_money);
        mTvPayAmt = findViewById(R.id.tv_pay_amt);
        ll_xinxi = findViewById(R.id.ll_xinxi);
        // The token must be read before loadOrderPaySuccess, which sends it along with the order
        // id.
        token = Tools.getInstance().getToken(this);
        loadOrderPaySuccess();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_look_order:
                // The screen finishes first, and the next activity is then started from this
                // context.
                finish();
                // Shop orders go to the shop detail screen. All others are routed first by goods
                // type and then by order tag, with the general order detail screen as the
                // fallback.
                if (mOrderType.equals("shop")) {
                    ShopOrderDetailActivity.newInstance(this, Integer.parseInt(mOrderId));
                } else {
                    // Resort cards and combos open the reservation screen. "post" is sent here as
                    // the String "2" but as the int 2 to the other screens, so each receiver must
                    // read the matching type.
                    if (mGoodsType.equals("resort_card") || mGoodsType.equals("combo")) {//去预约
                        Intent yuyue = new Intent(this, YuYueActivity.class);
                        OrderList.DataBean.ListBean bean1 = new OrderList.DataBean.ListBean();
                        bean1.setId(Integer.parseInt(mOrderId));
                        bean1.setYear(mOrderYear);
                        yuyue.putExtra("bean", bean1);
                        yuyue.putExtra("post", "2");
                        startActivity(yuyue);
                    } else if (mOrderTag == 3 || mOrderTag == 10 || mOrderTag == 15 || mOrderTag == 16) {
                        Intent it = new Intent(PaymentTransferActivity.this, HeBeiOrderActivity.class);
                        it.putExtra("order_id", Integer.parseInt(mOrderId));
                        it.putExtra("year", mOrderYear);
                        it.putExtra("post", 2);
                        startActivity(it);
                    } else if (mOrderTag == 6) {
                        Intent in = new Intent(PaymentTransferActivity.this, SchoolOrderActivity.class);
                        in.putExtra("order_id", Integer.parseInt(mOrderId));
                        in.putExtra("year", mOrderYear);
                        in.putExtra("post", 2);
                        startActivity(in);
                    } else {
                        Intent in = new Intent(PaymentTransferActivity.this, DingDanXiangQIngActivity.class);
                        OrderList.DataBean.ListBean bean1 = new OrderList.DataBean.ListBean();
                        bean1.setId(Integer.parseInt(mOrderId));
                        bean1.setYear(mOrderYear);
                        in.putExtra("bean", bean1);
                        in.putExtra("post", 2);
                        in.putExtra("title", "");
                        startActivity(in);
                    }
                }
                break;
            // Opens mPayInsure in WebActivity and then closes this screen.
            case R.id.tv_pay_insure:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", mPayInsure);
                intent.putExtra("is_more", false);
                intent.putExtra("is_share", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case ApiConfig.orderPaySuccess:
                OrderPaySuccess orderPaySuccess = (OrderPaySuccess) result;
                // Only code 200 updates the screen. Any other code shows the server message, and a
                // 200 with no data leaves the screen unchanged.
                if (orderPaySuccess.getCode() == 200) {
                    if (orderPaySuccess.getData() == null) return;
                    OrderPaySuccess.DataBean data = orderPaySuccess.getData();
                    // Status 1 means the order was placed and 2 that it was paid. Any other status
                    // keeps the layout's text.
                    if (data.getStatus() == 1) {
                        mTvTips.setText("恭喜您，下单成功");
                    } else if (data.getStatus() == 2) {
                        mTvTips.setText("恭喜您，支付成功");
                    }
                    mTvGoodsName.setText(data.getGoods_name());
                    mTvPayTime.setText(data.getAdd_time());
                    mTvOrderSn.setText(data.getOrdersn());
                    if (data.getInsure_url() != null && !data.getInsure_url().equals("")) {
                        mTvPayInsure.setVisibility(View.VISIBLE);
                        mPayInsure = data.getInsure_url();
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout.
                        mTvPayInsure.setVisibility(View.INVISIBLE);
                    }
                    mOrderTag = data.getOrder_tag();
                    mOrderYear = data.getYear();
                    mGoodsType = data.getGoods_type();
                    // A non-zero offline pay status shows the breakdown: the total, minus the
                    // coupon, minus the bank discount, and the amount paid, which also becomes the
                    // headline figure. Otherwise the breakdown is hidden and the headline uses
                    // pay_money.
                    if (data.getOffline_pay_status() != 0) {
                        ll_xinxi.setVisibility(View.VISIBLE);
                        mTvToTalMoney.setText("¥ " + data.getTotal_money());
                        mTvCouponMoney.setText("-¥ " + data.getCoupon_money());
                        mTvBankMoney.setText("-¥ " + data.getDiscountAmt());
                        mTvPayAmt.setText("¥ " + data.getPayAmt());
                        mTvPayMoney.setText(data.getPayAmt());
                    } else {
                        ll_xinxi.setVisibility(View.GONE);
                        mTvPayMoney.setText(data.getPay_money());
                    }
                    // Extra tips appear only when non-empty, and tips must not be null here.
                    if (!data.getTips().equals("")) {
                        mTvTipsTwo.setVisibility(View.VISIBLE);
                        mTvTipsTwo.setText(data.getTips());
                    } else {
                        mTvTipsTwo.setVisibility(View.GONE);
                    }
                } else {
                    MyToast.showToast(orderPaySuccess.getMsg());
                }
                break;
        }
    }

    /**
     * Sends the order id and token as name-value pairs. The reply reaches onSuccess under
     * ApiConfig.orderPaySuccess.
     */
    private void loadOrderPaySuccess() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("order_id", mOrderId));
        list.add(new Rong("token", token));

        // The presenter is bound to this view with a fresh model just before the request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.orderPaySuccess, list);
    }
}
