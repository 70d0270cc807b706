/*
 * Shows the review state of one event application, fetched by the id passed in the intent. setUp
 * binds the views and requests the detail. onSuccess stores event_type_id, step_num and is_old
 * from the response, shows one of three panels by overall status, and fills three stage indicators
 * through judgeStatus. The panel buttons either close the screen or reopen DeclarationActivity
 * with the stored values, so a button pressed before the response arrives uses the defaults
 * mTypeId 0, mStepNum 1 and isOld 0.
 */
package com.garvotia.user.activity.intserv.sports;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.EventApplicationDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录详情
 */
public class HistoryDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mToken;
    private LinearLayout mLlReview;
    private LinearLayout mLlBeDefeated;
    private LinearLayout mLlSuccess;
    private TextView mTvStatusTitle1;
    private TextView mTvStatusPhoto1;
    private TextView mTvStatusTitle2;
    private TextView mTvStatusPhoto2;
    private TextView mTvStatusTitle3;
    private TextView mTvStatusPhoto3;
    private TextView mTvFailedContent;
    /**
     * Record id taken from the "id" extra; it is 0 when the extra is absent.
     */
    private int mId;
    private String mName;
    /**
     * mStepNum, mTypeId and isOld are overwritten from the response and passed on to
     * DeclarationActivity.
     */
    private int mStepNum = 1;
    private int mTypeId;
    private int isOld = 0;

    /**
     * Passes the title name and record id as the "name" and "id" extras that setUp reads.
     */
    public static void newInstance(Context packageContext, String name, int id) {
        Intent intent = new Intent(packageContext, HistoryDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        packageContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();
        ImageView imTitleBg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mName = getIntent().getStringExtra("name");
        tvTitle.setText(mName);
        mId = getIntent().getIntExtra("id", 0);

        mToken = Tools.getInstance().getToken(this);
        mLlReview = (LinearLayout) findViewById(R.id.ll_review);
        mLlBeDefeated = (LinearLayout) findViewById(R.id.ll_be_defeated);
        mLlSuccess = (LinearLayout) findViewById(R.id.ll_success);
        mTvStatusTitle1 = (TextView) findViewById(R.id.tv_status_title1);
        mTvStatusPhoto1 = (TextView) findViewById(R.id.tv_status_photo1);
        mTvStatusTitle2 = (TextView) findViewById(R.id.tv_status_title2);
        mTvStatusPhoto2 = (TextView) findViewById(R.id.tv_status_photo2);
        mTvStatusTitle3 = (TextView) findViewById(R.id.tv_status_title3);
        mTvStatusPhoto3 = (TextView) findViewById(R.id.tv_status_photo3);

        findViewById(R.id.tv_review_back).setOnClickListener(this);
        findViewById(R.id.tv_review_detail).setOnClickListener(this);

        mTvFailedContent = (TextView) findViewById(R.id.tv_failed_content);
        findViewById(R.id.tv_failed_update).setOnClickListener(this);
        findViewById(R.id.tv_failed_back).setOnClickListener(this);

        findViewById(R.id.tv_success_back).setOnClickListener(this);
        findViewById(R.id.tv_success_detail).setOnClickListener(this);

        loadEventApplicationDetail();
    }

    @Override
    public void onClick(View v) {
        // All four back buttons share one branch that closes the screen.
        switch (v.getId()) {
            case R.id.ll_fanhui:
            case R.id.tv_review_back:
            case R.id.tv_failed_back:
            case R.id.tv_success_back:
                finish();
                break;
            // The update button on the failed panel and the two detail buttons open the same form
            // with the same values; they differ only in the first boolean flag.
            case R.id.tv_failed_update:
                DeclarationActivity.newInstance(HistoryDetailActivity.this, mName, mTypeId,
                        mId, mStepNum, true, true, isOld);
                break;
            case R.id.tv_review_detail:
            case R.id.tv_success_detail:
                DeclarationActivity.newInstance(HistoryDetailActivity.this, mName, mTypeId,
                        mId, mStepNum, false, true, isOld);
                break;
        }
    }

    private void loadEventApplicationDetail() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        // Request code ApiConfig.eventApplicationDetail is the one onSuccess matches.
        rongs.add(new Rong("id", "" + mId));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventApplicationDetail, rongs);
    }

    @Override
    public void onSuccess(int what, Object result) {
        if (what == ApiConfig.eventApplicationDetail) {
            // 赛事报名详情
            EventApplicationDetail eventApplicationDetail = (EventApplicationDetail) result;
            // A code other than 200 shows the server message as a toast and leaves all views
            // unchanged.
            if (eventApplicationDetail.getCode() == 200) {
                EventApplicationDetail.DataBean dataBean = eventApplicationDetail.getData();
                if (dataBean != null) {
                    EventApplicationDetail.DataBean.InfoBean info = dataBean.getInfo();
                    mTypeId = info.getEvent_type_id();
                    mStepNum = info.getStep_num();
                    isOld = info.getIs_old();
                    // Statuses 1, 2 and 3 each show exactly one panel and hide the other two; any
                    // other value leaves the panels as the layout inflated them.
                    if (info.getStatus() == 1) {
                        // 通过
                        mLlSuccess.setVisibility(View.VISIBLE);
                        mLlReview.setVisibility(View.GONE);
                        mLlBeDefeated.setVisibility(View.GONE);
                    } else if (info.getStatus() == 2) {
                        // 审核中
                        mLlSuccess.setVisibility(View.GONE);
                        mLlReview.setVisibility(View.VISIBLE);
                        mLlBeDefeated.setVisibility(View.GONE);
                    } else if (info.getStatus() == 3) {
                        // 未通过
                        mLlSuccess.setVisibility(View.GONE);
                        mLlReview.setVisibility(View.GONE);
                        mLlBeDefeated.setVisibility(View.VISIBLE);
                    }

                    // Each of the three stage slots is filled from its own status field.
                    judgeStatus(mTvStatusTitle1, mTvStatusPhoto1, info.getStatus1());
                    judgeStatus(mTvStatusTitle2, mTvStatusPhoto2, info.getStatus2());
                    judgeStatus(mTvStatusTitle3, mTvStatusPhoto3, info.getStatus3());

                    // The proposal text is written on every successful load, whichever panel is
                    // visible.
                    mTvFailedContent.setText(info.getProposal());
                }
            } else {
                MyToast.showToast(eventApplicationDetail.getMsg());
            }
        }

    }

    /**
     * Maps a stage status to a label and a small icon: 0 gives an empty label and the not-started
     * icon, 1 gives "(通过)" and 2 gives "(审核中)"; any other value leaves both views unchanged.
     */
    private void judgeStatus(TextView tvStatusTitle, TextView tvStatusPhoto, int status) {
        if (status == 0) {
            // 未开始
            tvStatusTitle.setText("");
            tvStatusPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_not_started_small));
        } else if (status == 1) {
            // 通过
            tvStatusTitle.setText("(通过)");
            tvStatusPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_passed_small));
        } else if (status == 2) {
            // 审核中
            tvStatusTitle.setText("(审核中)");
            tvStatusPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_review_small));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_detail;
    }
}
