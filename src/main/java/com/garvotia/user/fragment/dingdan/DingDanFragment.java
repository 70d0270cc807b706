/*
 * Shows one paged list of orders, filtered by the post value given to newInstance, and loads it
 * through a CommonPresenter that answers in onSuccess or onFailed. loadOrderList sends the token,
 * a page size of 10, the page counter ye and post as the status. onSuccess clears the list when
 * the server reports page 1, appends the returned rows, then updates the empty view and the
 * load-more state. Pull-to-refresh and onResume reset ye to 1, load-more raises it, and a failed
 * order_list call lowers it again. Tapping a row stores its position in ser and opens a detail
 * screen for a result; onActivityResult may drop that row and always starts a refresh.
 */
package com.garvotia.user.fragment.dingdan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.activity.dingdan.DingDanXiangQIngActivity;
import com.garvotia.user.activity.dingdan.ErCiActivity;
import com.garvotia.user.activity.hebei.HeBeiOrderActivity;
import com.garvotia.user.activity.sportsschool.SchoolOrderActivity;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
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

public class DingDanFragment extends BaseLazyLoadFragment implements ICommonView {
    private View view;
    private List<Rong> rongList = new ArrayList<>();
    private CommonPresenter mPresenter = new CommonPresenter();
    private List<OrderList.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Page number sent with the next request: reset to 1 by refresh and onResume, raised by
     * load-more, set from the server's current_page in onSuccess, and lowered by onFailed when
     * above 1.
     */
    private int ye = 1;
    private LinearLayout ll_null;
    private RelativeLayout rl_dingdan;
    private RefreshLayout mRefreshLayout;
    private Alert mAlert;
    private CommonAdapter commonAdapter;
    /**
     * Adapter position of the last tapped row; onActivityResult removes the row at this index, so
     * it must still match listBeans when the result comes back.
     */
    private int ser;
    private String token;
    /**
     * Status filter read from the arguments; sent as "status" with every request and passed on to
     * each screen opened from this list.
     */
    private int post;

