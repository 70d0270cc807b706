/*
 * Shows a paged two-column grid of goods for one category, with pull-to-refresh and load-more.
 * initView reads the category id, builds the adapter and refresh layout, and requests the first
 * page. CommonPresenter returns results to onSuccess or onFailed under the request code
 * ApiConfig.shopGoodsList. mPage is shared state: refresh resets it to 1, load-more raises it
 * before requesting, onFailed steps it back, and onSuccess sets it from the server's current page.
 * mList backs the adapter; it is cleared when page 1 arrives and appended to otherwise.
 */
package com.garvotia.user.shop.fragment.cate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.bean.ShopGoodsList;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 *
 * 商品分类 商品列表
 *
 ***/
public class ShopCateFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private LinearLayout ll_shujukong;
    private CommonPresenter mPresenter;//调用接口
    private RefreshLayout mRefreshLayout;//自定义下拉刷新控件
    private RecyclerView mRecycler;//列表
    /**
     * Read from the "cate_id" argument; stays 0 when no arguments were set, and 0 is then sent as
     * the category.
     */
    private int mCateId;//传递的id
    private int mPage;//判断分页的第几页
    private int mLimit;//判断分页一页显示几条数据
    private ArrayList<ShopGoodsList.DataBean.ListBean> mList;//用来循环展示的数据
    /**
     * Built over mList itself, so changing mList and calling notifyDataSetChanged updates the
     * grid.
     */
    private CommonAdapter mAdapter;//商品列表适配器

    /**
     * 创建实例
     *
     * @param id 分类id
     * @return 分类商品列表页
     */
    public static ShopCateFragment newInstance(int id) {

        // Passing the id through arguments rather than a field lets it survive the fragment being
        // recreated.
        ShopCateFragment fragment = new ShopCateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cate_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts on page 1 with 10 items per page.
     */
    public ShopCateFragment() {
        mPresenter = new CommonPresenter();//请求数据的类
        mList = new ArrayList<>();//初始化数据（集合）
        mPage = 1;
        mLimit = 10;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_shop_cate, container, false);

        if (getArguments() != null) {
            mCateId = getArguments().getInt("cate_id", 0);
        }


        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);//自定义刷新控件
        mRecycler = view.findViewById(R.id.recycler);//商品列表
        mRecycler.setNestedScrollingEnabled(false);
        // convert binds one goods item per cell and makes it open its product detail page by goods
        // id.
        mAdapter = new CommonAdapter<ShopGoodsList.DataBean.ListBean>(getContext(), R.layout.item_shop_commodity, mList) {
            @Override
            public void convert(ViewHolder holder, final ShopGoodsList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShopProductDetailsActivity.newInstance(mContext, (listBean.getGoods_id()));
                    }
                });
                ImageView ivPhoto = (ImageView) holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setZhidingYuanJiao(mContext, false, false, true, true, 8, listBean.getCover_image(), ivPhoto);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                // Example: pay_num 25 yields "已售25件".
                holder.setText(R.id.tv_sold, "已售" + listBean.getPay_num() + "件");
                holder.setText(R.id.tv_price, "¥" + listBean.getPrice());
            }
        };
        mRecycler.setAdapter(mAdapter);


        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        //设置刷新控件
        setRefreshLayout(mRefreshLayout, getContext(), "ShopCateFragment"); //设置刷新数据

        // The first request is made here, not in onLazyLoad, which does nothing.
        loadShopGoodsList();

        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSuccess(int requestCode, Object object) {

        if (requestCode == ApiConfig.shopGoodsList) {//商品列表

            ShopGoodsList goodsList = (ShopGoodsList) object;

            // The refresh header is stopped on any response for this request, including non-200
            // codes.
            mRefreshLayout.finishRefresh(true);//停止刷新

            if (goodsList.getCode() == 200) {
                if (goodsList.getData() != null) {

                    ShopGoodsList.DataBean listBeans = goodsList.getData();

                    List<ShopGoodsList.DataBean.ListBean> listBeanList = listBeans.getList();

                    ShopGoodsList.DataBean.TotalBean totalBean = listBeans.getTotal();

                    if (totalBean != null) {

                        // current_page is compared as the string "1"; a page-1 result replaces the
                        // list so a refresh does not duplicate rows.
                        if (totalBean.getCurrent_page().equals("1")) {//当前页为1，清空列表原数据
                            mList.clear();
                        }
                        // Compares the page that was requested with max_page. Example: mPage 2,
                        // max_page 3 sets mPage from current_page and keeps load-more on. mPage 3,
                        // max_page 3 turns load-more off.
                        if (mPage != totalBean.getMax_page()) {//当前页不是最大页，可以继续加载
                            mPage = Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);//当前页为最大页，没有更多数据
                        }
                    }

                    // Appended after a possible clear, so a later page adds to the rows already
                    // shown.
                    if (listBeanList != null) {
                        mList.addAll(listBeanList);//添加新数据
                    }
                    // The empty view depends on the combined list, not only the latest page.
                    if (mList.size() == 0) {

                        ll_shujukong.setVisibility(View.VISIBLE);

                    } else {

                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // On a non-200 code the server message is shown and the list is left unchanged.
                MyToast.showToast(goodsList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        if (requestCode == ApiConfig.shopGoodsList) {//商品列表
            mRefreshLayout.finishRefresh(false);//停止刷新
            // Undoes the load-more increment so the next attempt asks for the same page; the page
            // never goes below 1.
            if (mPage > 1) {
                mPage--;//请求失败，回退页码
            }
            MyToast.showToast("加载失败，请稍后重试");
        }
    }

    /*
     *
     * 加载分类商品列表
     *
     **/
    private void loadShopGoodsList() {
        // Every value is sent as a string name/value pair built from the current page, page size
        // and category.
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("page", mPage + ""));
        params.add(new Rong("limit", mLimit + ""));
        params.add(new Rong("cate_id", mCateId + ""));
        // The presenter is bound to this view before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopGoodsList, params);//请求商品列表
    }

    /*
     *
     * 设置刷新控件为自定义的
     *
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, final Context context, final String key) {

        mRefreshLayout.setRefreshEnable(true);//设置是否可以刷新

        mRefreshLayout.setFooterView(new FooterView(context));//设置底部加载控件
        HeaderView headerView = new HeaderView(context);//刷新控件

        // The last refresh time is stored under key; the default 0 means no earlier refresh, so
        // the header shows no time.
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0l);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(headerView);

        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay it saves the current time as the last refresh, resets to
                // page 1 and requests again.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, key, new Date().getTime());

                        mPage = 1;
                        loadShopGoodsList();//重新请求第一页
                        // Load-more is turned back on after a refresh, since an earlier last page
                        // may have turned it off.
                        mRefreshLayout.finishLoadMore(true, true);//结束加载更多
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; onSuccess or onFailed then reconciles
                // mPage with the server's answer.
                mPage++;

                loadShopGoodsList();
                mRefreshLayout.finishLoadMore(true, true);//结束加载更多
            }

        });
    }


}
