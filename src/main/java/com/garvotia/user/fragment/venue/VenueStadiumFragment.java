/*
 * Shows a paged, searchable list of venues inside StadiumActivity. initView builds the item
 * adapter, wires pull-to-refresh and load-more, registers the fragment as the activity's search
 * listener and asks for the first page. Every request goes through loadVenueVenueList, which sends
 * the shared mPage, mLimit and mSearch to the presenter. The reply comes back to onSuccess or
 * onFailed, matched by ApiConfig.venueVenueList. onSuccess clears mList when the server reports
 * page "1" and then appends the returned rows, so refresh, search and load-more all share one list
 * and one page counter.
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
import com.garvotia.user.activity.venue.StadiumActivity;
import com.garvotia.user.activity.venue.VenueStadiumDetailActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.VenueVenueList;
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
 * Implements StadiumActivity.onListenerSearch so that search text typed in the host activity
 * reloads this list.
 */
public class VenueStadiumFragment extends BaseLazyLoadFragment implements ICommonView, StadiumActivity.onListenerSearch {
    private RecyclerView mRecycler;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Backing list handed to the adapter as its data, so onSuccess changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<VenueVenueList.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Page to request next. Refresh and search reset it to 1, load-more increments it, onFailed
     * decrements it, and onSuccess overwrites it with the server's current_page while more pages
     * remain.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Sent as venue_name. An empty string also makes onSuccess show tv_tishi.
     */
    private String mSearch = "";
    private int sort = 0;
    /**
     * Empty-state container, shown after a successful reply leaves mList with no rows.
     */
    private LinearLayout ll_shujukong;
    private TextView tv_tishi;

