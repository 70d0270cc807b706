/*
 * Shows the signed-in user's coupons for one status as a paged list with pull-to-refresh and
 * load-more. initView reads the status passed to newInstance, wires the list adapter and the
 * refresh layout, and requests page 1. loadCouponUserCouponList sends page, limit, status and
 * token through CommonPresenter, and the result comes back to onSuccess or onFailed. mPage is
 * shared by the refresh and load-more listeners and by both response handlers, which move it
 * forward, reset it or step it back. mCouponList is the adapter's backing list and is only rebuilt
 * from server pages.
 */
package com.garvotia.user.fragment.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import com.garvotia.user.bean.CouponUserCouponList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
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

public class UserCouponLoseFragment extends BaseLazyLoadFragment implements ICommonView {
    private CommonPresenter mPresenter = new CommonPresenter();
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRvCoupon;
    private LinearLayout ll_shujukong;
    private CommonAdapter mCouponAdapter;
    /**
     * mPage is the page last requested and starts at 1, mLimit is the page size sent with every
     * request, and mStatus both filters the server list and decides the suspended overlay on each
     * row.
     */
    private int mPage = 1, mLimit = 10, mStatus;
    /**
     * Backing list handed to the adapter; only onSuccess changes it, and each change is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<CouponUserCouponList.DataBean.ListBean> mCouponList = new ArrayList<>();
    private String mToken;
    /**
     * Status travels in the arguments bundle and is read back in initView, so the fragment must be
     * created here rather than with the bare constructor.
     */
    public static UserCouponLoseFragment newInstance(int status) {
        UserCouponLoseFragment fragment = new UserCouponLoseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_user_coupon, container, false);
        // Status and token are read before the first load at the end of this method, because
        // loadCouponUserCouponList sends both.
        mStatus = getArguments().getInt("status");
        mToken = Tools.getInstance().getToken(getActivity());
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvCoupon = view.findViewById(R.id.recycler_coupon);
        mCouponAdapter = new CommonAdapter<CouponUserCouponList.DataBean.ListBean>(getActivity(), R.layout.item_user_coupon, mCouponList) {
            @Override
            public void convert(ViewHolder holder, CouponUserCouponList.DataBean.ListBean dataBean) {
                View convertView = holder.getConvertView();
                ImageView ivSwitch = convertView.findViewById(R.id.iv_switch);
                TextView tvDesc = convertView.findViewById(R.id.tv_desc);
                RelativeLayout rlSuspended = convertView.findViewById(R.id.rl_suspend);
                holder.setText(R.id.tv_title, dataBean.getCoupon_name());
                // The amount gets a ¥ prefix, so 20 shows as ¥20; the validity line joins start
                // and end date with a hyphen.
                holder.setText(R.id.tv_coupon_money, "¥" + dataBean.getCoupon_money());
                holder.setText(R.id.tv_intro, dataBean.getIntro());
                holder.setText(R.id.tv_use_date, dataBean.getStart_date() + "-" + dataBean.getEnd_date());
                tvDesc.setText(dataBean.getDesc());
                // Status 1 hides the suspended overlay and status 2 shows it; any other status
                // leaves the visibility the layout or the recycled row already had.
                if (mStatus == 1){
                    rlSuspended.setVisibility(View.GONE);
                }else if (mStatus == 2){
                    rlSuspended.setVisibility(View.VISIBLE);
                }
                // Every bind builds a new horizontal adapter and layout manager for this row's own
                // label list.
                List<String> listLabel = dataBean.getLabel();
                RecyclerView mRvCouponList = convertView.findViewById(R.id.recycler_label);
                CommonAdapter mCouponLabelAdapter = new CommonAdapter<String>(mContext, R.layout.item_user_coupon_label, listLabel) {
                    @Override
                    public void convert(ViewHolder holder, String couponLabel) {
                        holder.setText(R.id.tv_title, couponLabel);
                    }
                };
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvCouponList.setLayoutManager(layoutManager);
                mRvCouponList.setAdapter(mCouponLabelAdapter);
            }
        };
        mRvCoupon.setAdapter(mCouponAdapter);
        mRvCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The key doubles as the SharedPreferences key under which the last refresh time is kept.
        setRefreshLayout(mRefreshLayout, getContext(), "UserCouponLoseFragment");
        // The first page is requested here because onLazyLoad does nothing.
        loadCouponUserCouponList();
        return view;
    }

    @Override
    public void initEvent() {
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case ApiConfig.couponUserCouponList:
                CouponUserCouponList couponList = (CouponUserCouponList) response;
                // The refresh indicator is stopped for every list response, including non-200
                // codes.
                mRefreshLayout.finishRefresh(true);
                if (couponList.getCode() == 200){
                    if (couponList.getData() != null) {
                        CouponUserCouponList.DataBean dataBean = couponList.getData();
                        List<CouponUserCouponList.DataBean.ListBean> listBeans = dataBean.getList();
                        CouponUserCouponList.DataBean.TotalBean total = dataBean.getTotal();
                        if (total != null) {
                            // A page-1 response replaces the list, and any later page is appended
                            // to it.
                            if (total.getCurrent_page() == 1) {
                                mCouponList.clear();
                            }
                            // mPage already holds the page just requested. With max_page 3, the
                            // responses for pages 1 and 2 take the first branch, and page 3 makes
                            // them equal and passes false. With max_page 1 the very first response
                            // takes the else branch.
                            if (mPage != total.getMax_page()) {
                                mPage = total.getCurrent_page();
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        if (listBeans != null) {
                            for (CouponUserCouponList.DataBean.ListBean data : listBeans) {
                                // Every appended item starts with its open flag set to false.
                                data.setOpen(false);
                                mCouponList.add(data);
                            }
                        }
                        // The empty view shows when nothing is held after merging, for example a
                        // page-1 response with an empty list.
                        if (mCouponList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mCouponAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-200 code only shows the server message and leaves the list and mPage
                    // as they were.
                    MyToast.showToast(couponList.getMsg());
                }
                break;

            case ApiConfig.couponGetCouponByExchangeCode:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        // A failed list request rolls mPage back so the next load-more asks for the same page
        // again: a load-more that raised mPage from 2 to 3 and then failed puts it back to 2.
        // mPage never drops below 1.
        if (requestCode == ApiConfig.couponUserCouponList) {
            mRefreshLayout.finishRefresh(true);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * 获取优惠券列表数据
     */
    private void loadCouponUserCouponList() {
        // Parameters are sent as strings in the order page, limit, status, token, and the
        // presenter is rebound to this fragment with a new TestModel before each request.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));
        list.add(new Rong("status", "" + mStatus));
        list.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponUserCouponList, list);
    }

    /**
     * 兑换优惠券
     */
    private void loadGetCouponByExchangeCode(String exchange_code) {
        // Sends the exchange code with the token; the matching case in onSuccess does nothing with
        // the response.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("exchange_code", exchange_code));
        list.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponGetCouponByExchangeCode, list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        // 设置刷新视图
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView header = new HeaderView(context);
        // The last refresh time is stored in milliseconds. The default 0 means no refresh has been
        // saved yet, and in that case the header keeps its own time.
        Long preTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (preTime > 0) {
            header.setRefreshTime(new Date(preTime));
        }
        // 添加刷新视图
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh runs after a 1000 ms delay. It saves the current time for the header
                // and resets mPage to 1, so the response clears the list before refilling it.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadCouponUserCouponList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, and onFailed undoes the raise if
                // that request fails.
                mPage++;
                loadCouponUserCouponList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
