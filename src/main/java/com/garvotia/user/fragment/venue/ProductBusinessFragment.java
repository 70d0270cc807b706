/*
 * Shows a paged, searchable list of goods of one goods type inside StadiumActivity. initView
 * builds the row adapter, wires pull-to-refresh and load-more, registers for search text and
 * requests page 1. Refresh, load-more and search all change mPage or mSearch and then call
 * loadVenueLists, which sends the request through CommonPresenter. Results come back to onSuccess
 * or onFailed under ApiConfig.venueLists. mPage and mList are shared by these callbacks: a
 * response for page "1" replaces the list, and any other page appends to it.
 */
package com.garvotia.user.fragment.venue;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.venue.StadiumActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.VenueLists;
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
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The host activity must be StadiumActivity, because initView casts getActivity() to it in order
 * to register this fragment as its product search listener.
 */
public class ProductBusinessFragment extends BaseLazyLoadFragment implements ICommonView, StadiumActivity.onListenerSearch {
    private CommonPresenter mPresenter = new CommonPresenter();
    private int mGoodsType;
    private LinearLayout ll_shujukong;
    private TextView tv_tishi;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * Backing list handed to the adapter; onSuccess changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<VenueLists.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * One-based page for the next request; load-more raises it before asking, onFailed lowers it
     * again, and refresh and search reset it to 1.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Sent as goods_name; it holds the text last delivered by StadiumActivity, and onSuccess shows
     * tv_tishi only while it equals "".
     */
    private String mSearch = "";
    private int sort = 0;


