/*
 * Shows the full detail of one shop order, identified by the int order_id extra, and offers the
 * actions that fit its status: pay, cancel, request a refund, confirm receipt or view logistics.
 * setUp binds the views and sends the detail request. onSuccess fills the views, picks the action
 * panel from the status and, for status 1, starts a countdown to the order's expiry. Cancel and
 * confirm go through a confirmation dialog, which shows a progress Alert and sends the matching
 * request; their responses dismiss that Alert and close the screen on success. A refund request is
 * started for a result, so a successful refund also closes this screen.
 */
package com.garvotia.user.shop.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.bean.ShopOrderOrderDetail;

import java.util.ArrayList;

public class ShopOrderDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mToken;
    /**
     * Comes from the order_id extra and is 0 when the extra is missing. Sent as a string in every
     * request.
     */
    private int mOrderId;
    private TextView mTvOrderNumber;
    private TextView mTvOrderAddTime;
    private TextView mTvOrderStatus;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvPayMethod;
    private TextView mTvOrderMoney;
    private ImageView mIvPhoto;
    private TextView mTvGoodsTitle;
    private TextView mTvPrice;
    private TextView mTvSpecItemName;
    private TextView mTvNum;
    private TextView mTvTotalNum;
    private TextView mTvTotalMoney;
    private TextView mTvCouponMoney;
    private TextView mTvPayMoney;

    /**
     * Progress alert shown by JiaZai while a cancel or confirm request is pending; onSuccess
     * dismisses it for either response.
     */
    private Alert mAlert;
    private RelativeLayout mRlObligation;
    private RelativeLayout mRlPaid;
    private RelativeLayout mRlDelivery;
    private RelativeLayout mRlRefund;
    /**
     * Set from the detail response and forwarded to the payment screen. It is null until that
     * response arrives.
     */
    private String mGoodsName;
    private String mPayMoney;
    private LinearLayout mLlResidueTime;
    private TextView mTvMinute;
    private TextView mTvSecond;
    /**
     * Held so onDestroy can cancel the expiry countdown; without that, onFinish could still toast
     * and call finish after the screen is gone.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Starts the screen for one order. order_id must be an int extra, because setUp reads it with
     * getIntExtra.
     */
    public static void newInstance(Context context, int orderId) {
        Intent in = new Intent(context, ShopOrderDetailActivity.class);
        in.putExtra("order_id", orderId);
        context.startActivity(in);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        mToken = Tools.getInstance().getToken(this);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mAlert = new Alert(this);
        mLlResidueTime = (LinearLayout) findViewById(R.id.ll_residue_time);
        mTvMinute = (TextView) findViewById(R.id.tv_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderAddTime = (TextView) findViewById(R.id.tv_order_add_time);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.tv_edit_address).setOnClickListener(this);
        mTvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        mTvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mTvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvSpecItemName = (TextView) findViewById(R.id.tv_spec_item_name);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvCouponMoney = (TextView) findViewById(R.id.tv_coupon_money);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mRlObligation = (RelativeLayout) findViewById(R.id.rl_obligation);
        mRlPaid = (RelativeLayout) findViewById(R.id.rl_paid);
        mRlDelivery = (RelativeLayout) findViewById(R.id.rl_delivery);
        mRlRefund = (RelativeLayout) findViewById(R.id.rl_refund);
        findViewById(R.id.tv_order_pay).setOnClickListener(this);
        findViewById(R.id.tv_order_cancel).setOnClickListener(this);
        findViewById(R.id.tv_order_refund).setOnClickListener(this);
        findViewById(R.id.tv_order_confirm).setOnClickListener(this);
        findViewById(R.id.tv_order_logistics).setOnClickListener(this);
        // Only the detail request is sent here; the views are filled and an action panel is made
        // visible only in onSuccess.
        loadShopOrderOrderDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            // Passes the order id as a string extra, with order_type set to shop. The title and
            // amount come from the last detail response, so a tap before it arrives sends null
            // extras.
            case R.id.tv_order_pay:
                Intent intent = new Intent(this, ZhiFuActivity.class);
                intent.putExtra("title",mGoodsName);
                intent.putExtra("qian",mPayMoney);
                intent.putExtra("order_id", ""+mOrderId);
                intent.putExtra("order_type", "shop");
                startActivity(intent);
                break;
            case R.id.tv_order_cancel:
                dialogOrder(ShopOrderDetailActivity.this, 1);
                break;
            // Request code 10 is matched in onActivityResult, which closes this screen when the
            // refund screen returns result code 200.
            case R.id.tv_order_refund:
                Intent intent4 = new Intent(this, ShopOrderRequestRefundActivity.class);
                intent4.putExtra("order_id", mOrderId);
                startActivityForResult(intent4, 10);
                break;
            case R.id.tv_order_confirm:
                dialogOrder(ShopOrderDetailActivity.this, 2);
                break;
            case R.id.tv_order_logistics:
                ShopViewLogisticsActivity.newInstance(ShopOrderDetailActivity.this, mOrderId);
                break;
        }
    }

    /**
     * Dispatches on the request id; each branch casts response to the bean type that its request
     * returns.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        switch (requestId) {
            case ApiConfig.shopOrderOrderDetail:
                ShopOrderOrderDetail orderDetail = (ShopOrderOrderDetail) response;
                // A non-200 code shows the server message, while a 200 with null data changes
                // nothing.
                if (orderDetail.getCode() == 200) {
                    if (orderDetail.getData() != null){
                        ShopOrderOrderDetail.DataBean.InfoBean order_info = orderDetail.getData().getInfo();
                        mTvOrderNumber.setText("订单编号：" + order_info.getOrdersn());
                        mTvOrderAddTime.setText("下单时间：" + order_info.getAdd_time());
                        // Status 8 gets its own status text color; every other status gets the
                        // same one.
                        if (order_info.getStatus() == 8){
                            mTvOrderStatus.setTextColor(0xff999999);
                        }else {
                            mTvOrderStatus.setTextColor(0xffdf0002);
                        }
                        mTvOrderStatus.setText(order_info.getStatus_name());
                        mTvName.setText(order_info.getName());
                        mTvPhone.setText(order_info.getPhone());
                        mTvAddress.setText(order_info.getAddress());
                        mTvPayMethod.setText(order_info.getPay_mode());
                        mTvOrderMoney.setText("¥ " + order_info.getTotal_money());
                        MyGlide.getInstance().setYuanJiaoString(getApplicationContext(), order_info.getGoods_cover(), 8, mIvPhoto);
                        mTvGoodsTitle.setText(order_info.getGoods_name());
                        mTvPrice.setText("¥ " + order_info.getGoods_price());
                        mTvSpecItemName.setText("所选规格：" + order_info.getSpec_item_name());
                        mTvNum.setText("x" + order_info.getNum());
                        mTvTotalNum.setText(order_info.getNum() + "件");
                        mTvTotalMoney.setText("¥ " + order_info.getTotal_money());
                        mTvCouponMoney.setText("-¥ " + order_info.getCoupon_money());
                        mTvPayMoney.setText("¥ " + order_info.getPay_money());
                        // Kept for the pay button, which sends them to the payment screen.
                        mGoodsName = order_info.getGoods_name();
                        mPayMoney = order_info.getPay_money();
                        // At most one action panel is shown, and only for statuses 1 to 4; any
                        // other status shows none.
                        switch (order_info.getStatus()) {
                            case 1:
                                mLlResidueTime.setVisibility(View.VISIBLE);
                                // unpaid orders expire 15 minutes after creation
                                long time = Tools.getInstance().date2TimeStamp(order_info.getAdd_time());
                                // The add_time timestamp is treated as milliseconds here. For
                                // example, an order created 5 minutes ago gives cheTime of about
                                // 600000 ms, so the timer runs for about ten minutes.
                                long over = time + 15 * 60 * 1000;
                                long cheTime = over - System.currentTimeMillis();
                                // Ticks once per second. For an already expired order, cheTime is
                                // zero or below, and CountDownTimer then calls onFinish at once,
                                // closing the screen.
                                CountDownTimer countDownTimer = new CountDownTimer(cheTime,1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // Remaining milliseconds are cut to whole seconds, e.g.
                                        // 599400 ms gives 599, which is passed to Tools.change
                                        // along with the minute and second views.
                                        int time = (int) (l / 1000);
                                        Tools.getInstance().change(time,mTvMinute,mTvSecond);
                                    }

                                    @Override
                                    public void onFinish() {
                                        MyToast.showToast("订单已失效");
                                        finish();
                                    }
                                };
                                countDownTimer.start();
                                mCountDownTimer = countDownTimer;
                                mRlObligation.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mRlPaid.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mRlDelivery.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                mRlRefund.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    MyToast.showToast(orderDetail.getMsg());
                }
                break;

            // Cancel and confirm share one pattern. Success toasts and closes the screen, failure
            // shows the server message and stays, and either way the progress alert from JiaZai is
            // dismissed.
            case ApiConfig.shopOrderCancelOrder:
                BaseBean baseBean1 = (BaseBean) response;
                if (baseBean1.getCode() == 200) {
                    MyToast.showToast("取消订单成功");
                    finish();
                } else {
                    MyToast.showToast(baseBean1.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;

            case ApiConfig.shopOrderConfirmOrder:
                BaseBean baseBean0 = (BaseBean) response;
                if (baseBean0.getCode() == 200) {
                    MyToast.showToast("确认收货成功");
                    finish();
                } else {
                    MyToast.showToast(baseBean0.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;
        }
    }

    /**
     * Each loader sends token and order_id and rebinds the presenter before the call; results come
     * back through onSuccess under the matching ApiConfig id.
     */
    private void loadShopOrderOrderDetail() {
        ArrayList<Rong> parameters = new ArrayList<>();
        parameters.add(new Rong("token", mToken));
        parameters.add(new Rong("order_id", "" + mOrderId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderOrderDetail, parameters);
    }

    private void loadShopOrderCancelOrder() {
        ArrayList<Rong> parameters = new ArrayList<>();
        parameters.add(new Rong("token", mToken));
        parameters.add(new Rong("order_id", "" + mOrderId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderCancelOrder, parameters);
    }

    private void loadShopOrderConfirmOrder() {
        ArrayList<Rong> parameters = new ArrayList<>();
        parameters.add(new Rong("token", mToken));
        parameters.add(new Rong("order_id", "" + mOrderId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderConfirmOrder, parameters);
    }

    /**
     * Builds a confirmation dialog for post 1 (cancel the order) or post 2 (confirm receipt). The
     * request is sent only when tv_share is tapped, never on tv_cancel.
     */
    private void dialogOrder(Context context, final int post) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);//自定义布局
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the dialog to the right edge, with full width and wrapped height.
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 0;//设置dialog的坐标
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;  //宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_share = view.findViewById(R.id.tv_share);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        switch (post) {
            case 1:
                tv_text.setText("确定要取消订单？");
                tv_cancel.setText("取消");
                tv_share.setText("确定");
                break;
            case 2:
                tv_text.setText("确定要收货？");
                tv_cancel.setText("取消");
                tv_share.setText("确定");
                break;
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Dismisses the dialog first, then shows the progress alert and sends the request chosen
        // by post.
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (post) {
                    case 1:
                        JiaZai();
                        loadShopOrderCancelOrder();
                        break;
                    case 2:
                        JiaZai();
                        loadShopOrderConfirmOrder();
                        break;
                }
            }
        });
    }

    /**
     * Built with setCancelable(false), so the alert stays up while the request runs until
     * onSuccess dismisses it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * Closes the detail screen when the refund request screen reports result code 200 for request
     * code 10; any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 200) {
            finish();
        }
    }

    /**
     * Cancels the countdown before the activity is torn down, so no tick updates views and
     * onFinish does not fire on a finished screen.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }
}
