/*
 * Shows a searchable, filterable, paged list of referees, plus entry points to other referee
 * screens. initView wires the views, then sends the first list request and the category request.
 * CommonPresenter delivers each response to onSuccess or onFailed, told apart by its ApiConfig id.
 * The filters mCategory, mLevel, mSort and mName and the page counter mPage are shared state: each
 * search, picker choice, pull-to-refresh and load-more changes them and then calls
 * loadRefereeList, which reads them into the request. The level picker only has options once the
 * category response has filled mCateList and a project has been picked.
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

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.referee.MatchListActivity;
import com.garvotia.user.activity.intserv.referee.RankingRefereeActivity;
import com.garvotia.user.activity.intserv.referee.UndergoRefereeActivity;
import com.garvotia.user.bean.RefereeCateList;
import com.garvotia.user.bean.RefereeList;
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

/**
 * Besides handling clicks and presenter callbacks, it registers itself with MyPopWindow to receive
 * the chosen value from the project, level and sort pickers.
 */
public class RefereeFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener,
        MyPopWindow.onListenerScreenPickerView {

    private CommonPresenter mPresenter = new CommonPresenter();
    private CommonAdapter mAdapter;
    private RecyclerView mRecyclerReferee;
    private TextView mTvRefereeProject, mTvRefereeLevel, mTvRefereeSort;
    /**
     * Backs the adapter and is changed in place, followed by notifyDataSetChanged, so the adapter
     * keeps the same list instance.
     */
    private List<RefereeList.DataBean.ListBean> mList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private LinearLayout ll_shujukong, mLlClock;
    private EditText edit_query;
    /**
     * Keeps each category with its level names so that mLevelList can be built when a project is
     * chosen.
     */
    private List<RefereeCateList.DataBean.CateListBean> mCateList = new ArrayList<>();
    /**
     * The project picker's options: the 全部 entry first, then each category name in server order.
     * The list stays empty until the category response arrives.
     */
    private List<String> mProjectList = new ArrayList<>();
    /**
     * Emptied on every project choice and refilled only when a specific category is chosen. An
     * empty list therefore means no specific project is selected, and onClick refuses to open the
     * level picker.
     */
    private List<String> mLevelList = new ArrayList<>();
    /**
     * The picker callback matches these labels by text: the first sets mSort to 1 and the second
     * to 2.
     */
    private List<String> mSortList = new ArrayList<>();
    /**
     * mPage is 1-based; load-more raises it before the request and onFailed rolls it back. mSort
     * is sent as the sort parameter.
     */
    private int mPage = 1, mLimit = 10, mSort = 1;
    /**
     * An empty string means no filter for that field, and it is sent as-is in the request.
     */
    private String mCategory = "", mName = "", mLevel = "";
    /**
     * Updated from each list response. While it is 1 the clock entry opens the match list; any
     * other value shows a toast instead. It starts at 1, so the entry works before the first
     * response.
     */
    private int isAttestation = 1;

    public static RefereeFragment newInstance() {
        RefereeFragment fragment = new RefereeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_referee, container, false);
        mLlClock = view.findViewById(R.id.ll_clock);
        mLlClock.setOnClickListener(this);
        view.findViewById(R.id.ll_undergo).setOnClickListener(this);
        view.findViewById(R.id.ll_ranking).setOnClickListener(this);
        mTvRefereeProject = view.findViewById(R.id.tv_referee_project);
        mTvRefereeProject.setOnClickListener(this);
        mTvRefereeLevel = view.findViewById(R.id.tv_referee_level);
        mTvRefereeLevel.setOnClickListener(this);
        mTvRefereeSort = view.findViewById(R.id.tv_referee_sort);
        mTvRefereeSort.setOnClickListener(this);
        mRecyclerReferee = view.findViewById(R.id.recycler_referee);
        // Binds each row. A tap opens UndergoRefereeActivity for that row's people id with 2 as
        // the last argument, whereas the header entry passes 0 and 1.
        mAdapter = new CommonAdapter<RefereeList.DataBean.ListBean>(getContext(), R.layout.item_referee_list, mList) {
            @Override
            public void convert(ViewHolder holder, RefereeList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UndergoRefereeActivity.newInstance(mContext, listBean.getPeople_id(), 2);
                    }
                });
                holder.setText(R.id.tv_name, "真实姓名：" + listBean.getName());
                holder.setText(R.id.tv_clock, "打卡" + listBean.getClocks_num() + "次");
                holder.setText(R.id.tv_category, listBean.getCategory());
                View view = holder.getConvertView();
                ImageView iv_photo = view.findViewById(R.id.iv_photo);
                ImageView iv_sex = view.findViewById(R.id.iv_sex);
                // Sex 1 and sex 0 each choose their own placeholder drawable and sex icon; the
                // photo goes to MyGlide with the value 8 and that placeholder.
                if (listBean.getSex() == 1) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_man);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                } else if (listBean.getSex() == 0) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_woman);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                }
            }
        };
        mRecyclerReferee.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerReferee.setAdapter(mAdapter);
        // Nested scrolling is turned off, so the RecyclerView does not dispatch nested scroll
        // events to its parent.
        mRecyclerReferee.setNestedScrollingEnabled(false);
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Passes the class name as the SharedPreferences key under which the last refresh time is
        // kept.
        setRefreshLayout(mRefreshLayout, getContext(), "RefereeFragment");
        edit_query = view.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action triggers a query. Returning false for other actions
                // leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mName = edit_query.getText().toString();
                    // A new search starts from page 1, so the response reporting current_page "1"
                    // clears the old rows.
                    mPage = 1;
                    loadRefereeList();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // The search button repeats the keyboard search steps: take the text, reset to page 1,
        // load, and hide the keyboard.
        view.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mName = edit_query.getText().toString();
                mPage = 1;
                loadRefereeList();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        // setImportantForAutofill exists only from API 26 (O), so disableAutofill is called only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.disableAutofill();
        }
        // This order matches the text checks in the sort picker callback, which map these labels
        // to mSort 1 and 2.
        mSortList.add("从高到低");
        mSortList.add("从低到高");
        // Both requests go out together; onSuccess handles them in whatever order they return,
        // keyed by method id.
        loadRefereeList();
        loadRefereeCateList();
        return view;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Applies to the host activity's whole decor view and its descendants, not just this
        // fragment's views.
        getActivity().getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_undergo:
                // The record and clock entries open only when IsToKenCode returns true; the
                // ranking entry has no such check.
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    UndergoRefereeActivity.newInstance(getActivity(), 0, 1);
                }
                break;
            case R.id.ll_ranking:
                RankingRefereeActivity.newInstance(getActivity());
                break;
            case R.id.ll_clock:
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    if (isAttestation == 1) {
                        MatchListActivity.newInstance(getActivity());
                    } else {
                        MyToast.showToast("请前往体育服务,裁判员线上申报进行注册");
                    }
                }
                break;
            case R.id.tv_referee_project:
                // The last argument (1, 2 or 3) comes back as the type in
                // onListenerScreenPickerView, which tells which picker fired. The fragment
                // re-registers itself as the listener on each open.
                MyPopWindow.getInstance().screenPickerView(getActivity(), mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.tv_referee_level:
                // Empty when no project has been chosen or when the 全部 project was chosen.
                if (mLevelList.size() == 0) {
                    MyToast.showToast("请先选择项目");
                } else {
                    MyPopWindow.getInstance().screenPickerView(getActivity(), mLevelList, 2);
                    MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                }
                break;
            case R.id.tv_referee_sort:
                MyPopWindow.getInstance().screenPickerView(getActivity(), mSortList, 3);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int method, Object result) {
        switch (method) {
            case ApiConfig.refereeList:
                RefereeList refereeList = (RefereeList) result;
                // The refresh indicator is stopped whatever the response code.
                mRefreshLayout.finishRefresh(true);
                if (refereeList.getCode() == 200) {
                    if (refereeList.getData() != null) {
                        RefereeList.DataBean dataBean = refereeList.getData();
                        List<RefereeList.DataBean.ListBean> list = dataBean.getList();
                        RefereeList.DataBean.TotalBean total = dataBean.getTotal();
                        isAttestation = dataBean.getIs_attestation();
                        if (total != null) {
                            // Old rows are dropped only when the server reports page 1. A refresh,
                            // search or filter change therefore replaces the list, and any later
                            // page is appended. Example: a filter change sets mPage to 1, the
                            // response has current_page "1", so mList is cleared and the 10 new
                            // rows are added.
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }
                            // The requested page is compared with max_page. If they differ,
                            // load-more stays enabled; on the last page the second argument is
                            // false. Example: with max_page 3, requesting page 2 leaves load-more
                            // on, and page 3 turns it off.
                            if (mPage != total.getMax_page()) {
                                // Sets mPage to the page the server says it returned.
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }
                        if (list != null) {
                            mList.addAll(list);
                        }
                        // The empty-state view depends on the merged list, not on this page alone.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(refereeList.getMsg());
                }
                break;
            case ApiConfig.refereeCateList:
                RefereeCateList refereeCateList = (RefereeCateList) result;
                if (refereeCateList.getCode() == 200) {
                    if (refereeCateList.getData() != null) {
                        RefereeCateList.DataBean dataBean = refereeCateList.getData();
                        List<RefereeCateList.DataBean.CateListBean> cate_list = dataBean.getCate_list();
                        // Each successful response appends to both lists. Picker index 0 holds the
                        // 全部 entry, and the category names follow it in server order.
                        mCateList.addAll(cate_list);
                        mProjectList.add("全部");
                        for (RefereeCateList.DataBean.CateListBean bean : cate_list) {
                            mProjectList.add(bean.getCate_name());
                        }
                    }
                } else {
                    MyToast.showToast(refereeCateList.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int method, Throwable ex) {
        // Only list failures are handled here. A failed category request leaves the project picker
        // with no options.
        if (method == ApiConfig.refereeList) {
            mRefreshLayout.finishRefresh(true);
            // Undoes the increment made by load-more, so the next attempt asks for the same page.
            // Page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void loadRefereeList() {
        // All seven parameters are sent on every call; unset filters go as empty strings and the
        // token comes from Config.TOKEN.
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("page", "" + mPage));
        list.add(new Rong("limit", "" + mLimit));
        list.add(new Rong("category", mCategory));
        list.add(new Rong("name", mName));
        list.add(new Rong("level", mLevel));
        list.add(new Rong("sort", "" + mSort));
        list.add(new Rong("token", Config.TOKEN));
        // The presenter is bound again, with a new TestModel, before every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeList, list);
    }

    private void loadRefereeCateList() {
        ArrayList<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeCateList, list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String s) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // The stored value is the last refresh time in milliseconds under key s. The default of 0
        // means there has been no refresh yet, so no time is shown.
        Long refreshTime = (Long) SharedPreferencesHelper.get(context, s, 0L);
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1-second delay, the current time is saved under key s and page 1 is
                // reloaded.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, s, new Date().getTime());
                        mPage = 1;
                        loadRefereeList();
                        // Load-more is re-enabled as soon as the reload is sent, before its
                        // response arrives.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onFailed lowers it again if the
                // request fails.
                mPage++;
                loadRefereeList();
                // Called right after sending. onSuccess then calls finishLoadMore again with the
                // real has-more flag from the server.
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    // type: 1 = project, 2 = level, 3 = sort order
    @Override
    public void onListenerScreenPickerView(String string, int type) {
        // Choosing any project resets the level to none and rebuilds the level options, since
        // levels come from the chosen category.
        if (type == 1) {
            mLevelList.clear();
            mTvRefereeLevel.setText("执裁等级");
            mLevel = "";
            if (string.equals("全部")) {
                mCategory = "";
                mTvRefereeProject.setText("执裁项目");
            } else {
                mTvRefereeProject.setText(string);
                mCategory = string;
                mLevelList.add("全部");
                // Levels are taken from every category whose name equals the chosen text. If two
                // categories share a name, their levels are concatenated after the 全部 entry.
                for (RefereeCateList.DataBean.CateListBean bean : mCateList) {
                    if (bean.getCate_name().equals(string)) {
                        mLevelList.addAll(bean.getLevel_name());
                    }
                }
            }
        } else if (type == 2) {
            if (string.equals("全部")) {
                mLevel = "";
                mTvRefereeLevel.setText("执裁等级");
            } else {
                mLevel = string;
                mTvRefereeLevel.setText(string);
            }
        } else if (type == 3) {
            mTvRefereeSort.setText(string);
            // A label that matches neither check still changes the displayed text but leaves mSort
            // unchanged.
            if (string.equals("从高到低")) {
                mSort = 1;
            } else if (string.equals("从低到高")) {
                mSort = 2;
            }
        }
        // Every choice, even re-picking the current value, restarts at page 1 and reloads the
        // list.
        mPage = 1;
        loadRefereeList();
    }
}
