/*
 * Shows a paged ranking of instructors in a RecyclerView, with pull-to-refresh and load-more on a
 * RefreshLayout. setUp builds an adapter over mList, wires the refresh layout and requests the
 * first page. Every request goes through loadInstructorRankList, which sends mPage and mLimit to
 * the presenter. The reply comes back in onSuccess, which clears, appends or keeps the list and
 * toggles the empty view. Refresh resets mPage to 1 and load-more increments it, while onFailed
 * steps a load-more increment back so the same page is asked for again.
 */
package com.garvotia.user.activity.intserv.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.InstructorRankList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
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

public class RankingGuideActivity extends BaseMvpActivity implements View.OnClickListener{
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * The adapter is built over this list object, so results are added to it in place and
     * announced with notifyDataSetChanged rather than by swapping in a new list.
     */
    private List<InstructorRankList.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Empty-state view, shown only when mList has no rows after a successful response.
     */
    private LinearLayout ll_shujukong;

    //分页的页码
    private int mPage = 1;
    //请求的列表长度
    private int mLimit = 10;

    /**
     * Starts the screen with no extras; everything it shows comes from the network request made in
     * setUp.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context,RankingGuideActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_guide;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("指导员排行");

        ImageView imageView = findViewById(R.id.im_title_bg);
        // The title background image URL is read from preferences under "nav_back_img" and loaded
        // by Glide into the header image.
        String img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(img).into(imageView);

        mRecycler = (RecyclerView)findViewById(R.id.recycler_coach);
        mAdapter = new CommonAdapter<InstructorRankList.DataBean.ListBean>(this,R.layout.item_ranking,mList) {
            @Override
            public void convert(ViewHolder holder, InstructorRankList.DataBean.ListBean listBean) {
                // A row tap opens UndergoGuideActivity with that row's id and the fixed value 2.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UndergoGuideActivity.newInstance(mContext,listBean.getId(),2);
                    }
                });

                // Ranking is wrapped in the ordinal text, so a ranking of 3 shows as "第3名".
                holder.setText(R.id.tv_rank,"第"+listBean.getRanking()+"名");
                holder.setText(R.id.tv_name,"姓名："+listBean.getName());
                holder.setText(R.id.tv_num,listBean.getClocks_num()+"");
                ImageView photo = holder.getConvertView().findViewById(R.id.iv_photo);
                // A sex value of 1 uses the male placeholder and any other value the female one; 8
                // is passed through to MyGlide with the image URL.
                if (listBean.getSex() == 1){
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getImage(),8,photo,R.mipmap.ic_photo_man);
                }else {
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getImage() ,8,photo,R.mipmap.ic_photo_woman);
                }
            }
        };
        // With nested scrolling off, the list does not take part in nested scroll handling with
        // its parent layout.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        ll_shujukong = (LinearLayout)findViewById(R.id.ll_shujukong);

        mRefreshLayout = (RefreshLayout)findViewById(R.id.refresh_layout);
        // The class name is used as the preference key under which the last refresh time is stored
        // and read back.
        setRefreshLayout(mRefreshLayout,RankingGuideActivity.this,"RankingGuideActivity");

        // The first request uses mPage's initial value of 1.
        loadInstructorRankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Only replies tagged ApiConfig.instructorRankList are handled. The refresh indicator is
     * stopped before the code is checked, so it stops for both success and error codes.
     */
    @Override
    public void onSuccess(int what, Object o) {
        if (what == ApiConfig.instructorRankList) {
            InstructorRankList list = (InstructorRankList)o;
            mRefreshLayout.finishRefresh(true);
            if (list.getCode() == 200) {
                if (list.getData() != null) {
                    InstructorRankList.DataBean dataBean = list.getData();
                    List<InstructorRankList.DataBean.ListBean> listBeans = dataBean.getList();
                    InstructorRankList.DataBean.TotalBean totalBean = dataBean.getTotal();
                    if (totalBean != null) {
                        // current_page arrives as a string. A reply for page "1" replaces the list
                        // instead of adding to it, which is how a pull-to-refresh discards old
                        // rows.
                        if (totalBean.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        //判断是否能加载更多
                        if (mPage != totalBean.getMax_page()) {
                            // When the requested page is not the last one, mPage takes the page
                            // the server reports and load-more stays enabled. For example, with
                            // mPage 2 and max_page 3, load-more stays on; with mPage 3 and
                            // max_page 3, the else branch turns it off.
                            mPage = Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true,true);
                        }else {
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }

                    // A null page list leaves mList as it was, but the empty view and adapter are
                    // still updated.
                    if (listBeans != null) {
                        mList.addAll(listBeans);
                    }
                    if (mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // On a non-200 code the server message is shown and the list is left untouched.
                MyToast.showToast(list.getMsg());
            }
        }

    }

    /**
     * Runs the base failure handling first. For this request it then stops the refresh indicator
     * and undoes a load-more increment, so the next load-more asks for the same page again; mPage
     * never drops below 1.
     */
    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.instructorRankList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Page and limit are sent as strings, for example page "2" and limit "10". The presenter is
     * bound to this activity with a new TestModel before every request.
     */
    private void loadInstructorRankList(){
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("page",""+mPage));
        params.add(new Rong("limit",""+mLimit));

        mPresenter.bind(RankingGuideActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.instructorRankList, params);
    }

    /**
     * 刷新组件相关
     * @param layout
     */
    private void setRefreshLayout(final RefreshLayout layout, final Context context, final String key) {
        layout.setRefreshEnable(true);
        layout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);


        long mEndTime = (long)SharedPreferencesHelper.get(context, key, 0l);
        // The stored time is in milliseconds and defaults to 0 when no refresh has run yet; only a
        // positive value is shown in the header.
        if (mEndTime > 0) {
            //最后加载显示时间
            headerView.setRefreshTime(new Date(mEndTime));
        }
        layout.setHeaderView(headerView);
        layout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay it saves the current time as the last refresh time, resets
                // to page 1 and requests again. The page "1" reply then clears the old rows.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //持久化加载显示时间
                        long date = new Date().getTime();
                        SharedPreferencesHelper.put(context, key, date);
                        mPage = 1;
                        loadInstructorRankList();
                        mRefreshLayout.finishLoadMore(true,true);
                    }
                },1000);
            }
        });

        layout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mPage is raised before the request so that loadInstructorRankList sends the next
                // page; onFailed lowers it again if the request fails.
                mPage++;
                loadInstructorRankList();
                mRefreshLayout.finishLoadMore(true,true);
            }
        });
    }
}
