/*
 * Shows a searchable, paged list of teaching resorts under a banner. initView builds the adapter,
 * the search triggers and the pull-to-refresh layout, then requests page 1; onLazyLoad fills the
 * banner later. mPage, mLimit and mSearchNeam are the request state shared by all callers: search
 * and refresh set mPage to 1, load-more increments it, onFailed steps it back, and onSuccess syncs
 * it to the server's current page. A reply for page 1 clears the list before appending, and an
 * empty list shows the empty-state view.
 */
package com.garvotia.user.fragment.jiaolian;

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
import com.garvotia.user.activity.jiaolian.TeachingSnowFieldActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TeachingResortList;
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
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SkiSchoolFragment extends BaseLazyLoadFragment implements ICommonView{
    private CommonPresenter mPresenter = new CommonPresenter();
    private Banner mBnSkiSchool;
    private RecyclerView mRvSkiSchool;
    /**
     * Backs mSkiSchoolAdapter; onSuccess clears it on a page-1 reply or a null list and otherwise
     * appends.
     */
    private List<TeachingResortList.DataBean.ListBean>mSkiSchoolList = new ArrayList<>();
    private CommonAdapter mSkiSchoolAdapter;
    /**
     * Pages start at 1; this value is sent as the page parameter of the next request.
     */
    private int mPage = 1; // 页数
    private int mLimit = 10; // 每页数量
    /**
     * Sent as name on every request, so a search term stays in effect across refresh and load-more
     * until a new search replaces it.
     */
    private String mSearchNeam = ""; // 搜索内容
    private RefreshLayout refresh_layout;
    private EditText edit_query;
    /**
     * Shown by onSuccess when the list is empty after a reply.
     */
    private LinearLayout ll_shujukong;

    public static SkiSchoolFragment newInstance() {
        SkiSchoolFragment fragment = new SkiSchoolFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        // Only the banner waits for the lazy load; the first list request is sent earlier, from
        // initView.
        MyBanner.getInstance().setBanner("teaching",getActivity(),mBnSkiSchool);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ski_school, container, false);
        mBnSkiSchool = (Banner) view.findViewById(R.id.bn_ski_school);
        mRvSkiSchool = (RecyclerView) view.findViewById(R.id.rv_ski_school);
        // Each row opens TeachingSnowFieldActivity with its resort id and an empty string, and
        // binds the name, price, address and photo; 8 is passed to the image helper along with the
        // photo.
        mSkiSchoolAdapter = new CommonAdapter<TeachingResortList.DataBean.ListBean> (getContext(),R.layout.tuijian_item,mSkiSchoolList){

            @Override
            public void convert(ViewHolder holder, final TeachingResortList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeachingSnowFieldActivity.newInstance(mContext,listBean.getResort_id(),"");
                    }
                });
                holder.setText(R.id.tv_title,listBean.getName());
                holder.setText(R.id.tv_jiage,listBean.getPrice());
                holder.setText(R.id.tv_num,listBean.getAddress());
                // The four tag views are looked up from the row view on each bind, so each row
                // sets its own tag styles and visibility.
                View convertView = holder.getConvertView();
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(getContext(),listBean.getPhoto(),8,imageView);
                TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) convertView.findViewById(R.id.tv_title4);
                // Tags that hold a label get style 1, and unused ones get style 2. For example,
                // with 2 labels, title1 and title2 get style 1 while title3 and title4 get style
                // 2. When label_names is null, size stays 0.
                int size = 0;
                List<String> labelList = new ArrayList<>();
                if(listBean.getLabel_names()!=null){
                    labelList.addAll(listBean.getLabel_names());
                    size = listBean.getLabel_names().size();
                }
                if(size ==0){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(size == 1){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                } else if(size == 2){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                } else if(size == 3){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,1);
                }
                // Up to four labels are shown in order, and any beyond the fourth are dropped.
                // With 5 labels, four tags are visible. With no labels, all four tags are
                // hidden.
                if(labelList.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(labelList.get(0));
                }else if(labelList.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(labelList.get(0));
                    tv_title2.setText(labelList.get(1));
                }else if(labelList.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(labelList.get(0));
                    tv_title2.setText(labelList.get(1));
                    tv_title3.setText(labelList.get(2));
                }else if(labelList.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(labelList.get(0));
                    tv_title2.setText(labelList.get(1));
                    tv_title3.setText(labelList.get(2));
                    tv_title4.setText(labelList.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
            }
        };
        mRvSkiSchool.setAdapter(mSkiSchoolAdapter);
        mRvSkiSchool.setLayoutManager(new LinearLayoutManager(getContext()));
        edit_query = (EditText) view.findViewById(R.id.edit_query);
        // The keyboard's search action reads the text, resets to page 1, reloads and hides the
        // keyboard. It returns true to consume the action; other actions return false and keep
        // their default handling.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchNeam = edit_query.getText().toString();
                    mPage = 1;
                    loadTeachingResortList();
                    InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    im.hideSoftInputFromWindow(edit_query.getWindowToken(),
                            0);
                    return true;
                }
                return false;
            }
        });
        // The search button repeats the same steps as the keyboard action: new text, page 1,
        // reload, hide keyboard.
        view.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchNeam = edit_query.getText().toString();
                mPage = 1;
                loadTeachingResortList();
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                im.hideSoftInputFromWindow(edit_query.getWindowToken(),
                        0);
            }
        });

        // setImportantForAutofill exists only from API 26, so older devices skip the call. The
        // flag applies to the activity's whole decor view and all views under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }
        ll_shujukong = (LinearLayout)view.findViewById(R.id.ll_shujukong);
        refresh_layout =(RefreshLayout)view.findViewById(R.id.refresh_layout);
        // The key names the SharedPreferences entry that holds this screen's last refresh time.
        setRefreshLayout(refresh_layout,getContext(),"SkiSchoolFragment");
        loadTeachingResortList();
        return view;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Paired with the SDK check in initView; the annotation alone does not guard older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
    @Override
    public void onSuccess(int what, Object object) {
        if (what == ApiConfig.teachingResortList) {
            TeachingResortList teachingResortList = (TeachingResortList) object;
            // Runs before the code check, so the refresh spinner stops even when the server
            // returns an error code.
            refresh_layout.finishRefresh(true);
            if (teachingResortList.getCode() == 200) {
                // A reply with no data leaves the list and the empty-state view as they were.
                if (teachingResortList.getData() == null) {
                    return;
                }else {
                    TeachingResortList.DataBean data = teachingResortList.getData();
                    List<TeachingResortList.DataBean.ListBean> list = data.getList();
                    TeachingResortList.DataBean.TotalBean total = data.getTotal();
                    if(total!=null){
                        // current_page is compared as the text "1". A page-1 reply replaces the
                        // list instead of appending, so after a search resets mPage to 1, the old
                        // results are cleared.
                        if(total.getCurrent_page().equals("1")){
                            mSkiSchoolList.clear();
                        }
                        // max_page is compared with mPage as an int. Before max_page, mPage is
                        // synced to the server's current page; on it, load-more is switched off.
                        // Integer.parseInt throws NumberFormatException if current_page is not
                        // numeric.
                        if(mPage!=total.getMax_page()){
                            mPage=Integer.parseInt(total.getCurrent_page());
                            // With max_page 5, a reply while mPage is 2 sets mPage from
                            // current_page and keeps load-more on; once mPage equals 5, the else
                            // branch turns it off.
                            refresh_layout.finishLoadMore(true, true);
                        }else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }
                    // A null list clears every row, even on a later page, which then brings up the
                    // empty-state view.
                    if (list != null) {
                        mSkiSchoolList.addAll(list);
                    }else{
                        mSkiSchoolList.clear();
                    }
                    if(mSkiSchoolList.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else{
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    // Called after every successful data reply, including ones that only cleared
                    // the list.
                    mSkiSchoolAdapter.notifyDataSetChanged();
                }
            } else {
                MyToast.showToast(teachingResortList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {
        // Both indicators stop, and mPage steps back so the next load-more asks for the same page
        // again. For example, load-more moves mPage from 2 to 3, the request fails, and mPage
        // returns to 2. The value never drops below 1.
        if (what == ApiConfig.teachingResortList) {
            refresh_layout.finishRefresh(true);
            refresh_layout.finishLoadMore(true, true);
            if (mPage > 1) {
                mPage--;
            }
            MyToast.showToast("网络错误");
        }
    }

    /**
     * All values are sent as strings; the first load sends page=1, limit=10 and an empty name.
     */
    private void loadTeachingResortList(){
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page",mPage+""));
        list.add(new Rong("limit",mLimit+""));
        list.add(new Rong("name",mSearchNeam));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.teachingResortList, list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true); //设置可刷新
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // 0 is the default when nothing is stored, so the header shows a last-refresh time only
        // after one refresh has been saved.
        Long aLong = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (aLong > 0)
            headerView.setRefreshTime(new Date(aLong) );
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1000 ms after the pull. The time is saved when the request is
                // sent, not when the reply arrives.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        // Going back to page 1 makes onSuccess clear the old rows when the reply
                        // comes.
                        mPage = 1;
                        loadTeachingResortList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailed undoes it if the request fails.
                mPage++;
                loadTeachingResortList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });

    }
}
