/*
 * Shows a paged, filterable list of instructors, plus header buttons that open the site list, the
 * apply screen and the ranking screen. initView builds the adapter over mList, wires the search
 * box, the search button and the filter labels, sets up pull-to-refresh and load-more, and then
 * requests the first page and the category list. Both responses come back through onSuccess, keyed
 * by request code. A list response either replaces or extends mList. The category response fills
 * mCateList and the project picker options. Picker choices come back to
 * onListenerScreenPickerView, which updates the filter fields, resets mPage to 1 and reloads
 * through loadInstructorLists, the one method that reads all the paging and filter state.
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
import com.garvotia.user.activity.intserv.guide.RankingGuideActivity;
import com.garvotia.user.activity.intserv.guide.SiteListActivity;
import com.garvotia.user.activity.intserv.guide.UndergoGuideActivity;
import com.garvotia.user.bean.InstructorCateList;
import com.garvotia.user.bean.InstructorLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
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
 * Implements ICommonView to receive presenter results, View.OnClickListener for the header buttons
 * and filter labels, and the MyPopWindow picker callback for filter choices.
 */
public class GuideFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener, MyPopWindow.onListenerScreenPickerView {

    private RecyclerView mRecyclerGuide;
    /**
     * One presenter serves both requests; it is bound again before each request is sent.
     */
    private CommonPresenter mPresenter=new CommonPresenter();
    private CommonAdapter mAdapter;
    /**
     * mList is the adapter's backing list itself, so any change to it needs notifyDataSetChanged
     * to show.
     */
    private List<InstructorLists.DataBean.ListBean> mList=new ArrayList<>();
    /**
     * Keeps the full category beans so that the level options for a chosen project can be rebuilt
     * later.
     */
    private List<InstructorCateList.DataBean.CateListBean> mCateList=new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private TextView mTvGuideLevel;
    private TextView mTvGuideProject;
    private TextView mTvGuideSort;

    private LinearLayout ll_shujukong;
    /**
     * mProjectList gets "全部" plus every category name when the category response arrives.
     * mLevelList stays empty until a specific project is picked. mSortList holds the two fixed
     * sort labels.
     */
    private List<String> mProjectList=new ArrayList<>();
    private List<String> mLevelList=new ArrayList<>();
    private List<String> mSortList=new ArrayList<>();