    /**
     * The goods type is stored under "goods_type" and read back in initView; a fragment built
     * without this factory has no arguments for initView to read.
     */
    public static ProductBusinessFragment newInstance(int mGoodsType) {
        ProductBusinessFragment fragment = new ProductBusinessFragment();
        Bundle args = new Bundle();
        args.putInt("goods_type", mGoodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        //1.获取视图
        View view = inflater.inflate(R.layout.fragment_product_business, container, false);
        //获取商品类型
        mGoodsType = getArguments().getInt("goods_type");
        //2.初始化视图
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        tv_tishi = view.findViewById(R.id.tv_tishi);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        ((StadiumActivity) getActivity()).setOnListenerProductBusinessSearch(this);

        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setNestedScrollingEnabled(false);
        // The adapter reads mList directly, so appending or clearing mList followed by
        // notifyDataSetChanged is enough to redraw.
        mAdapter = new CommonAdapter<VenueLists.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mList) {
            @Override
            public void convert(ViewHolder viewHolder, final VenueLists.DataBean.ListBean item) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductStadiumDetailActivity.newInstance(mContext, item.getId(), "");
                    }
                });
                View rootView = viewHolder.getConvertView();
                TextView tv_original_price = rootView.findViewById(R.id.tv_original_price);
                // setFlags replaces all of the paint's flags with strike-through alone, and it is
                // reapplied on every bind.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // The price text decides the case: a coupon price of "0", or one equal to the
                // price string, shows only the price; otherwise, for example price "50" and coupon
                // "40", the row shows 40 with "原价:50" struck through. The check compares strings,
                // and parseFloat needs a numeric coupon price.
                if (Float.parseFloat(item.getCoupon_price()) == 0 || item.getCoupon_price().equals(item.getPrice())) {
                    viewHolder.setText(R.id.tv_jiage, item.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                } else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + item.getPrice());
                    viewHolder.setText(R.id.tv_jiage, item.getCoupon_price());
                }
                // A null label list leaves this empty, so every tag view is hidden below.
                List listTitle = new ArrayList();
                int childSize = 0;
                if (item.getLabel_name() != null) {
                    listTitle.addAll(item.getLabel_name());
                    childSize = item.getLabel_name().size();
                }
                TextView tv_title1 = rootView.findViewById(R.id.tv_title1);
                TextView tv_title2 = rootView.findViewById(R.id.tv_title2);
                TextView tv_title3 = rootView.findViewById(R.id.tv_title3);
                TextView tv_title4 = rootView.findViewById(R.id.tv_title4);

                // The first min(count, 4) tag views get style 1 and the rest get style 2. For
                // example, two labels give style 1 to title1 and title2, and style 2 to title3 and
                // title4.
                if (childSize == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (childSize == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (childSize == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (childSize == 3) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 1);
                }

                // Each branch sets all four views, because a recycled row may still show tags from
                // its previous item. Labels beyond the fourth are not shown.
                if (listTitle.size() == 0) {
                    //默认隐藏标签
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (listTitle.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText((CharSequence) listTitle.get(0));
                } else if (listTitle.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText((CharSequence) listTitle.get(0));
                    tv_title2.setText((CharSequence) listTitle.get(1));
                } else if (listTitle.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText((CharSequence) listTitle.get(0));
                    tv_title2.setText((CharSequence) listTitle.get(1));
                    tv_title3.setText((CharSequence) listTitle.get(2));
                } else if (listTitle.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText((CharSequence) listTitle.get(0));
                    tv_title2.setText((CharSequence) listTitle.get(1));
                    tv_title3.setText((CharSequence) listTitle.get(2));
                    tv_title4.setText((CharSequence) listTitle.get(3));
                }
                ImageView iv_tu = rootView.findViewById(R.id.iv_tu);
                TextView tv_rink_name = rootView.findViewById(R.id.tv_rink_name);
                tv_rink_name.setText(item.getVenu_name());
                // The name view is set visible on every bind rather than relying on the layout's
                // default.
                tv_rink_name.setVisibility(View.VISIBLE);

                viewHolder.setText(R.id.tv_title, item.getGoods_name());
                viewHolder.setText(R.id.tv_num, "累计已售" + item.getPay_num() + "张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, item.getCover(), 8, iv_tu);

                TextView tv_subscript = rootView.findViewById(R.id.tv_subscript);
                tv_subscript.setVisibility(View.VISIBLE);
                // Only types 1 and 2 set the badge text and background; any other type keeps
                // whatever the layout or an earlier bind left in place.
                if (item.getGoods_type() == 1) {
                    tv_subscript.setText("惠");
                    tv_subscript.setBackground(getResources().getDrawable(R.drawable.shape_sign_up_red));
                } else if (item.getGoods_type() == 2) {
                    tv_subscript.setText("享");
                    tv_subscript.setBackground(getResources().getDrawable(R.drawable.shape_sign_up_blue));
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The key names the SharedPreferences entry that holds the last refresh time shown in the
        // header.
        setRefreshLayout(mRefreshLayout, getContext(), "ProductStadiumFragment");
        // Page 1 is requested as soon as the view is built; onLazyLoad does nothing, so the load
        // is not deferred.
        loadVenueLists();

        return view;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onLazyLoad() {
    }


    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case ApiConfig.venueLists:
                VenueLists lists = (VenueLists) object;
                // The refresh header is stopped before the code check, so it also stops when the
                // server reports an error.
                mRefreshLayout.finishRefresh(true);
                if (lists.getCode() == 200) {
                    if (lists.getData() != null) {
                        VenueLists.DataBean data = lists.getData();
                        List<VenueLists.DataBean.ListBean> list = data.getList();
                        VenueLists.DataBean.TotalBean total = data.getTotal();
                        if (total != null) {
                            // Only a response for page "1" clears the list, which is how refresh
                            // and search replace old rows instead of appending to them.
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }
                            // When mPage is below max_page, it takes the server's current page and
                            // load-more stays enabled. For example, with max_page 3, a response
                            // reached with mPage 2 keeps load-more on, and one reached with mPage
                            // 3 turns it off.
                            if (mPage != total.getMax_page()) {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        // A null page list adds nothing, but the empty view, redraw and hint below
                        // still run.
                        if (list != null) {
                            mList.addAll(list);
                        }
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mSearch.equals("")) {
                            tv_tishi.setVisibility(View.VISIBLE);
                        } else {
                            tv_tishi.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a non-200 code the list and mPage stay as they were; only the server
                    // message is shown.
                    MyToast.showToast(lists.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        // The header is stopped on failure so it does not spin forever.
        if (requestCode == ApiConfig.venueLists) {
            mRefreshLayout.finishRefresh(false);
            // A failed load-more must not skip the page it asked for.
            if (mPage > 1) {
                // For example, a load-more that moved mPage from 2 to 3 and then failed returns it
                // to 2, so the next load-more asks for 3 again. The value never goes below 1.
                mPage--;
            }
            MyToast.shoCuoWuToast();
        }
    }

    /**
     * The request reads mPage and mSearch at call time, so callers set those before calling.
     * cate_id and sort are always sent as "0". The presenter is bound again, with a new TestModel,
     * before every request.
     */
    private void loadVenueLists() {
        List params = new ArrayList();
        params.add(new Rong("page", mPage + ""));
        params.add(new Rong("limit", mLimit + ""));
        params.add(new Rong("goods_name", mSearch));
        params.add(new Rong("goods_type", mGoodsType + ""));
        params.add(new Rong("cate_id", "0"));
        params.add(new Rong("sort", "0"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venueLists, params);
    }


    // 设置刷新和下拉
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);// 设置是否可以下拉刷新
        mRefreshLayout.setFooterView(new FooterView(context));// 底部显示内容
        final HeaderView headerView = new HeaderView(context);
        // The stored value defaults to 0L, and the header shows a time only when it is positive.
        // The cast needs the stored value to be a Long.
        Object time = SharedPreferencesHelper.get(context, key, 0L);
        if ((long) time > 0) {
            headerView.setRefreshTime(new Date(((long) time)));
        }
        mRefreshLayout.setHeaderView(headerView);// 顶部显示内容
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() { // 下拉刷新
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms, then saves the current time, resets to page 1 and
                // reloads. A response for page "1" clears the list.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 记住刷新时间
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadVenueLists();
                        // Load-more is re-enabled straight after the refresh request is sent;
                        // onSuccess later switches it off if the new first page is the last one.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() { // 上拉加载
            @Override
            public void onLoadMore() {
                // The page is raised before the request so that loadVenueLists asks for the next
                // page; onFailed undoes this if the request fails.
                mPage++;
                loadVenueLists();
                // The footer is released right away without waiting for the response; onSuccess
                // then sets whether more pages remain.
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onListenerSearch(String search) {
        // A new search starts again from page 1, and the page-1 response clears the old results
        // before the new ones are added.
        this.mSearch = search;
        mPage = 1;
        loadVenueLists();
    }
}
