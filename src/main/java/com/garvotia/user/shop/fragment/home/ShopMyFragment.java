/*
 * Shows the shop's personal page: a profile header, shortcuts to order lists by status, address
 * and customer-service entries, and a two-column grid of favorited goods. initView wires the click
 * targets, binds the grid adapter to mFavoriteList, installs pull-to-refresh and load-more, and
 * sends the user-info and favorites requests through the shared CommonPresenter. Results come back
 * through onSuccess and onFailed, which branch on the ApiConfig request id. Paging state lives in
 * mPage: refresh resets it to 1, load-more raises it, a failure rolls it back, and a successful
 * response may resync it from the server. User info is requested again on every resume and every
 * activity result.
 */
package com.garvotia.user.shop.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.UserInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.mine.HarvestAddressesActivity;
import com.garvotia.user.shop.activity.mine.ShopCustomerServiceActivity;
import com.garvotia.user.shop.activity.mine.ShopOrderListActivity;
import com.garvotia.user.shop.activity.mine.ShopOrderRefundActivity;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.bean.ShopFavoriteList;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的页面
 */
public class ShopMyFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private ImageView mIvHeadPhoto;
    private TextView mTvUserName;
    private RefreshLayout mRefreshLayout;
    private ImageView mIvRecommend;
    private RecyclerView mRecyclerFavorite;
    private CommonAdapter mFavoriteAdapter;
    /**
     * Set from the stored token each time loadUserInfo runs, then sent as the "token" parameter.
     */
    private String mToken;

    /**
     * One presenter serves both requests, and each load method rebinds it to this fragment with a
     * new TestModel before calling getData.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * 1-based page number sent as "page"; mLimit is the page size sent as "limit".
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Backing list handed to the adapter, so it is cleared and appended in place and the adapter
     * is notified afterwards; assigning a new list would detach it from the grid.
     */
    private List<ShopFavoriteList.DataBean.ListBean> mFavoriteList = new ArrayList<>();

    public static ShopMyFragment newInstance() {
        ShopMyFragment fragment = new ShopMyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_my, container, false);

        view.findViewById(R.id.iv_fanhui).setOnClickListener(this);
        view.findViewById(R.id.tv_all_order).setOnClickListener(this);
        view.findViewById(R.id.ll_obligation).setOnClickListener(this);
        view.findViewById(R.id.ll_paid).setOnClickListener(this);
        view.findViewById(R.id.ll_delivery).setOnClickListener(this);
        view.findViewById(R.id.ll_completed).setOnClickListener(this);
        view.findViewById(R.id.ll_refund).setOnClickListener(this);
        view.findViewById(R.id.ll_address).setOnClickListener(this);
        view.findViewById(R.id.ll_contact).setOnClickListener(this);

        mIvHeadPhoto = view.findViewById(R.id.iv_head_photo);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mIvRecommend = view.findViewById(R.id.iv_recommend);
        mRecyclerFavorite = view.findViewById(R.id.recycler_favorite);

        // Binds one favorited product per cell: a tap opens its detail screen, and the cell shows
        // the cover, the name, the sold count ("已售" + count + "件") and the price prefixed with
        // "¥".
        mFavoriteAdapter = new CommonAdapter<ShopFavoriteList.DataBean.ListBean>(getContext(), R.layout.item_shop_commodity, mFavoriteList) {
            @Override
            public void convert(ViewHolder holder, final ShopFavoriteList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopProductDetailsActivity.newInstance(mContext, listBean.getGoods_id());
                    }
                });

                ImageView ivPhoto = holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setZhidingYuanJiao(mContext, false, false, true, true, 8, listBean.getCover_image(), ivPhoto);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_sold, "已售" + listBean.getPay_num() + "件");
                holder.setText(R.id.tv_price, "¥" + listBean.getPrice());
            }
        };
        mRecyclerFavorite.setAdapter(mFavoriteAdapter);
        // A span count of 2 puts two product cells on each row.
        mRecyclerFavorite.setLayoutManager(new GridLayoutManager(getContext(), 2));

        //下拉刷新
        setRefreshLayout(mRefreshLayout, getContext(), "ShopMyFragment");

        // Both requests go out as soon as the view is built, because onLazyLoad is empty; onResume
        // then asks for user info again.
        loadUserInfo();
        loadShopFavoriteList();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the nine views registered in initView use this listener, so the default branch
        // throws only if some other view is given it.
        switch (v.getId()) {
            case R.id.iv_fanhui:
                getActivity().finish();
                break;
            case R.id.tv_all_order:
                //全部订单
                ShopOrderListActivity.newInstance(getContext(), 0);
                break;
            case R.id.ll_obligation:
                //待付款
                ShopOrderListActivity.newInstance(getContext(), 1);
                break;
            case R.id.ll_paid:
                //待发货
                ShopOrderListActivity.newInstance(getContext(), 2);
                break;
            case R.id.ll_delivery:
                //待收货
                ShopOrderListActivity.newInstance(getContext(), 3);
                break;
            case R.id.ll_completed:
                //已完成
                ShopOrderListActivity.newInstance(getContext(), 4);
                break;
            case R.id.ll_refund:
                //退款/售后
                ShopOrderRefundActivity.newInstance(getContext());
                break;
            case R.id.ll_address:
                //收货地址
                MyPopWindow.getInstance().isTokenReal(getActivity());
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTrue) {
                        if (!isTrue) {
                            return;
                        }
                        HarvestAddressesActivity.newInstance(getContext(), 1, 0);
                    }
                });
                break;
            case R.id.ll_contact:
                //联系客服
                ShopCustomerServiceActivity.newInstance(getContext());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestId, Object responseData) {
        switch (requestId) {
            // A 200 code fills in the nickname and avatar; any other code shows "未登录" with the
            // default image.
            case ApiConfig.userInfo://获取用户信息
                UserInfo userInfo = (UserInfo) responseData;
                if (userInfo.getCode() == 200) {
                    UserInfo.DataBean data = userInfo.getData();
                    mTvUserName.setText(data.getNickname());
                    // A non-empty avatar URL is loaded with a circle crop, and only while the
                    // fragment has an activity. A null or empty URL loads the local mipmap without
                    // cropping.
                    if (data.getHead_img() != null && data.getHead_img().length() != 0) {
                        if (getActivity() != null) {
                            String url = data.getHead_img();
                            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
                            Glide.with(getActivity()).load(url).apply(options).into(mIvHeadPhoto);
                        }
                    } else {
                        int url = R.mipmap.ic_fabu;
                        Glide.with(ShopMyFragment.this).load(url).into(mIvHeadPhoto);
                    }
                } else {
                    mTvUserName.setText("未登录");
                    int url = R.mipmap.ic_fabu;
                    Glide.with(ShopMyFragment.this).load(url).into(mIvHeadPhoto);
                }
                break;
            case ApiConfig.shopFavoriteList://商品收藏列表
                ShopFavoriteList shopFavoriteList = (ShopFavoriteList) responseData;
                // The refresh spinner is stopped for every delivered favorites response, including
                // non-200 codes.
                mRefreshLayout.finishRefresh(true);
                if (shopFavoriteList.getCode() == 200) {
                    if (shopFavoriteList.getData() == null) {
                        return;
                    }
                    ShopFavoriteList.DataBean data = shopFavoriteList.getData();

                    List<ShopFavoriteList.DataBean.ListBean> mList = data.getList();
                    ShopFavoriteList.DataBean.TotalBean total = data.getTotal();
                    if (total != null) {
                        // A response for page "1" replaces the list instead of appending to it.
                        // For example, with limit 10, page 1 leaves 10 items and page 2 then
                        // brings the list to 20.
                        if (total.getCurrent_page().equals("1")) {
                            mFavoriteList.clear();
                        }
                        // If mPage is 2 and max_page is 3, mPage takes the server's current page
                        // and load-more stays enabled. Once page 3 arrives, mPage equals max_page,
                        // so the footer is told there is no more data.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (mList != null) {
                        mFavoriteList.addAll(mList);
                    }
                    // The recommend image shows only while at least one favorite is listed.
                    if (mFavoriteList.size() == 0) {
                        mIvRecommend.setVisibility(View.GONE);
                    } else {
                        mIvRecommend.setVisibility(View.VISIBLE);
                    }
                    mFavoriteAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 code shows the server's message and leaves the list as it was.
                    MyToast.showToast(shopFavoriteList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestId, Throwable tr) {
        // Only favorites failures are handled. The spinner stops as failed and mPage steps back,
        // never below 1, so the next load-more asks for the same page again. User-info failures
        // are ignored.
        if (requestId == ApiConfig.shopFavoriteList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }

    }

    /**
     * 个人信息列表
     */
    private void loadUserInfo() {
        List<Rong> paramsList = new ArrayList<>();
        // The token is read again on each call, so a token saved by other screens is used on the
        // next resume.
        mToken = Tools.getInstance().getToken(getActivity());
        paramsList.add(new Rong("token", mToken));
        TestModel model = new TestModel();
        mPresenter.bind(this, model);
        mPresenter.getData(ApiConfig.userInfo, paramsList);
    }

    /*请求商品收藏列表*/
    private void loadShopFavoriteList() {
        List<Rong> paramsList = new ArrayList<>();
        paramsList.add(new Rong("page", "" + mPage));
        paramsList.add(new Rong("limit", "" + mLimit));
        paramsList.add(new Rong("goods_type", "3"));
        TestModel model = new TestModel();
        mPresenter.bind(this, model);
        mPresenter.getData(ApiConfig.shopFavoriteList, paramsList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded each time the fragment resumes.
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//请求码 与回调数据
        super.onActivityResult(requestCode, resultCode, data);
        // User info is reloaded after any activity result, whatever the request and result codes
        // are.
        loadUserInfo();
    }

    /**
     * The parameter shadows the field. key is the preference name that stores the time of the last
     * refresh, which the header shows.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // The 0L default means no refresh has been recorded yet, so the header is given no time.
        long date = (long) SharedPreferencesHelper.get(context, key, 0L);
        if (date > 0L)
            headerView.setRefreshTime(new Date(date));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the current time is saved under key, paging restarts at
                // page 1 and the first page is requested again.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, key, new Date().getTime());

                        mPage = 1;
                        loadShopFavoriteList();

                        // Re-enables load-more, because reloading from page 1 may turn up further
                        // pages after an earlier "no more data".
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if it fails, onFailed lowers it again.
                mPage++;
                loadShopFavoriteList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
