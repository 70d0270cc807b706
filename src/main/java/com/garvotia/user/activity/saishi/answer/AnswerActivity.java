/*
 * Runs one timed-free quiz sitting: the question list and log id arrive in the launching Intent,
 * each question is shown by setQuestion, and the next button records the chosen option before
 * moving on. Answers are kept as 1-based option numbers in mAnswerDataList and joined into a comma
 * string in mStringBuilder, which loadMatchActivityQuestionSubmit sends; onSuccess closes the
 * screen when the server replies 200. Leaving early goes through a confirm dialog that pads
 * unanswered questions with 0 and submits the same way.
 */
package com.garvotia.user.activity.saishi.answer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.AnswerAdapter;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.Question;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事答题
 */

public class AnswerActivity extends BaseMvpActivity implements View.OnClickListener, AnswerAdapter.ItemClick {

    /**
     * Site id sent back with the submission as site_id.
     */
    private int mSiteId;
    private List<Question.DataBean.ListBean> mQuestionList;
    private TextView mTvQuestionType;
    private WebViewMod mWebViewStem;
    private RecyclerView mRecyclerAnswer;
    private TextView mTvDownQuestion;
    /**
     * Index of the question on screen; only advanced by the next button.
     */
    private int mPosition = 0;
    private AnswerAdapter mAnswerAdapter;
    /**
     * 1-based option chosen for the current question, 0 while nothing is chosen; set by
     * OnItemClick and reset after each recorded answer.
     */
    private int mCurrentAnswer = 0;
    /**
     * Comma-joined answer string built just before each submission; null until then.
     */
    private StringBuilder mStringBuilder = null;
    /**
     * Backing list shared with mAnswerAdapter, refilled in place for each question so the adapter
     * sees the new options.
     */
    private List<String> mAnswerList = new ArrayList<>();
    private String mLogId;
    /**
     * Confirmed answers in question order; its size equals the number of questions already passed
     * with the next button.
     */
    private List<Integer> mAnswerDataList = new ArrayList<>();
    private String mInvitationCode;

