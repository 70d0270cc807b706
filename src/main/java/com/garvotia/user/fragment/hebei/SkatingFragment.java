/*
 * Shows a paged, pull-to-refresh list of skating venues for the zone, with price, sold count and a
 * suspended overlay, and opens a venue screen on tap. The host HeBeiActivity calls onListenerCity
 * and onListenerSearch, which store the filter, reset to page 1 and request again. Pull-to-refresh
 * and load-more reuse the same request with a new mPage. onSuccess merges pages into mSkatingList
 * and toggles the empty-state view, and onFailed rolls the page back. initView has to run before
 * any callback, since it creates the adapter, the refresh layout and the registration with the
 * activity.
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
 * initView casts the host to HeBeiActivity, so this fragment can only live inside that activity.
 */
public class SkatingFragment extends BaseLazyLoadFragment implements ICommonView, HeBeiActivity.onListenerCity {

    private RecyclerView rv_skating;
    /**
     * Rebound to a new TestModel on every call of loadZonePlaceList, just before getData.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Adapter data. Page 1 replaces it and later pages are appended.
     */
    private ArrayList<ZonePlaceList.DataBean.ListBean> mSkatingList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page for the next request. Load-more raises it first, onFailed lowers it again,
     * and onSuccess resets it to the server's current_page while pages remain.
     */
    private int mPage = 1;
    /**
     * An empty string leaves the matching request parameter out, and the same holds for mSearch.
     */
    private String mCity = "";
    private String mSearch = "";
    private CommonAdapter commonAdapter;
    private LinearLayout ll_shujukong;

    /**
     * Empty because loadZonePlaceList is private and called only from refresh, load-more and the
     * two activity callbacks, so nothing loads before one of them fires.
     */
    @Override
    public void onLazyLoad() {

    }

    public static SkatingFragment newInstance() {
        SkatingFragment fragment = new SkatingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        if (requestCode == ApiConfig.zonePlaceList) {
            // Unlike a successful answer, the header is finished with false here.
            mRefreshLayout.finishRefresh(false);
            // Undoes the increment made by load-more so the same page is tried again. Example:
            // mPage went from 1 to 2 and the request failed, so it returns to 1 and the next
            // load-more asks for 2 again.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_skating, container, false);
        ll_shujukong = inflate.findViewById(R.id.ll_shujukong);
        mRefreshLayout = inflate.findViewById(R.id.refresh_layout);

        rv_skating = inflate.findViewById(R.id.rv_skating);
        rv_skating.setNestedScrollingEnabled(false);
        ((HeBeiActivity) getActivity()).setOnListenerSkatingCity(this);
        // mSkatingList is passed by reference, so onSuccess edits it and then calls
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<ZonePlaceList.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mSkatingList) {


            @Override
            public void convert(ViewHolder holder, ZonePlaceList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always opens the venue with type 2, the item id and its min_date, using
                        // the activity as context.
                        VenueActivity.newInstance(getActivity(), listBean.getId(), 2, listBean.getMin_date());
                    }
                });
                View convertView = holder.getConvertView();
                TextView tvTitle1 = convertView.findViewById(R.id.tv_title1);
                TextView tvTitle2 = convertView.findViewById(R.id.tv_title2);
                TextView tvTitle3 = convertView.findViewById(R.id.tv_title3);
                TextView tvTitle4 = convertView.findViewById(R.id.tv_title4);
                //添加展示内容
                ArrayList<String> titleList = new ArrayList<>();
                // Counts only label_name entries, which decides the style split below, while
                // coupon_tag entries are appended after them uncounted.
                int size = 0;
                if (listBean.getLabel_name() != null) {
                    titleList.addAll(listBean.getLabel_name());
                    size = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    titleList.addAll(listBean.getCoupon_tag());
                }

