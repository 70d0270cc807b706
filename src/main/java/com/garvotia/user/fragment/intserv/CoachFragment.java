/*
 * Shows a paged, filterable list of coaches with search, pull-to-refresh, load-more and three
 * pickers (project, level, sort). initView wires the views and fires the first list and category
 * requests, and responses arrive in onSuccess and onFailed, branched by the ApiConfig request
 * code. The filter fields and mPage are shared state that loadCoachLists reads each time it builds
 * a request. Search, pickers and refresh change these fields, reset mPage to 1 and reload. The
 * category response fills the project picker, and choosing a project fills the level list, which
 * the level picker needs first.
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
import com.garvotia.user.activity.intserv.coach.ClockCoachActivity;
import com.garvotia.user.activity.intserv.coach.RankingCoachActivity;
import com.garvotia.user.activity.intserv.coach.UndergoCoachActivity;
import com.garvotia.user.bean.CoachCateList;
import com.garvotia.user.bean.CoachLists;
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
 * Acts as its own view callback, click listener and picker listener, so one instance receives
 * network results, button clicks and picker selections.
 */
public class CoachFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener, MyPopWindow.onListenerScreenPickerView {

    private CommonPresenter mPresenter = new CommonPresenter();
    private LinearLayout mLlClock;
    private TextView mTvCoachProject;
    private TextView mTvCoachType;
    private TextView mTvCoachSort;
    private RecyclerView mRecyclerCoach;
    private CommonAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    private List<CoachLists.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Full category entries are kept so that a chosen project name can later be matched to its
     * level names.
     */
    private List<CoachCateList.DataBean.CateListBean> mCateList = new ArrayList<>();
    /**
     * Filled only from the category response, with "全部" first and then each category name, so it
     * stays empty until that request succeeds.
     */
    private List<String> mProjectList = new ArrayList<>();
    /**
     * Empty until a specific project is chosen, and the level button refuses to open its picker
     * while it is empty.
     */
    private List<String> mLevelList = new ArrayList<>();
    private List<String> mSortList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page sent to the server: reset to 1 on search, filter and refresh, raised on
     * load-more and lowered again when a list request fails.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Set from the sort picker: "从高到低" gives 1 and "从低到高" gives 2.
     */
    private int mSort = 1;
    /**
     * An empty string is sent when no category is chosen, and "全部" maps back to empty.
     */
    private String mCategory = "";//分类名称
    private String mName = "";
    private String mLevel = "";
    private EditText edit_query;
    /**
     * Overwritten by every successful list response and read when the clock button is tapped.
     */
    private int isAttestation = 1;//是否认证教练:1:是
    private LinearLayout ll_shujukong;

