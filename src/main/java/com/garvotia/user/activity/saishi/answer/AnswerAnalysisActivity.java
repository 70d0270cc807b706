/*
 * Shows a finished quiz one question at a time with the user's choice, the correct option and the
 * analysis text. setUp requests the record for the given log id, onSuccess fills mQuestionList and
 * shows the first question, and the previous and next buttons step mPosition while setQuestion
 * redraws everything for that index. Navigation buttons are hidden at the ends of the list, which
 * keeps mPosition within range.
 */
package com.garvotia.user.activity.saishi.answer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.AnswerAdapter;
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
 * 答题解析
 */

public class AnswerAnalysisActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView mTvQuestionType;
    private WebViewMod mWebViewStem;
    private RecyclerView mRecyclerAnswer;
    private TextView mTvDownQuestion;
    /**
     * Index into mQuestionList of the question on screen.
     */
    private int mPosition = 0;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Record id sent as log_id to fetch the answered questions.
     */
    private int mLogId;

    private TextView mTvCorrectAnswer;
    private WebViewMod mWebViewAnalysis;
    private TextView mTvUpQuestion;
    /**
     * Filled once from the server reply; stays empty until then.
     */
    private List<Question.DataBean.ListBean> mQuestionList = new ArrayList<>();
    /**
     * Backing list shared with mAnswerAdapter, replaced in place for each question.
     */
    private List<String> mAnswerList = new ArrayList<>();

    public static void newInstance(Context context, int logId) {
        Intent intent = new Intent(context, AnswerAnalysisActivity.class);
        intent.putExtra("log_id", logId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_analysis;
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
        tvTitle.setText("答题解析");
        mLogId = getIntent().getIntExtra("log_id", 0);
        mTvQuestionType = (TextView) findViewById(R.id.tv_question_type);
        mWebViewStem = (WebViewMod) findViewById(R.id.web_view_stem);
        mRecyclerAnswer = (RecyclerView) findViewById(R.id.recycler_answer);
        mAnswerAdapter = new AnswerAdapter(this, mAnswerList);
        mRecyclerAnswer.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerAnswer.setAdapter(mAnswerAdapter);
        mRecyclerAnswer.setNestedScrollingEnabled(true);
        mTvDownQuestion = (TextView) findViewById(R.id.tv_down_question);
        mTvDownQuestion.setOnClickListener(this);
        mTvUpQuestion = (TextView) findViewById(R.id.tv_up_question);
        mTvUpQuestion.setOnClickListener(this);
        mTvCorrectAnswer = (TextView) findViewById(R.id.tv_correct_answer);
        mWebViewAnalysis = (WebViewMod) findViewById(R.id.web_view_analysis);
        loadMatchActivityQuestionLogDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            // No bounds check here; the button is invisible on the first question, so position
            // never goes below 0.
            case R.id.tv_up_question://上一题
                mPosition--;
                setQuestion(mPosition);
                break;
            // Likewise hidden on the last question, so position never passes the end.
            case R.id.tv_down_question://下一题
                mPosition++;
                setQuestion(mPosition);
                break;
        }
    }

    /**
     * 显示问题及解析
     */
    private void setQuestion(int position) {
        // Hides the previous button on the first question and the next button on the last; with
        // one question both are hidden.
        mTvUpQuestion.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        mTvDownQuestion.setVisibility(position == mQuestionList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        Question.DataBean.ListBean listBean = mQuestionList.get(position);
        if (listBean.getType() == 1) {
            mTvQuestionType.setText("选择题：");
        } else {
            mTvQuestionType.setText("判断题：");
        }
        loadWebView(mWebViewStem, listBean.getTitle());
        mAnswerList.clear();
        mAnswerList.addAll(listBean.getSelect_data());
        // Stored answers are 1-based with 0 meaning unanswered, so 0 becomes -1 and option A
        // becomes 0 for the adapter.
        int userSelect = listBean.getUser_select() - 1;
        mAnswerAdapter.setmIndex(userSelect, listBean.getCorrect());
        // Values 1 to 4 map to A to D; any other value leaves the previous text in place.
        switch (listBean.getAnswer()) {
            case 1:
                mTvCorrectAnswer.setText("正确答案：A");
                break;
            case 2:
                mTvCorrectAnswer.setText("正确答案：B");
                break;
            case 3:
                mTvCorrectAnswer.setText("正确答案：C");
                break;
            case 4:
                mTvCorrectAnswer.setText("正确答案：D");
                break;
        }
        loadWebView(mWebViewAnalysis, listBean.getAnswer_analysis());
        // Shows the current question's 1-based number, e.g. "下一题(3/10)" for position 2.
        mTvDownQuestion.setText("下一题(" + (position + 1) + "/" + mQuestionList.size() + ")");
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
        if (requestCode == ApiConfig.matchActivityQuestionLogDetail) {
            Question question = (Question) result;
            if (question.getCode() == 200) {
                if (question.getData() != null) {
                    Question.DataBean data = question.getData();
                    // Appends to the list; this runs once, as setUp makes the only request.
                    mQuestionList.addAll(data.getList());
                    // With no questions nothing is drawn and both navigation buttons are hidden.
                    if (!mQuestionList.isEmpty()) {
                        setQuestion(mPosition);
                    } else {
                        mTvUpQuestion.setVisibility(View.INVISIBLE);
                        mTvDownQuestion.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                MyToast.showToast(question.getMsg());
            }
        }
    }

    /**
     * 获取答题详情
     */
    private void loadMatchActivityQuestionLogDetail() {
        // Rebinds the presenter before each request, then passes the log id as a string.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("log_id", mLogId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivityQuestionLogDetail, list);
    }

}
