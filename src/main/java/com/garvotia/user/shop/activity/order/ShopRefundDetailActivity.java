/*
 * Shows the progress of a refund for one shop order and, at one status, lets the user submit the
 * return shipment's tracking number. setUp wires the views and requests the refund detail. The
 * reply decides which of two progress steps is highlighted and whether the detail block and
 * tracking input are shown. It also fills in the contact phone and order number and the adapter's
 * rows. Submitting a tracking number sends it with the order id and token, and a 200 reply closes
 * the screen.
 */
package com.garvotia.user.shop.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.adapter.ShopRefundAdapter;
import com.garvotia.user.shop.bean.ShopOrderRefundDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 店铺订单-退款中
 */
public class ShopRefundDetailActivity extends BaseMvpActivity implements View.OnClickListener {
    private String mToken;
    private int mOrderId;
    private ImageView mIvProcessing;
    private TextView mTvProcessing;
    private ImageView mIvReceived;
    private TextView mTvReceived;
    private RecyclerView mRecyclerRefund;
    private ShopRefundAdapter mRefundAdapter;
    private LinearLayout mLlRefundDetail;
    private TextView mTvUserPhone;
    private TextView mTvOrderSn;
    /**
     * Handed to ShopRefundAdapter at construction, so adding to this list and then notifying the
     * adapter is how rows appear.
     */
    private List<ShopOrderRefundDetail.DataBean.ListBean> mList = new ArrayList<>();
    private LinearLayout mLlDelivery;
    private EditText mEtDeliveryNumber;


    public static void newInstance(Context context, int orderId) {
        Intent intent = new Intent(context, ShopRefundDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_refund_detail;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imageView = findViewById(R.id.im_title_bg);
        // The title bar uses a fixed color instead of a loaded image.
        imageView.setBackgroundColor(Color.parseColor("#0F7DFF"));
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("退款中");
        mToken = Tools.getInstance().getToken(this);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mIvProcessing = findViewById(R.id.iv_processing);
        mTvProcessing = findViewById(R.id.tv_processing);
        mIvReceived = findViewById(R.id.iv_received);
        mTvReceived = findViewById(R.id.tv_received);
        mRecyclerRefund = findViewById(R.id.recycler_logistics);
        // The adapter is bound to the still-empty list before the detail reply arrives.
        mRefundAdapter = new ShopRefundAdapter(this, mList);
        mRecyclerRefund.setAdapter(mRefundAdapter);
        mRecyclerRefund.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRefund.setNestedScrollingEnabled(true);
        mLlRefundDetail = findViewById(R.id.ll_refund_detail);
        mLlDelivery = findViewById(R.id.ll_delivery);
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        mTvOrderSn = findViewById(R.id.tv_order_sn);
        mEtDeliveryNumber = findViewById(R.id.et_delivery_number);
        findViewById(R.id.tv_delivery_submit).setOnClickListener(this);
        loadRefundDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_delivery_submit:
                String number = mEtDeliveryNumber.getText().toString();
                // Only an exactly empty field is rejected; text is not trimmed, so spaces alone
                // pass.
                if(number.equals("")) {
                    MyToast.showToast("请填写快递单号");
                    return;
                }
                loadWriteNumber(number);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case ApiConfig.shopOrderRefundDetail:
                ShopOrderRefundDetail shopOrderRefundDetail = (ShopOrderRefundDetail) object;
                if (shopOrderRefundDetail.getCode() == 200) {
                    if (shopOrderRefundDetail.getData() == null) {
                        return;
                    }
                    ShopOrderRefundDetail.DataBean data = shopOrderRefundDetail.getData();
                    ShopOrderRefundDetail.DataBean.OrderResBean orderRes = data.getOrder_res();
                    List<ShopOrderRefundDetail.DataBean.ListBean> list = data.getList();
                    // Status 6 highlights the received step and reveals the detail block; every
                    // other status highlights the processing step. For example, status 9
                    // highlights processing.
                    if (orderRes.getStatus() != 6) {
                        mIvProcessing.setBackground(getResources().getDrawable(R.drawable.shape_circular_white));
                        mTvProcessing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        mTvProcessing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        mIvReceived.setBackground(getResources().getDrawable(R.drawable.shape_circular_white));
                        mTvReceived.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        mTvReceived.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mLlRefundDetail.setVisibility(View.VISIBLE);
                    }
                    // The tracking input shows only when the status is 9, no return number is
                    // stored (null or empty), and the order has a nonempty delivery number. Any
                    // stored return number keeps it hidden, and nothing here hides it again once
                    // shown.
                    if(orderRes.getStatus()==9&&(orderRes.getReturn_delivery_number()==null||orderRes.getReturn_delivery_number().equals(""))&&orderRes.getDelivery_number()!=null&&!orderRes.getDelivery_number().equals("")) {
                        mLlDelivery.setVisibility(View.VISIBLE);
                    }
                    mTvUserPhone.setText("联系方式:"+orderRes.getPhone());
                    mTvOrderSn.setText("订单编号:"+orderRes.getOrdersn());
                    // Rows are appended, not replaced; the detail is requested once in setUp, so
                    // the list starts empty.
                    mList.addAll(list);
                    mRefundAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showToast(shopOrderRefundDetail.getMsg());
                }
                break;
            case ApiConfig.shopOrderWriteNumber:
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    // Closes the screen after the server accepts the tracking number.
                    finish();
                } else {
                    MyToast.showToast(baseBean.getMsg());
                }
                break;
        }
    }


    //退款详情
    private void loadRefundDetail() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("order_id", "" + mOrderId));
        // Rebinds the presenter with a fresh model before sending the detail request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderRefundDetail, rongs);
    }

    //提交退货快递单号
    private void loadWriteNumber(String number) {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("order_id", "" + mOrderId));
        // The typed number is sent as-is under "return_delivery_number".
        rongs.add(new Rong("return_delivery_number", number));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderWriteNumber, rongs);
    }
}
