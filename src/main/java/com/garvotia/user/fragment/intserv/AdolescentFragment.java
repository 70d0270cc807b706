/*
 * Shows a searchable, paged list of people fetched through CommonPresenter, plus two buttons that
 * open MultiplexActivity screens. loadPersonnelList sends the page, page size, a fixed type and
 * the search name, and the reply arrives in onSuccess or onFailed, which this fragment implements
 * as ICommonView. mPage is shared by search, pull-to-refresh, load-more and both callbacks. Search
 * and refresh reset it to 1, load-more raises it, a successful reply sets it from the server's
 * current page, and a failure steps it back. The first load starts from initView rather than
 * onLazyLoad.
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

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.MultiplexActivity;
import com.garvotia.user.activity.intserv.adolescent.AdolescentActivity;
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

/**
 * 青少年
 */

public class AdolescentFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private RecyclerView mRecyclerAdolescent;
    private CommonPresenter mPresenter = new CommonPresenter(); //创建Presenter对象
    private List<PersonnelLists.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * The page to request next. It starts at 1, and search and refresh reset it to 1 so that the
     * reply clears the list.
     */
    private int mPage = 1;
    /**
     * Page size, sent as "limit".
     */
    private int mLimit =10;
    /**
     * Name filter sent with every request. It changes only when a search is submitted, so refresh
     * and load-more keep the last search.
     */
    private String mSearchName ="";

    /**
     * 无参实例化
     */
    public static AdolescentFragment newInstance() {

        // The bundle is empty, so the fragment takes no input.
        AdolescentFragment fragment = new AdolescentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because the first request is made at the end of initView.
     */
    @Override
    public void onLazyLoad() {


    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View inflate = inflater.inflate(R.layout.fragment_adolescent, container, false);

        inflate.findViewById(R.id.ll_sign_up).setOnClickListener(this);
        inflate.findViewById(R.id.ll_apply).setOnClickListener(this);

        mRecyclerAdolescent =  inflate.findViewById(R.id.recycler_adolescent);
        mAdapter = new CommonAdapter<PersonnelLists.DataBean.ListBean>(getContext(), R.layout.item_adolescent_list, mList) {
            @Override
            public void convert(ViewHolder holder, final PersonnelLists.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the person's id, category and photo to the detail screen.
                        AdolescentActivity.newInstance(mContext,listBean.getPeople_id(),listBean.getCategory(),listBean.getPhoto());
                    }
                });

                holder.setText(R.id.tv_name,"真实姓名："+listBean.getName());
                holder.setText(R.id.tv_category,listBean.getCategory());

                View convertView = holder.getConvertView();
                ImageView photo = convertView.findViewById(R.id.iv_photo);
                ImageView sex_photo = convertView.findViewById(R.id.iv_sex);
                // Only sex codes 1 and 0 set the photo and the sex icon, and each passes its own
                // default drawable to MyGlide.
                if(listBean.getSex()==1){
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getPhoto(),8,photo, R.mipmap.ic_photo_man);
                    sex_photo.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                }else if(listBean.getSex()==0){
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getPhoto(),8,photo, R.mipmap.ic_photo_woman);
                    sex_photo.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                }


            }
        };
        mRecyclerAdolescent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerAdolescent.setAdapter(mAdapter);
        mRecyclerAdolescent.setNestedScrollingEnabled(true);

        ll_shujukong = inflate.findViewById(R.id.ll_shujukong);
        mRefreshLayout = (RefreshLayout) inflate.findViewById(R.id.refresh_layout);
        // The key names the SharedPreferences entry that holds this list's last refresh time.
        setRefreshLayout(mRefreshLayout, getContext(), "AdolescentFragment");


        edit_query = inflate.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action submits the query, and returning true consumes
                // it; any other action returns false and keeps its default handling.
                if(i==EditorInfo.IME_ACTION_SEARCH){
                    // Resetting mPage to 1 makes the reply's current page "1", which clears the
                    // old rows in onSuccess.
                    mSearchName = edit_query.getText().toString();
                    mPage =1 ;
                    loadPersonnelList();
                    // 收起键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        // The search button repeats the keyboard search action: it reads the query, resets the
        // page, reloads and hides the keyboard.
        inflate.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchName = edit_query.getText().toString();
                mPage =1 ;
                loadPersonnelList();
                // 收起键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        // The autofill API exists only from Android O (API 26), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // Called last so that mRefreshLayout, ll_shujukong and the adapter are set before
        // onSuccess uses them.
        loadPersonnelList();

        return inflate;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Excludes the whole window, including its descendants, from autofill, so the search box
        // gets no autofill suggestions.
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {



    }

    @Override
    public void onSuccess(int event, Object obj) {

        if(event==ApiConfig.personnelLists){
            PersonnelLists message = (PersonnelLists)obj;
            // The refresh header is finished before the code is checked, so it stops even for an
            // error reply.
            mRefreshLayout.finishRefresh(true);
            if(message.getCode()== 200) {
                if(message.getData()!=null){
                    PersonnelLists.DataBean data = message.getData();
                    List<PersonnelLists.DataBean.ListBean> list = data.getList();
                    PersonnelLists.DataBean.TotalBean total = data.getTotal();
                    if(total!=null){
                        // current_page arrives as a string. Page "1" means a new search or
                        // refresh, so the older rows are dropped before the new ones are added.
                        if(total.getCurrent_page().equals("1")){
                            //全部数据
                            mList.clear();
                        }
                        // Compares the requested page with max_page. With max_page 3, a reply to
                        // page 2 stores 2 and passes true as the second argument; a reply to page
                        // 3 passes false instead.
                        if(mPage != total.getMax_page()){
                            mPage = Integer.parseInt(total.getCurrent_page());//设置为当前页数
                            mRefreshLayout.finishLoadMore(true,true);
                        }else {
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }
                    if(list!=null){
                        mList.addAll(list);
                    }
                    // The empty-state view follows the combined list, so it shows only when no
                    // loaded page has produced any rows.
                    if(mList.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                }

            }else{
                // A non-200 code shows the server message and leaves the list unchanged.
                MyToast.showToast(message.getMsg());
            }

        }

    }

    /**
     * On failure the refresh header is finished and a page raised by load-more is stepped back.
     */
    @Override
    public void onFailed(int event, Throwable e) {
        if(event==ApiConfig.personnelLists){
            mRefreshLayout.finishRefresh(false);
            // The page never drops below 1; for example, a failed load-more of page 3 leaves mPage
            // at 2.
            if(mPage > 1){
                mPage--;
            }
        }
    }

    /**
     * 加载信息列表
     */
    private void loadPersonnelList() {
        //发送网络请求
        ArrayList<Rong> params = new ArrayList<>();
        // Parameters are name-value pairs with numbers as strings; the second page sends limit
        // "10", page "2", type "1" and the current name.
        params.add(new Rong("limit",""+mLimit));
        params.add(new Rong("page",""+mPage));
        params.add(new Rong("type","1"));
        params.add(new Rong("name",mSearchName));
        // The presenter is bound with a new TestModel on every call, just before getData.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.personnelLists, params);
    }

    /**
     * 下拉刷新
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // The stored value is the last refresh time in milliseconds. The default 0 means no
        // earlier refresh, so the header shows no time.
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits one second, and the refresh time is saved when the reload runs,
                // not when the pull starts.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, (new Date()).getTime());
                        mPage =1;
                        loadPersonnelList();
                        // Passes true as the second argument again, replacing the false that a
                        // last-page reply may have set.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, and onFailed steps it back if the
                // request fails.
                mPage++;
                loadPersonnelList();
                // Load-more is marked finished right after sending, before the reply arrives;
                // onSuccess calls finishLoadMore again with the page result.
                mRefreshLayout.finishLoadMore(true, true);
            }
        });

    }
    /**
     * Assigned in initView and used by the search handlers and onSuccess.
     */
    private EditText edit_query;
    private LinearLayout ll_shujukong;

    @Override
    public void onClick(View view) {
        // The two buttons differ only in the code (11 or 12) and the title passed to
        // MultiplexActivity.
        switch (view.getId()){
            case R.id.ll_sign_up:
                // 报名
                MultiplexActivity.newInstance(getContext(), 11,"青少年测评报名");
                break;
            case R.id.ll_apply:
                // 申请
                MultiplexActivity.newInstance(getContext(), 12,"青少年等级置换");
                break;
        }
    }
}
