/*
 * Shows a paged list of places of type 1 from the zonePlaceList request, filtered by the city and
 * search text that the host HeBeiActivity pushes in through its listener callbacks. initView
 * builds the views, registers the fragment with the activity and wires pull-to-refresh and
 * load-more, and all of these paths call loadZonePlaceList, which reads the shared mPage, mCity
 * and mSearch state. Results arrive in onSuccess, which either replaces or appends to mSkiingList
 * and tells the refresh layout how to finish, while onFailed rolls back a page bump. Each row
 * shows up to four tags, a sold count, name, price, address, a rounded cover image and a suspended
 * overlay.
 */
package com.garvotia.user.fragment.hebei;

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
import com.garvotia.user.activity.hebei.VenueActivity;
import com.garvotia.user.activity.zhuanqu.HeBeiActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZonePlaceList;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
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
 * @Describe 滑雪
 */

public class SkiingFragment extends BaseLazyLoadFragment implements ICommonView, HeBeiActivity.onListenerCity {

    /**
     * Runs requests and answers through onSuccess and onFailed; it is bound to this view again
     * before every request.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_skiing;
    private CommonAdapter commonAdapter;

    /**
     * The adapter holds this same list instance, so onSuccess clears or appends to it in place and
     * then calls notifyDataSetChanged rather than handing the adapter a new list.
     */
    private ArrayList<ZonePlaceList.DataBean.ListBean> mSkiingList = new ArrayList<>();
    /**
     * Load-more bumps this before requesting, refresh and new filters reset it to 1, and onFailed
     * undoes a bump.
     */
    private int mPage = 1;// 当前页
    /**
     * Left empty, no city parameter is sent.
     */
    private String mCity = "";

    /**
     * The Bundle is empty and no arguments are read back, so every instance starts with no
     * filters.
     */
    public static SkiingFragment newInstance() {
        SkiingFragment skiingFragment = new SkiingFragment();
        Bundle bundle = new Bundle();
        skiingFragment.setArguments(bundle);
        return skiingFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_skiing, container, false);

        // Becomes visible only when a successful response leaves the list with no rows.
        ll_shujukong = inflate.findViewById(R.id.ll_shujukong);

        mRefreshLayout = inflate.findViewById(R.id.refresh_layout);
        rv_skiing = inflate.findViewById(R.id.rv_skiing);
        rv_skiing.setNestedScrollingEnabled(false);

        ((HeBeiActivity) getActivity()).setOnListenerSkiingCity(this);

