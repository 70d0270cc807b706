/*
 * Shows a searchable, paged list of people requested with type 2, held in mList, which the adapter
 * reads directly. initView builds the list, the search box and pull-to-refresh, then sends the
 * first request through loadPersonnelList. Search, refresh and load-more each change mPage or
 * mSearchName and call it again. Replies come back to onSuccess or onFailed tagged
 * ApiConfig.personnelLists. These clear mList on page one, append the rows, sync mPage to the
 * server's current page, and toggle the empty-state view and further loading. Two header buttons
 * open MultiplexActivity with fixed codes and titles.
 */
package com.garvotia.user.fragment.intserv;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.MultiplexActivity;
import com.garvotia.user.activity.intserv.assessor.AssessorActivity;
import com.garvotia.user.bean.PersonnelLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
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

public class AssessorFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private RecyclerView mRecyclerAssessor;
    private CommonAdapter mAdapter;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Shared with the adapter by reference, so every change must be followed by
     * notifyDataSetChanged; page-one replies clear it and later pages append to it.
     */
    private List<PersonnelLists.DataBean.ListBean> mList = new ArrayList<>();
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private EditText edit_query;
    /**
     * 1-based page sent as the page parameter; load-more bumps it before the request, and
     * onSuccess or onFailed reconcile it afterwards.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Sent as the name filter; it stays an empty string until a search is made, and is sent as is.
     */
    private String mSearchName = "";

    /**
     * Passes an empty argument bundle, so the fragment reads no arguments.
     */
    public static AssessorFragment newInstance() {
        AssessorFragment fragment = new AssessorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_assessor, container, false);
        view.findViewById(R.id.ll_sign_up).setOnClickListener(this);
        view.findViewById(R.id.ll_apply).setOnClickListener(this);
        mRecyclerAssessor = view.findViewById(R.id.recycler_assessor);
        mAdapter = new CommonAdapter<PersonnelLists.DataBean.ListBean>(getContext(), R.layout.item_assessor_list, mList) {
            @Override
            public void convert(ViewHolder holder, final PersonnelLists.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {//点击跳转到考评官详情
                    @Override
                    public void onClick(View v) {
                        AssessorActivity.newInstance(mContext, listBean.getPeople_id(), listBean.getCategory(), listBean.getPhoto());
                    }
                });
                holder.setText(R.id.tv_name, "真实姓名：" + listBean.getName());
                holder.setText(R.id.tv_category, listBean.getCategory());
                View convertView = holder.getConvertView();
                ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
                ImageView iv_sex = convertView.findViewById(R.id.iv_sex);
                // Only sex values 1 and 0 set a placeholder and an icon; any other value leaves
                // the photo and sex views untouched in this bind.
                if (listBean.getSex() == 1) { //男
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getPhoto(), 8, iv_photo, R.mipmap.ic_photo_man);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                } else if (listBean.getSex() == 0) {  //女
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getPhoto(), 8, iv_photo, R.mipmap.ic_photo_woman);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                }
            }
        };
        mRecyclerAssessor.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerAssessor.setAdapter(mAdapter);
        mRecyclerAssessor.setNestedScrollingEnabled(true);
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        //刷新组件
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        setRefreshLayout(mRefreshLayout, getContext(), "AssessorFragment");

        edit_query = view.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key triggers a query; returning false for other actions
                // lets the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchName = edit_query.getText().toString();
                    // Resetting to page 1 makes the reply report current page 1, which clears the
                    // old rows before the filtered ones are added.
                    mPage = 1;
                    loadPersonnelList();
                    //隐藏键盘
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadPersonnelList();
                //隐藏键盘
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        // Android 8.0（API 级别 26）及以上关闭自动填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }
        // The first request is made here rather than in onLazyLoad, which is empty, so the list is
        // requested as soon as the view is built.
        loadPersonnelList();
        return view;
    }

    // 禁用整个界面的自动填充功能
    private void disableAutofill() {
        getActivity().getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onSuccess(int requestLabel, Object t) {
        if (requestLabel == ApiConfig.personnelLists) { //人员名单列表
            PersonnelLists personnelLists = (PersonnelLists) t;
            // Refresh is ended on any reply with this label, even when the code is not 200, so the
            // spinner stops after every response.
            mRefreshLayout.finishRefresh(true);
            if (personnelLists.getCode() == 200) {//成功
                if (personnelLists.getData() != null) {
                    PersonnelLists.DataBean data = personnelLists.getData();
                    List<PersonnelLists.DataBean.ListBean> list = data.getList();
                    PersonnelLists.DataBean.TotalBean total = data.getTotal();
                    if (total != null) {
                        // current_page arrives as a string; only a reply for page 1 wipes the
                        // list, so search and refresh replace rows while load-more appends them.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // Example: with max_page 3, a reply while mPage is 2 keeps load-more
                        // enabled and sets mPage to the reported page; once mPage equals 3,
                        // load-more is finished with no more data.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            //没有更多数据
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // The empty-state layout shows only when the accumulated list, not just this
                    // page, is empty.
                    if (mList.size() == 0) {//如果数据为0
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                MyToast.showToast(personnelLists.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestLabel, Throwable t) {
        if (requestLabel == ApiConfig.personnelLists) { //人员名单列表
            mRefreshLayout.finishRefresh(false);
            // Load-more advanced mPage before the request, so step it back to retry that page.
            if (mPage > 1) {
                mPage--;
            }
            MyToast.showToast("加载失败，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sign_up: //考评官活动报名
                // Each button opens MultiplexActivity with its own numeric code and a matching
                // title string.
                MultiplexActivity.newInstance(getContext(), 13, "考评官活动报名");
                break;
            case R.id.ll_apply: //考评官等级置换
                MultiplexActivity.newInstance(getContext(), 14, "考评官等级置换");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the four query pairs from current state, so callers must set mPage and mSearchName
     * first; the presenter is rebound with a new TestModel on every call before the request is
     * sent.
     */
    private void loadPersonnelList() {
        List<Rong> params = new ArrayList<>();
        Rong d1 = new Rong("limit", mLimit + ""); //每页显示的数量
        params.add(d1);
        Rong d2 = new Rong("page", mPage + ""); //显示哪页
        params.add(d2);
        Rong d4 = new Rong("type", "2"); //人员分类,1选手,2考评官
        params.add(d4);
        Rong d7 = new Rong("name", mSearchName); //真实姓名（精确搜索）、参赛机构（精确搜索）
        params.add(d7);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.personnelLists, params); //人员名单列表
    }

    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context mContext, final String name) {
        refreshLayout.setRefreshEnable(true); //启用下拉刷新功能
        refreshLayout.setFooterView(new FooterView(mContext)); //设置底部视图
        HeaderView header = new HeaderView(mContext); //创建头部视图
        // The last refresh time is stored under the key passed as name; the default 0L means none
        // has been recorded, so the header shows no time.
        Long time = (Long) SharedPreferencesHelper.get(mContext, name, 0L); //获取上一次刷新的时间
        if (time > 0) { //如果有刷新时间则显示在头部
            header.setRefreshTime(new Date(time));
        }
        refreshLayout.setHeaderView(header); //设置头部视图
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() { //设置下拉监听
            @Override
            public void onRefresh() {
                // The reload runs after a 1000 ms delay; the timestamp saved here is what the next
                // header shows, and mPage is reset so the reply clears the list.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //将当前时间存入记录，作为下次使用
                        SharedPreferencesHelper.put(mContext, name, new Date().getTime());
                        mPage = 1;
                        loadPersonnelList();// 请求数据
                        // Re-enables load-more, which may have been finished with no more data
                        // after the last page was reached.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() { //设置上滑监听
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onFailed steps it back, and onSuccess
                // overwrites it with the server's current page.
                mPage++;
                loadPersonnelList();// 请求数据
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

}
