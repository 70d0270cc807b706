/*
 * Shows a paged, pull-to-refresh list of exam goods for the zone and opens a product screen when a
 * row is tapped. The host HeBeiActivity pushes city and search changes into the listener
 * callbacks. Each callback resets to page 1 and sends a new request, and refresh and load-more
 * reuse that request with another mPage. Answers return to onSuccess or onFailed, which merge
 * pages into examList, settle the refresh layout and toggle the empty-state view. initView must
 * run first, because it builds the adapter and refresh layout and registers the callbacks.
 */
package com.garvotia.user.fragment.hebei;

import android.content.Context;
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
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.zhuanqu.HeBeiActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneExamList;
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
 * initView casts the host to HeBeiActivity, so the fragment must be attached to that activity.
 */
public class ExamFragment extends BaseLazyLoadFragment implements ICommonView, HeBeiActivity.onListenerCity {
    private RecyclerView rv_exam;
    private CommonAdapter commonAdapter;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Handed to the adapter. An answer for page 1 clears it, and every other page is appended, so
     * it holds all pages loaded since the last reset.
     */
    private ArrayList<ZoneExamList.DataBean.ListBean> examList = new ArrayList<>();
    /**
     * One-based page for the next request. Load-more raises it before asking, onFailed lowers it
     * again, and onSuccess overwrites it with the server's current_page while more pages remain.
     */
    private int mPage = 1;
    /**
     * An empty string means no city filter, and loadZoneExamGoods then leaves the city parameter
     * out. mSearch works the same way for the name parameter.
     */
    private String mCity = "";
    private String mSearch = "";
    private RefreshLayout mRefreshLayout;
    /**
     * Set on each tap from the item's modular value. A value that is neither "rink" nor "resort"
     * reuses whatever the previous tap set, starting from 1.
     */
    private int mType = 1;
    private LinearLayout ll_shujukong;

    /**
     * Left empty because loadZoneExamGoods is private and only called from the refresh, load-more,
     * city and search callbacks. Nothing loads until one of those fires.
     */
    @Override
    public void onLazyLoad() {

    }