    /**
     * The extra keys used here are the ones setUp reads back, so both places must change together.
     */
    public static void newInstance(Context context, int sitId, Question.DataBean question, String invitationCode) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("site_id", sitId);
        intent.putExtra("question", question);
        intent.putExtra("invitation_code", invitationCode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        this.findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("答题");
        Intent intent = getIntent();
        mSiteId = intent.getIntExtra("site_id", 0);
        // The question bean must be present, as its list and log id are read without a null check.
        Question.DataBean question = (Question.DataBean) intent.getSerializableExtra("question");
        mQuestionList = question.getList();
        mLogId = question.getLog_id();
        mInvitationCode = intent.getStringExtra("invitation_code");
        mTvQuestionType = (TextView) findViewById(R.id.tv_question_type);
        mWebViewStem = (WebViewMod) findViewById(R.id.web_view_stem);
        mRecyclerAnswer = (RecyclerView) findViewById(R.id.recycler_answer);
        mAnswerAdapter = new AnswerAdapter(this, mAnswerList);
        mAnswerAdapter.setItemClick(this);
        mRecyclerAnswer.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerAnswer.setAdapter(mAnswerAdapter);
        mRecyclerAnswer.setNestedScrollingEnabled(true);
        mTvDownQuestion = (TextView) findViewById(R.id.tv_down_question);
        mTvDownQuestion.setOnClickListener(this);

        // Shows the first question once all views and the adapter exist.
        setQuestion(mPosition);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                onClickFinish();
                break;
            case R.id.tv_down_question:
                // A next press with no option chosen only shows a toast, so every recorded answer
                // is 1 or more.
                if (mCurrentAnswer > 0) {
                    mAnswerDataList.add(mCurrentAnswer);
                    mCurrentAnswer = 0;
                    if (mPosition < mQuestionList.size() - 1) {
                        mPosition++;
                        setQuestion(mPosition);
                        // Hands the adapter -1 as its index once the next question's options are
                        // loaded.
                        mAnswerAdapter.setmIndex(-1);
                    } else {
                        // Last question: all answers, including this one, are joined, e.g. [2,1,4]
                        // becomes "2,1,4".
                        mStringBuilder = null;
                        for (Integer integer : mAnswerDataList) {
                            if (mStringBuilder == null) {
                                mStringBuilder = new StringBuilder();
                                mStringBuilder.append(integer);
                            } else {
                                mStringBuilder.append(",").append(integer);
                            }
                        }
                        // Drops the answer just added so the list again holds only passed
                        // questions; a failed submission can then be retried or the exit dialog
                        // used without that answer appearing twice.
                        mAnswerDataList.remove(mAnswerDataList.size() - 1);
                        loadMatchActivityQuestionSubmit();
                    }

                } else {
                    MyToast.showToast("请选择完当前题目后再进行下一题");
                }
                break;
        }
    }

    /**
     * 显示问题
     */
    private void setQuestion(int position) {
        Question.DataBean.ListBean listBean = mQuestionList.get(position);
        // Type 1 is labelled a choice question; any other type is labelled true/false.
        if (listBean.getType() == 1) {
            mTvQuestionType.setText("选择题：");
        } else {
            mTvQuestionType.setText("判断题：");
        }
        loadWebView(mWebViewStem, listBean.getTitle());
        mAnswerList.clear();
        mAnswerList.addAll(listBean.getSelect_data());
        mAnswerAdapter.notifyDataSetChanged();
        // Converts to a 1-based number for the label; with 5 questions, position 0 shows
        // "下一题(1/5)" and position 4 shows "提交".
        int currentPosition = position + 1;
        if (currentPosition == mQuestionList.size()) {
            mTvDownQuestion.setText("提交");
        } else {
            mTvDownQuestion.setText("下一题(" + currentPosition + "/" + mQuestionList.size() + ")");
        }

    }

    /**
     * 加载内容
     */
    private void loadWebView(WebViewMod webView, String content) {
        //调整图片和p标签的样式以适应屏幕
        webView.loadDataWithBaseURL(null, content.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ").replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; "), "text/html", "utf-8", null);

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ApiConfig.matchActivityQuestionSubmit) {
            BaseBean baseBean = (BaseBean) result;
            // Only code 200 closes the screen; otherwise the server message is shown and the
            // answers stay as they were.
            if (baseBean.getCode() == 200) {
                MyToast.showToast("提交成功");
                this.finish();
            } else {
                MyToast.showToast(baseBean.getMsg());
            }
        }
    }

    /**
     * question提交
     */
    private void loadMatchActivityQuestionSubmit() {
        // Expects mStringBuilder to be built by the caller; the invitation code travels as
        // answer_number.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("site_id", "" + mSiteId));
        list.add(new Rong("answer_number", "" + mInvitationCode));
        list.add(new Rong("log_id", "" + mLogId));
        list.add(new Rong("answer_datas", mStringBuilder.toString()));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivityQuestionSubmit, list);
    }

    /**
     * 获取答案   等于1 为选项A  2为选项B  3为选项C   4为选项D
     */
    @Override
    public void OnItemClick(int position) {
        // Adapter positions are 0-based, so position 0 (option A) is stored as 1.
        mCurrentAnswer = position + 1;
    }

    /**
     * 监听虚拟物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity never closes directly; the exit dialog decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onClickFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickFinish() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tuichu, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Y轴偏移量
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Only the two buttons can close the dialog; back and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.show();
        TextView tvText = (TextView) view.findViewById(R.id.tv_text);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvText.setText("如果退出答题，未答题目默认为错误，是否确认退出答题。");
        tvCancel.setText("取消");
        tvShare.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Pads with 0 for each question not yet passed; with 5 questions and [1,3]
                // recorded, the string becomes "1,3,0,0,0". A selection made on the current
                // question without pressing next is not included.
                int currentAnswerSize = mAnswerDataList.size();
                for (int i = 0; i < mQuestionList.size() - currentAnswerSize; i++) {
                    mAnswerDataList.add(0);
                }

                mStringBuilder = null;
                for (Integer integer : mAnswerDataList) {
                    if (mStringBuilder == null) {
                        mStringBuilder = new StringBuilder();
                        mStringBuilder.append(integer);
                    } else {
                        mStringBuilder.append(",").append(integer);
                    }
                }
                // Removes the padding again so the list still reflects only passed questions if
                // the submission does not finish the screen.
                mAnswerDataList.subList(currentAnswerSize, mAnswerDataList.size()).clear();
                loadMatchActivityQuestionSubmit();
            }
        });
    }
}