                // size counts only the label_name entries. The first size views get style 1 and
                // the rest, filled from coupon_tag, get style 2. Example: one label and two coupon
                // tags give styles 1, 2, 2, 2. A size above 3 styles all four as 1.
                if (size == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else if (size == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else if (size == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tvTitle1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tvTitle4, 2);
                } else if (size == 3) {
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
                // Visibility uses the merged list size, and extra entries beyond four are not
                // shown. Example: three labels and two coupon tags give five entries, so all four
                // views show the first four and the fifth is dropped.
                if (titleList.size() == 1) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(titleList.get(0));
                } else if (titleList.size() == 2) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(titleList.get(0));
                    tvTitle2.setText(titleList.get(1));
                } else if (titleList.size() == 3) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(titleList.get(0));
                    tvTitle2.setText(titleList.get(1));
                    tvTitle3.setText(titleList.get(2));
                } else if (titleList.size() >= 4) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle1.setText(titleList.get(0));
                    tvTitle2.setText(titleList.get(1));
                    tvTitle3.setText(titleList.get(2));
                    tvTitle4.setText(titleList.get(3));
                } else {
                    tvTitle1.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                }

                ImageView ivTu = convertView.findViewById(R.id.iv_tu);
                TextView tvRinkName = convertView.findViewById(R.id.tv_rink_name);
                // The sold-count label is built around pay_num and forced visible, because the
                // shared item layout is also used by other lists.
                tvRinkName.setText("累计已售" + listBean.getPay_num() + "张");
                tvRinkName.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title, listBean.getName());

                // The price row shows coupon_price, and tv_num holds the address.
                holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                holder.setText(R.id.tv_num, listBean.getAddress());
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, ivTu);
                RelativeLayout rlSuspend = convertView.findViewById(R.id.rl_suspend);
                LinearLayout llXin = convertView.findViewById(R.id.ll_xin1);
                // Status 1 clears the suspended overlay and enables the row. This must be set on
                // every bind, since a recycled row may still carry a previous item's disabled
                // state.
                if (listBean.getOperation_status() == 1) {
                    rlSuspend.setVisibility(View.GONE);
                    holder.itemView.setEnabled(true);
                } else if (listBean.getOperation_status() == 2) {
                    rlSuspend.setVisibility(View.VISIBLE);
                    holder.itemView.setEnabled(false);
                }
            }
        };
        rv_skating.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_skating.setAdapter(commonAdapter);
        // "SkatingFragment" keys this list's stored refresh time separately from ExamFragment.
        setRefreshLayout(mRefreshLayout, getContext(), "SkatingFragment");
        return inflate;
    }

    /**
     * page, a fixed limit of 10 and type 2 are always sent, and city and name only when not empty.
     */
    private void loadZonePlaceList() {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("page", mPage + ""));
        rongs.add(new Rong("limit", "10"));
        rongs.add(new Rong("type", "2"));
        if (!mCity.equals("")) {
            rongs.add(new Rong("city", mCity));
        }
        if (!mSearch.equals("")) {
            rongs.add(new Rong("name", mSearch));
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zonePlaceList, rongs);

    }

    @Override
    public void onListenerCity(String city) {
        // The city is kept and sent with every later page, together with any search text.
        mPage = 1;
        mCity = city;
        loadZonePlaceList();
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Only the zonePlaceList code is handled, and answers under any other code are ignored.
        switch (requestCode) {
            case ApiConfig.zonePlaceList:
                ZonePlaceList zonePlaceList = (ZonePlaceList) o;
                // Runs before the code check, so the refresh header stops even when a non-200
                // answer changes nothing else.
                mRefreshLayout.finishRefresh(true);
                if (zonePlaceList.getCode() == 200) {
                    ZonePlaceList.DataBean.TotalBean total = zonePlaceList.getData().getTotal();
                    List<ZonePlaceList.DataBean.ListBean> list = zonePlaceList.getData().getList();
                    if (total != null) {
                        // current_page is compared as a string. "1" means a refresh or new filter,
                        // so old rows are cleared before the new ones are added.
                        if (total.getCurrent_page().equals("1")) {
                            mSkatingList.clear();
                        }
                        // Not at max_page yet, so mPage follows the server's current_page and true
                        // is passed as the second argument. At max_page, false is passed. Example:
                        // max_page 4 with mPage 4 gives false.
                        if (mPage != (total.getMax_page())) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    // A null list adds nothing, but the empty-state check below still runs.
                    if (list != null) {
                        mSkatingList.addAll(list);
                    }

                    if (mSkatingList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onListenerSearch(String search) {
        // The search text is kept in mSearch, and page 1 makes the answer replace the current
        // rows.
        mPage = 1;
        mSearch = search;
        loadZonePlaceList();
    }

    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String Key) {
        mRefreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(context);
        mRefreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(context);
        // The default 0 means no refresh time was stored yet, so the header keeps its own default.
        Long o = (Long) SharedPreferencesHelper.get(context, Key, 0L);
        if (o > 0) {
            headerView.setRefreshTime(new Date(o));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by 1000 ms. The timestamp is written before the request,
                // so it is saved even if the request fails.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, Key, new Date().getTime());
                        mPage = 1;
                        loadZonePlaceList();
                        // Called right after sending, before any answer arrives. onSuccess calls
                        // finishLoadMore again once the page is back.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request, and onFailed brings it back down if the request
                // fails.
                mPage++;
                loadZonePlaceList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