    /**
     * Attaches an empty argument bundle; no arguments are read back in this class.
     */
    public static CoachFragment newInstance() {
        CoachFragment fragment = new CoachFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty because all loading is started from initView.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view  = inflater.inflate(R.layout.fragment_coach, container, false);
        mLlClock = view.findViewById(R.id.ll_clock);
        mLlClock.setOnClickListener(this);
        view.findViewById(R.id.ll_undergo).setOnClickListener(this);
        view.findViewById(R.id.ll_ranking).setOnClickListener(this);
        mTvCoachProject = view.findViewById(R.id.tv_coach_project);
        mTvCoachProject.setOnClickListener(this);
        mTvCoachType = view.findViewById(R.id.tv_coach_type);
        mTvCoachType.setOnClickListener(this);
        mTvCoachSort = view.findViewById(R.id.tv_coach_sort);
        mTvCoachSort.setOnClickListener(this);

        mRecyclerCoach = view.findViewById(R.id.recycler_coach);
        // Binds each coach row; tapping a row opens UndergoCoachActivity with that coach's
        // people_id and mode 2.
        mAdapter = new CommonAdapter<CoachLists.DataBean.ListBean>(getContext(), R.layout.item_coach_list, mList) {
            @Override
            public void convert(ViewHolder holder, CoachLists.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The own-record button passes id 0 and mode 1 to the same activity, so
                        // the mode value is what separates the two entry points.
                        UndergoCoachActivity.newInstance(getActivity(),listBean.getPeople_id(),2);
                    }
                });
                holder.setText(R.id.tv_name, "真实姓名："+listBean.getName());
                holder.setText(R.id.tv_clock, "打卡"+listBean.getClocks_num()+"次");
                holder.setText(R.id.tv_category, listBean.getCategory());
                View convertView = holder.getConvertView();
                ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
                ImageView iv_sex = convertView.findViewById(R.id.iv_sex);
                // Sex 1 uses the man placeholder and icon, sex 0 the woman ones; any other value
                // sets neither image.
                if (listBean.getSex() == 1) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8 ,iv_photo, R.mipmap.ic_photo_man);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                } else if (listBean.getSex() == 0) {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage(), 8, iv_photo, R.mipmap.ic_photo_woman);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                }
            }
        };
        mRecyclerCoach.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCoach.setAdapter(mAdapter);
        mRecyclerCoach.setNestedScrollingEnabled(true);

        ll_shujukong = view.findViewById(R.id.ll_shujukong);

        //下拉刷新
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The key "GuideFragment" names the stored last-refresh time shown in the header.
        setRefreshLayout(mRefreshLayout, getContext(), "GuideFragment");

        edit_query = view.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    mName = edit_query.getText().toString();

                    // A new name query must start at page 1 so the response's current_page of "1"
                    // clears the old rows.
                    mPage = 1;
                    loadCoachLists();
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(),
                            0);
                    return true;

                    }

                return false;
            }
        });

        // Does the same as the keyboard search action: read the name, reset to page 1, reload and
        // hide the keyboard.
        view.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mName = edit_query.getText().toString();

                mPage = 1;
                loadCoachLists();
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(),
                        0);
            }
        });

        // The autofill flag exists only from API 26, so the call is guarded by the SDK check.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            disableAutofill();
        }

        // Order matters: the picker shows these exact strings and onListenerScreenPickerView
        // compares against them to set mSort.
        mSortList.add("从高到低");
        mSortList.add("从低到高");
        // Both requests start when the view is built; the project picker stays empty until the
        // category response arrives.
        loadCoachLists();
        loadCoachCateList();
        return view;
    }

    private void disableAutofill() {
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if(requestCode == ApiConfig.coachLists){
            CoachLists coachLists = (CoachLists) result;
            // The refresh spinner is stopped whatever the response code.
            mRefreshLayout.finishRefresh(true);
            if (coachLists.getCode() == 200) {
                if(coachLists.getData() != null) {
                    CoachLists.DataBean data = coachLists.getData();
                    List<CoachLists.DataBean.ListBean> list = data.getList();
                    CoachLists.DataBean.TotalBean total = data.getTotal();
                    isAttestation = data.getIs_attestation();
                    if(total != null) {
                        // Page "1" means a fresh query, so old rows are cleared; later pages
                        // append. For example, page 1 clears and adds 10 rows, then page 2 adds 10
                        // more, for 20.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // With max_page 3, mPage 3 turns load-more off; mPage 2 keeps it on and
                        // syncs mPage to the server's current_page.
                        if(mPage == total.getMax_page()) {
                            mRefreshLayout.finishLoadMore(true, false);
                        }else {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        }
                    }
                    if(list!=null){
                        mList.addAll(list);
                    }

                    // The empty-state view follows the accumulated list size, not just the size of
                    // this page.
                    if(mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            } else {
                MyToast.showToast(coachLists.getMsg());
            }
        }else if(requestCode == ApiConfig.coachCateList){
            CoachCateList coachCateList = (CoachCateList) result;
            if (coachCateList.getCode() == 200) {
                if(coachCateList.getData() != null) {
                    List<CoachCateList.DataBean.CateListBean> cate_list = coachCateList.getData().getCate_list();
                    // Appends without clearing, which holds because the category list is requested
                    // only from initView.
                    mCateList.addAll(cate_list);
                    mProjectList.add("全部");
                    for (CoachCateList.DataBean.CateListBean cateListBean:cate_list) {
                        mProjectList.add(cateListBean.getCate_name());
                    }
                }
            } else {
                MyToast.showToast(coachCateList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int id, Throwable error) {
        // Only list failures are handled. Stepping mPage back means the next load-more asks for
        // the same page again: a failed page 3 returns mPage to 2, and the next load-more raises
        // it to 3.
        if (id == ApiConfig.coachLists) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
            MyToast.showToast("网络请求失败");
        }
    }

    /**
     * Builds the query from the current filter fields and mPage, then rebinds the presenter with a
     * new TestModel before each request.
     */
    private void loadCoachLists(){
        ArrayList<Rong> rongArrayList = new ArrayList<>();
        rongArrayList.add(new Rong("page", ""+mPage));//页码
        rongArrayList.add(new Rong("limit", ""+mLimit));//每页展示数量
        rongArrayList.add(new Rong("category", mCategory));//分类名称
        rongArrayList.add(new Rong("name", mName));//教练名称
        rongArrayList.add(new Rong("level", mLevel));//教练级别
        rongArrayList.add(new Rong("sort", mSort + ""));//排序:1:从高到低;2:从低到高
        rongArrayList.add(new Rong("token", Config.TOKEN));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachLists, rongArrayList);
    }

    /**
     * Sends no parameters; the response carries every category together with its level names.
     */
    private void loadCoachCateList(){
        ArrayList<Rong> rongArrayList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachCateList, rongArrayList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_clock://打卡添加
                // Proceeds only when IsToKenCode returns true.
                if(MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    // Uses the attestation flag from the most recent list response; before any
                    // response it keeps its initial value 1.
                    if(isAttestation == 1) {
                        ClockCoachActivity.newInstance(getContext(), 0);
                    }else {
                        MyToast.showToast("请前往等级测评,教练培训考核进行注册");
                    }

                }
                break;
            case R.id.ll_undergo://我的记录
                if(MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    UndergoCoachActivity.newInstance(getActivity(), 0,1);
                }
                break;
            case R.id.ll_ranking://排行榜
                RankingCoachActivity.newInstance(getContext());
                break;
            case R.id.tv_coach_project://教学项目
                // Picker id 1 comes back as type in onListenerScreenPickerView; the listener is
                // registered right after each picker opens.
                MyPopWindow.getInstance().screenPickerView(getActivity(), mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.tv_coach_type://教练等级
                // mLevelList is filled only after a specific project is chosen, so this branch
                // stops an empty level picker.
                if(mLevelList.size() == 0) {
                    MyToast.showToast("请先选择项目");
                }else {
                    MyPopWindow.getInstance().screenPickerView(getActivity(), mLevelList, 2);
                    MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                }
                break;
            case R.id.tv_coach_sort://排序
                MyPopWindow.getInstance().screenPickerView(getActivity(), mSortList, 3);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            default:
                break;
        }
    }

    /**
     * 设置下拉刷新样式
     * @param pullRefreshLayout
     * @param context
     */
    private void setRefreshLayout(final RefreshLayout pullRefreshLayout, final Context context, final String key) {
        pullRefreshLayout.setRefreshEnable(true);
        pullRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        //上次刷新时间
        long lastRefreshTime = (long) SharedPreferencesHelper.get(context, key, 0L);
        if (lastRefreshTime > 0) {
            headerView.setRefreshTime(new Date(lastRefreshTime));
        }
        pullRefreshLayout.setHeaderView(headerView);
        pullRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, records the current time, reloads page 1 and
                // re-enables load-more, which may have been turned off on the last page.
                pullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, (new Date()).getTime());

                        mPage = 1;
                        loadCoachLists();

                        pullRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        pullRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Advances the page before requesting it; load-more is marked finished at once,
                // before the response, and onSuccess later turns it off on the last page.
                mPage++;
                loadCoachLists();

                pullRefreshLayout.finishLoadMore(true, true);

            }
        });
    }

    @Override
    public void onListenerScreenPickerView(String value, int type) {
        // type is the picker id passed to screenPickerView: 1 project, 2 level, 3 sort.
        if(type == 1){//选择教学项目
            // A new project invalidates the old level, so the level list, label and filter are
            // cleared before the project branch runs.
            mLevelList.clear();
            mTvCoachType.setText("教练等级");
            mLevel = "";
            if(value.equals("全部")) {
                mCategory = "";
                mTvCoachProject.setText("教学项目");
            }else {
                mTvCoachProject.setText(value);
                mCategory = value;
                mLevelList.add("全部");
                // The level list becomes "全部" followed by the level names of the category whose
                // name equals the chosen value.
                for (CoachCateList.DataBean.CateListBean cateListBean: mCateList) {
                    if(cateListBean.getCate_name().equals(value)) {
                        mLevelList.addAll(cateListBean.getLevel_name());
                    }
                }
            }
        }else if(type == 2) {//选择教学级别
            // "全部" clears the level filter and restores the default label.
            if(value.equals("全部")) {
                mLevel = "";
                mTvCoachType.setText("教练等级");
            }else {
                mLevel = value;
                mTvCoachType.setText(value);
            }
        }else if(type == 3){//排序
            // Any other string leaves mSort unchanged, though the label still updates.
            mTvCoachSort.setText(value);
            if(value.equals("从高到低")){
                mSort = 1;
            }else if(value.equals("从低到高")) {
                mSort = 2;
            }
        }
        // Every picker choice restarts from page 1, so the result replaces the current list.
        mPage = 1;
        loadCoachLists();
    }

}