    /**
     * The fragment has to be built here, because initView reads "post" back from the arguments and
     * unboxes it to an int.
     */
    public static DingDanFragment newInstance(int i) {
        DingDanFragment fragment = new DingDanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("post", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_ding_dan2, container, false);
        token = Tools.getInstance().getToken(getActivity());

        post = (int) getArguments().get("post");
        mAlert = new Alert(getContext());
        // The first request goes out for page ye = 1 with the token read just above.
        loadOrderList();
        RecyclerView rv_dingdan = view.findViewById(R.id.rv_dingdan);
        //        获取布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // Returning false stops the RecyclerView from ever scrolling vertically on its own.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_dingdan.setLayoutManager(layoutManager);


        ll_null = view.findViewById(R.id.ll_null);
        rl_dingdan = view.findViewById(R.id.rl_dingdan);
        // Only post values 1 and 2 make rl_dingdan visible; for any other value it keeps the
        // visibility set in the layout.
        if (post == 1) {
            rl_dingdan.setVisibility(View.VISIBLE);
        }
        if (post == 2) {
            rl_dingdan.setVisibility(View.VISIBLE);
        }

        rl_dingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                两次退
                Intent intent = new Intent(getActivity(), ErCiActivity.class);
                // post is sent as a string under "status", unlike the int "post" extra passed to
                // the row screens below.
                intent.putExtra("status", post + "");
                startActivity(intent);
            }
        });


        // The adapter holds listBeans itself, so every add, clear or remove on it shows only after
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<OrderList.DataBean.ListBean>(getContext(), R.layout.zhudingdan_item, listBeans) {
            @Override
            public void convert(ViewHolder holder,final OrderList.DataBean.ListBean bean) {
                View convertView = holder.getConvertView();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ser = holder.getPosition();
                        // With no token, the popup is shown and the list is emptied instead of
                        // opening any screen.
                        if (token.equals("")) {
                            MyPopWindow.getInstance().TuiChu(getActivity(), 1);
                            listBeans.clear();
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // Tags 3, 10, 15 and 16 open HeBeiOrderActivity and tag 6 opens
                            // SchoolOrderActivity, each with the id and year; any other tag opens
                            // DingDanXiangQIngActivity with the whole bean. Request code 10 is
                            // used on every branch and is checked in onActivityResult.
                            if (bean.getOrder_tag() == 3 || bean.getOrder_tag() == 10 || bean.getOrder_tag() == 15 || bean.getOrder_tag() == 16) {
//                            河北省中学
                                Intent intent = new Intent(getActivity(), HeBeiOrderActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                intent.putExtra("year", bean.getYear());
                                intent.putExtra("post", post);
                                startActivityForResult(intent, 10);
                            } else if (bean.getOrder_tag() == 6) {
//                            省体校
                                Intent intent = new Intent(getActivity(), SchoolOrderActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                intent.putExtra("year", bean.getYear());
                                intent.putExtra("post", post);
                                startActivityForResult(intent, 10);
                            } else {
                                Intent intent = new Intent(getActivity(), DingDanXiangQIngActivity.class);
                                intent.putExtra("bean", bean);
                                intent.putExtra("post", post);
                                intent.putExtra("title", "");
                                startActivityForResult(intent, 10);
                            }
                        }
                    }
                });

                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoString(getContext(), bean.getGoods_cover(), 8, iv_tu);


                // The team status is appended in full-width brackets only when it is non-empty:
                // type "A", order number "123" and status "B" give "A:123（B）".
                if (bean.getTeam_status_name().length() > 0) {
                    holder.setText(R.id.tv_piaowu, bean.getGoods_type_name() + ":" + bean.getOrdersn() + "（" + bean.getTeam_status_name() + "）");
                } else {
                    holder.setText(R.id.tv_piaowu, bean.getGoods_type_name() + ":" + bean.getOrdersn());
                }
                TextView tv_status = convertView.findViewById(R.id.tv_status);
                // Only statuses 5, 7 and 8 set a label. For any other status, tv_status is hidden.
                if (bean.getStatus() == 5) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已取消");
                    tv_status.setTextColor(Color.parseColor("#999999"));
                } else if (bean.getStatus() == 7) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已退款");
                    tv_status.setTextColor(Color.parseColor("#E21E1F"));
                } else if (bean.getStatus() == 8) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已过期");
                    tv_status.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_status.setVisibility(View.GONE);
                }
                // Each money label sits on its own line above the value, which is shown exactly as
                // the server sent it.
                holder.setText(R.id.tv_zong, "总价:\n¥" + bean.getTotal_money());
                holder.setText(R.id.tv_youhui, "优惠:\n¥" + bean.getCoupon_money());
                holder.setText(R.id.tv_shifu, "实付:\n¥" + bean.getPay_money());
                holder.setText(R.id.tv_dizhi, bean.getBusiness_name());
                final TextView tv_title = convertView.findViewById(R.id.tv_title);
                holder.setText(R.id.tv_title, bean.getGoods_name().trim());
                // Tag 17 shows the validity period (indate); every other tag shows the use date.
                if (bean.getOrder_tag() == 17) {
                    holder.setText(R.id.tv_shijian, "有效期：" + bean.getIndate());
                } else {
                    holder.setText(R.id.tv_shijian, "游玩日：" + bean.getUse_date());
                }
                TextView tv_danjia = convertView.findViewById(R.id.tv_unit_price);
                // The check compares strings, so only "0" and "0.00" hide the price. Price "12.50"
                // with quantity 2 shows "单价：¥12.50", a newline, then " x2".
                if (bean.getGoods_price().equals("0") || bean.getGoods_price().equals("0.00")) {
                    tv_danjia.setVisibility(View.GONE);
                } else {
                    tv_danjia.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_unit_price, "单价：¥" + bean.getGoods_price() + "\n" + " x" + bean.getGoods_num());
                }

                TextView tv_piaowu = convertView.findViewById(R.id.tv_piaowu);


                TextView tv_title1 = convertView.findViewById(R.id.tv_title);
            }
        };

        rv_dingdan.setAdapter(commonAdapter);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        setRefreshLayout();
        return view;
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));


        HeaderView headerView = new HeaderView(getContext());
        // The last refresh time is stored under the class's simple name; the default 0 means
        // nothing was stored, and the header then keeps its own default.
        Long refreshTime = (Long) SharedPreferencesHelper.get(getContext(), DingDanFragment.class.getSimpleName(), 0L);
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }

        mRefreshLayout.setHeaderView(headerView);

        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A delay of 0 runs the reload on a later pass of the main looper rather than
                // inside the listener call.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            SharedPreferencesHelper.put(getContext(), DingDanFragment.class.getSimpleName(), new Date().getTime());
                        }
                        ye = 1;
                        token = Tools.getInstance().getToken(getActivity());
                        // Without a token the login screen is opened, but the request below is
                        // still sent, carrying the empty token.
                        if (token.equals("")) {
                            LoginSelectActivity.newInstance(getActivity());
                        }
                        loadOrderList();
                    }
                }, 0);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                token = Tools.getInstance().getToken(getActivity());
                // The page is raised before the request, and onFailed takes it back if the call
                // fails.
                ye += 1;
                loadOrderList();
            }
        });
    }

    @Override
    public void onSuccess(int whchApi, Object iModel) {
        // Only order_list responses are handled; any other API id leaves the list and the
        // indicators untouched.
        if (whchApi == ApiConfig.order_list) {
            if (mAlert != null) {
                mAlert.dissmiss();
            }
            OrderList orderList = (OrderList) iModel;
            if (orderList.getCode() == 200) {
                List<OrderList.DataBean.ListBean> list = orderList.getData().getList();


                OrderList.DataBean.TotalBean total = orderList.getData().getTotal();
                if (total != null) {
                    // current_page arrives as a string; a value of "1" means a fresh first page,
                    // so old rows are dropped before the new ones are added.
                    if (total.getCurrent_page().equals("1")) {
                        listBeans.clear();
                    }
                    // While ye differs from max_page, ye takes the server's current page and more
                    // can be loaded. With max_page 3, the load-more that raises ye to 3 gets the
                    // false flag.
                    if ((ye != total.getMax_page())) {
                        ye = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true, true);

                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                } else {
                    // Without paging data the list is cleared and only this response's rows
                    // remain.
                    mRefreshLayout.finishLoadMore(true, false);
                    listBeans.clear();
                }
                if (list != null) {
                    listBeans.addAll(list);
                } else {
                    // A null list empties everything, even when a later page was asked for.
                    listBeans.clear();
                }

                mRefreshLayout.finishRefresh(true);
            } else {
                // Every code other than 200 empties the list and finishes both indicators.
                if ((orderList.getCode() == 100001) || (orderList.getCode() == 100002)) {
                    listBeans.clear();
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true, true);
                } else {
                    listBeans.clear();
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true, true);
                }

            }
            // The empty view follows the list size after each order_list response, including error
            // codes.
            if (listBeans.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }
            commonAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20 on request 10, or any result on request 20, removes the tapped row. The size
        // check skips the removal when the list has shrunk below ser in the meantime.
        if (requestCode == 10 && resultCode == 20) {
            if (listBeans.size() > ser) {
                listBeans.remove(ser);
                if (listBeans.size() == 0) {
                    ll_null.setVisibility(View.VISIBLE);
                } else {
                    ll_null.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 20) {
            if (listBeans.size() > ser) {
                listBeans.remove(ser);
                if (listBeans.size() == 0) {
                    ll_null.setVisibility(View.VISIBLE);
                } else {
                    ll_null.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
            }
        }
        // A refresh is started for every result, so the list is reloaded from page 1 even after a
        // row was removed.
        mRefreshLayout.autoRefresh();

        Log.e("111111111", "onActivityResult" + post);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("111111111", "onResume" + post);
        // onResume reloads page 1 with a freshly read token each time the fragment comes back,
        // including after a returning detail screen has already started a refresh.
        token = Tools.getInstance().getToken(getActivity());
        ye = 1;
        loadOrderList();
    }

    /**
     * Builds the request parameters, with the page size fixed at 10; the presenter is bound to
     * this view and a new TestModel on every call before the request is sent.
     */
    private void loadOrderList() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", token));
        rongs.add(new Rong("limit", "10"));
        rongs.add(new Rong("page", "" + ye));
        rongs.add(new Rong("status", "" + post));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.order_list, rongs);

    }

    @Override
    public void onFailed(int whchApi, Throwable throwable) {
        // Both indicators are finished and the list is kept. A failed load-more gives its page
        // back, so the next load-more asks for the same page again.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true, true);
        if (whchApi == ApiConfig.order_list && ye > 1) {
            ye -= 1;
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Shows a progress alert that the user cannot dismiss; onSuccess closes it when an order_list
     * response arrives.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

}