        // Binds one place per row; the rows are recycled, so every tag box, visibility and enabled
        // state is set on each bind.
        commonAdapter = new CommonAdapter<ZonePlaceList.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mSkiingList) {
            @Override
            public void convert(ViewHolder holder, ZonePlaceList.DataBean.ListBean listBean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the venue screen with this place's id, the fixed value 1 and the
                        // place's min date.
                        VenueActivity.newInstance(getActivity(), listBean.getId(), 1, listBean.getMin_date());
                    }
                });

                View convertView = holder.getConvertView();
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);

                // Labels go first, then coupon tags, and labelSize counts only the labels so the
                // styling below can tell the two kinds apart.
                ArrayList<String> tagsList = new ArrayList<>();
                int labelSize = 0;
                if (listBean.getLabel_name() != null) {
                    tagsList.addAll(listBean.getLabel_name());
                    labelSize = listBean.getLabel_name().size();
                }

                if (listBean.getCoupon_tag() != null) {
                    tagsList.addAll(listBean.getCoupon_tag());
                }
                // The first labelSize boxes get style 1 and the rest style 2; four or more labels
                // make all four style 1. Example: one label and two coupon tags give tv_title1
                // style 1 and tv_title2 and tv_title3 style 2.
                if (labelSize == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (labelSize == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (labelSize == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (labelSize == 3) {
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

                // 标签
                if (tagsList.size() == 1) {
                    // One box is shown per tag, up to four; tags past the fourth are not shown,
                    // and an empty list hides all four boxes.
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagsList.get(0));
                } else if (tagsList.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagsList.get(0));
                    tv_title2.setText(tagsList.get(1));
                } else if (tagsList.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagsList.get(0));
                    tv_title2.setText(tagsList.get(1));
                    tv_title3.setText(tagsList.get(2));
                } else if (tagsList.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(tagsList.get(0));
                    tv_title2.setText(tagsList.get(1));
                    tv_title3.setText(tagsList.get(2));
                    tv_title4.setText(tagsList.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }

                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                TextView tv_rink_name = convertView.findViewById(R.id.tv_rink_name);
                // The sold count is joined into a fixed sentence, so a null count would print as
                // the text null.
                tv_rink_name.setText("累计已售" + listBean.getPay_num() + "张");
                tv_rink_name.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title, listBean.getName());
                holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                holder.setText(R.id.tv_num, listBean.getAddress());
                // Loads the cover URL into iv_tu with corner radius 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);

                RelativeLayout rl_suspend = convertView.findViewById(R.id.rl_suspend);
                LinearLayout ll_xin1 = convertView.findViewById(R.id.ll_xin1);
                // Status 1 hides the overlay and enables the row; status 2 shows the overlay and
                // disables the row.
                if (listBean.getOperation_status() == 1) {
                    rl_suspend.setVisibility(View.GONE);
                    holder.itemView.setEnabled(true);
                } else if (listBean.getOperation_status() == 2) {
                    rl_suspend.setVisibility(View.VISIBLE);
                    holder.itemView.setEnabled(false);
                }
            }
        };
        rv_skiing.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_skiing.setAdapter(commonAdapter);

        // 设置下拉上啦
        setRefreshLayout(mRefreshLayout, getContext(), "SkiingFragment");


        return inflate;
    }

    /**
     * @描述 获取 滑雪场馆 条目列表
     */
    private void loadZonePlaceList() {
        // Each request asks for 10 rows of place type 1 for the current page.
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("page", mPage + ""));
        params.add(new Rong("limit", "10"));
        // 场馆类型 1滑雪
        params.add(new Rong("type", "1"));
        // The city and name filters are sent only when non-empty, so an empty string means no
        // filter.
        if (!mCity.equals("")) {
            params.add(new Rong("city", mCity));
        }
        if (!mSearch.equals("")) {
            params.add(new Rong("name", mSearch));
        }
        // Binding happens again on every request, just before the data call.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zonePlaceList, params);
    }

    /**
     * Empty, so nothing loads until a city or search callback, a pull to refresh or a load-more
     * runs.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onListenerCity(String city) {
        // Back to page 1 so the response reports current_page "1" and onSuccess replaces the old
        // rows instead of appending.
        mPage = 1;
        mCity = city;
        loadZonePlaceList();
    }

    /**
     * Initialised at construction like the other fields, so loadZonePlaceList reads an empty
     * string, not null, even when it is declared here.
     */
    private String mSearch = "";

    @Override
    public void onListenerSearch(String msg) {
        mPage = 1;
        mSearch = msg;
        loadZonePlaceList();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ApiConfig.zonePlaceList) {
            // The cast relies on the presenter returning a ZonePlaceList for this request code.
            ZonePlaceList zonePlaceList = (ZonePlaceList) result;
            // The refresh spinner ends whether or not the response code is 200.
            mRefreshLayout.finishRefresh(true);
            //   200成功
            if (zonePlaceList.getCode() == 200) {
                ZonePlaceList.DataBean.TotalBean total = zonePlaceList.getData().getTotal();
                List<ZonePlaceList.DataBean.ListBean> list = zonePlaceList.getData().getList();

                if (total != null) {
                    // current_page arrives as a string; page "1" clears the list so it is
                    // replaced, and later pages are appended.
                    if (total.getCurrent_page().equals("1")) {
                        mSkiingList.clear();
                    }

                    // If more pages exist, mPage is synced to the server's current page and
                    // load-more stays open; on the last page load-more is finished with false.
                    // Example: max_page 3 and mPage 3 take the else branch.
                    if (mPage != total.getMax_page()) {
                        mPage = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                }

                // Appended after any clear, so page 1 ends up holding only its own rows.
                if (list != null) {
                    mSkiingList.addAll(list);
                }

                // Checked after merging, so an empty later page does not show the empty view while
                // earlier rows remain.
                if (mSkiingList.size() == 0) {
                    ll_shujukong.setVisibility(View.VISIBLE);
                } else {
                    ll_shujukong.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable ex) {
        if (requestCode == ApiConfig.zonePlaceList) {
            mRefreshLayout.finishRefresh(false);
            // Undoes the load-more bump so the next load-more asks for the same page again.
            // Example: page 3 fails, mPage drops to 2 and the next load-more requests 3. Page 1 is
            // never lowered.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * @描述 设置下拉刷新
     */

    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, String time_key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);

        // The stored value is the last refresh time in milliseconds under time_key; the default 0
        // means none was saved, so the header gets no time.
        long mTime = (long) SharedPreferencesHelper.get(context, time_key, 0L);
        if (mTime > 0) {
            headerView.setRefreshTime(new Date(mTime));
        }
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the refresh time is saved and page 1 is requested.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Saved before the request, so this time is stored even if the request
                        // then fails.
                        SharedPreferencesHelper.put(context, time_key, new Date().getTime());
                        mPage = 1;

                        loadZonePlaceList();
                        // Load-more is reopened right away; onSuccess later closes it again if
                        // page 1 is also the last page.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Bumped before the request, so loadZonePlaceList sends the next page and onFailed
                // can step it back.
                mPage++;
                loadZonePlaceList();
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
