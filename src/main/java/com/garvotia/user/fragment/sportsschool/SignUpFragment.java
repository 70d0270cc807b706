/*
 * Shows a paged list of rating entries for one type id, with pull-to-refresh and load-more.
 * loadRatingList sends the current page, a fixed limit of 10 and the type id. Refresh resets mPage
 * to 1, and load-more advances it by one before sending. onSuccess clears the list when the server
 * reports page 1 and appends each batch. It tells the refresh layout whether more pages remain and
 * shows an empty-state view when the list is empty. onFailed steps mPage back so a failed
 * load-more can be retried.
 */
package com.garvotia.user.fragment.sportsschool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.sportsschool.TrainInfoActivity;
import com.garvotia.user.bean.RatingRatingList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignUpFragment extends BaseLazyLoadFragment implements ICommonView {

    private CommonPresenter mPresenter = new CommonPresenter();
    private RecyclerView mRecyclerSports;
    private CommonAdapter mCommonAdapter;
    /**
     * Holds the page of the last request sent. The listeners change it before each call to
     * loadRatingList, which reads it.
     */
    private int mPage = 1;
    private int mTypeId;
    private RefreshLayout mRefreshLayout;

    public static SignUpFragment newInstance(int typeId) {

        SignUpFragment fragment = new SignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_id", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shown when the list has no entries and hidden when it has at least one.
     */
    private LinearLayout ll_shujukong;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        Bundle arguments = getArguments();
        mTypeId = arguments.getInt("type_id", 0);
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        mRecyclerSports = view.findViewById(R.id.recycler_sports);
        mRecyclerSports.setNestedScrollingEnabled(false);
        // The adapter is built on ratingList, which onSuccess clears and appends to before calling
        // notifyDataSetChanged.
        mCommonAdapter = new CommonAdapter<RatingRatingList.DataBean.ListBean>(getContext(), R.layout.item_sign_up, ratingList) {
            @Override
            public void convert(ViewHolder holder, RatingRatingList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each row opens its own entry by id, under the same type id as the list.
                        TrainInfoActivity.newInstance(mContext, mTypeId, listBean.getId());
                    }
                });
                holder.setText(R.id.tv_train_name, listBean.getTitle());
                holder.setText(R.id.tv_train_time, listBean.getStart_time() + "-" + listBean.getEnd_time());
                holder.setText(R.id.tv_train_place, listBean.getAddress());
            }
        };
        mRecyclerSports.setAdapter(mCommonAdapter);
        mRecyclerSports.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        setRefreshLayout();
        loadRatingList();

        return view;
    }

    /**
     * 获取活动报名列表
     */
    private void loadRatingList() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page", mPage + ""));
        // The page size is fixed at 10 and is not read back anywhere in this class.
        list.add(new Rong("limit", 10 + ""));
        list.add(new Rong("type_id", mTypeId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingRatingList, list);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onSuccess(int type, Object o) {
        if (type == ApiConfig.ratingRatingList) {
            RatingRatingList ratingRatingList = (RatingRatingList) o;
            // Refresh is ended on any reply, success or error code, so the header never stays
            // spinning.
            mRefreshLayout.finishRefresh(true);
            if (ratingRatingList.getCode() == 200) {
                RatingRatingList.DataBean.TotalBean total = ratingRatingList.getData().getTotal();
                if (total != null) {
                    // The page check uses the server's current_page, not mPage, so any page-1
                    // reply replaces the list instead of adding to it.
                    if (total.getCurrent_page().equals("1")) {
                        ratingList.clear();
                    }
                    // The second argument is true while pages remain. For example, with max_page
                    // 3: a reply for page 2 keeps load-more on, and the reply for page 3 matches
                    // max_page and passes false.
                    if (mPage != total.getMax_page()) {
                        mPage = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                } else {
                    // Without paging totals, the list starts over and load-more is switched off.
                    ratingList.clear();
                    mRefreshLayout.finishLoadMore(true, false);
                }
                // Items are appended after the clear above, so a page-1 reply ends up holding just
                // its own rows.
                if (ratingRatingList.getData().getList() != null) {
                    ratingList.addAll(ratingRatingList.getData().getList());
                }
                mCommonAdapter.notifyDataSetChanged();
                if (ratingList.size() > 0) {
                    ll_shujukong.setVisibility(View.GONE);
                } else {
                    ll_shujukong.setVisibility(View.VISIBLE);
                }
            } else {
                // An error code switches load-more off; the list and mPage are left unchanged.
                mRefreshLayout.finishLoadMore(true, false);
                MyToast.showToast(ratingRatingList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int type, Throwable throwable) {
        if (type == ApiConfig.ratingRatingList) {
            // A failed load-more gives back the page it advanced to; refresh already sits at 1.
            if (mPage > 1) {
                mPage--;
            }
            mRefreshLayout.finishRefresh(true);
            // Load-more is left on, so the page just stepped back to can be asked for again.
            mRefreshLayout.finishLoadMore(true, true);
        }
    }

    private ArrayList<RatingRatingList.DataBean.ListBean> ratingList = new ArrayList<>();

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));

        HeaderView headerView = new HeaderView(getContext());
        Long lastRefreshTime =
                (Long) SharedPreferencesHelper.get(getContext(), "SignUpFragment", 0L);
        // With no stored time, the header is shown without a last-refresh date.
        if (lastRefreshTime > 0) {
            Date date = new Date(lastRefreshTime);
            headerView.setRefreshTime(date);
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                SharedPreferencesHelper.put(getContext(), "SignUpFragment",
                        new Date().getTime());
                // The time is saved before the request is sent, so it records the attempt even if
                // the request then fails.
                mPage = 1;
                loadRatingList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page goes up before the request is sent; onFailed takes it back down if the
                // request fails.
                mPage++;
                loadRatingList();
            }
        });
        // Both states are reset once at setup, before initView issues the first request.
        mRefreshLayout.finishLoadMore(true, true);
        mRefreshLayout.finishRefresh(true);

    }
}
