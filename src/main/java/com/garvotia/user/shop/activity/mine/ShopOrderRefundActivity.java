/*
 * Shows a paged, pull-to-refresh list of the user's shop orders, requested from the server with
 * the status parameter fixed at 5, and each row opens a refund detail screen. setUp builds the
 * adapter over the shared mList, wires up the refresh layout and sends the first request.
 * onResume, pull-to-refresh and load-more all go through loadShopOrderOrderList, which only sends
 * the request. Results arrive later in onSuccess, which merges them into mList and updates mPage
 * from the server's paging totals, while onFailed rolls mPage back. mPage is the state that the
 * request side and the response side share.
 */
package com.garvotia.user.shop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.order.ShopRefundDetailActivity;
import com.garvotia.user.shop.bean.ShopOrderOrderList;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopOrderRefundActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mToken;
    private RecyclerView mRecycler;
    /**
     * Backing list handed to the adapter by reference; every change to it must be followed by
     * notifyDataSetChanged, as onSuccess does, or the RecyclerView keeps showing stale rows.
     */
    private ArrayList<ShopOrderOrderList.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * One-based page number sent with each request. Load-more increments it before the call,
     * refresh and onResume reset it to 1, and onSuccess and onFailed correct it afterwards.
     */
    private int mPage = 1;
    private RefreshLayout mRefreshLayout;
    /**
     * Page size, sent as the limit parameter.
     */
    private int mLimit = 10;
    private LinearLayout ll_shujukong;
    private int mIndex;

    public static void newInstance(Context context) {
        Intent in = new Intent(context, ShopOrderRefundActivity.class);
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
        ((TextView) findViewById(R.id.tv_title)).setText("退款");
        mToken = Tools.getInstance().getToken(this);
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setNestedScrollingEnabled(false);
        // Binds one order per row. Prices get a yuan-sign prefix, and the summary line repeats num
        // and pay_money, e.g. num 2 and pay_money 39.80 give 共2件商品，合计：¥ 39.80.
        mAdapter = new CommonAdapter<ShopOrderOrderList.DataBean.ListBean>(ShopOrderRefundActivity.this, R.layout.item_shop_refund_order, mList) {
            @Override
            public void convert(ViewHolder holder, final ShopOrderOrderList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                View view = holder.getConvertView();
                holder.setText(R.id.tv_order_id, "订单号：" + listBean.getOrdersn());
                TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
                tv_status.setText(listBean.getStatus_name());
                ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoString(mContext, listBean.getGoods_cover(), 8, iv_photo);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                tv_price.setText("¥ " + listBean.getPay_money());
                holder.setText(R.id.tv_spec_item_name, "所选规格：" + listBean.getSpec_item_name());
                holder.setText(R.id.tv_num, "x" + listBean.getNum());
                holder.setText(R.id.tv_content, "共" + listBean.getNum() + "件商品，合计：¥ " + listBean.getPay_money());
                // Recolors the status and price text together: status 5 gets one color, and
                // statuses 6, 7 and 9 get another. Any other status leaves the colors as they
                // were, so a recycled row keeps the colors from its previous binding.
                int status = listBean.getStatus();
                switch (status) {
                    case 5:
                        tv_status.setTextColor(0xffdf0002);
                        tv_price.setTextColor(0xffdf0002);
                        break;
                    case 6:
                    case 7:
                    case 9:
                        tv_status.setTextColor(0xff000000);
                        tv_price.setTextColor(0xff000000);
                        break;
                }
                // Opens the refund detail screen for this row's order_id. listBean is final, so
                // the listener captures the row's own item.
                view.findViewById(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopRefundDetailActivity.newInstance(mContext,listBean.getOrder_id());
                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(ShopOrderRefundActivity.this));
        // The key also names the SharedPreferences entry that records when this list was last
        // refreshed.
        setRefreshLayout(mRefreshLayout, this, "ShopOrderRefundActivity");
        loadShopOrderOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Handles only the order-list response. The refresh indicator is always stopped first; a code
     * other than 200, or null data, then leaves mList and the empty view untouched.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        switch (requestId) {
            case ApiConfig.shopOrderOrderList:
                ShopOrderOrderList orderList = (ShopOrderOrderList) response;
                mRefreshLayout.finishRefresh(true);
                if (orderList.getCode() == 200 && orderList.getData() != null) {
                    ShopOrderOrderList.DataBean data = orderList.getData();
                    List<ShopOrderOrderList.DataBean.ListBean> list = data.getList();
                    ShopOrderOrderList.DataBean.TotalBean total = data.getTotal();
                    if (total != null) {
                        // current_page arrives as a string. A value of "1" means a fresh first
                        // page, so old rows are dropped before appending, which keeps refresh and
                        // onResume from duplicating rows.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // Compares the requested page with max_page. With mPage 2 and max_page 3,
                        // mPage is set from current_page and finishLoadMore gets true as its
                        // second argument; with mPage 3 and max_page 3, that argument is false.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // The empty-state view follows the accumulated list, not just this page, so an
                    // empty later page does not show it.
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * A failed list request stops the refresh indicator and undoes load-more's increment. For
     * example, if a request for page 2 fails, mPage goes back to 1 and the next load-more asks for
     * page 2 again. Page 1 is never decremented.
     */
    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.shopOrderOrderList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Only queues the request; rows change later, in onSuccess. The presenter is rebound to a new
     * TestModel before every call.
     */
    private void loadShopOrderOrderList() {
        ArrayList<Rong> parameters = new ArrayList<>();
        parameters.add(new Rong("token", mToken));
        parameters.add(new Rong("page", "" + mPage));
        parameters.add(new Rong("limit", "" + mLimit));
        // Status is fixed at 5, so the server filters the list; the row coloring still handles the
        // other status values it may return.
        parameters.add(new Rong("status", "5"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderOrderList, parameters);
    }

    /**
     * Sets up the header and footer views and both gestures; the refresh callback captures context
     * and key.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String key) {
        mRefreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(context);
        mRefreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(context);
        // Reads the last refresh time in milliseconds. It defaults to 0, in which case the header
        // shows no time.
        long lastTime = (long) SharedPreferencesHelper.get(context, key, (long) 0);
        if (lastTime > 0) {
            headerView.setRefreshTime(new Date(lastTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, stores the current time under key for the next header,
                // resets to page 1 and reloads. onSuccess then clears the list when current_page
                // is "1".
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new java.util.Date().getTime());
                        mPage = 1;
                        loadShopOrderOrderList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before requesting it; if the request fails, onFailed steps it
                // back.
                mPage += 1;
                loadShopOrderOrderList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    /**
     * Reloads from page 1 whenever the screen returns to the foreground, so the list is current
     * after coming back from the refund detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        loadShopOrderOrderList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund;
    }
}
