/*
 * Shows a searchable, filterable and paged list of people fetched from the server, plus buttons
 * that open the ranking, clock-in and experience screens. initView inflates the layout, wires the
 * clicks, binds an adapter over the shared mList, sets up pull-to-refresh, fills the two picker
 * option lists and fires the first request. Every request goes through loadAiderLists, which sends
 * the current page, limit, level, name and sort through CommonPresenter; replies come back in
 * onSuccess or onFailed under ApiConfig.aiderLists. Search, picker choices and pull-to-refresh
 * reset mPage to 1, load-more increments it, and onSuccess clears mList only when the server
 * reports page "1".
 */
package com.garvotia.user.fragment.intserv;

import android.annotation.TargetApi;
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
import com.garvotia.user.activity.intserv.aider.RankingAiderActivity;
import com.garvotia.user.activity.intserv.aider.UndergoAiderActivity;
import com.garvotia.user.activity.intserv.aider.VolunteerAiderActivity;
import com.garvotia.user.bean.AiderLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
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

public class FirstAiderFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener, MyPopWindow.onListenerScreenPickerView {
    private LinearLayout mLlClock;
    private TextView mTvAiderFlair;
    private TextView mTvAiderSort;
    private RecyclerView mRecyclerAider;
    private CommonAdapter mAdapter;
    private CommonPresenter mPresenter = new CommonPresenter();
    private List<AiderLists.DataBean.ListBean> mList = new ArrayList<>();
    private List<String> mFlairList = new ArrayList<>();
    private List<String> mSortList = new ArrayList<>();
    /**
     * The page most recently requested; it starts at 1 and onFailed steps it back after a failed
     * load-more.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Sort code sent to the server: 1 for the "从高到低" choice and 2 for "从低到高".
     */
    private int mSort = 1;
    /**
     * An empty string means no level filter and is what the "全部" picker choice maps to.
     */
    private String mFlairStr = "";
    private RefreshLayout mRefreshLayout;
    private String mName = "";
    private EditText edit_query;
    private LinearLayout ll_shujukong;
    /**
     * Starts at 1, so the clock button works before any reply; each successful reply with data
     * overwrites it.
     */
    private int isAttestation = 1;

