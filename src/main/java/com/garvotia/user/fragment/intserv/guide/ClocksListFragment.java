/*
 * Shows a paged list of clock-in records from the instructorClockList API, filtered by type,
 * person id and year, inside UndergoGuideActivity. initView reads these filters from the arguments
 * and uses mType to register as that activity's first or second listener. After that, the activity
 * pushes a new year or person id through the listener callbacks, and each one resets to page 1 and
 * reloads. Paging follows the same scheme as the refresh and load-more listeners: mPage is raised
 * before a request, lowered on failure and taken from the server's current_page on success.
 * mInletType decides whether each row shows its status label.
 */
package com.garvotia.user.fragment.intserv.guide;

import android.content.Context;
import android.graphics.Color;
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
import com.garvotia.user.activity.intserv.guide.UndergoGuideActivity;
import com.garvotia.user.bean.InstructorClockList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 打卡列表
 */
public class ClocksListFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener,
        UndergoGuideActivity.onListenerOne,
        UndergoGuideActivity.onListenerTwo{

    private RecyclerView mRecyclerGuide;
    private RefreshLayout mRefreshLayout;
    private LinearLayout ll_shujukong;

    /**
     * Filters sent with each request. They start from the arguments, and the host's listener
     * callbacks replace them later.
     */
    private int mType;
    private int mPeopleId;
    private String mYearStr;
    /**
     * Entry type: 1 shows each row's status label, any other value hides it.
     */
    private int mInletType;


    private CommonPresenter mPresenter = new CommonPresenter();
    private CommonAdapter mAdapter;
    private List<InstructorClockList.DataBean.ListBean> mList = new ArrayList<>();

    private int mPage = 1;
    private int mLimit = 10;
    private String mToken = "";

    /**
     * The bundle keys written here are read back in initView with defaults: type 1, people_id 0
     * and inlet_type 1. "year" has no default and is null if absent.
     */
    public static ClocksListFragment newInstance(int type,int peopleId,String yearStr,int inletType) {
        ClocksListFragment fragment = new ClocksListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("people_id", peopleId);
        bundle.putString("year",yearStr);
        bundle.putInt("inlet_type",inletType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_clocks_list, container, false);

        Bundle arguments = getArguments();
        mType = arguments.getInt("type", 1);
        mPeopleId = arguments.getInt("people_id", 0);
        mYearStr = arguments.getString("year");
        mInletType = arguments.getInt("inlet_type",1);

        // The cast requires the host to be UndergoGuideActivity. Type 1 registers through
        // setOnListenerOne and every other type through setOnListenerTwo, so two fragments of
        // different types can each get the host's updates.
        if (mType == 1) {
            ((UndergoGuideActivity) getActivity()).setOnListenerOne(this);
        } else {
            ((UndergoGuideActivity) getActivity()).setOnListenerTwo(this);
        }


        // Read once here and sent unchanged with every request afterwards.
        mToken = Tools.getInstance().getToken(getActivity());

        mRecyclerGuide = view.findViewById(R.id.recycler_guide);
        mAdapter = new CommonAdapter<InstructorClockList.DataBean.ListBean>(getContext(), R.layout.item_clocks_guide, mList) {
            @Override
            public void convert(ViewHolder holder, InstructorClockList.DataBean.ListBean listsBeanX) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // 项目名字
                holder.setText(R.id.tv_project, listsBeanX.getProject_name());
                holder.setText(R.id.tv_address, listsBeanX.getAddress());
                holder.setText(R.id.tv_time, listsBeanX.getCreate_time());

                View converView = holder.getConvertView();
                ImageView iv_photo = converView.findViewById(R.id.iv_photo);
                // Loads the record photo with a corner radius of 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listsBeanX.getPhoto(),8,iv_photo);
                
                TextView tv_status = converView.findViewById(R.id.tv_status);
                tv_status.setText(listsBeanX.getStatus_name());

                // Status 1 is drawn in blue (#0F7DFF); any other status is drawn in red.
                if(listsBeanX.getStatus() == 1){
                    tv_status.setTextColor(Color.parseColor("#0F7DFF"));
                }else{
                    tv_status.setTextColor(Color.parseColor("#FF0000"));
                }

                // Only inlet type 1 shows the status label; other entry types hide it.
                if(mInletType == 1){
                    tv_status.setVisibility(View.VISIBLE);
                }else{
                    tv_status.setVisibility(View.GONE);
                }

            }
        };


        mRecyclerGuide.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerGuide.setAdapter(mAdapter);
        mRecyclerGuide.setNestedScrollingEnabled(false);

        ll_shujukong = view.findViewById(R.id.ll_shujukong);


        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The key names the SharedPreferences entry that holds this list's last pull-to-refresh
        // time.
        setRefreshLayout(mRefreshLayout, getContext(), "ClocksListFragment");


        // Sends the first request with the filters read from the arguments.
        loadInstructorClockList();


        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(int whichApi, Object object) {
        switch (whichApi) {
            case ApiConfig.instructorClockList:


                InstructorClockList guideList = (InstructorClockList) object;
                // The refresh header is stopped for every response to this API, before the result
                // code is checked.
                mRefreshLayout.finishRefresh(true);
                if (guideList.getCode() == 200) {

                    InstructorClockList.DataBean data = guideList.getData();

                    // Null data skips the list update entirely, leaving the rows, the footer and
                    // the empty view unchanged.
                    if(data != null){
                        List<InstructorClockList.DataBean.ListBean> list = data.getList();
                        InstructorClockList.DataBean.TotalBean total = data.getTotal();

                        if (total != null) {
                            // Page "1" from the server clears the old rows, so a refresh or filter
                            // change replaces the list instead of extending it.
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }
                            // If the requested page differs from max_page, mPage takes the
                            // server's current page and the footer stays enabled. If they are
                            // equal, as in mPage 2 with max_page 2, finishLoadMore gets false.
                            if (mPage != total.getMax_page()) {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }

                        }
                        if (list != null) {
                            // Rows are appended after any clear; entries repeated by the server
                            // are kept.
                            mList.addAll(list);
                        }

                        // The empty-state layout follows the merged list, so it shows only when no
                        // page has produced any rows.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    }


                } else {
                    // A non-200 response shows the server's message and leaves the list as it was.
                    MyToast.showToast(guideList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int whichApi, Throwable throwable) {
        if (whichApi == ApiConfig.instructorClockList) {
            mRefreshLayout.finishRefresh(false);
            // A failed load-more gives back the page it raised, so the next attempt asks again.
            if (mPage > 1) {
                mPage = mPage - 1;
            }
            MyToast.shoCuoWuToast();
        }
    }

    /**
     * Sends every filter with each call; year goes out as the raw string, which may be null if it
     * never arrived.
     */
    private void loadInstructorClockList() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));
        list.add(new Rong("people_id",""+mPeopleId));
        list.add(new Rong("type",""+mType));
        list.add(new Rong("year",mYearStr));
        list.add(new Rong("token", mToken));


        // The presenter is bound again to this view with a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorClockList, list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {

        //设置 RefreshRecyclerView 是否开启下拉刷新功能
        mRefreshLayout.setRefreshEnable(true);

        //设置 RefreshRecyclerView 加载更多的视图
        mRefreshLayout.setFooterView(new FooterView(context));

        //设置 RefreshRecyclerView 下拉刷新视图
        HeaderView header = new HeaderView(context);
        // The stored last-refresh time is in milliseconds. The default 0 means none has been
        // recorded, so the header shows no time.
        Long updateTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (updateTime > 0) {
            header.setRefreshTime(new Date(updateTime));
        }
        mRefreshLayout.setHeaderView(header);

        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull. It first records the current time under
                // the key, then restarts at page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadInstructorClockList();

                        // Resets the footer right after the request is sent, so load-more is
                        // possible again after a refresh.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. A failure lowers it back; success
                // replaces it with the server's current_page.
                mPage = mPage + 1;
                loadInstructorClockList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onListenerYearOne(String year) {
        // A year chosen in the host restarts at page 1, so the response clears the previous year's
        // rows.
        mYearStr = year;
        mPage = 1;
        loadInstructorClockList();
    }

    @Override
    public void onListenerPeopleIdOne(int peopleId) {

        // A new person id restarts at page 1 and reloads with the other filters unchanged.
        mPeopleId = peopleId;
        mPage = 1;
        loadInstructorClockList();
    }

    @Override
    public void onListenerPeopleIdTwo(int peopleId) {

        // Same reload as the first listener's person-id change: page 1 with the new id.
        mPeopleId = peopleId;
        mPage = 1;
        loadInstructorClockList();

    }
}
