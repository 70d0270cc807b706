/*
 * Collects an invitation code for a site and requests that site's questions with it. On a 200
 * response with data it opens AnswerActivity with the site id, question data and entered code,
 * then finishes itself. The submit button is throttled to one accepted tap per 2000 ms through
 * mStartTime. The stored token is sent only when it is non-empty.
 */
package com.garvotia.user.activity.saishi.answer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Question;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class InvitationCodeActivity extends BaseMvpActivity implements View.OnClickListener {

    private int mSiteId;
    private String mToken, mInvitationStr;
    private EditText mEtInvitationCode;
    /**
     * Time of the last accepted submit tap; starting at 0 lets the first tap through.
     */
    private long mStartTime = 0l;

    public static void newInstance(Context context, int siteId) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        intent.putExtra("site_id", siteId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("填写邀请码");
        // Defaults to 0 when the extra is missing; it is sent as site_id and passed on to
        // AnswerActivity.
        mSiteId = getIntent().getIntExtra("site_id", 0);
        mToken = Tools.getInstance().getToken(this);
        mEtInvitationCode = findViewById(R.id.et_invitation_code);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_submit:
                // Taps within 2000 ms of the last accepted one are dropped. Accepted at t, a tap
                // at t+1500 is ignored and one at t+2100 passes. The timestamp is updated even
                // when the code is empty.
                if (time - mStartTime < 2000) {
                    return;
                }
                mStartTime = time;
                mInvitationStr = mEtInvitationCode.getText().toString();
                if (mInvitationStr.equals("")) {
                    MyToast.showToast("请输入邀请码");
                } else {
                    loadMatchActivityQuestion();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int where, Object object) {
        switch (where) {
            case ApiConfig.matchActivityGetQuestion:
                Question question = (Question) object;
                // Any other code shows the server message and keeps this screen open. A null data
                // body returns without feedback.
                if (question.getCode() == 200) {
                    if (question.getData() == null) {
                        return;
                    }
                    Question.DataBean data = question.getData();
                    AnswerActivity.newInstance(this, mSiteId, data, mInvitationStr);
                    finish();
                } else {
                    MyToast.showToast(question.getMsg());
                }
                break;
        }
    }

    /**
     * 获取题目
     */
    private void loadMatchActivityQuestion() {
        List<Rong> param = new ArrayList<>();
        // The token parameter is omitted entirely when it is null or empty. The typed code is sent
        // as answer_number.
        if (mToken != null && !mToken.equals("")) {
            param.add(new Rong("token", mToken));
        }
        param.add(new Rong("site_id", mSiteId + ""));
        param.add(new Rong("answer_number", mInvitationStr));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivityGetQuestion, param);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
    }
}
