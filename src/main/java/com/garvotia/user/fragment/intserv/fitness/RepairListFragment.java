/*
 * Shows a paged list of the user's repair records from the fitnessPathLists API, with
 * pull-to-refresh and load-more. initView builds the row adapter over mRepairList and sends the
 * first request, onResume sends page 1 again, and the refresh and load-more listeners change mPage
 * before calling loadRepairLists. Results come back through onSuccess and onFailed, which merge
 * pages into mRepairList, keep mPage in step with the server's current page and store mIsRepair,
 * which decides whether each row shows its repair button. The header button opens
 * ApparatusActivity in mode 1 for a new report, and a row's button opens it in mode 2 for that
 * record.
 */
package com.garvotia.user.fragment.intserv.fitness;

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

import cc.shinichi.library.ImagePreview;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.fitness.ApparatusActivity;
import com.garvotia.user.bean.FitnessPathLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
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
 * 报修记录
 */
public class RepairListFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private RefreshLayout mRefreshLayout;
    private CommonAdapter mCommonAdapter;
    private RecyclerView mRecyclerRepair;
    /**
     * Handed to the adapter when it is built, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<FitnessPathLists.DataBean.ListBean> mRepairList = new ArrayList<>();
    private LinearLayout ll_shujukong;
    private String mToken;

    private CommonPresenter mPresenter = new CommonPresenter();

    /**
     * One-based page sent as "page". Load-more raises it, refresh and onResume reset it to 1, a
     * failure lowers it again, and a successful response overwrites it with the server's
     * current_page.
     */
    private int mPage = 1;
    /**
     * Page size sent as "limit" with every request.
     */
    private int mLimit = 10;
    /**
     * Server's is_repair flag, 0 until the first successful response. The row binder shows the
     * repair button for 1 and hides it for 2.
     */
    private int mIsRepair = 0;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static RepairListFragment newInstance() {
        RepairListFragment fragment = new RepairListFragment();


        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        // Token校验失败时结束页面
        if (!MyPopWindow.getInstance().IsToKenCode(getActivity())) {
            getActivity().finish();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_repair_list, container, false);

        // Read once when the view is built; every later request sends this value.
        mToken = Tools.getInstance().getToken(getActivity());

        ll_shujukong = view.findViewById(R.id.ll_shujukong);

        mRecyclerRepair = view.findViewById(R.id.recycler_repair);


        view.findViewById(R.id.iv_repair).setOnClickListener(this);

        // Binds one repair record per row, including a nested horizontal strip of its photos.
        mCommonAdapter = new CommonAdapter<FitnessPathLists.DataBean.ListBean>(getActivity(), R.layout.item_repair_list, mRepairList) {

            @Override
            public void convert(ViewHolder holder, final FitnessPathLists.DataBean.ListBean listBean) {

                holder.setText(R.id.tv_status, listBean.getStatus_name());
                holder.setText(R.id.tv_time, listBean.getAdd_time());
                holder.setText(R.id.tv_address, listBean.getAddress());
                holder.setText(R.id.tv_describe, listBean.getContent());


                View convertView = holder.getConvertView();
                TextView tv_repair = convertView.findViewById(R.id.tv_repair);
                LinearLayout ll_describe = convertView.findViewById(R.id.ll_describe);


                // An empty description string hides the whole description block, so no blank box
                // is shown.
                if (listBean.getContent().equals("")) {
                    ll_describe.setVisibility(View.GONE);
                } else {
                    ll_describe.setVisibility(View.VISIBLE);
                }


                // 是否是报修状态
                if (mIsRepair == 1) {
                    // Read at bind time, so the notifyDataSetChanged after a response rebinds
                    // every row with the latest flag. A value other than 1 or 2 leaves the button
                    // as the recycled row had it.
                    tv_repair.setVisibility(View.VISIBLE);
                } else if (mIsRepair == 2) {
                    tv_repair.setVisibility(View.GONE);
                }

                tv_repair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 2 passes this record's id and site address, unlike the header
                        // button's mode 1 with id 0 and an empty address.
                        ApparatusActivity.newInstance(mContext, 2, listBean.getId(), listBean.getSite_address());
                    }
                });

                RecyclerView recycler_picture = convertView.findViewById(R.id.recycler_picture);
                // A new photo adapter is built on every bind, over this record's photo_array.
                CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.item_repair_picture, listBean.getPhoto_array()) {
                    @Override
                    public void convert(ViewHolder holder, String s) {

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a thumbnail opens a full-screen preview of that single
                                // image URL.
                                ImagePreview
                                        .getInstance()
                                        // 上下文
                                        .setContext(mContext)
                                        // 设置要预览的图片
                                        .setImage(s)
                                        // 不显示下载按钮
                                        .setShowDownButton(false)
                                        .setZoomTransitionDuration(0)
                                        // 开启预览
                                        .start();
                            }
                        });

                        ImageView iv_image = holder.getConvertView().findViewById(R.id.iv_image_tu);
                        // Loads the thumbnail with a corner radius of 8.
                        MyGlide.getInstance().setYuanJiaoString(mContext, s, 8, iv_image);
                    }

                };

                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recycler_picture.setLayoutManager(layoutManager);
                recycler_picture.setAdapter(adapter);
                recycler_picture.setNestedScrollingEnabled(true);

            }
        };

        mRecyclerRepair.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerRepair.setAdapter(mCommonAdapter);
        mRecyclerRepair.setNestedScrollingEnabled(true);

        // Sends the first page-1 request as soon as the list is wired up.
        loadRepairLists();

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The key names the SharedPreferences entry that holds this list's last pull-to-refresh
        // time.
        setRefreshLayout(mRefreshLayout, getActivity(), "RepairListFragment");

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_repair:
                // Token校验通过才进入报修页面
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    // Mode 1 with id 0 and an empty address starts a new repair report rather than
                    // one for an existing record.
                    ApparatusActivity.newInstance(getActivity(), 1, 0, "");
                }
                break;
        }
    }

    @Override
    public void onSuccess(int whichApi, Object object) {
        switch (whichApi) {
            case ApiConfig.fitnessPathLists:


                FitnessPathLists fitnessPathLists = (FitnessPathLists) object;
                // The refresh header is stopped for every response to this API, before the result
                // code is checked.
                mRefreshLayout.finishRefresh(true);
                if (fitnessPathLists.getCode() == 200) {
                    // A 200 response with no data leaves the list, the footer and the empty view
                    // as they were.
                    if (fitnessPathLists.getData() == null) {
                        return;
                    }
                    FitnessPathLists.DataBean.TotalBean total = fitnessPathLists.getData().getTotal();
                    List<FitnessPathLists.DataBean.ListBean> list = fitnessPathLists.getData().getList();
                    mIsRepair = fitnessPathLists.getData().getIs_repair();

                    if (total != null) {
                        // A first page replaces the list instead of extending it. After a refresh,
                        // mPage is 1, the server answers "1", the old rows are cleared and then
                        // the new ones are added.
                        if (total.getCurrent_page().equals("1")) {
                            mRepairList.clear();
                        }
                        // Compares the requested page with max_page. With max_page 3, a load-more
                        // to mPage 3 hits the else branch and calls finishLoadMore with false; at
                        // mPage 1, 1 differs from 3, so mPage takes current_page and the footer
                        // stays enabled.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        // Rows are appended after any clear above; records repeated by the server
                        // are not filtered out.
                        mRepairList.addAll(list);
                    }

                    // The empty-state layout depends on the merged list, not on this page alone.
                    if (mRepairList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mCommonAdapter.notifyDataSetChanged();
                } else {
                    // On a non-200 code only the server's message is shown; the list and mPage
                    // stay unchanged.
                    MyToast.showToast(fitnessPathLists.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int whichApi, Throwable throwable) {
        switch (whichApi) {
            case ApiConfig.fitnessPathLists:
                // Stops the refresh header, gives back a page raised by load-more and tells the
                // user that the list could not be loaded.
                mRefreshLayout.finishRefresh(false);
                if (mPage > 1) {
                    mPage--;
                }
                MyToast.showToast("加载失败，请稍后重试");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from ApparatusActivity, reloads from page 1. The
        // page-1 response then clears the old rows.
        mPage = 1;
        loadRepairLists();
    }

    private void loadRepairLists() {
        // Request parameters as name/value pairs: token, page and limit.
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));


        // The presenter is bound again to this view with a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathLists, list);
    }

    private void setRefreshLayout(final  RefreshLayout mRefreshLayout, final Context context, final String key) {
        //设置 RefreshRecyclerView 是否开启下拉刷新功能
        mRefreshLayout.setRefreshEnable(true);
        //设置 RefreshRecyclerView 加载更多的视图
        mRefreshLayout.setFooterView(new FooterView(context));
        //设置 RefreshRecyclerView 下拉刷新视图
        HeaderView header = new HeaderView(context);
        // The last refresh time is stored in milliseconds under the given key. The default 0 means
        // no refresh has been recorded yet, so the header shows no time.
        Long updateTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (updateTime > 0) {
            header.setRefreshTime(new Date(updateTime));
        }
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull. It first records the current time as the
                // new last-refresh time.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadRepairLists();

                        // Resets the footer right after the request is sent, so load-more works
                        // again after a refresh; the response may then set it once more.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. onFailed lowers it back, and onSuccess
                // replaces it with the server's current_page.
                mPage = mPage + 1;
                loadRepairLists();
                // The footer is finished right after sending, not when the response arrives.
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
