/*
 * Shows a paged, searchable list of venue goods of one goods type, with pull-to-refresh and
 * load-more. The goods type comes from the arguments set by newInstance, and initView registers
 * the fragment as the hosting StadiumActivity's search listener, builds the adapter, wires the
 * refresh layout and requests page 1 at once. Every request goes through loadVenueLists, which
 * sends the shared fields mPage, mLimit, mSearch, mGoodsType and sort to CommonPresenter.
 * Responses arrive in onSuccess or onFailed, which clear or append to mList and update the footer,
 * empty view and hint. Refresh, load-more and a new search each set mPage before they call
 * loadVenueLists.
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

public class ProductStadiumFragment extends BaseLazyLoadFragment implements ICommonView, StadiumActivity.onListenerSearch {
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * Delivers responses back to this fragment's onSuccess and onFailed under the
     * ApiConfig.venueLists code.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private int mGoodsType; //商品类型
    private List<VenueLists.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * One-based page to request next: load-more raises it, refresh and search reset it to 1, and
     * onFailed steps it back after a failed load-more.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request.
     */
    private int mLimit = 10;
    /**
     * Goods-name filter from the activity's search box; while it is empty the hint text is shown.
     */
    private String mSearch = "";
    /**
     * Sent as the sort parameter; the code shown never changes it from 0.
     */
    private int sort = 0;
    private RefreshLayout mRefreshLayout;
    /**
     * Empty-state container, shown only when mList holds no items after a response.
     */
    private LinearLayout ll_shujukong;
    private TextView tv_tishi;

    /**
     * Use this factory rather than the constructor, because initView reads "goods_type" from the
     * arguments and would fail if none were set.
     */
    public static ProductStadiumFragment newInstance(int goodsType) {
        ProductStadiumFragment fragment = new ProductStadiumFragment();
        Bundle args = new Bundle();
        args.putInt("goods_type", goodsType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_product_stadium, container, false);
        mGoodsType = getArguments().getInt("goods_type");
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        tv_tishi = view.findViewById(R.id.tv_tishi);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        ((StadiumActivity) getActivity()).setOnListenerProductSearch(this);
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new CommonAdapter<VenueLists.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mList) {
            @Override
            public void convert(ViewHolder holder, VenueLists.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProductStadiumDetailActivity.newInstance(mContext, listBean.getId(), "");
                    }
                });

                View convertView = holder.getConvertView();
                TextView tvTitle1 = convertView.findViewById(R.id.tv_title1);
                TextView tvTitle2= convertView.findViewById(R.id.tv_title2);
                TextView tvTitle3 = convertView.findViewById(R.id.tv_title3);
                TextView tvTitle4= convertView.findViewById(R.id.tv_title4);

                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                // Paint.setFlags replaces every paint flag with the strike-through flag alone.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Prices are compared as strings. For price "99" and coupon "79" the
                // strike-through line reads "原价:99" and the main price shows 79; for coupon "0" or
                // "99" only "99" is shown. Because the check is textual, "99.00" against "99"
                // still counts as a discount.
                if (Float.parseFloat(listBean.getCoupon_price()) != 0 && !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage,  listBean.getCoupon_price());
                }else {
                    holder.setText(R.id.tv_jiage,  listBean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }
                // A null label list is treated as empty, so the styling and visibility branches
                // below need no null checks.
                List<String> label_name = new ArrayList<>();
                int length = 0;
                if (listBean.getLabel_name() != null) { //标签集合
                    label_name.addAll(listBean.getLabel_name());
                    length = listBean.getLabel_name().size();
                }
                // Each of the four label views gets style 1 when its position is below the label
                // count and style 2 otherwise; with 2 labels the first two get 1 and the last two
                // get 2, and 5 or more labels give all four style 1.
                if (length == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else if (length == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else if (length == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else if (length == 3) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 1);
                }

                // Views are recycled, so every branch sets the visibility of all four labels. Only
                // the first four labels are shown and any extra ones are dropped.
                if (label_name.size() == 0) { //标签，最多显示4个
                    tvTitle1.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                } else if (label_name.size() == 1) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_name.get(0));
                } else if (label_name.size() == 2) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_name.get(0));
                    tvTitle2.setText(label_name.get(1));
                } else if (label_name.size() == 3) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_name.get(0));
                    tvTitle2.setText(label_name.get(1));
                    tvTitle3.setText(label_name.get(2));
                }else if (label_name.size() >= 4) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle1.setText(label_name.get(0));
                    tvTitle2.setText(label_name.get(1));
                    tvTitle3.setText(label_name.get(2));
                    tvTitle4.setText(label_name.get(3));
                }

                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                TextView tv_rink_name = convertView.findViewById(R.id.tv_rink_name);
                tv_rink_name.setText(listBean.getVenu_name());
                // Visibility is set on every bind because the holder may come from a recycled row.
                tv_rink_name.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_num, "累计已售"+listBean.getPay_num() + "张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
                TextView tv_subscript = convertView.findViewById(R.id.tv_subscript);
                tv_subscript.setVisibility(View.VISIBLE);
                // For a goods type other than 1 or 2, the badge keeps whatever text and background
                // the row already had.
                if (listBean.getGoods_type() == 1) { //商品类型
                    tv_subscript.setText("惠");
                    tv_subscript.setBackground(getResources().getDrawable(R.drawable.shape_sign_up_red));
                } else if (listBean.getGoods_type() == 2) {
                    tv_subscript.setText("享");
                    tv_subscript.setBackground(getResources().getDrawable(R.drawable.shape_sign_up_blue));
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The class name doubles as the SharedPreferences key under which the last pull-to-refresh
        // time is stored.
        setRefreshLayout(mRefreshLayout, getContext(), "ProductStadiumFragment");
        // The first page is requested here, so it loads as soon as the view is built; onLazyLoad
        // adds no extra load.
        loadVenueLists();
        return view;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int what, Object response) {
        switch (what) {
            case ApiConfig.venueLists:
                VenueLists venueLists = (VenueLists) response;
                // The refresh spinner stops for every list response, including ones with a non-200
                // code.
                mRefreshLayout.finishRefresh(true);
                if (venueLists.getCode() == 200) {
                    if (venueLists.getData() != null) {
                        VenueLists.DataBean data = venueLists.getData();
                        List<VenueLists.DataBean.ListBean> listBeans = data.getList();
                        VenueLists.DataBean.TotalBean total = data.getTotal();
                        if (total != null) {
                            // A first-page response replaces the list, which is how refresh and
                            // new searches avoid duplicating items; without a total object nothing
                            // is cleared and items are appended.
                            if (total.getCurrent_page().equals("1")) { //如果是第1页，清空数据，
                                mList.clear();
                            }
                            // With max_page 3, a response to page 2 stores 2 and tells the footer
                            // more remain, while a response to page 3 leaves mPage equal to
                            // max_page and tells the footer there is nothing more.
                            if (mPage != total.getMax_page()) { //说明还有下一页
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else { //没有新数据，结束刷新
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }

                        if (listBeans != null) {
                            mList.addAll(listBeans);
                        }
                        // The empty view depends on the whole list after appending, so an empty
                        // later page does not show it.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mSearch.equals("")) { //搜索为空时显示提示文字，否则隐藏
                            tv_tishi.setVisibility(View.VISIBLE);
                        } else {
                            tv_tishi.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-200 code leaves the list and footer as they were and shows the
                    // server's message.
                    MyToast.showToast(venueLists.getMsg());
                }
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {
        if (what == ApiConfig.venueLists) {
            mRefreshLayout.finishRefresh(false);
            // This undoes the increment made by load-more, so the next load-more asks for the same
            // page again; for example, a failed page 3 sets mPage back to 2. It never drops below
            // 1.
            if (mPage > 1) {
                mPage = mPage - 1;
            }
            MyToast.showToast("加载失败");
        }
    }

    private void loadVenueLists() {
        // All parameters go out as name/value strings; cate_id is always "0" here.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page", mPage + ""));
        list.add(new Rong("limit", mLimit + ""));
        list.add(new Rong("goods_name", mSearch));
        list.add(new Rong("goods_type", mGoodsType + ""));
        list.add(new Rong("cate_id", 0 + ""));
        list.add(new Rong("sort", sort + ""));
        // The presenter is rebound with a new TestModel before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venueLists, list);
    }

    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context context, final String key) { //RefreshLayout 控件  当前页面上下文   存储刷新时间的 SharedPreferences 键
        refreshLayout.setRefreshEnable(true);//启用下拉刷新

        FooterView footerView = new FooterView(context);
        refreshLayout.setFooterView(footerView);

        HeaderView headerView = new HeaderView(context);
        // The stored value is a millisecond timestamp; the default 0L marks that no refresh has
        // ever been saved, so the header gets no time.
        Long refresh = (Long) SharedPreferencesHelper.get(context, key, 0L);//本地存储的刷新时间如果为0，说明还没有刷新过
        if (refresh > 0) {
            headerView.setRefreshTime(new Date(refresh));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the pull. The refresh time is saved first, so
                // the header can show it the next time it is built.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime()); //保存本次刷新时间
                        //刷新动作
                        mPage = 1;
                        loadVenueLists();
                        // This marks load-more as finished with more data before the response
                        // arrives; onSuccess later sets the real has-more state.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                mPage = mPage + 1;
                // mPage is raised before the request, so the request asks for the next page, and
                // onFailed lowers it again if that request fails.
                loadVenueLists();
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onListenerSearch(String search) {
        // A new search keeps the goods type and sort but restarts at page 1, so the first-page
        // response clears the old results.
        mSearch = search;
        mPage = 1;
        loadVenueLists();
    }
}
