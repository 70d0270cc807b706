/*
 * Shows a paged list of the user's coupons for one status, with pull-to-refresh, load-more and,
 * for status 1, a button to redeem an exchange code. initView reads the status and token, builds
 * the row adapter over mCouponList, wires the refresh layout, requests the first page and
 * registers this fragment as the MyPopWindow exchange callback. Results return through onSuccess
 * and onFailed, keyed by ApiConfig request codes. List responses append rows, or replace them when
 * the server reports page 1, and a successful exchange resets to page 1 and reloads. mPage is
 * shared by the refresh, load-more, success and failure paths, and every list request sends it as
 * "page".
 */
package com.garvotia.user.fragment.coupon;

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
import com.garvotia.user.activity.coupon.UserCouponIntroActivity;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.CouponUserCouponList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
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

/**
 * 我的优惠卷fragment
 */
public class UserCouponFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener, MyPopWindow.OnClickExchange{
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRvCoupon;
    /**
     * Backed by mCouponList, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter mCouponAdapter;
    /**
     * Read once in initView and sent with every request.
     */
    private String mToken;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * 第几页:默认1
     */
    private int mPage=1;
    /**
     * 每页多少条
     */
    private int mLimit = 10;
    /**
     * 优惠卷状态
     */
    private int mStatus;
    /**
     * Rows the adapter renders; cleared only when a response reports current page 1.
     */
    private ArrayList<CouponUserCouponList.DataBean.ListBean>mCouponList = new ArrayList<>();
    /**
     * Made visible when mCouponList holds no rows after a list response.
     */
    private LinearLayout ll_shujukong;
    /**
     * The status is stored under "status" and read back in initView. Status 1 shows the exchange
     * button and hides rl_suspend, status 2 shows rl_suspend, and other values hide the button and
     * leave rl_suspend as inflated.
     */
    public static UserCouponFragment newInstance(int status){
        UserCouponFragment fragment = new UserCouponFragment();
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
        // Requires arguments, so the fragment must be created through newInstance.
        mStatus = getArguments().getInt("status");
        mToken = Tools.getInstance().getToken(getActivity());
        TextView tv_exchange = view.findViewById(R.id.tv_exchange);
        tv_exchange.setOnClickListener(this);
        if (mStatus == 1) {
            tv_exchange.setVisibility(View.VISIBLE);
        } else {
            tv_exchange.setVisibility(View.GONE);
        }
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvCoupon = view.findViewById(R.id.recycler_coupon);
        // convert runs each time a row is bound to a coupon.
        mCouponAdapter = new CommonAdapter<CouponUserCouponList.DataBean.ListBean>(getActivity(), R.layout.item_user_coupon, mCouponList) {
            @Override
            public void convert(ViewHolder holder, final CouponUserCouponList.DataBean.ListBean listBean) {
                View view = holder.getConvertView();
                ImageView iv_switch=view.findViewById(R.id.iv_switch);
                TextView tv_desc=view.findViewById(R.id.tv_desc);
                RelativeLayout rl_suspend = view.findViewById(R.id.rl_suspend);
                // Set again on every bind, so a recycled row opens the details of the coupon it
                // now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //优惠劵详情
                        UserCouponIntroActivity.newInstance(mContext,listBean.getCoupon_name(),listBean.getDesc());
                    }
                });
                holder.setText(R.id.tv_title, listBean.getCoupon_name());
                // The amount is prefixed with the yuan sign.
                holder.setText(R.id.tv_coupon_money, "¥" + listBean.getCoupon_money());
                holder.setText(R.id.tv_intro, listBean.getIntro());
                // Start and end dates are joined with "-" into a single range.
                holder.setText(R.id.tv_use_date, listBean.getStart_date() + "-" + listBean.getEnd_date());
                tv_desc.setText(listBean.getDesc());
                // Visibility is set on every bind because rows are recycled and would otherwise
                // keep an earlier row's state.
                if (mStatus == 1){
                    rl_suspend.setVisibility(View.GONE);
                }else if(mStatus == 2){
                    rl_suspend.setVisibility(View.VISIBLE);
                }
                List<String> labels = listBean.getLabel();
                RecyclerView recycler_label = view.findViewById(R.id.recycler_label);
                // A new label adapter and layout manager are built per bind, over that coupon's
                // own label list.
                CommonAdapter labelAdapter = new CommonAdapter<String>(mContext, R.layout.item_user_coupon_label, labels) {
                    @Override
                    public void convert(ViewHolder holder, String label) {
                        holder.setText(R.id.tv_title, label);
                    }
                };
                //横向
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_label.setLayoutManager(manager);
                recycler_label.setAdapter(labelAdapter);
            }
        };
        mRvCoupon.setAdapter(mCouponAdapter);

        mRvCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        //刷新
        setRefreshLayout(mRefreshLayout, getContext(), "UserCouponFragment");
        // The first page is requested here, since onLazyLoad does nothing.
        loadCouponUserCouponList();
        // Registers on the singleton, so a code entered in the exchange dialog arrives in
        // onClickExchangeSubmit.
        MyPopWindow.getInstance().setOnClickExchangeSubmit(this);
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode){
            case ApiConfig.couponUserCouponList:
                //	200	返回数据
                mRefreshLayout.finishRefresh(true);
                CouponUserCouponList bean = (CouponUserCouponList) data;
                if (bean.getCode() == 200){
                    if (bean.getData() != null){
                        CouponUserCouponList.DataBean couponData = bean.getData();
                        List<CouponUserCouponList.DataBean.ListBean> list = couponData.getList();
                        CouponUserCouponList.DataBean.TotalBean total = couponData.getTotal();
                        if (total != null){
                            // A page-1 response replaces the rows instead of appending, which
                            // covers refresh and post-exchange reloads.
                            if (total.getCurrent_page() == 1){
                                mCouponList.clear();
                            }
                            //判断是否还有更多数据
                            if (mPage != total.getMax_page()) {
                                //记录当前第几页
                                mPage = total.getCurrent_page();
                                // The second argument tells the layout whether more pages exist.
                                // With mPage 2 and max_page 3, loading stays enabled and mPage
                                // takes current_page. With mPage 3 and max_page 3, it is switched
                                // off.
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        if (list != null){
                            // Rows are appended after any clearing above, so later pages add to
                            // earlier ones.
                            for (CouponUserCouponList.DataBean.ListBean b : list) {
                                b.setOpen(false);//设置默认折叠状态
                                mCouponList.add(b);
                            }
                        }
                        // The empty view follows the total row count, not the size of the latest
                        // page.
                        if (mCouponList.size() == 0){
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else{
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mCouponAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-200 code shows the server's message and leaves the list unchanged.
                    MyToast.showToast(bean.getMsg());
                }
                break;
            case ApiConfig.couponGetCouponByExchangeCode:
                BaseBean exchangeBean = (BaseBean) data;
                if (exchangeBean.getCode() == 200) {
                    MyToast.showToast("兑换成功!");
                    // Resetting to 1 makes the reload response clear the list, so the new coupon
                    // appears in a fresh list.
                    mPage = 1;
                    loadCouponUserCouponList();
                } else {
                    MyToast.showToast(exchangeBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        // Only the list request rolls the page back. If a load-more for page 3 fails, mPage
        // returns to 2, so the next load-more asks for 3 again. Page 1 is never decremented.
        if (requestCode == ApiConfig.couponUserCouponList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
        // Shown for both request types.
        MyToast.showToast("网络异常,请稍后重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                // The dialog's submit comes back through onClickExchangeSubmit.
                MyPopWindow.getInstance().dialogExchangeCoupon(getActivity());
                break;

        }
    }
    /**
     * 获取用户已有优惠卷
     */
    private void loadCouponUserCouponList() {
        // Request parameters are sent as name and value strings.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("page", mPage + ""));// 第几页
        rongList.add(new Rong("limit", mLimit + ""));// 每页多少条
        rongList.add(new Rong("status", mStatus + ""));// 状态
        rongList.add(new Rong("token", mToken));
        // The presenter is bound to this view before every request, so results reach onSuccess and
        // onFailed.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponUserCouponList, rongList);
    }
    /**
     * 兑换优惠卷
     */
    private void loadGetCouponByExchangeCode(String exchangecode) {
        List<Rong> rongList = new ArrayList<>();
        // The entered code is sent unchanged.
        rongList.add(new Rong("exchange_code", exchangecode));// 兑换码
        rongList.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponGetCouponByExchangeCode, rongList);
    }
    /**
     * 依赖刷新布局的界面添加此行代码开启刷新与加载更多功能
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        FooterView footer = new FooterView(context);
        mRefreshLayout.setFooterView(footer);
        HeaderView header = new HeaderView(context);
        // The stored value is in milliseconds. The 0 default means no refresh has been recorded,
        // and the header time is then left unset.
        long time = (long) SharedPreferencesHelper.get(context, key, 0L);
        if (time > 0) {
            header.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1000 ms after the pull.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Saves the current time, which the header shows on the next visit.
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadCouponUserCouponList();
                        // Re-enables load-more, which a last-page response may have turned off.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFailed undoes this if the request
                // fails.
                mPage++;
                loadCouponUserCouponList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
    @Override
    public void onClickExchangeSubmit(String exchangecode) {
        // Redeems the code from the dialog; a successful result triggers a page-1 reload in
        // onSuccess.
        loadGetCouponByExchangeCode(exchangecode);
    }
}
