/*
 * Lets the user ask for a refund on one shop order. On start it fetches the refund reason titles
 * and turns them into a picker; on submit it sends the chosen reason with the order id and login
 * token. Both requests go through mPresenter, and their replies come back to onSuccess, told apart
 * by the ApiConfig code. The picker's callback onRefundReason is the only code shown that fills
 * mReasonStr, so submission stays blocked until a reason has been picked from the loaded list.
 */
package com.garvotia.user.shop.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.pickview.view.OptionsPickerView;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.bean.ShopOrderGetRefundContent;
import com.garvotia.user.shop.frame.MyShopPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 申请退款
 */
public class ShopOrderRequestRefundActivity extends BaseMvpActivity implements View.OnClickListener, MyShopPopWindow.OnRefundReasonListener {

    private String mToken;
    /**
     * Read from the "order_id" extra in setUp, and 0 if the launcher passed none; sent as text
     * with the refund request.
     */
    private int mOrderId;
    private TextView mTvReason;
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    private OptionsPickerView mPickerView;
    /**
     * An empty string means no reason has been chosen yet, and the submit click checks for exactly
     * that value.
     */
    private String mReasonStr = "";
    /**
     * Time in milliseconds of the last accepted submit click; starting at 0 lets the first click
     * pass the two-second check.
     */
    private long mStartTime = 0;

    /**
     * Starts this screen with the order id in the int extra "order_id", which setUp reads back.
     */
    public static void newInstance(Context context, int orderId) {
        Intent intent = new Intent(context, ShopOrderRequestRefundActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_request_refund;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("申请退款");
        // The token is read once here and reused by both requests.
        mToken = Tools.getInstance().getToken(this);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mTvReason = findViewById(R.id.tv_reason);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        findViewById(R.id.ll_reason).setOnClickListener(this);
        findViewById(R.id.tv_request_refund).setOnClickListener(this);

        // Starts the reason list request; mPickerView stays null until its reply arrives.
        loadShopOrderGetRefundContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_reason:
                // the picker exists only after the reason list has loaded
                if (mPickerView != null) {
                    mPickerView.show();
                }
                break;
            case R.id.tv_request_refund:
                if (mReasonStr.equals("")) {
                    MyToast.showToast("请先选择退款理由");
                    return;
                }
                // Example: a click at 5000 ms after one accepted at 3500 ms gives 1500, which is
                // under 2000, so it is rejected. Only an accepted click updates mStartTime, so
                // rejected clicks do not extend the wait.
                long systemTime = System.currentTimeMillis();
                if (systemTime - mStartTime < 2000) {
                    MyToast.showToast("请勿重复点击");
                    return;
                }
                mStartTime = systemTime;

                loadShopRefund();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case ApiConfig.shopOrderRefund:
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode() == 200) {
                    MyToast.showToast("申请成功");
                    // Result code 200 with the launching intent tells a caller that opened this
                    // screen for a result that the refund was filed.
                    setResult(200, getIntent());
                    finish();
                } else {
                    MyToast.showToast(baseBean.getMsg());
                }
                break;
            case ApiConfig.shopOrderGetRefundContent:
                ShopOrderGetRefundContent refundContent = (ShopOrderGetRefundContent) object;
                if (refundContent.getCode() == 200) {
                    // A 200 reply with no data is dropped silently, so the picker is never built
                    // and the reason row does nothing.
                    if (refundContent.getData() == null) {
                        return;
                    }
                    List<ShopOrderGetRefundContent.DataBean.ListBean> data = refundContent.getData().getList();
                    ArrayList<String> stringList = new ArrayList<>();

                    // Only the titles are kept, and they appear in the picker in the server's list
                    // order.
                    for (ShopOrderGetRefundContent.DataBean.ListBean dataDTO : data) {
                        stringList.add(dataDTO.getTitle());
                    }
                    // Builds the picker from this reply and registers this activity, so a chosen
                    // title arrives in onRefundReason.
                    mPickerView = MyShopPopWindow.getInstance().popShopRefundReason(this, stringList);
                    MyShopPopWindow.getInstance().setOnRefundReasonListener(this);
                } else {
                    MyToast.showToast(refundContent.getMsg());
                }
                break;
        }
    }


    //提交退款申请
    private void loadShopRefund() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("order_id", "" + mOrderId));
        rongs.add(new Rong("refund_content", mReasonStr));
        // Rebinds the presenter to this view with a fresh model before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderRefund, rongs);
    }

    //获取退款理由列表
    private void loadShopOrderGetRefundContent() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderGetRefundContent, rongs);
    }

    @Override
    public void onRefundReason(String reason) {
        // Stores the picked title as the reason to submit and shows it in the reason row.
        mReasonStr = reason;
        mTvReason.setText(mReasonStr);
    }
}
