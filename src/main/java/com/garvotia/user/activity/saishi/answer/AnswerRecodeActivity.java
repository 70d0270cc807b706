/*
 * Lists quiz records for one order and lets the user filter them by name. setUp builds the list
 * adapter, wires a keyboard search action and a search button to the same request, and loads once
 * without a name; onSuccess replaces the list and shows an empty-state view when no rows come back
 * or the server reports an error. Tapping a row opens AnswerAnalysisActivity for that record's log
 * id.
 */
package com.garvotia.user.activity.saishi.answer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.MatchActivityQuestionLogList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事答题记录
 */

public class AnswerRecodeActivity extends BaseMvpActivity implements View.OnClickListener {


    /**
     * Name filter sent with each request; null on the first load, then whatever was last searched.
     */
    private String mSearchName;

    /**
     * Order number sent as ordersn on every request.
     */
    private String mOrderSn;

    private RecyclerView mRecyclerRank;
    private CommonAdapter mAdapter;
    /**
     * Backing list shared with mAdapter, cleared and refilled by onSuccess.
     */
    private List<MatchActivityQuestionLogList.DataBean.ListBean> mList = new ArrayList<>();
    private TextView mTvProject;
    private LinearLayout mLlNull;
    private EditText edit_query;

    public static void newInstance(Context context, String ordersn) {
        Intent intent = new Intent(context, AnswerRecodeActivity.class);
        intent.putExtra("ordersn", ordersn);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_recode;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //初始化沉浸式
        ImmersionBar.with(this).init();
        //取出SharedPreferences保存的值
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // Background image URL stored in preferences, empty string when none was saved.
        String url = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(url).into(im_title_bg);
        this.findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("答题详情");
        mOrderSn = getIntent().getStringExtra("ordersn");
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mLlNull = (LinearLayout) findViewById(R.id.ll_shujukong);
        mRecyclerRank = (RecyclerView) findViewById(R.id.recycler_rank);
        // Each row shows site, name, correct, wrong and not-done counts and the time.
        mAdapter = new CommonAdapter<MatchActivityQuestionLogList.DataBean.ListBean>(this, R.layout.item_answer_recode, mList) {
            @Override
            public void convert(ViewHolder holder, final MatchActivityQuestionLogList.DataBean.ListBean listBean) {
                holder.setText(R.id.tv_site_name, listBean.getSite_name());
                holder.setText(R.id.tv_user_name, listBean.getName());
                holder.setText(R.id.tv_answer_correct, "" + listBean.getCorrect_count());
                holder.setText(R.id.tv_answer_error, "" + listBean.getError_count());
                holder.setText(R.id.tv_answer_not_done, "" + listBean.getNot_done_count());
                holder.setText(R.id.tv_time, listBean.getTime());
                View line = holder.getConvertView().findViewById(R.id.line);
                // Hides the divider above the first row only.
                if (holder.getPosition() == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's log id so the analysis screen can fetch that record.
                        AnswerAnalysisActivity.newInstance(mContext, listBean.getLog_id());
                    }
                });
            }
        };
        mRecyclerRank.setAdapter(mAdapter);
        mRecyclerRank.setLayoutManager(new LinearLayoutManager(this));

        //搜索
        edit_query = (EditText) findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled and consumed; other editor actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索按钮需要执行的操作
                    mSearchName = edit_query.getText().toString();
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    // An empty name shows a toast and sends no request, so the current list stays.
                    if (mSearchName.equals("")) {
                        MyToast.showToast("请输入搜索姓名");
                    } else {
                        loadMatchActivityQuestionLogList();
                    }
                    flag = true;
                }

                return flag;
            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button repeats the keyboard search rules: hide the keyboard, refuse
                // an empty name, otherwise request.
                mSearchName = edit_query.getText().toString();
                //隐藏软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                if (mSearchName.equals("")) {
                    MyToast.showToast("请输入搜索姓名");
                } else {
                    loadMatchActivityQuestionLogList();
                }
            }
        });

        //判断当前手机是不是android8.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //禁用自动填充功能
            disableAutofill();
        }

        // First load runs with the name filter still unset.
        loadMatchActivityQuestionLogList();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Turns off autofill for the whole window, including every descendant view; called only on
        // API 26 or later.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                this.finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ApiConfig.matchActivityQuestionLogList) {
            MatchActivityQuestionLogList matchActivityQuestionLogList = (MatchActivityQuestionLogList) result;
            // On 200 the list is replaced only when data is present; if data is null the previous
            // rows stay.
            if (matchActivityQuestionLogList.getCode() == 200) {
                if (matchActivityQuestionLogList.getData() != null) {
                    MatchActivityQuestionLogList.DataBean data = matchActivityQuestionLogList.getData();
                    List<MatchActivityQuestionLogList.DataBean.ListBean> list = data.getList();
                    // Shows the project period as start and end joined by a dash.
                    mTvProject.setText(data.getProject_start_time() + "-" + data.getProject_end_time());
                    mList.clear();
                    mList.addAll(data.getList());
                    mAdapter.notifyDataSetChanged();
                }
                // Empty-state view follows the list size after the update.
                if (mList.size() == 0) {
                    mLlNull.setVisibility(View.VISIBLE);
                } else {
                    mLlNull.setVisibility(View.GONE);
                }
            } else {
                MyToast.showToast(matchActivityQuestionLogList.getMsg());
                // An error reply shows the message and the empty-state view but leaves the old
                // rows in the adapter.
                mLlNull.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取答题记录
     */
    private void loadMatchActivityQuestionLogList() {
        // Sends the order number and the current name filter together.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("ordersn", mOrderSn));
        list.add(new Rong("name", mSearchName));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivityQuestionLogList, list);
    }

}