    public static FirstAiderFragment newInstance() {
        FirstAiderFragment fragment = new FirstAiderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onLazyLoad() {

    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.fragment_first_aider, viewGroup, false);
        mLlClock = inflate.findViewById(R.id.ll_clock);
        mLlClock.setOnClickListener(this);
        inflate.findViewById(R.id.ll_undergo).setOnClickListener(this);
        inflate.findViewById(R.id.ll_ranking).setOnClickListener(this);
        mTvAiderFlair = inflate.findViewById(R.id.tv_aider_flair);
        mTvAiderFlair.setOnClickListener(this);
        mTvAiderSort = inflate.findViewById(R.id.tv_aider_sort);
        mTvAiderSort.setOnClickListener(this);
        mRecyclerAider = inflate.findViewById(R.id.recycler_aider);
        // The adapter holds mList itself, so onSuccess changes rows by mutating that list and
        // calling notifyDataSetChanged.
        mAdapter = new CommonAdapter<AiderLists.DataBean.ListBean>(getContext(), R.layout.item_aider_list, mList) {


            @Override
            public void convert(ViewHolder holder, final AiderLists.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this row's people_id with mode 2, whereas
                        // the ll_undergo button passes 0 and mode 1.
                        UndergoAiderActivity.newInstance(mContext, listBean.getPeople_id(), 2);
                    }
                });
                holder.setText(R.id.tv_name, "真实姓名：" + listBean.getName());
                holder.setText(R.id.tv_clock, "打卡" + listBean.getClocks_num() + "次");
                holder.setText(R.id.tv_category, listBean.getLevel());
                View view = holder.getConvertView();
                ImageView ivPhoto = view.findViewById(R.id.iv_photo);
                ImageView ivSex = view.findViewById(R.id.iv_sex);
                // Sex 1 gets the male placeholder and icon and 0 the female ones; any other value
                // leaves both image views as they were.
                if (listBean.getSex() == 1) {
                    // Loads the photo with corner value 8 and shows the sex-specific placeholder
                    // resource.
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, ivPhoto, R.mipmap.ic_photo_man);
                    ivSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                } else if (listBean.getSex() == 0) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, ivPhoto, R.mipmap.ic_photo_woman);
                    ivSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                }

            }
        };
        mRecyclerAider.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerAider.setAdapter(mAdapter);
        mRecyclerAider.setNestedScrollingEnabled(false);
        ll_shujukong = inflate.findViewById(R.id.ll_shujukong);
        mRefreshLayout = inflate.findViewById(R.id.refresh_layout);
        setRefreshLayout(mRefreshLayout, getContext(), "FirstAiderFragment");
        edit_query = inflate.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // keeps their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mName = edit_query.getText().toString();
                    // Resetting to page 1 makes the reply carry current_page "1", so the list is
                    // replaced rather than appended to.
                    mPage = 1;
                    loadAiderLists();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        inflate.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mName = edit_query.getText().toString();
                mPage = 1;
                loadAiderLists();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        // setImportantForAutofill exists only from API 26, hence the version check before
        // disableAutofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        //资质
        mFlairList.add("全部");
        // Entries after "全部" are sent verbatim as the level filter once picked.
        mFlairList.add("急救员");
        mFlairList.add("急救员待考");
        mFlairList.add("讲师");
        //排序
        mSortList.add("从高到低");
        // These labels must match the strings compared in onListenerScreenPickerView, which turns
        // them into mSort 1 and 2.
        mSortList.add("从低到高");
        // The first load happens at view creation, because onLazyLoad is empty.
        loadAiderLists();
        return inflate;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getActivity().getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ranking://排行榜
                RankingAiderActivity.newInstance(getActivity());
                break;
            case R.id.ll_clock://打卡
                // Both the clock and the undergo actions proceed only when IsToKenCode returns
                // true for this activity.
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    // Any isAttestation value other than 1, as set by the last reply, shows a
                    // toast instead of opening the clock screen.
                    if (isAttestation == 1) {
                        VolunteerAiderActivity.newInstance(getActivity());
                    } else {
                        MyToast.showToast("请在当前页面进入成长经历,完善您的基本信息");
                    }
                }

                break;
            case R.id.ll_undergo:
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    UndergoAiderActivity.newInstance(getActivity(), 0, 1);
                }

                break;
            case R.id.tv_aider_flair://资质
                // The int 1 or 2 is echoed back as the type in onListenerScreenPickerView, telling
                // the two pickers apart; the listener is registered on the shared instance from
                // getInstance.
                MyPopWindow.getInstance().screenPickerView(getActivity(), mFlairList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);

                break;
            case R.id.tv_aider_sort://排序
                MyPopWindow.getInstance().screenPickerView(getActivity(), mSortList, 2);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.aiderLists://急救员列表
                AiderLists aiderLists = (AiderLists) data;
                // The refresh header is closed on every reply, including ones whose code is not
                // 200.
                mRefreshLayout.finishRefresh(true);
                if (aiderLists.getCode() == 200) {
                    if (aiderLists.getData() != null) {
                        AiderLists.DataBean dataBean = aiderLists.getData();
                        List<AiderLists.DataBean.ListBean> list = dataBean.getList();
                        AiderLists.DataBean.TotalBean total = dataBean.getTotal();
                        isAttestation = dataBean.getIs_attestation();
                        if (total != null) {
                            // current_page arrives as a string; page "1" clears the list so that
                            // refresh, search and filter results replace the old rows.
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }
                            // Example: with max_page 3 and mPage 2, mPage is set from current_page
                            // and finishLoadMore gets true as its second argument; once mPage
                            // reaches 3, it gets false instead.
                            if (mPage != total.getMax_page()) {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        // A null list adds nothing, and the empty-state view follows the merged
                        // size of mList, not just this page.
                        if (list != null) {
                            mList.addAll(list);
                        }
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(aiderLists.getMsg());
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        if (requestCode == ApiConfig.aiderLists) {
            mRefreshLayout.finishRefresh(false);
            // Undoes the increment from load-more so the same page is asked for again next time;
            // for example, a failed request for page 3 leaves mPage at 2 and the next load-more
            // requests 3 again, while page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
            MyToast.showToast("网络请求失败");
        }
    }

    /**
     * All parameters are sent as strings, and the token comes from Config.TOKEN at call time.
     */
    private void loadAiderLists() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));
        list.add(new Rong("level", mFlairStr));
        list.add(new Rong("name", mName));
        list.add(new Rong("sort", "" + mSort));
        list.add(new Rong("token", Config.TOKEN));
        // The presenter is bound to this view with a fresh TestModel before each getData call, so
        // replies reach onSuccess or onFailed.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.aiderLists, list);
    }

    /**
     * s is the SharedPreferences key under which the last refresh time is stored; here it is
     * "FirstAiderFragment".
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String s) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView mHeaderView = new HeaderView(context);
        // A stored 0L means no earlier refresh, so the header is given a time only when the value
        // is positive.
        long lastRefreshTime = (long) SharedPreferencesHelper.get(context, s, 0L);
        if (lastRefreshTime > 0L) {
            mHeaderView.setRefreshTime(new Date(lastRefreshTime));
        }
        mRefreshLayout.setHeaderView(mHeaderView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the refresh saves the current time, then reloads page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, s, (new Date()).getTime());

                        mPage = 1;
                        loadAiderLists();
                        // Called with true, true right after the request is sent, before any reply
                        // arrives.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailed lowers it again if the call
                // fails.
                mPage++;
                loadAiderLists();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public void onListenerScreenPickerView(String value, int type) {
        if (type == 1) {
            if (value.equals("全部")) {
                // Choosing "全部" restores the default "资质" label and clears the filter.
                mTvAiderFlair.setText("资质");
                mFlairStr = "";
            } else {
                mTvAiderFlair.setText(value);
                mFlairStr = value;
            }
        } else if (type == 2) {
            mTvAiderSort.setText(value);
            if (value.equals("从高到低")) {
                mSort = 1;
            } else if (value.equals("从低到高")) {
                mSort = 2;
            }
        }
        // Every selection restarts at page 1, so the reply replaces the list.
        mPage = 1;
        loadAiderLists();
    }
}