    /**
     * The argument Bundle is created empty, and nothing in this class reads arguments back.
     */
    public static VenueStadiumFragment newInstance() {
        VenueStadiumFragment fragment = new VenueStadiumFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化View
     **/
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_venue_stadium, container, false);
        ll_shujukong = (LinearLayout) view.findViewById(R.id.ll_shujukong);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);//刷新
        // The host must be StadiumActivity, otherwise the cast throws ClassCastException.
        // Registering here routes the activity's search text to onListenerSearch.
        StadiumActivity stadiumActivity = (StadiumActivity) getActivity();
        stadiumActivity.setOnListenerVenueSearch(this);
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        mRecycler.setNestedScrollingEnabled(false);
        // Binds each row of mList into R.layout.item_chanpin; convert runs again whenever a
        // recycled row view is reused.
        mAdapter = new CommonAdapter<VenueVenueList.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mList) {
            @Override
            public void convert(ViewHolder holder, final VenueVenueList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the clicked item's id and an empty string
                        // as the second argument.
                        VenueStadiumDetailActivity.newInstance(mContext, listBean.getId(), "");
                    }
                });//跳转
                View view = holder.getConvertView();
                TextView tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) view.findViewById(R.id.tv_title4);
                TextView tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
                // The strike-through paint flag is set on every bind, so the original-price view
                // always draws struck through when it is visible.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // coupon_price must parse as a float, or parseFloat throws. The equality check
                // compares strings, not numbers. Example: coupon "80", price "100" shows 80 and
                // "原价:100". Coupon "0", or coupon "100" with price "100", shows 100 and hides the
                // original price. Coupon "100.00" with price "100" counts as different.
                if (Float.parseFloat(listBean.getCoupon_price()) != 0 && !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }
                // A null label list is treated as empty, so size stays 0.
                List<String> list = new ArrayList<>();
                int size = 0;
                if (listBean.getLabel_name() != null) {
                    list.addAll(listBean.getLabel_name());
                    size = listBean.getLabel_name().size();
                }
                // Filled slots get style 1 and the remaining slots style 2; four or more labels
                // give all four style 1.
                if (size == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (size == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (size == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (size == 3) {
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
                // Visibility and text follow the label count. Labels beyond the fourth are never
                // shown; five labels display the first four.
                if (list.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (list.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                } else if (list.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                } else if (list.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                } else if (list.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                    tv_title4.setText(list.get(3));
                }
                ImageView iv_tu = (ImageView) view.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, listBean.getVenue_name());
                holder.setText(R.id.tv_num, listBean.getAddress());
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
                TextView tv_subscript = (TextView) view.findViewById(R.id.tv_subscript);
                // The badge is made visible on every bind. Type 1 gets "惠" on red and type 2 gets
                // "享" on blue. Any other type keeps whatever text and background the view already
                // holds.
                tv_subscript.setVisibility(View.VISIBLE);
                if (listBean.getType() == 1) {
                    tv_subscript.setText("惠");
                    tv_subscript.setBackground(getResources().getDrawable(R.drawable.shape_sign_up_red));
                } else if (listBean.getType() == 2) {
                    tv_subscript.setText("享");
                    tv_subscript.setBackground(getResources().getDrawable(R.drawable.shape_sign_up_blue));
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tag string is the SharedPreferences key under which the last refresh time is stored
        // and read.
        setRefreshLayout(mRefreshLayout, getContext(), "VenueStadiumFragment");
        // Initial request with mPage at 1, so its reply clears and fills mList.
        loadVenueVenueList();
        return view;
    }

    /**
     * 初始化Event事件
     **/
    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCodee, Object object) {
        if (requestCodee == ApiConfig.venueVenueList) {
            VenueVenueList venueVenueList = (VenueVenueList) object;
            // Refresh is finished for every reply to this request, including non-200 codes.
            mRefreshLayout.finishRefresh(true);
            if (venueVenueList.getCode() == 200) {
                if (venueVenueList.getData() != null) {
                    VenueVenueList.DataBean dataBean = venueVenueList.getData();
                    List<VenueVenueList.DataBean.ListBean> list = dataBean.getList();
                    VenueVenueList.DataBean.TotalBean total = dataBean.getTotal();
                    if (total != null) {
                        // current_page arrives as a string. A reply for page "1", whether from
                        // refresh, search or the first load, replaces the list instead of
                        // appending to it.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // Compares the mPage already requested with the integer max_page. Example
                        // with max_page 3: a load-more that sets mPage to 3 gets current_page "3",
                        // so finishLoadMore receives false as its second argument. On page 2 it
                        // receives true and mPage becomes 2. current_page must be numeric for
                        // parseInt.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    // Rows are appended after any clear above, so page 1 replaces the list and
                    // later pages extend it.
                    if (list != null) {
                        mList.addAll(list);
                    }
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The tip view shows only when no search text is active.
                    if (mSearch.equals("")) {
                        tv_tishi.setVisibility(View.VISIBLE);
                    } else {
                        tv_tishi.setVisibility(View.GONE);
                    }
                }
            } else {
                // A non-200 code only shows the server message; mList and mPage keep their values.
                MyToast.showToast(venueVenueList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestCodee, Throwable throwable) {
        if (requestCodee == ApiConfig.venueVenueList) {
            // Only replies to this request code stop the refresh animation and roll back the page.
            mRefreshLayout.finishRefresh(true);
            // A failed load-more gives back the page it advanced, so the next attempt asks for it again.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * 获取场地列表
     **/
    private void loadVenueVenueList() {
        // Parameters are sent in this order. venue_id and sort are always "0", whatever the sort
        // field holds.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));
        list.add(new Rong("venue_name", mSearch));
        list.add(new Rong("venue_id", "0"));
        list.add(new Rong("sort", "0"));
        // The presenter is bound to this view and a new TestModel before each request, not once at
        // creation.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venueVenueList, list);
    }

    /**
     * 刷新
     **/
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String tag) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // A stored time of 0, the default when the key is absent, leaves the header without a
        // last-refresh time.
        Long time = (Long) SharedPreferencesHelper.get(context, tag, 0L);
        if (time > 0) {
            headerView.setRefreshTime(new Date((long) time));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then saves the current time under tag, resets to page 1 and
                // reloads.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, tag, new Date().getTime());
                        mPage = 1;
                        loadVenueVenueList();
                        // Load-more is finished as soon as the request is sent, before any reply
                        // arrives. onSuccess calls finishLoadMore again once the page count is
                        // known.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. onFailed takes it back if the request
                // fails.
                mPage++;
                loadVenueVenueList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onListenerSearch(String search) {
        // Resetting to page 1 makes the reply's current_page "1", so the results for the new text
        // replace the old list.
        mSearch = search;
        mPage = 1;
        loadVenueVenueList();
    }
}
