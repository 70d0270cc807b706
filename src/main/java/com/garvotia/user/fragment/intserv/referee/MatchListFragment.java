/*
 * Shows a paged list of referee matches for one type. Requests go through CommonPresenter with a
 * TestModel, and a CommonAdapter draws mList. initView reads the type and token and asks for page
 * 1. onSuccess merges each reply into mList, and onFailed rolls mPage back. Pull-to-refresh and
 * load-more only change mPage and call loadRefereeMatchList, which builds every request from
 * mToken, mType, mPage and mLimit. Tapping a row opens MatchProjectListActivity for its match id
 * unless the type is 2.
 */
package com.garvotia.user.fragment.intserv.referee;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.referee.MatchProjectListActivity;
import com.garvotia.user.bean.RefereeMatchList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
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

public class MatchListFragment extends BaseLazyLoadFragment implements ICommonView,
        View.OnClickListener {

    private CommonPresenter mPresenter = new CommonPresenter();

    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; a reply whose current page is "1" replaces it, and later
     * pages are appended.
     */
    private List<RefereeMatchList.DataBean.ListBean> mList = new ArrayList<>();

    private RefreshLayout mRefreshLayout;

    private LinearLayout ll_shujukong;

    // 2: items are not clickable and show the checked-in mark
    private int mType;
    private int mPeopleId = 0;
    /**
     * Next page to request: refresh sets it to 1, load-more adds one, and onFailed takes one back
     * when it is above 1.
     */
    private int mPage = 1;
    private int mLimit = 10;
    private String mToken = "";

    /**
     * Only the type goes into the arguments; initView reads it back with a default of 1.
     */
    public static MatchListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);

        MatchListFragment fragment = new MatchListFragment();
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

        View view = inflater.inflate(R.layout.fragment_match_list, container ,false);

        Bundle args = getArguments();
        mType = args.getInt("type", 1);

        mToken = Tools.getInstance().getToken(getActivity());

        mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        mAdapter = new CommonAdapter<RefereeMatchList.DataBean.ListBean>(getContext(),
                R.layout.item_referee_match,mList) {
            @Override
            public void convert(ViewHolder holder, final RefereeMatchList.DataBean.ListBean listBean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Type 2 rows do nothing on tap; every other type opens the project list
                        // for the row's match id.
                        if (mType == 2){
                        }else{

                            MatchProjectListActivity.newInstance(mContext,listBean.getMatch_id());
                        }
                    }
                });

                // The title label is fixed text; only the name, time and address come from the
                // item.
                holder.setText(R.id.tv_title,"赛事名称：");
                holder.setText(R.id.tv_name,listBean.getMatch_title());
                holder.setText(R.id.tv_time,listBean.getMatch_time());
                holder.setText(R.id.tv_address,listBean.getAddress());


                View view2 = holder.getConvertView();
                ImageView iv_checked_in = view2.findViewById(R.id.iv_checked_in);
                // Uses the same type test as the click handler, so the checked-in mark appears
                // exactly on the rows that cannot be opened.
                if (mType == 2){
                    iv_checked_in.setVisibility(View.VISIBLE);
                }else{
                    iv_checked_in.setVisibility(View.GONE);
                }

            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        // Turns off nested scrolling for the list, so it does not pass nested scroll events to its
        // parents.
        mRecycler.setNestedScrollingEnabled(false);

        ll_shujukong = (LinearLayout) view.findViewById(R.id.ll_shujukong);


        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The tag is the key under which the last-refresh time is stored.
        setRefreshLayout(mRefreshLayout, getContext(), "MatchListFragment");

        loadRefereeMatchList();

        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int request, Object result) {

        if (request == ApiConfig.refereeMatchList){
            RefereeMatchList data = (RefereeMatchList)result;
            // The refresh indicator is closed on any reply to this request, including one with a
            // non-200 code.
            mRefreshLayout.finishRefresh(true);
            if (data.getCode() == 200){

                if (data.getData() != null) {

                    RefereeMatchList.DataBean dataBean = data.getData();
                    List<RefereeMatchList.DataBean.ListBean> list = dataBean.getList();
                    RefereeMatchList.DataBean.TotalBean total = dataBean.getTotal();

                    if (total != null) {

                        // A reply for page "1" replaces the list, and any later page is appended.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }

                        // With max_page 2, the load-more that sends page=2 turns load-more off.
                        // Otherwise mPage follows the server's current_page, and parseInt throws
                        // if that is not a plain integer.
                        if(mPage == total.getMax_page()){
                            mRefreshLayout.finishLoadMore(true,false);
                        }else {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        }
                    }

                    if (list != null) {

                        mList.addAll(list);
                    }

                    // The empty view follows the whole merged list, so an empty later page keeps
                    // the earlier rows visible.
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
     * Reads the current fields, so callers set mPage first. Binding this fragment before each call
     * makes the reply come back to onSuccess or onFailed with ApiConfig.refereeMatchList.
     */
    private void loadRefereeMatchList(){

        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token",mToken));
        list.add(new Rong("type",mType+""));
        list.add(new Rong("page",mPage+""));
        list.add(new Rong("limit",mLimit+""));

        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.refereeMatchList,list);
    }

    @Override
    public void onFailed(int request, Throwable error) {

        if (request == ApiConfig.refereeMatchList){
            // The refresh indicator is closed on failure, just as on success.
            mRefreshLayout.finishRefresh(false);
            // A failed load-more goes back to the last loaded page so that it is asked for again.
            if (mPage > 1) {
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
        // 0 is the default for a tag that was never saved, so the header shows no time until a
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
                        loadRefereeMatchList();

                        // Re-enables load-more, which reaching the last page may have switched
                        // off; onSuccess sets it again from the reply.
                        mRefreshLayout.finishLoadMore(true,true);
                    }
                }, 1000);

            }
        });

        refresh.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Advances the page before the request; onFailed steps it back if the request
                // fails.
                mPage++;
                loadRefereeMatchList();
                mRefreshLayout.finishLoadMore(true,true);
            }
        });
    }

}