    public static ExamFragment newInstance() {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_exam, container, false);
        ll_shujukong = inflate.findViewById(R.id.ll_shujukong);
        mRefreshLayout = inflate.findViewById(R.id.refresh_layout);
        rv_exam = inflate.findViewById(R.id.rv_exam);
        rv_exam.setNestedScrollingEnabled(false);
        ((HeBeiActivity) getActivity()).setOnListenerExamCity(this);
        // examList is passed in directly, so onSuccess changes it in place and then calls
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<ZoneExamList.DataBean.ListBean>(getContext(), R.layout.item_chanpin, examList) {
            @Override
            public void convert(ViewHolder holder, ZoneExamList.DataBean.ListBean listBean) {
                // Set again on every bind, so the click reads the listBean that this recycled row
                // now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.getModular().equals("rink")) {
                            mType = 2;
                        } else if (listBean.getModular().equals("resort")) {
                            mType = 1;
                        }
                        ProductActivity.newInstance(getContext(), listBean.getId(), mType, listBean.getMin_date(), 1000);
                    }
                });
                View convertView = holder.getConvertView();
                TextView tvTitle1 = convertView.findViewById(R.id.tv_title1);
                TextView tvTitle2 = convertView.findViewById(R.id.tv_title2);
                TextView tvTitle3 = convertView.findViewById(R.id.tv_title3);
                TextView tvTitle4 = convertView.findViewById(R.id.tv_title4);
                //添加展示内容
                ArrayList<String> titleList = new ArrayList<>();
                // Holds how many label_name entries come first in titleList, which decides the
                // styles below.
                int size = 0;
                if (listBean.getLabel_name() != null) {
                    titleList.addAll(listBean.getLabel_name());
                    size = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    titleList.addAll(listBean.getCoupon_tag());
                }
                // size counts only the label_name entries. The first size views get style 1 and
                // the rest, filled from coupon_tag, get style 2. Example: two labels and one
                // coupon tag give styles 1, 1, 2, 2. A size above 3 styles all four as 1.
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
                // Visibility follows the merged titleList, not size, and at most four entries are
                // shown. Example: one label and two coupon tags give three entries, so views 1 to
                // 3 are filled in order and view 4 is gone.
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


                holder.setText(R.id.tv_title, listBean.getGoods_name());

                holder.setText(R.id.tv_num, listBean.getAddress());
                // The item layout is shared, and its price row is hidden for exam items.
                convertView.findViewById(R.id.ll_jiage).setVisibility(View.GONE);
                ImageView ivTu = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, ivTu);
            }
        };
        rv_exam.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_exam.setAdapter(commonAdapter);

        // "ExamFragment" is the preferences key for this list's last refresh time, kept apart from
        // the key SkatingFragment uses.
        setRefreshLayout(mRefreshLayout, getContext(), "ExamFragment");


        return inflate;
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        switch (requestCode) {
            case ApiConfig.zoneExamList:
                ZoneExamList zoneExamList = (ZoneExamList) o;
                // Called before the code check, so the refresh header stops even on a non-200
                // answer, which otherwise changes nothing.
                mRefreshLayout.finishRefresh(true);
                if (zoneExamList.getCode() == 200) {
                    ZoneExamList.DataBean.TotalBean total = zoneExamList.getData().getTotal();
                    List<ZoneExamList.DataBean.ListBean> list = zoneExamList.getData().getList();
                    if (total != null) {
                        // Page "1" means a refresh or a new filter, so old rows are dropped
                        // instead of kept.
                        if (total.getCurrent_page().equals("1")) {
                            examList.clear();
                        }
                        // While mPage differs from max_page, mPage takes the server's current_page
                        // and true goes as the second argument. When they match, false is passed.
                        // Example: with max_page 3, mPage 2 gives true and mPage 3 gives false.
                        if (mPage != (total.getMax_page())) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        examList.addAll(list);
                    }
                    if (examList.size() == 0) {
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
    public void onFailed(int requestCode, Throwable throwable) {
        // Steps mPage back so the failed page is asked for again, and never below 1. Example:
        // load-more raised mPage from 2 to 3 and the request failed, so mPage returns to 2 and the
        // next load-more asks for 3 again.
        if (requestCode == ApiConfig.zoneExamList) {
            mRefreshLayout.finishRefresh(true);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * page, a fixed limit of 10 and zone_type 3 are always sent, while city and name are sent only
     * when set. The answer is matched by ApiConfig.zoneExamList in onSuccess and onFailed.
     */
    private void loadZoneExamGoods() {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("page", mPage + ""));
        rongs.add(new Rong("limit", "10"));
        rongs.add(new Rong("zone_type", "3"));
        if (!mCity.equals("")) {
            rongs.add(new Rong("city", mCity));
        }
        if (!mSearch.equals("")) {
            rongs.add(new Rong("name", mSearch));
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneExamList, rongs);

    }

    /**
     * The parameter mRefreshLayout is the same view as the field, passed in from initView.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String Key) {
        mRefreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(context);
        mRefreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(context);
        // 0 is the default when nothing is stored under Key, so a never-refreshed list leaves the
        // header time unset.
        Long o = (Long) SharedPreferencesHelper.get(context, Key, 0L);
        if (o > 0) {
            headerView.setRefreshTime(new Date(o));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull. The time is saved before the request, so
                // it is stored even if the request fails.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, Key, new Date().getTime());
                        mPage = 1;
                        loadZoneExamGoods();
                        // Runs straight after the request is sent, before any answer. onSuccess
                        // calls finishLoadMore again when the page arrives.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                loadZoneExamGoods();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onListenerSearch(String search) {
        // Page 1 makes the answer clear examList. The search text stays in mSearch and is combined
        // with mCity in every later request.
        mPage = 1;
        mSearch = search;
        loadZoneExamGoods();
    }

    @Override
    public void onListenerCity(String city) {
        mPage = 1;
        mCity = city;
        loadZoneExamGoods();
    }
}
