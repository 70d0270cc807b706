/*
 * Shows a paged, pull-to-refresh list of the user's resort_card orders, filtered by the "status"
 * extra, using the presenter's order_list request. setUp builds one shared parameter list,
 * rongList, and sends the first request. Refresh and load-more then overwrite only its page entry
 * and send it again. onSuccess reads the server's paging totals to move ye, to replace or extend
 * listBeans, and to end the refresh indicators. Tapping a row opens a booking or a detail screen
 * with request code 10.
 */
package com.garvotia.user.activity.dingdan;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.OrderList;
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
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//二次预约
public class ErCiActivity extends BaseMvpActivity {
    private RefreshLayout mRefreshLayout;
    /**
     * Backs the adapter; rows are cleared only when a response reports current_page "1", and are
     * otherwise appended.
     */
    private List<OrderList.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Parameters reused for every order_list request; refresh and load-more change the page by
     * position, so the "page" entry must stay at index 2.
     */
    private List<Rong> rongList = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Page number last confirmed by the server; only setUp, refresh and onSuccess change it, so a
     * failed load-more leaves it unchanged.
     */
    private int ye = 1;
    private LinearLayout ll_null;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView iv_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(iv_title_bg);
        RecyclerView rv_erci = findViewById(R.id.rv_erci);
        rv_erci.setLayoutManager(new LinearLayoutManager(this));
        // If the extra is absent, stype is null and the "status" parameter is sent as the text
        // "null" through string concatenation.
        String stype = getIntent().getStringExtra("status");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String token = Tools.getInstance().getToken(this);
        ye = 1;
        rongList.add(new Rong("token", token));
        rongList.add(new Rong("limit", "10"));
        rongList.add(new Rong("page", "" + ye));
        rongList.add(new Rong("status", stype + ""));
        rongList.add(new Rong("goods_type", "resort_card"));
        // Each request first binds this activity to a fresh TestModel; refresh and load-more
        // repeat the same pair of calls.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.order_list, rongList);
        commonAdapter = new CommonAdapter<OrderList.DataBean.ListBean>(ErCiActivity.this, R.layout.zhudingdan_item, listBeans) {
            @Override
            public void convert(ViewHolder viewHolder, final OrderList.DataBean.ListBean bean) {
                View convertView = viewHolder.getConvertView();
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resort_card and combo orders open the booking screen and every other
                        // type opens the detail screen; both receive the order bean and the status
                        // as "post".
                        if (bean.getGoods_type().equals("resort_card")||bean.getGoods_type().equals("combo")) {
                            Intent intent = new Intent(ErCiActivity.this, YuYueActivity.class);
                            intent.putExtra("bean", bean);
                            intent.putExtra("post", stype);
                            startActivityForResult(intent, 10);
                        } else {
                            Intent intent = new Intent(ErCiActivity.this, DingDanXiangQIngActivity.class);
                            intent.putExtra("bean", bean);
                            intent.putExtra("post", stype);
                            intent.putExtra("title", "");
                            startActivityForResult(intent, 10);
                        }
                    }
                });
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoString(ErCiActivity.this, bean.getGoods_cover(), 8, iv_tu);
                // A team status is appended in full-width brackets when it is non-empty; for
                // example, type "A", order number "123" and status "B" give "A:123（B）".
                if (bean.getTeam_status_name().length() > 0) {
                    viewHolder.setText(R.id.tv_piaowu, bean.getGoods_type_name() + ":" + bean.getOrdersn() + "（" + bean.getTeam_status_name() + "）");
                } else {
                    viewHolder.setText(R.id.tv_piaowu, bean.getGoods_type_name() + ":" + bean.getOrdersn());
                }
                viewHolder.setText(R.id.tv_unit_price, "单价：" + bean.getGoods_price());
                viewHolder.setText(R.id.tv_zong, "总价：" + bean.getTotal_money());
                viewHolder.setText(R.id.tv_youhui, "优惠：" + bean.getCoupon_money());
                viewHolder.setText(R.id.tv_shifu, "实付款：" + bean.getPay_money());
                viewHolder.setText(R.id.tv_dizhi, bean.getBusiness_name());
                viewHolder.setText(R.id.tv_title, bean.getGoods_name().trim());
                viewHolder.setText(R.id.tv_shijian, bean.getUse_date());
                TextView tv_piaowu = convertView.findViewById(R.id.tv_piaowu);
                TextView tv_title = convertView.findViewById(R.id.tv_title);
            }
        };
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshLayout();
        ll_null = findViewById(R.id.ll_null);
        rv_erci.setAdapter(commonAdapter);
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(ErCiActivity.this));
        HeaderView headerView = new HeaderView(ErCiActivity.this);
        // Reads a stored millisecond timestamp under "DingDanFragment"; the default 0 leaves the
        // header without a refresh time.
        Long get = (Long) SharedPreferencesHelper.get(ErCiActivity.this, "DingDanFragment", 0l);
        if (get > 0) {
            headerView.setRefreshTime(new Date(get));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh work runs after a 1000 ms delay: it stores the current time, resets ye
                // to 1 and requests page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(ErCiActivity.this, "ErCiActivity", new Date().getTime());
                        ye = 1;
                        rongList.get(2).setValue(ye + "");
                        mPresenter.bind(ErCiActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.order_list, rongList);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests page ye+1 without changing ye; for example, with ye 2 it asks for "3",
                // and ye moves only when the response arrives.
                rongList.get(2).setValue((ye + 1) + "");
                mPresenter.bind(ErCiActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.order_list, rongList);
            }
        });
    }


    @Override
    public void onSuccess(int index, Object object) {
        if (index == ApiConfig.order_list) {
            OrderList orderList = (OrderList) object;
            if (orderList.getCode() == 200) {
                List<OrderList.DataBean.ListBean> list = orderList.getData().getList();
                OrderList.DataBean.TotalBean total = orderList.getData().getTotal();
                if (total != null) {
                    // current_page is compared as text; page 1 clears the old rows, so a refresh
                    // replaces the list rather than appending to it.
                    if (total.getCurrent_page().equals("1")) {
                        listBeans.clear();
                    }
                    // Compares the previously loaded page with max_page before ye is updated; for
                    // example, ye 1 and max_page 3 with a page-2 response set ye to 2 and take the
                    // branch marked as still loadable.
                    if (ye != total.getMax_page()) {//可以加载
                        ye = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {//不可以加载
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                } else {//不可以加载
                    mRefreshLayout.finishLoadMore(true, false);
                }
                // A null list leaves the current rows as they are, but the refresh still finishes
                // and the adapter is still notified.
                if (list != null)
                    listBeans.addAll(list);
                mRefreshLayout.finishRefresh(true);
                commonAdapter.notifyDataSetChanged();
            } else {
                // A non-200 code stops both indicators and leaves the list unchanged.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true, true);
            }
            // The empty-state view follows the row count after every order_list response,
            // including non-200 ones.
            if (listBeans.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // On failure both indicators end with a failed flag; ye and the rows stay as they were.
        if (requestCode == ApiConfig.order_list) {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_erciyuyue;
    }
}
