/*
 * Shows a banner under the key "rating" and a list of rating types. Tapping a row opens
 * RatingActivity for that type after a token check, and repeated taps are debounced. initView
 * wires the banner, the history button and the adapter, then requests the type list once;
 * onSuccess replaces mSportsList with the response and refreshes the adapter. The history button
 * opens the apply record screen directly.
 */
package com.garvotia.user.fragment.intserv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.sportsschool.ApplyRecordActivity;
import com.garvotia.user.activity.sportsschool.RatingActivity;
import com.garvotia.user.bean.RatingTypeList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

public class SportsSchoolFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {
    private CommonPresenter mPresenter = new CommonPresenter();
    private CommonAdapter mCommonAdapter;
    private ArrayList<RatingTypeList.DataBean.ListBean> mSportsList = new ArrayList<>();
    private RecyclerView mRecyclerSports;
    private Banner bn_xq;
    /**
     * Time in milliseconds of the last accepted row tap. It is shared by every row, so the
     * 1.5-second window applies across rows, not per row.
     */
    private long mStartTime = 0L;

    public static SportsSchoolFragment newInstance() {
        SportsSchoolFragment fragment = new SportsSchoolFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_sports_school, container, false);
        bn_xq = view.findViewById(R.id.bn_xq);
        MyBanner.getInstance().setBanner("rating", getActivity(), bn_xq);
        view.findViewById(R.id.tv_history).setOnClickListener(this);
        mRecyclerSports = view.findViewById(R.id.recycler_sports);
        mCommonAdapter = new CommonAdapter<RatingTypeList.DataBean.ListBean>(getContext(), R.layout.item_sports_sign_up, mSportsList) {
            @Override
            public void convert(ViewHolder holder, RatingTypeList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ignore repeated taps within 1.5 seconds
                        long time = System.currentTimeMillis();
                        // Example: a tap at 10000 ms is accepted and sets mStartTime to 10000; a
                        // tap at 11200 differs by 1200, which is under 1500, so it is ignored; a
                        // tap at 11600 is accepted. The initial value of 0 lets the first tap
                        // through.
                        if (time - mStartTime < 1500) {
                            return;
                        }
                        mStartTime = time;
                        // The token check runs before the listener is registered; RatingActivity
                        // opens only when the listener receives true.
                        MyPopWindow.getInstance().isTokenReal(getActivity());
                        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                            @Override
                            public void onListenerisTokenReal(boolean result) {
                                if (result) {
                                    // Passes the row's id and type name, with 0 and 0 as the last
                                    // two arguments.
                                    RatingActivity.newInstance(mContext, listBean.getId(), listBean.getType_name(), 0, 0);
                                }
                            }
                        });
                    }
                });
                holder.setText(R.id.tv_sports_title, listBean.getType_name());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Nested scrolling is turned off, so the list does not dispatch nested scroll events to
        // its parent.
        mRecyclerSports.setNestedScrollingEnabled(false);
        mRecyclerSports.setLayoutManager(linearLayoutManager);
        mRecyclerSports.setAdapter(mCommonAdapter);
        loadRatingTypeList();
        return view;
    }

    @Override
    public void initEvent() {

    }

    private void loadRatingTypeList() {
        ArrayList<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        // The rating type request is sent with an empty parameter list.
        mPresenter.getData(ApiConfig.ratingTypeList, list);
    }

    @Override
    public void onSuccess(int method, Object result) {
        switch (method) {
            case ApiConfig.ratingTypeList:
                RatingTypeList ratingTypeList = (RatingTypeList) result;
                if (ratingTypeList.getCode() == 200) {
                    // If the data is null, the list stays as it was and no toast is shown.
                    RatingTypeList.DataBean dataBean = ratingTypeList.getData();
                    if (dataBean != null) {
                        mSportsList.clear();
                        // Clearing first means each successful response replaces the rows instead
                        // of appending them.
                        mSportsList.addAll(dataBean.getList());
                        mCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(ratingTypeList.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so the list keeps its previous rows, or stays empty before the first
     * success.
     */
    @Override
    public void onFailed(int method, Throwable ex) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history:
                // The apply record screen opens without a token check.
                ApplyRecordActivity.newInstance(getContext());
                break;
            default:
                break;
        }
    }
}
