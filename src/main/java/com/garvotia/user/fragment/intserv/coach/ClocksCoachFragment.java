/*
 * Shows a paged list of clock records for one person and year, fetched from the coachClockList
 * endpoint inside a pull-to-refresh layout hosted by UndergoCoachActivity. initView reads the
 * arguments, registers the fragment as one of the activity's two listeners, binds the adapter to
 * mList and requests the first page. Pull-down, load-more and the person and year callbacks each
 * adjust mPage and call loadCoachClockList. The reply comes back through onSuccess or onFailed.
 * onSuccess merges each reply into mList, and onFailed restores mPage.
 */
package com.garvotia.user.fragment.intserv.coach;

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
import com.garvotia.user.activity.intserv.coach.UndergoCoachActivity;
import com.garvotia.user.bean.CoachClockList;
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

public class ClocksCoachFragment extends BaseLazyLoadFragment implements
        ICommonView, View.OnClickListener, UndergoCoachActivity.onListenerOne, UndergoCoachActivity.onListenerTwo {

    private RecyclerView mRecyclerGuide;
    private int mType;
    private CommonAdapter mAdapter;
    /**
     * Shared with the adapter by reference; replacing this object would detach it from the list on
     * screen, so onSuccess only clears, appends and notifies.
     */
    private List<CoachClockList.DataBean.ListBean> mList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * Page requested next, starting at 1; load-more increments it before sending, a refresh or
     * filter change resets it, and a failure decrements it.
     */
    private int mPage = 1;
    /**
     * Rows asked for per page.
     */
    private int mLimit = 10;
    private int mPeopleId;
    private String mYearStr;
    private String mToken = "";
    private LinearLayout ll_shujukong;
    private CommonPresenter mPresenter = new CommonPresenter();
    private int mInletType;

    /**
     * Stores the values as fragment arguments so they are still present when Android recreates the
     * fragment.
     */
    public static ClocksCoachFragment newInstance(int type, int people_id, String year, int inlet_type) {
        ClocksCoachFragment fragmentOne = new ClocksCoachFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("people_id", people_id);
        bundle.putString("year", year);
        bundle.putInt("inlet_type", inlet_type);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_clocks_coach, container, false);

        Bundle bundle = getArguments();
        // Missing keys fall back to type 1, person 0 and entry type 1, while a missing year stays
        // null and is sent that way.
        mType = bundle.getInt("type", 1);
        mPeopleId = bundle.getInt("people_id", 0);
        mYearStr = bundle.getString("year");
        mInletType = bundle.getInt("inlet_type", 1);
        // The type chooses the listener slot: 1 registers as listener one, anything else as
        // listener two. A host other than UndergoCoachActivity makes the cast throw.
        if (mType == 1) {
            ((UndergoCoachActivity) getActivity()).setOnListenerOne(this);
        } else {
            ((UndergoCoachActivity) getActivity()).setOnListenerTwo(this);
        }
        mToken = Tools.getInstance().getToken(getActivity());
        mRecyclerGuide = view.findViewById(R.id.recycler_guide);
        mAdapter = new CommonAdapter<CoachClockList.DataBean.ListBean>
                (getContext(), R.layout.item_clocks_guide, mList) {
            @Override
            public void convert(ViewHolder holder, CoachClockList.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.setText(R.id.tv_project, bean.getProject_name());
                holder.setText(R.id.tv_address, bean.getAddress());
                holder.setText(R.id.tv_time, bean.getCreate_time());
                /**
                 *   圆角图片
                 */
                View view = holder.getConvertView();
                ImageView iv_photo = view.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getPhoto(), 8, iv_photo);

                TextView tv_status = view.findViewById(R.id.tv_status);
                tv_status.setText(bean.getStatus_name());
                // Blue marks status 1; all other statuses are red.
                if (bean.getStatus() == 1) {
                    tv_status.setTextColor(Color.parseColor("#0F7DFF"));
                } else {
                    tv_status.setTextColor(Color.parseColor("#FF0000"));
                }

                // Entry type 1 shows the status label; any other entry type removes it from the
                // layout.
                if (mInletType == 1) {
                    tv_status.setVisibility(View.VISIBLE);
                } else {
                    tv_status.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerGuide.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerGuide.setAdapter(mAdapter);
        // Nested scrolling is switched off for this list.
        mRecyclerGuide.setNestedScrollingEnabled(false);
        ll_shujukong = view.findViewById(R.id.ll_shujukong);

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The tag "ClocksCoachFragment" keys the saved last-refresh time, separate from other
        // fragments' timestamps.
        setRefreshLayout(mRefreshLayout, getContext(), "ClocksCoachFragment");
        // The first request is made at view creation, since onLazyLoad does nothing.
        loadCoachClockList();
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        // Replies for other request codes are ignored. Load-more raised mPage before sending, so a
        // failed page 4 sets it back to 3, and page 1 is never lowered below 1.
        if (requestCode == ApiConfig.coachClockList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage -= 1;
            }
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ApiConfig.coachClockList) {
            CoachClockList  model = (CoachClockList)result;
            // The refresh indicator is stopped before the code check, so error replies also end
            // it.
            mRefreshLayout.finishRefresh(true);
            if (model.getCode() == 200) {
                if (model.getData() != null){
                    CoachClockList.DataBean data = model.getData();
                    List<CoachClockList.DataBean.ListBean>  list = data.getList();
                    CoachClockList.DataBean.TotalBean total = data.getTotal();
                    if (total != null){
                        // A current_page of "1" empties the list first, so a refresh or a new
                        // filter shows only fresh rows.
                        if (total.getCurrent_page().equals("1")){
                            mList.clear();
                        }
                        // If max_page is 5 and mPage is 4, mPage takes the server's current_page
                        // and load-more finishes with its second flag true; when mPage equals 5
                        // that flag is false.
                        if (mPage != total.getMax_page()){
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        } else {
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }
                    if (list != null){
                        mList.addAll(list);
                    }
                    // The empty-state view follows the total number of rows held, so a later empty
                    // page still leaves earlier rows visible.
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                // A non-200 code shows the server message and leaves the rows and mPage as they
                // were.
                MyToast.showToast(model.getMsg());
            }
        }
    }

    /**
     * Reads mPage, mLimit, mPeopleId, mType, mYearStr and mToken at call time, so those must be
     * updated before calling. It rebinds the presenter with a new TestModel, then getData tags the
     * request with ApiConfig.coachClockList so the reply can be matched.
     */
    private void loadCoachClockList() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", mLimit + ""));
        list.add(new Rong("people_id", mPeopleId + ""));
        list.add(new Rong("type", mType + ""));
        list.add(new Rong("year", mYearStr));
        list.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachClockList, list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String tag) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // Nothing is saved at first, so the default 0 leaves the header's refresh time unset.
        Long time = (Long) SharedPreferencesHelper.get(context, tag, 0L);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // One second after the pull, the refresh saves the current time, resets mPage to 1
                // and reloads.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, tag, new Date().getTime());
                        mPage = 1;
                        loadCoachClockList();
                        mRefreshLayout.finishLoadMore(true,true   );
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so the next page is asked for; onFailed reverts
                // it on error.
                mPage += 1;
                loadCoachClockList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onListenerYearOne(String year) {
        // Changing the year or person resets mPage to 1, so the reply starts a new list.
        mYearStr = year;
        mPage = 1;
        loadCoachClockList();
    }

    @Override
    public void onListenerPeopleIdOne(int people_id) {
        mPeopleId = people_id;
        mPage = 1;
        loadCoachClockList();
    }

    @Override
    public void onListenerPeopleIdTwo(int people_id) {
        mPeopleId = people_id;
        mPage = 1;
        loadCoachClockList();
    }
}
