/*
 * Shows a banner and a list of event types. Tapping a type opens its project detail, but only
 * after a token check. initView sets up the banner under the key "event", binds the adapter to
 * mList and requests the event type list once; onSuccess then replaces mList with the response.
 * Two header entries open the publicity and history screens, and only history is gated by
 * IsToKenCode.
 */
package com.garvotia.user.fragment.intserv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.sports.HistoryActivity;
import com.garvotia.user.activity.intserv.sports.ProjectDetailActivity;
import com.garvotia.user.activity.intserv.sports.PublicityActivity;
import com.garvotia.user.bean.EventTypeList;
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
import java.util.List;

public class SportsFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {
    private Banner bn_xq;
    private CommonPresenter mPresenter = new CommonPresenter();
    private RecyclerView mRecyclerSports;
    private CommonAdapter mAdapter;
    /**
     * Backs the adapter; each successful response replaces its whole content.
     */
    private List<EventTypeList.DataBean.ListBean> mList = new ArrayList<>();

    public static SportsFragment newInstance() {
        SportsFragment fragment = new SportsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_sports, container, false);
        view.findViewById(R.id.tv_publicity).setOnClickListener(this);
        view.findViewById(R.id.tv_history).setOnClickListener(this);
        bn_xq = view.findViewById(R.id.bn_xq);
        MyBanner.getInstance().setBanner("event", getActivity(), bn_xq);
        mRecyclerSports = view.findViewById(R.id.recycler_sports);
        mAdapter = new CommonAdapter<EventTypeList.DataBean.ListBean>(getContext(), R.layout.item_sports_sign_up, mList) {
            @Override
            public void convert(ViewHolder holder, EventTypeList.DataBean.ListBean listBean) {
                // Each tap calls isTokenReal and then registers a listener on the shared
                // MyPopWindow instance. The detail screen opens only when that listener receives
                // true.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPopWindow.getInstance().isTokenReal(getActivity());
                        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                            @Override
                            public void onListenerisTokenReal(boolean result) {
                                if (result) {
                                    // Passes the row's type name and id to the detail screen.
                                    ProjectDetailActivity.newInstance(mContext, listBean.getType_name(), listBean.getId());
                                }
                            }
                        });
                    }
                });
                holder.setText(R.id.tv_sports_title, listBean.getType_name());
            }
        };
        mRecyclerSports.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerSports.setAdapter(mAdapter);
        // Nested scrolling is enabled here, whereas the other list fragments turn it off.
        mRecyclerSports.setNestedScrollingEnabled(true);
        loadEvenTypeList();
        return view;
    }

    @Override
    public void initEvent() {

    }

    private void loadEvenTypeList() {
        ArrayList<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        // The event type request carries an empty parameter list, with no token or paging.
        mPresenter.getData(ApiConfig.eventTypeList, list);
    }

    @Override
    public void onSuccess(int method, Object result) {
        switch (method) {
            case ApiConfig.eventTypeList:
                EventTypeList eventTypeList = (EventTypeList) result;
                if (eventTypeList.getCode() == 200) {
                    if (eventTypeList.getData() != null) {
                        EventTypeList.DataBean dataBean = eventTypeList.getData();
                        List<EventTypeList.DataBean.ListBean> list = dataBean.getList();
                        // Clearing before adding means a repeated response replaces the rows
                        // instead of appending them.
                        mList.clear();
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(eventTypeList.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so the list keeps its previous content, which is empty before the
     * first success.
     */
    @Override
    public void onFailed(int method, Throwable ex) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publicity:
                // Publicity opens without the token check that history needs.
                PublicityActivity.newInstance(getContext());
                break;
            case R.id.tv_history:
                if(MyPopWindow.getInstance().IsToKenCode(getActivity())){
                    HistoryActivity.newInstance(getContext());
                }
                break;
            default:
                break;
        }
    }
}