    /**
     * A 1-based page number sent as "page". Load-more raises it, while search, refresh and any
     * filter change set it back to 1. A failed list request lowers it again.
     */
    private int mPage=1;
    private int mLimit=10;
    /**
     * 1 stands for "从高到低" and 2 for "从低到高", following the mapping in onListenerScreenPickerView.
     */
    private int mSort=1;
    /**
     * An empty string is sent when no project, name or level filter is set.
     */
    private String mCategory="";//指导项目名称
    private String mName="";//真实姓名
    private String mLevel="";//指导等级
    private EditText edit_query;
    public static GuideFragment newInstance(){
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_guide, container, false);
        mView.findViewById(R.id.ll_site).setOnClickListener(this);
        mView.findViewById(R.id.ll_undergo).setOnClickListener(this);
        mView.findViewById(R.id.ll_ranking).setOnClickListener(this);
        mTvGuideProject = mView.findViewById(R.id.tv_guide_project);
        mTvGuideProject.setOnClickListener(this);
        mTvGuideLevel = mView.findViewById(R.id.tv_guide_level);
        mTvGuideLevel.setOnClickListener(this);
        mTvGuideSort = mView.findViewById(R.id.tv_guide_sort);
        mTvGuideSort.setOnClickListener(this);
        mRecyclerGuide = mView.findViewById(R.id.recycler_guide);
        // Each row shows the name, the check-in count and the category, and a tap opens
        // UndergoGuideActivity for that row's people id with 2 as the last argument.
        mAdapter=new CommonAdapter<InstructorLists.DataBean.ListBean>(getContext(),R.layout.item_guide_list,mList){

            @Override
            public void convert(ViewHolder holder, InstructorLists.DataBean.ListBean listBean) {

                // The listener is attached on every bind because rows are recycled, so it must
                // capture the listBean being bound now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UndergoGuideActivity.newInstance(mContext,listBean.getPeople_id(),2);
                    }
                });
                holder.setText(R.id.tv_name,"真实姓名："+listBean.getName());
                holder.setText(R.id.tv_clock,"打卡"+listBean.getClocks_num()+"次");
                holder.setText(R.id.tv_category,listBean.getCategory());
                ImageView iv_photo = holder.getConvertView().findViewById(R.id.iv_photo);
                ImageView iv_sex = holder.getConvertView().findViewById(R.id.iv_sex);
                // A sex value of 1 picks the male placeholder and icon, and 0 picks the female
                // ones. Any other value sets neither image view. The image is loaded with 8 as the
                // corner argument.
                if (listBean.getSex()==1){
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getImage(),8,iv_photo,R.mipmap.ic_photo_man);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                }else if (listBean.getSex()==0){
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getImage(),8,iv_photo,R.mipmap.ic_photo_woman);
                    iv_sex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                }
            }
        };

        mRecyclerGuide.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerGuide.setAdapter(mAdapter);
        mRecyclerGuide.setNestedScrollingEnabled(true);
        ll_shujukong = mView.findViewById(R.id.ll_shujukong);
        mRefreshLayout = mView.findViewById(R.id.refresh_layout);
        // "GuideFragment" is the SharedPreferences key under which the last refresh time is
        // stored.
        setRefreshLayout(mRefreshLayout,getContext(),"GuideFragment");
        edit_query = mView.findViewById(R.id.edit_query);

        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, by returning true. Any other action
                // returns false, so default editor handling still runs.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting mPage to 1 makes the server answer with current_page "1", which
                    // makes onSuccess replace the list instead of appending to it.
                    mName = edit_query.getText().toString();
                    mPage = 1;
                    loadInstructorLists();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });

        // The search button does the same as the keyboard search action: it takes the name, resets
        // the page, reloads and hides the keyboard.
        mView.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mName = edit_query.getText().toString();
                mPage = 1;
                loadInstructorLists();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(),0);
            }
        });

        // Android O 及以上关闭自动填充功能
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // These labels must match the strings compared in onListenerScreenPickerView, or mSort
        // will not change.
        mSortList.add("从高到低");
        mSortList.add("从低到高");

        // Both requests are sent as soon as the view is built, because onLazyLoad does nothing.
        loadInstructorLists();
        loadInstructorCateList();
        return mView;
    }

    /**
     * Excludes the whole window's decor view and all its descendants from autofill, not just the
     * search box.
     */
    private void disableAutofill() {
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_site:
                SiteListActivity.newInstance(getContext());
                break;
            case R.id.ll_undergo:
                // The apply screen opens only when IsToKenCode returns true for this activity.
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())){
                    UndergoGuideActivity.newInstance(getActivity(),0,1);
                }
                break;
            case R.id.ll_ranking:
                RankingGuideActivity.newInstance(getActivity());
                break;
            case R.id.tv_guide_project:
                // The third argument (1 project, 2 level, 3 sort) comes back as type in
                // onListenerScreenPickerView. The singleton's listener is set again on each open.
                MyPopWindow.getInstance().screenPickerView(getActivity(),mProjectList,1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.tv_guide_level:
                // The level list is empty until a project other than "全部" has been chosen, so the
                // toast asks for a project first.
                if (mLevelList.size()==0){
                    MyToast.showToast("请先选择项目");
                }else {
                    MyPopWindow.getInstance().screenPickerView(getActivity(),mLevelList,2);
                    MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                }
                break;
            case R.id.tv_guide_sort:
                MyPopWindow.getInstance().screenPickerView(getActivity(),mSortList,3);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode){
            case ApiConfig.instructorLists:
                InstructorLists instructorLists= (InstructorLists) data;
                // finishRefresh runs for every list response, whether it came from a refresh, a
                // search or a load-more.
                mRefreshLayout.finishRefresh(true);
                if (instructorLists.getCode()==200){
                    if (instructorLists.getData()!=null){
                        InstructorLists.DataBean dataBean = instructorLists.getData();
                        List<InstructorLists.DataBean.ListBean> list = dataBean.getList();
                        InstructorLists.DataBean.TotalBean total = dataBean.getTotal();
                        if (total!=null){
                            // A first page clears the old rows, so a refresh, a search or a filter
                            // change replaces the list.
                            if (total.getCurrent_page().equals("1")){
                                mList.clear();
                            }
                            // When mPage equals max_page, for example page 3 of 3, finishLoadMore
                            // is passed false as the second argument. Otherwise mPage is synced to
                            // the server's current_page and true is passed.
                            if (mPage==total.getMax_page()) {
                                mRefreshLayout.finishLoadMore(true, false);
                            }else {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            }
                        }
                        // A null list adds nothing, but the empty-state check below still runs on
                        // whatever mList already holds.
                        if (list!=null){
                            mList.addAll(list);
                        }
                        // ll_shujukong is the empty-state view. It is shown only while mList has
                        // no rows.
                        if (mList.size()==0){
                            ll_shujukong.setVisibility(View.VISIBLE);
                        }else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    // Any code other than 200 shows the server's message and leaves the list
                    // unchanged.
                    MyToast.showToast(instructorLists.getMsg());
                }
                break;
            case ApiConfig.instructorCateList:
                InstructorCateList instructorCateList= (InstructorCateList) data;
                if (instructorCateList.getCode()==200){
                    if (instructorCateList.getData()!=null){
                        List<InstructorCateList.DataBean.CateListBean> cate_list = instructorCateList.getData().getCate_list();
                        // "全部" is added first, so it is always the top picker option, ahead of the
                        // category names in server order.
                        mCateList.addAll(cate_list);
                        mProjectList.add("全部");
                        for (InstructorCateList.DataBean.CateListBean cateListBean:cate_list){
                            mProjectList.add(cateListBean.getCate_name());
                        }
                    }
                }else {
                    MyToast.showToast(instructorCateList.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable t) {
        // Only list requests are handled here, so a failed category request shows nothing and
        // leaves the project picker empty.
        if (requestCode==ApiConfig.instructorLists){
            mRefreshLayout.finishRefresh(true);
            // Undoes the load-more increment. For example, a failed request for page 3 sets mPage
            // back to 2. At page 1 it stays 1.
            if (mPage>1){
                mPage--;
            }
            MyToast.showToast("网络请求失败");
        }
    }
    /**
     * Sends every paging and filter field as a string. The response comes back to onSuccess under
     * ApiConfig.instructorLists.
     */
    private void loadInstructorLists(){
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("page", mPage + ""));
        params.add(new Rong("limit", mLimit + ""));
        params.add(new Rong("category", mCategory));
        params.add(new Rong("name", mName));
        params.add(new Rong("level", mLevel));
        params.add(new Rong("sort", mSort + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorLists, params);
    }
    /**
     * The category request sends no parameters. Its result fills mCateList and mProjectList in
     * onSuccess.
     */
    private void loadInstructorCateList(){
        List<Rong> params = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorCateList, params);
    }
    /**
     * The mRefreshLayout parameter shadows the field. Both refer to the same view when this is
     * called from initView.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));

        HeaderView headerView = new HeaderView(context);
        // The default of 0L means no refresh has been stored yet, so the header's time is set only
        // for a positive stored value.
        Long aLong = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (aLong>0) {
            headerView.setRefreshTime(new Date(aLong));
        }
        mRefreshLayout.setHeaderView(headerView);


        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, the current time is stored under the key, the page is
                // reset to 1 and the list is reloaded.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadInstructorLists();
                        // This call runs right away, before the response arrives. onSuccess then
                        // calls finishLoadMore again based on the real page count.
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
                loadInstructorLists();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });

    }

    @Override
    public void onListenerScreenPickerView(String data, int type) {
        // A new project clears the level filter and its label, then rebuilds mLevelList. Choosing
        // "全部" clears the category and leaves mLevelList empty.
        if (type==1){
            mLevelList.clear();
            mTvGuideLevel.setText("指导等级");
            mLevel="";

                if (data.equals("全部")){
                    mCategory="";
                    mTvGuideProject.setText("指导项目");
                }else {
                    mTvGuideProject.setText(data);
                    mCategory=data;
                    mLevelList.add("全部");
                    // Every category whose name matches adds its level names, after the leading
                    // "全部".
                    for (InstructorCateList.DataBean.CateListBean cateBean:mCateList){
                        if (cateBean.getCate_name().equals(data)){
                            mLevelList.addAll(cateBean.getLevel_name());
                        }
                    }
                }

        }else  if (type==2){
            // "全部" clears the level filter and restores the default label. Any other choice
            // becomes the level sent.
            if (data.equals("全部")){
                mLevel="";
                mTvGuideLevel.setText("指导等级");
            } else {
                mLevel = data;
                mTvGuideLevel.setText(data);
            }

        } else  if (type==3){
            mTvGuideSort.setText(data);

            // The label always shows the choice, but mSort changes only for the two known sort
            // strings.
            if (data.equals("从高到低")){
                mSort=1;
            } else  if (data.equals("从低到高")){
                mSort = 2;
            }
        }
        // Every picker choice restarts from page 1, so onSuccess replaces the list with the
        // filtered first page.
        mPage=1;
        loadInstructorLists();
    }
}
