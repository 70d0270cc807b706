/*
 * Shows a paged list of equipment repair reports for the signed-in user's token. loadRepairLists
 * sends token, page and limit. onSuccess replaces the list when the server reports page "1" and
 * appends otherwise, syncs mPage, turns load-more on or off and toggles the empty view. onFailed
 * steps mPage back. Pull-to-refresh, onRestart and load-more all change mPage before calling
 * loadRepairLists, so that field decides which page is fetched. The response's is_repair value,
 * kept in mIsRepair, decides whether each row shows its repair button.
 */
package com.garvotia.user.activity.intserv.fitness;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.FitnessPathLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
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

/*
    器械维修列表
 */
public class RepairListActivity extends BaseMvpActivity implements View.OnClickListener {


    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerRepair;
    private LinearLayout ll_shujukong;
    /**
     * Page requested next. Load-more raises it before the request, onFailed lowers it again when
     * above 1, and refresh and onRestart reset it to 1.
     */
    private int mPage = 1;
    /**
     * Page size sent as "limit"; 10 rows per request.
     */
    private int mLimit = 10;
    private String mToken;
    private CommonAdapter mCommonAdapter;
    private List<FitnessPathLists.DataBean.ListBean> mRepairList = new ArrayList<>();
    /**
     * Copied from the response. A value of 1 shows each row's repair button and 2 hides it; any
     * other value leaves the button as the inflated or recycled view already had it.
     */
    private int mIsRepair = 0;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, RepairListActivity.class));
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
//背景图片
        ImageView backImage = (ImageView) findViewById(R.id.im_title_bg);
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(backImage);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("器械维修");

        // The token is read once here and reused by every later request, including those from
        // onRestart.
        mToken = Tools.getInstance().getToken(this);
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        mRecyclerRepair = (RecyclerView) findViewById(R.id.recycler_repair);

        mCommonAdapter = new CommonAdapter<FitnessPathLists.DataBean.ListBean>(this, R.layout.item_repair_list, mRepairList) {

            @Override
            public void convert(ViewHolder holder, final FitnessPathLists.DataBean.ListBean listBean) {
                holder.setText(R.id.tv_status, listBean.getStatus_name());
                holder.setText(R.id.tv_time, listBean.getAdd_time());
                holder.setText(R.id.tv_address, listBean.getAddress());
                holder.setText(R.id.tv_describe, listBean.getContent());

                View itemView = holder.getConvertView();
                TextView tv_repair = itemView.findViewById(R.id.tv_repair);
                LinearLayout ll_describe = (LinearLayout) itemView.findViewById(R.id.ll_describe);
                // An empty content string hides the description block.
                if (listBean.getContent().equals("")) {
                    ll_describe.setVisibility(View.GONE);
                } else {
                    ll_describe.setVisibility(View.VISIBLE);
                }

                if(mIsRepair==1){
                    tv_repair.setVisibility(View.VISIBLE);
                }else if(mIsRepair==2){
                    tv_repair.setVisibility(View.GONE);
                }
                tv_repair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens ApparatusActivity with this report's id and site address.
                        ApparatusActivity.newInstance(mContext, 2,listBean.getId(),listBean.getSite_address());
                    }
                });

                // Each bind creates a new horizontal adapter over the report's photo URLs.
                RecyclerView recyclerView = itemView.findViewById(R.id.recycler_picture);
                CommonAdapter adapter = new CommonAdapter<String>(mContext, R.layout.item_repair_picture, listBean.getPhoto_array()) {
                    @Override
                    public void convert(final ViewHolder holder, final String picture) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap opens a full-screen preview of just this picture, with no
                                // download button and no zoom transition.
                                ImagePreview.getInstance().setContext(mContext).setImage(picture).setShowDownButton(false).setZoomTransitionDuration(0).start();
                            }
                        });
                        View imageTu = holder.getConvertView();
                        ImageView iv_image_tu = (ImageView) imageTu.findViewById(R.id.iv_image_tu);
                        MyGlide.getInstance().setYuanJiaoString(mContext, picture, 8, iv_image_tu);
                    }
                };
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(true);
            }
        };
        mRecyclerRepair.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRepair.setAdapter(mCommonAdapter);
        mRecyclerRepair.setNestedScrollingEnabled(true);

        loadRepairLists();

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshLayout(mRefreshLayout, this, "RepairListActivity");
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.fitnessPathLists:
                FitnessPathLists repairLists = (FitnessPathLists) data;
                // The refresh animation is ended on every response, including non-200 ones.
                mRefreshLayout.finishRefresh(true);
                if (repairLists.getCode() == 200) {
                    if (repairLists.getData() == null) {
                        return;
                    }
                    FitnessPathLists.DataBean.TotalBean total = repairLists.getData().getTotal();
                    List<FitnessPathLists.DataBean.ListBean> list = repairLists.getData().getList();
                    mIsRepair = repairLists.getData().getIs_repair();
                    if (total != null) {
                        // current_page arrives as a string. Page "1" clears the old rows so a
                        // refresh replaces the list instead of adding to it.
                        if (total.getCurrent_page().equals("1")) {
                            mRepairList.clear();
                        }
                        // While mPage differs from max_page, mPage is synced to the server page
                        // and load-more stays on. Once they match, load-more is switched off. For
                        // example, with max_page 3, mPage 2 keeps load-more on and mPage 3 turns
                        // it off.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mRepairList.addAll(list);
                    }
                    // The empty view depends on the merged list, so a later page with no items
                    // still shows earlier rows.
                    if (mRepairList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mCommonAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showToast(repairLists.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only the list request is handled here. Stepping mPage back means the next load-more asks
        // for the same page again: if load-more raised it to 3 and the request failed, it returns
        // to 2, and the next load-more asks for 3 once more.
        if (requestCode == ApiConfig.fitnessPathLists) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Sends token, page and limit; the result comes back to onSuccess or onFailed under
     * ApiConfig.fitnessPathLists.
     */
    private void loadRepairLists() {
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("token", mToken));
        rongList.add(new Rong("page", mPage + ""));
        rongList.add(new Rong("limit", mLimit + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathLists, rongList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_list;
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
     * Coming back to this screen reloads from page 1; the page-1 response clears the old rows, so
     * edits made on other screens show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPage = 1;
        loadRepairLists();
    }

    /**
     * pageKey is the shared-preferences key that holds the time of the last refresh in
     * milliseconds; the header shows that time only when a value above 0 is stored.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String pageKey) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        long time = (long) SharedPreferencesHelper.get(context, pageKey, 0L);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(headerView);//设置头部
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay it saves the current time under pageKey, resets to page 1,
                // reloads, and turns load-more back on.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, pageKey, new Date().getTime());
                        mPage = 1;
                        loadRepairLists();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page goes up before the request; onFailed lowers it again if the request
                // fails.
                mPage++;
                loadRepairLists();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
