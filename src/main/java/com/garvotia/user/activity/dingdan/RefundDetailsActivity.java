/*
 * Shows an order's refund details and submits a refund request with a chosen reason. newInstance
 * passes order_id and year, and setUp reads them, binds the views and sends two requests: the
 * refund detail and the enabled reasons of type "1". onSuccess tells the responses apart by
 * request code. The detail response fills the views, the reason response builds the picker dialog,
 * and the refund response closes the screen with result code 20. A picked reason comes back
 * through onListenerDate. Submission is refused until a reason is set, and it shows a progress
 * alert while waiting. Code 100001 on the detail or refund response opens the login screen and
 * finishes.
 */
package com.garvotia.user.activity.dingdan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.bean.OrderRefund;
import com.garvotia.user.bean.OrderRefundDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SystemGetEnableReasonList;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailsActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerReasonList {
    private String mToken;
    /**
     * Kept so that setResult(20, intent) returns the Intent that started this screen, with its
     * order_id and year extras.
     */
    private Intent intent;
    /**
     * Progress alert shown only during refund submission; it is dismissed after any order_refund
     * response and after any failure.
     */
    private Alert mAlert;
    private int mOrderId;
    private int mYear;
    private ImageView mIvPhoto;
    private TextView mTvGoodsName;
    private TextView mTvGoodsDate;
    private TextView mTvBusinessName;
    private TextView mTvPayMoney;
    private TextView mTvRefundReason;
    private View mView;
    private LinearLayout mLlDefault;
    private TextView mTvBreachDesc;
    private TextView mTvDepositMoney;
    private TextView mTvRefundMoney;
    /**
     * Stays null until a reason is picked; submit checks it for both null and the empty string.
     */
    private String mReason;
    /**
     * Stays null until the reason list arrives with code 200 and data, so tapping the reason row
     * before then does nothing.
     */
    private Dialog mDialog;
    private TextView mTvTitle;

    /**
     * The helper uses plain startActivity; a caller that needs result code 20 must start this
     * screen for a result itself.
     */
    public static void newInstance(Context context, int orderId, int year) {
        Intent intent = new Intent(context, RefundDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        mToken = Tools.getInstance().getToken(this);
        intent = getIntent();
        // Missing extras default to 0 and are then sent to the server as "0".
        mOrderId = intent.getIntExtra("order_id", 0);
        mYear = intent.getIntExtra("year", 0);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("退款详情");
        mAlert = new Alert(this);
        mIvPhoto = findViewById(R.id.iv_photo);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvGoodsDate = findViewById(R.id.tv_goods_date);
        mTvBusinessName = findViewById(R.id.tv_business_name);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvRefundReason = findViewById(R.id.tv_refund_reason);
        mView = findViewById(R.id.view);
        mLlDefault = findViewById(R.id.ll_default);
        mTvBreachDesc = findViewById(R.id.tv_breach_desc);
        mTvDepositMoney = findViewById(R.id.tv_deposit_money);
        mTvRefundMoney = findViewById(R.id.tv_refund_money);

        findViewById(R.id.ll_refund).setOnClickListener(this);
        findViewById(R.id.tv_refund_submit).setOnClickListener(this);
        // Both requests go out back to back; their responses are matched by request code in
        // onSuccess, so their arrival order does not matter.
        loadOrderRefundDetail();
        loadSystemGetEnableReasonList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_refund:
                if (mDialog != null)
                    mDialog.show();
                break;
            case R.id.tv_refund_submit:
                if (mReason == null || mReason.equals("")) {
                    MyToast.showToast("请选择退款原因");
                } else {
                    loadOrderRefund();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int i, Object object) {
        switch (i) {
            case ApiConfig.orderRefundDetail:
                OrderRefundDetail orderRefundDetail = (OrderRefundDetail) object;
                // Code 100001 opens the login screen and finishes; because it is not 200, the else
                // branch below still shows the server message.
                if (orderRefundDetail.getCode() == 100001) {
                    LoginSelectActivity.newInstance(this);
                    finish();
                }
                if (orderRefundDetail.getCode() == 200) {
                    if (orderRefundDetail.getData() != null) {
                        OrderRefundDetail.DataBean data = orderRefundDetail.getData();
                        MyGlide.getInstance().setYuanJiaoZuoString(RefundDetailsActivity.this, data.getGoods_cover(), 8, mIvPhoto);
                        mTvGoodsName.setText(data.getGoods_name());
                        mTvGoodsDate.setText(data.getUse_date());
                        mTvBusinessName.setText(data.getBusiness_name());
                        mTvPayMoney.setText("¥" + data.getPay_money());
                        mTvBreachDesc.setText(data.getBreach_desc());
                        // Hides the deposit row when deposit_money is empty or not above zero; for
                        // example, "0.00" hides it and "15" shows "-¥15".
                        if (data.getDeposit_money().equals("") || Float.parseFloat(data.getDeposit_money()) <= 0) {
                            mView.setVisibility(View.GONE);
                            mLlDefault.setVisibility(View.GONE);
                        } else {
                            mView.setVisibility(View.VISIBLE);
                            mLlDefault.setVisibility(View.VISIBLE);
                            mTvDepositMoney.setText("-¥" + data.getDeposit_money());
                        }
                        mTvRefundMoney.setText("预估 ¥" + data.getRefund_money());
                    }
                } else MyToast.showToast(orderRefundDetail.getMsg());
                break;
            case ApiConfig.systemGetEnableReasonList:
                SystemGetEnableReasonList systemGetEnableReasonList = (SystemGetEnableReasonList) object;
                if (systemGetEnableReasonList.getCode() == 200) {
                    if (systemGetEnableReasonList.getData() != null) {
                        List<SystemGetEnableReasonList.DataBean> data = systemGetEnableReasonList.getData();
                        // The dialog is titled with the reason label, and registering on the
                        // MyPopWindow singleton routes the user's pick back to onListenerDate.
                        mDialog = MyPopWindow.getInstance().dialogReasonList(this, data, "退款原因");
                        MyPopWindow.getInstance().setOnListenerReasonList(this);
                    }
                } else MyToast.showToast(systemGetEnableReasonList.getMsg());
                break;
            case ApiConfig.order_refund:
                OrderRefund orderRefund = (OrderRefund) object;
                // On success the screen shows a notice, returns result code 20 with the starting
                // Intent, and closes.
                if (orderRefund.getCode() == 200) {
                    MyToast.showToast("退款中，请耐心等待。系统审核通过后按原支付路径退还");
                    setResult(20, intent);
                    finish();
                } else if (orderRefund.getCode() == 100001) {
                    LoginSelectActivity.newInstance(this);
                    finish();
                } else MyToast.showToast(orderRefund.getMsg());
                // Runs for every order_refund response, so the progress alert is dismissed even
                // after finish or a login redirect.
                if (mAlert != null)
                    mAlert.dissmiss();
                break;
        }
    }

    @Override
    public void onFailed(int i, Throwable e) {
        super.onFailed(i, e);
        // Dismisses the alert for a failure of any of the three requests, not only the refund.
        if (mAlert != null)
            mAlert.dissmiss();
    }

    private void loadOrderRefundDetail() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("year", mYear + ""));
        list.add(new Rong("order_id", mOrderId + ""));
        mPresenter.bind(RefundDetailsActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.orderRefundDetail, list);
    }

    private void loadSystemGetEnableReasonList() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("type", "1"));
        mPresenter.bind(RefundDetailsActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.systemGetEnableReasonList, list);
    }

    private void loadOrderRefund() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("order_id", mOrderId + ""));
        list.add(new Rong("token", mToken));
        list.add(new Rong("use_scene", "app"));
        list.add(new Rong("year", mYear + ""));
        // Sends the exact reason text the user picked in the dialog.
        list.add(new Rong("refund_reason", mReason));
        // The alert cannot be cancelled, so it stays up until a response or a failure dismisses
        // it.
        JiaZai();
        mPresenter.bind(RefundDetailsActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.order_refund, list);
    }

    @Override
    public void onListenerDate(String string) {
        mReason=string;
        // An empty pick resets the label to the prompt, and submit will then refuse it.
        mTvRefundReason.setText(mReason.equals("") ? "请选择" : mReason);
    }

    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_details;
    }
}
