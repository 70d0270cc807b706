/*
 * Shows one status tab of the shop order list as a paged RecyclerView, where each row's buttons
 * open payment, cancellation, refund, logistics or detail screens for that order.
 * loadShopOrderOrderList sends the token, page, limit and status through CommonPresenter, and the
 * result comes back through onSuccess or onFailed, keyed by the ApiConfig request id. The field
 * mPage is shared paging state: pull-to-refresh, onResume and a successful cancel or confirm reset
 * it to 1, load-more raises it, and a failed list request lowers it again. Cancelling goes through
 * a confirm dialog, then a blocking progress alert that the request's callback dismisses.
 */
package com.garvotia.user.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.order.ShopOrderDetailActivity;
import com.garvotia.user.shop.activity.order.ShopOrderRequestRefundActivity;
import com.garvotia.user.shop.activity.order.ShopViewLogisticsActivity;
import com.garvotia.user.shop.bean.ShopOrderOrderList;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商城订单列表
 */
public class ShopOrderListFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    /**
     * Empty-state layout, which onSuccess shows only when the accumulated list holds no orders
     * after a response.
     */
    private LinearLayout ll_shujukong;
    private RecyclerView mRecycler;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Backing list shared with mAdapter. onSuccess clears it when page 1 arrives and appends every
     * later page, so it holds all pages loaded so far.
     */
    private ArrayList<ShopOrderOrderList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * One-based page number sent with the next list request. The listeners and callbacks below
     * move it, and onSuccess resyncs it to the server's current_page.
     */
    private int mPage = 1;
    /**
     * Page size, sent as the limit parameter on every list request.
     */
    private int mLimit = 10;
    private CommonAdapter mAdapter;
    /**
     * Status filter read from the "index" argument and sent unchanged as the status parameter. It
     * stays 0 when no arguments were set.
     */
    private int mIndex;
    private String mToken;
    /**
     * Progress alert opened by JiaZai and closed in the cancel and confirm branches of onSuccess
     * and onFailed.
     */
    private Alert mAlert;
    private RefreshLayout mRefreshLayout;

    /**
     * Builds a fragment for one status tab. The index is stored in the arguments so initView can
     * read it back, including after the fragment is recreated.
     */
    public static ShopOrderListFragment newInstance(int index) {
        ShopOrderListFragment fragment = new ShopOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_shop_order_list, container, false);
        if (getArguments() != null) {
            mIndex = getArguments().getInt("index", 0);
        }
        //获取token
        mToken = Tools.getInstance().getToken(getActivity());
        // Created once here so JiaZai and the result callbacks share the same alert instance.
        mAlert = new Alert(getActivity());

        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setNestedScrollingEnabled(false);
        // Binds each order row. convert runs for every bound position, so its listeners are set
        // again each time and always capture the current listBean.
        mAdapter = new CommonAdapter<ShopOrderOrderList.DataBean.ListBean>(getContext(), R.layout.item_shop_order, mList) {

            @Override
            public void convert(ViewHolder holder, final ShopOrderOrderList.DataBean.ListBean listBean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShopOrderDetailActivity.newInstance(mContext,listBean.getOrder_id());
                    }
                });
                // The status label, the price and the four action rows are looked up directly
                // because their color or visibility changes per status below.
                View convertView = holder.getConvertView();
                holder.setText(R.id.tv_order_id, "订单号："+listBean.getOrdersn());
                TextView tv_status = convertView.findViewById(R.id.tv_status);
                tv_status.setText(listBean.getStatus_name());
                ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoString(mContext, listBean.getGoods_cover(), 8, iv_photo);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                TextView tv_price = convertView.findViewById(R.id.tv_price);
                tv_price.setText("¥ " + listBean.getPay_money());
                holder.setText(R.id.tv_spec_item_name, "所选规格：" + listBean.getSpec_item_name());
                holder.setText(R.id.tv_num, "x" + listBean.getNum());
                holder.setText(R.id.tv_content, "共" + listBean.getNum() + "件商品，合计：¥ " + listBean.getPay_money());

                RelativeLayout rl_obligation = convertView.findViewById(R.id.rl_obligation);
                RelativeLayout rl_paid = convertView.findViewById(R.id.rl_paid);
                RelativeLayout rl_delivery = convertView.findViewById(R.id.rl_delivery);
                RelativeLayout rl_refund = convertView.findViewById(R.id.rl_refund);
                // Each listed status makes one action row visible or none: 1 shows rl_obligation,
                // 2 shows rl_paid, 3 shows rl_delivery, 4 and 8 show rl_refund, and 5, 6, 7 and 9
                // show none. A status outside these cases changes nothing, so the row keeps
                // whatever a recycled view last showed.
                switch (listBean.getStatus()) {
                    case 1://待付款
                        rl_obligation.setVisibility(View.VISIBLE);
                        rl_paid.setVisibility(View.GONE);
                        rl_delivery.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.GONE);
                        // An opaque ARGB color (alpha ff) marks unpaid orders. Every other listed
                        // status resets both texts to opaque black, which a recycled view needs
                        // after it has shown an unpaid order.
                        tv_status.setTextColor(0xffdf0002);
                        tv_price.setTextColor(0xffdf0002);
                        break;
                    case 2://待发货
                        rl_obligation.setVisibility(View.GONE);
                        rl_paid.setVisibility(View.VISIBLE);
                        rl_delivery.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.GONE);
                        tv_status.setTextColor(0xff000000);
                        tv_price.setTextColor(0xff000000);

                        break;
                    case 3://待收货
                        rl_obligation.setVisibility(View.GONE);
                        rl_paid.setVisibility(View.GONE);
                        rl_delivery.setVisibility(View.VISIBLE);
                        rl_refund.setVisibility(View.GONE);
                        tv_status.setTextColor(0xff000000);
                        tv_price.setTextColor(0xff000000);

                        break;
                    case 4://售后及评价
                    // Falls through to share the status-4 layout.
                    case 8:
                        rl_obligation.setVisibility(View.GONE);
                        rl_paid.setVisibility(View.GONE);
                        rl_delivery.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.VISIBLE);
                        tv_status.setTextColor(0xff000000);
                        tv_price.setTextColor(0xff000000);
                        break;
                    case 5://已取消
                    // Status 5 and these values all hide every action row.
                    case 6:
                    case 7:
                    case 9:
                        rl_obligation.setVisibility(View.GONE);
                        rl_paid.setVisibility(View.GONE);
                        rl_delivery.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.GONE);
                        tv_status.setTextColor(0xff000000);
                        tv_price.setTextColor(0xff000000);
                        break;
                }

                //待支付-支付
                convertView.findViewById(R.id.tv_order_pay).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ZhiFuActivity receives the goods name, the pay amount under "qian", the
                        // order id as a String, and "shop" as order_type.
                        Intent intent = new Intent(mContext, ZhiFuActivity.class);
                        intent.putExtra("title", listBean.getGoods_name());
                        intent.putExtra("qian", listBean.getPay_money());
                        intent.putExtra("order_id", "" + listBean.getOrder_id());
                        intent.putExtra("order_type", "shop");
                        startActivity(intent);
                    }
                });
                //待支付-取消
                convertView.findViewById(R.id.tv_order_cancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type 1 makes dialogOrder show the cancel wording and, on confirm, send
                        // the cancel request for this order.
                        dialogOrder(mContext, 1, listBean.getOrder_id());
                    }
                });
                //已支付,待发货-申请退款
                convertView.findViewById(R.id.tv_order_refund).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShopOrderRequestRefundActivity.newInstance(mContext, listBean.getOrder_id());
                    }
                });
                //待收货-申请退款
                convertView.findViewById(R.id.tv_order_refund1).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShopOrderRequestRefundActivity.newInstance(mContext,listBean.getOrder_id());
                    }
                });
                //待签收-查看物流
                convertView.findViewById(R.id.tv_order_logistics).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShopViewLogisticsActivity.newInstance(mContext,listBean.getOrder_id());
                    }
                });
                //已签收-再次购买
                convertView.findViewById(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        setRefreshLayout(mRefreshLayout, getContext(), "ShopOrderListFragment");

        // First list request for this tab, using mPage's starting value of 1.
        loadShopOrderOrderList();

        return view;

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Dispatches on the request id passed to mPresenter.getData. For the list, a response whose
     * code is not 200 or whose data is null leaves the list and empty view unchanged; only the
     * refresh header is stopped.
     */
    @Override
    public void onSuccess(int requestId, Object result) {
        switch (requestId) {
            case ApiConfig.shopOrderOrderList:
                ShopOrderOrderList shopOrderOrderList = (ShopOrderOrderList) result;
                mRefreshLayout.finishRefresh(true);
                if (shopOrderOrderList.getCode() == 200 && shopOrderOrderList.getData() != null) {
                    ShopOrderOrderList.DataBean dataBean = shopOrderOrderList.getData();
                    List<ShopOrderOrderList.DataBean.ListBean> list = dataBean.getList();
                    ShopOrderOrderList.DataBean.TotalBean total = dataBean.getTotal();
                    if (total != null) {
                        // A response for page 1 replaces the list, and later pages are appended
                        // below it.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // Compares the page that was just requested with max_page. Example: after
                        // a load-more mPage is 3 and max_page is 5, so mPage is set from
                        // current_page "3" and the second argument stays true. With max_page 3,
                        // the else branch passes false instead.
                        if (mPage != total.getMax_page()) {//不是最后一页
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {//最后一页
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    // A null page list adds nothing, but the empty view and adapter are still
                    // updated.
                    if (list != null) {
                        mList.addAll(list);
                    }
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();

                }


                break;
            // On a non-200 code the server's message is shown and the list is left as it is. The
            // progress alert is closed in both cases.
            case ApiConfig.shopOrderCancelOrder: //取消订单
                BaseBean cancelOrder = (BaseBean) result;
                if (cancelOrder.getCode() == 200) {
                    MyToast.showToast("取消订单成功");
                    // This reload starts again from page 1, so the list is replaced.
                    mPage = 1;
                    loadShopOrderOrderList();
                } else {
                    MyToast.showToast(cancelOrder.getMsg());
                }
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            // Same flow as cancellation, for the confirm-receipt request that dialogOrder type 2
            // sends.
            case ApiConfig.shopOrderConfirmOrder: //确认收货
                BaseBean confirmOrder = (BaseBean) result;
                if (confirmOrder.getCode() == 200) {
                    MyToast.showToast("确认收货成功");
                    mPage = 1;
                    loadShopOrderOrderList();
                } else {
                    MyToast.showToast(confirmOrder.getMsg());
                }
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
        }
    }

    /**
     * Failures of the list request and of the two order actions are handled separately; any other
     * id is ignored.
     */
    @Override
    public void onFailed(int requestId, Throwable throwable) {
        switch (requestId) {
            case ApiConfig.shopOrderOrderList:
                mRefreshLayout.finishRefresh(false);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. Example: the request for page 4 fails, mPage drops to 3, and the
                // next load-more requests 4. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                break;
            case ApiConfig.shopOrderCancelOrder:
            case ApiConfig.shopOrderConfirmOrder:
                // Closes the progress alert opened by JiaZai before the toast, since that alert
                // was shown as non-cancelable.
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                MyToast.showToast("网络错误");
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * 获取数据
     */
    private void loadShopOrderOrderList() {
        // Parameters are sent as Rong name/value pairs, with the numbers turned into strings.
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("page", mPage + ""));
        list.add(new Rong("limit", mLimit + ""));
        list.add(new Rong("status", mIndex + ""));
        // The presenter is bound to this view and a new TestModel before each request, here and in
        // the two order-action methods below.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderOrderList, list);
    }

    /**
     * 取消订单
     */
    private void loadShopOrderCancelOrder(int order_id) {
        // Sends only the token and the order id. The answer arrives in onSuccess under
        // shopOrderCancelOrder.
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("order_id", "" + order_id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderCancelOrder, list);
    }

    /**
     * 确认收货
     */
    private void loadShopOrderConfirmOrder(int order_id) {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("order_id", "" + order_id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderConfirmOrder, list);
    }

    /**
     * 订单操作确认弹窗
     */
    private void dialogOrder(final Context mContext, final int type, final int order_id) {
        // Builds a new confirmation dialog from dialog_tuichu on each call. The window size is set
        // after setContentView, to full width and content height.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tuichu, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_share = view.findViewById(R.id.tv_share);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // Type 1 sets the cancel-order wording and type 2 the receipt wording. For any other type
        // the layout's own texts stay, and confirming sends nothing.
        switch (type) {
            case 1://取消
                tv_text.setText("确定要取消订单？");
                tv_cancel.setText("取消");
                tv_share.setText("确定");
                break;
            case 2://收货
                tv_text.setText("确定要收货？");
                tv_cancel.setText("取消");
                tv_share.setText("确定");
                break;
        }
        //弹窗-取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //弹窗-确定
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog closes before the request, and JiaZai shows the blocking progress
                // alert until onSuccess or onFailed closes it.
                dialog.dismiss();
                switch (type) {
                    case 1://取消
                        JiaZai();
                        loadShopOrderCancelOrder(order_id);
                        break;
                    case 2://收货
                        JiaZai();
                        loadShopOrderConfirmOrder(order_id);
                        break;
                }
            }
        });
    }

    /**
     * 加载
     */
    private void JiaZai() {
        // Non-cancelable, so the alert stays until onSuccess or onFailed dismisses it for the
        // cancel or confirm request.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * Sets up the refresh header and the load-more footer. key names the SharedPreferences entry
     * that holds the last refresh time in milliseconds.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView header = new HeaderView(context);
        // Reads the stored time with 0 as the default, so the header shows a last-refresh date
        // only after a refresh has saved one.
        long time = (long) SharedPreferencesHelper.get(context, key, (long) 0);
        if (time > 0) {
            header.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after a 1000 ms delay. The refresh time is saved first, so the
                // next header built here shows it.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        // Restarts at page 1 so that onSuccess clears the list when the response
                        // arrives.
                        mPage = 1;
                        loadShopOrderOrderList();
                        // Uses the same arguments that onSuccess passes when more pages remain.
                        mRefreshLayout.finishLoadMore(true, true); //不要删除
                    }
                }, 1000);

            }


        });
        // Each load-more asks for the next page, and onFailed steps mPage back if that request
        // fails.
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage = mPage + 1;
                loadShopOrderOrderList();
                // Same call as in onRefresh, made right after the request is sent rather than when
                // it returns.
                mRefreshLayout.finishLoadMore(true, true); //不要删除

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        loadShopOrderOrderList();
    }
}
