/*
 * Shows a paged list of referee clock records for one people id, type and year. Requests go
 * through CommonPresenter with a TestModel, and a CommonAdapter draws mList. initView reads the
 * arguments set by newInstance, registers with the host UndergoRefereeActivity and asks for page
 * 1. onSuccess merges each reply into mList, and onFailed rolls mPage back. Pull-to-refresh,
 * load-more and the activity's year or people id callbacks change mPage, mPeopleId or mYearStr and
 * then call loadRefereeClockList, so every request is built from these shared fields.
 */
package com.garvotia.user.fragment.intserv.referee;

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
import com.garvotia.user.activity.intserv.referee.UndergoRefereeActivity;
import com.garvotia.user.bean.RefereeClockList;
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
 * Implements the host activity's two listener interfaces so the activity can push a new year or
 * people id into the instance registered for that slot.
 */
public class ClocksRefereeFragment extends BaseLazyLoadFragment implements ICommonView,
	View.OnClickListener ,
        UndergoRefereeActivity.onListenerOne,
        UndergoRefereeActivity.onListenerTwo{

    private CommonPresenter mPresenter = new CommonPresenter();

    private RecyclerView mRecyclerGuide;
    private CommonAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; onSuccess clears it only when the reply's current page is
     * "1" and otherwise appends, so it holds every page loaded so far.
     */
    private List<RefereeClockList.DataBean.ListBean> mList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * Page to ask for next: refresh and the listener callbacks reset it to 1, load-more adds one,
     * and onFailed takes one back when it is above 1.
     */
    private int mPage = 1;
    private int mLimit = 10;

    /**
     * Sent as the type parameter and also picks the listener slot in initView: 1 registers as
     * listener one, any other value as listener two.
     */
    private int mType;
    private int mPeopleId;
    private String mYearStr;
    private String mToken = "";

    // 1 shows the status label on each item
    private int mInletType;
    private LinearLayout ll_shujukong;

    /**
     * Packs the values into the arguments Bundle; initView reads them back with defaults of 1 for
     * type, 0 for people_id and 1 for inlet_type, while a missing year stays null in mYearStr.
     */
    public static ClocksRefereeFragment newInstance(int type, int people_id,
                                                    String year, int inlet_type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("people_id", people_id);
        args.putString("year", year);
        args.putInt("inlet_type", inlet_type);

        ClocksRefereeFragment fragment = new ClocksRefereeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first request is made from initView, so nothing runs here.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_clocks_referee, container ,false);

	Bundle args = getArguments();
        mType = args.getInt("type",1);
        mPeopleId = args.getInt("people_id",0);
        mYearStr = args.getString("year");
        mInletType = args.getInt("inlet_type",1);
        // The cast requires the host to be an UndergoRefereeActivity; any other host makes it
        // throw ClassCastException.
        if (mType == 1){
            UndergoRefereeActivity activity = (UndergoRefereeActivity)getActivity();
            activity.setOnListenerOne(this);
        }else{
            UndergoRefereeActivity activity = (UndergoRefereeActivity)getActivity();
            activity.setOnListenerTwo(this);
        }
        // Read before the loadRefereeClockList call at the end of initView so the first request
        // carries the token.
        mToken = Tools.getInstance().getToken(getActivity());

        mRecyclerGuide = view.findViewById(R.id.recycler_guide);
        mAdapter = new CommonAdapter<RefereeClockList.DataBean.ListBean>(getContext(),
                R.layout.item_clocks_guide,mList) {
            @Override
            public void convert(ViewHolder holder, final RefereeClockList.DataBean.ListBean listBean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                holder.setText(R.id.tv_project,listBean.getProject_name());
                holder.setText(R.id.tv_address,listBean.getAddress());
                holder.setText(R.id.tv_time,listBean.getCreate_time());

                View view = holder.getConvertView();
                ImageView iv_photo = view.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getPhoto(),8,iv_photo);

                TextView tv_status = view.findViewById(R.id.tv_status);
                tv_status.setText(listBean.getStatus_name());
                // Status 1 gets the #0F7DFF color; every other status value, including unexpected
                // ones, gets red.
                if (listBean.getStatus() == 1){
                    tv_status.setTextColor(Color.parseColor("#0F7DFF"));
                }else{
                    tv_status.setTextColor(Color.parseColor("#FF0000"));
                }
                if (mInletType == 1){
                    tv_status.setVisibility(View.VISIBLE);
                }else{
                    tv_status.setVisibility(View.GONE);
                }

            }
        };
        mRecyclerGuide.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerGuide.setAdapter(mAdapter);
        // Turns off nested scrolling for the list, so it does not pass nested scroll events to its
        // parents.
        mRecyclerGuide.setNestedScrollingEnabled(false);

        ll_shujukong = view.findViewById(R.id.ll_shujukong);

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The tag is the key for the stored last-refresh time, so all instances of this class
        // share one stored time.
        setRefreshLayout(mRefreshLayout, getContext(), "ClocksRefereeFragment");

        loadRefereeClockList();

        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int rquest, Object result) {

        if (rquest == ApiConfig.refereeClockList){

            RefereeClockList data = (RefereeClockList)result;
            // The refresh indicator is closed on any reply to this request, even one with a
            // non-200 code.
            mRefreshLayout.finishRefresh(true);
            if (data.getCode() == 200){

                if (data.getData() != null){

                    RefereeClockList.DataBean dataBean = data.getData();
                    List<RefereeClockList.DataBean.ListBean> list = dataBean.getList();
                    RefereeClockList.DataBean.TotalBean total = dataBean.getTotal();

                    if (total != null) {

                        // Example: a refresh sends page=1, the reply reports current page "1", and
                        // the old rows are dropped before the new ones are added.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }

                        // Compares the page just asked for with max_page to decide if load-more
                        // stays on. With max_page 3, the load-more that sends page=3 ends with
                        // nothing more to load. After page 2, mPage is synced to current_page and
                        // load-more stays on. parseInt throws if current_page is not a plain
                        // integer.
                        if(mPage == total.getMax_page()){
                            mRefreshLayout.finishLoadMore(true,false);
                        }else {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        }
                    }

                    if (list != null){

                        mList.addAll(list);
                    }

                    // The empty view follows the merged list, not just this reply, so an empty
                    // later page keeps the earlier rows visible.
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                // A non-200 code leaves mList and mPage unchanged and only shows the server
                // message.
                MyToast.showToast(data.getMsg());
            }
        }
    }

    /**
     * Builds the request from the current fields, so callers set mPage, mPeopleId or mYearStr
     * first. Binding this fragment before each call makes the reply come back to onSuccess or
     * onFailed with ApiConfig.refereeClockList.
     */
    private void loadRefereeClockList(){

        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page",mPage+""));
        list.add(new Rong("limit",mLimit+""));
        list.add(new Rong("people_id",mPeopleId+""));
        list.add(new Rong("type",mType+""));
        list.add(new Rong("year",mYearStr));
        list.add(new Rong("token",mToken));

        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.refereeClockList,list);
    }

    @Override
    public void onFailed(int rquest, Throwable error) {

        if (rquest == ApiConfig.refereeClockList){
            // A failed page-1 request leaves mPage at 1; a failed later page steps back one so the
            // next load-more asks for it again.
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1){
                mPage--;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void setRefreshLayout(RefreshLayout refresh, final Context
            context, final String tag) {
        refresh.setRefreshEnable(true);

        FooterView footerView = new FooterView(context);
        refresh.setFooterView(footerView);

        HeaderView headerView = new HeaderView(context);
        // 0 is the default for a tag that was never saved, so the header shows a time only after a
        // first refresh.
        Long time = (Long) SharedPreferencesHelper.get(context, tag, 0L);
        if (time > 0L)
            headerView.setRefreshTime(new Date(time));

        refresh.setHeaderView(headerView);

        refresh.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The page-1 request starts 1000 ms after the pull, and that moment is saved as
                // the refresh time.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, tag, new Date().getTime());

                        mPage = 1;
                        loadRefereeClockList();

                        // Turns load-more back on after a refresh, since reaching the last page
                        // may have turned it off; onSuccess sets it again from the reply.
                        mRefreshLayout.finishLoadMore(true,true);
                    }
                }, 1000);

            }
        });

        refresh.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Steps to the next page before the request; onFailed undoes this if the request
                // fails.
                mPage++;
                loadRefereeClockList();
                mRefreshLayout.finishLoadMore(true,true);
            }
        });
    }

    @Override
    public void onListenerYearOne(String year_str) {

        // Each listener callback restarts from page 1; when the reply's current page is "1",
        // onSuccess drops the old rows.
        mYearStr = year_str;

        mPage = 1;
        loadRefereeClockList();
    }

    @Override
    public void onListenerPeopleIdOne(int people_id) {

        mPeopleId = people_id;

        mPage = 1;
        loadRefereeClockList();
    }

    @Override
    public void onListenerPeopleIdTwo(int people_id) {

        mPeopleId = people_id;

        mPage = 1;
        loadRefereeClockList();
    }
}
