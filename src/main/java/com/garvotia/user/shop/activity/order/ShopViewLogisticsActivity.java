/*
 * Shows the delivery tracking entries for one order, taking the order id from the launching
 * intent. setUp wires the back button and title, reads the id, attaches an adapter over
 * mLogisticsList to a vertical RecyclerView, and then starts the request. The presenter answers
 * through onSuccess, tagged with ApiConfig.shopOrderViewLogistics. On success the entries are
 * appended to the shared list and the adapter is refreshed.
 */
package com.garvotia.user.shop.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.adapter.ShopLogisticsAdapter;
import com.garvotia.user.shop.bean.ShopOrderViewLogistics;

import java.util.ArrayList;
import java.util.List;

/**
* 查看物流
*/
public class ShopViewLogisticsActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Read in setUp and defaults to 0 when the launching intent carries no "order_id" extra.
     */
    private int mOrderId;
    private RecyclerView mRecyclerLogistics;
    private ShopLogisticsAdapter mLogisticsAdapter;
    /**
     * The adapter holds this same list instance, so onSuccess fills it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<ShopOrderViewLogistics.DataBeanX.DataBean> mLogisticsList = new ArrayList<>();

    /**
     * The extra key "order_id" must match the key read back in setUp.
     */
    public static void newInstance(Context context, int order_id) {
        Intent intent = new Intent(context, ShopViewLogisticsActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_view_logistics;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("查看物流");

        mOrderId = getIntent().getIntExtra("order_id", 0);

        mRecyclerLogistics = findViewById(R.id.recycler_logistics);

        mLogisticsAdapter = new ShopLogisticsAdapter(ShopViewLogisticsActivity.this, mLogisticsList);
        mRecyclerLogistics.setNestedScrollingEnabled(true);
        mRecyclerLogistics.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerLogistics.setAdapter(mLogisticsAdapter);

        // Runs last, so the list and adapter already exist when the response reaches onSuccess.
        loadViewLogistics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object o) {
        // Success is checked at two levels: the outer int code must be 200 and the inner string
        // returnCode must be "200"; each level toasts its own message on failure.
        if (what == ApiConfig.shopOrderViewLogistics) {
            ShopOrderViewLogistics logistics = (ShopOrderViewLogistics) o;
            if (logistics.getCode() == 200) {
                if (logistics.getData() == null) {
                    return;
                }
                ShopOrderViewLogistics.DataBeanX dataBeanX = logistics.getData();
                List<ShopOrderViewLogistics.DataBeanX.DataBean> dataBean = dataBeanX.getData();
                if (dataBeanX.getReturnCode().equals("200")) {
                    // Appends without clearing, so a second load would repeat the entries.
                    mLogisticsList.addAll(dataBean);
                    mLogisticsAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showToast(dataBeanX.getMessage());
                }
            } else {
                MyToast.showToast(logistics.getMsg());
            }
        }
    }

    private void loadViewLogistics() {

        ArrayList<Rong> rongs = new ArrayList<>();
        // Parameters travel as name/value string pairs, e.g. an id of 42 is sent as "42".
        rongs.add(new Rong("order_id", "" + mOrderId));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderViewLogistics, rongs);
    }

}
