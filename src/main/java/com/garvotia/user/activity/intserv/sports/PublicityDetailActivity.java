/*
 * Shows the entries of one publicity item by id and lets the user vote for that id. setUp requests
 * the detail once, and onSuccess appends the returned entries to the adapter's list. The vote
 * button sends a vote only after the IsToKenCode check passes, and the isVote flag blocks a second
 * vote while one is pending.
 */
package com.garvotia.user.activity.intserv.sports;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.PublicityDetailAdapter;
import com.garvotia.user.bean.EventShowDetail;
import com.garvotia.user.bean.EventVote;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 公示详情
 */
public class PublicityDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView                        mRecyclerPublicity;
    private PublicityDetailAdapter              mAdapter;
    private int                                 mId;
    private List<EventShowDetail.DataBean.ListBean> mList = new ArrayList<>();
    private String                              mToken;
    /**
     * True when no vote request is pending; loadEventVote clears it, and a vote response sets it
     * again.
     */
    private boolean                             isVote = true;

    /**
     * The id extra is read back in setUp; it is used both for the detail query and for the vote.
     */
    public static void newInstance(Context context,int id) {
        Intent intent = new Intent(context, PublicityDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_publicity_detail;
    }
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }
    @Override
    public void setUp() {
        //初始化标题状态栏
        ImmersionBar.with(this).init();

        //设置标题图片
        ImageView imTitleBg;
        imTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("公示");

        findViewById(R.id.tv_vote).setOnClickListener(this);
        // 0 when the extra is missing; it is still sent as-is in both requests.
        mId = getIntent().getIntExtra("id",0);
        mToken = Tools.getInstance().getToken(this);

        mRecyclerPublicity = findViewById(R.id.recycler_publicity);
        mAdapter = new PublicityDetailAdapter(this,mList);
        mRecyclerPublicity.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPublicity.setNestedScrollingEnabled(true);
        mRecyclerPublicity.setAdapter(mAdapter);

        loadEventShowDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_vote:
                // When IsToKenCode returns false, this handler sends no request and shows no toast
                // itself.
                if (MyPopWindow.getInstance().IsToKenCode(this)) {
                    // A tap while a vote is pending shows a repeat-click toast instead of sending
                    // again.
                    if (isVote) {
                        loadEventVote();
                    }else {
                        MyToast.showToast("请勿重复点击！");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object bean) {
        switch (type) {
            case ApiConfig.eventShowDetail:
                EventShowDetail eventShowDetail = (EventShowDetail) bean;
                if (eventShowDetail.getCode() == 200) {
                    if (eventShowDetail.getData() != null) {
                        List<EventShowDetail.DataBean.ListBean> list = eventShowDetail.getData().getList();
                        // Entries are appended; the detail is requested only once, from setUp.
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    MyToast.showToast(eventShowDetail.getMsg());
                }
                break;
            case ApiConfig.eventVote:
                EventVote eventVote = (EventVote) bean;
                // The guard is released on any vote response, success or not, so the user can vote
                // again afterwards.
                isVote = true;
                if (eventVote.getCode() == 200) {
                    MyToast.showToast("投票成功");
                }else {
                    MyToast.showToast(eventVote.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 公示详情
     */
    private void loadEventShowDetail() {
        // The detail request sends only the id, with no token, unlike the vote request.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("id", mId+""));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventShowDetail, rongList);
    }

    /**
     * 赛事投票
     */
    private void loadEventVote() {
        // The guard is cleared before sending, so taps during the request reach the repeat-click
        // branch in onClick.
        isVote = false;
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("token", mToken));
        rongList.add(new Rong("id", mId+""));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventVote, rongList);
    }
}
