/*
 * Shows a paged ranking of teams for one project of a match activity, taking the match id from the
 * launching intent. Setup first requests the project list. Its response builds the project picker
 * dialog, makes the first project current and loads the first ranking page. Search,
 * pull-to-refresh, load-more and project selection all set the shared fields (mPage, mProjectId,
 * mProjectEndTime, mTeamName) before calling loadMatchActivityRankList, which reads them at call
 * time. Ranking responses come back through onSuccess, keyed by the ApiConfig request code, and
 * are merged into mList, which backs the adapter.
 */
package com.garvotia.user.activity.saishi.answer;

import android.app.Dialog;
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

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.MatchActivityProjectList;
import com.garvotia.user.bean.MatchActivityRankList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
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

public class DurationActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnListenerProjectSelect {
    private RefreshLayout mRefreshLayout;
    private CommonAdapter mAdapter;
    private TextView mTvDurationTitle, mTvDurationTime;
    /**
     * mPage is the ranking page to request next or the last one confirmed by the server. mLimit is
     * the number of rows per page. mProjectId is set from the chosen project and mMatchId from the
     * intent.
     */
    private int mPage = 1, mLimit = 10, mProjectId, mMatchId;
    /**
     * The same list instance is handed to the adapter. It is cleared only when a response reports
     * current page "1"; other pages are appended to it.
     */
    private List<MatchActivityRankList.DataBean.ListBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerDuration;
    private Dialog mDialog;
    /**
     * Sent as project_end_time. It stays null until a project is chosen from the project list
     * response or the picker.
     */
    private String mProjectEndTime;
    private LinearLayout ll_shujukong;
    private EditText edit_query;
    /**
     * Starts empty, so the first load sends an empty team_name. Only the search actions change it,
     * and the value is kept for later refreshes, pages and project switches.
     */
    private String mTeamName = "";
    private Alert mAlert;

    /**
     * The extra key must match the one read in setUp.
     */
    public static void newInstance(Context context, int matchId) {
        Intent intent = new Intent(context, DurationActivity.class);
        intent.putExtra("match_activity_id", matchId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(im_title_bg);
        findViewById(R.id.tv_select).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("时长榜");

        mAlert = new Alert(this);
        // Defaults to 0 when the extra is missing, and is sent as activity_id in loadProjectList.
        mMatchId = getIntent().getIntExtra("match_activity_id", 0);

        findViewById(R.id.tv_select).setOnClickListener(this);

        mTvDurationTitle = findViewById(R.id.tv_duration_title);
        mTvDurationTime = findViewById(R.id.tv_duration_time);
        mRecyclerDuration = findViewById(R.id.recycler_duration);
        // Binds each ranking row; rows shown change only after mList is modified and
        // notifyDataSetChanged is called.
        mAdapter = new CommonAdapter<MatchActivityRankList.DataBean.ListBean>(this, R.layout.item_duration, mList) {
            @Override
            public void convert(ViewHolder holder, MatchActivityRankList.DataBean.ListBean bean) {
                View inflate = holder.getConvertView();
                View line = inflate.findViewById(R.id.line);
                LinearLayout ll_bg = inflate.findViewById(R.id.ll_bg);
                TextView tv_ranking = inflate.findViewById(R.id.tv_ranking);
                holder.setText(R.id.tv_title, bean.getTeam_name());
                holder.setText(R.id.tv_answer_correct, bean.getCorrect_count()+"");
                holder.setText(R.id.tv_answer_error, bean.getError_count()+"");
                holder.setText(R.id.tv_answer_not_done, bean.getNot_done_count()+"");
                holder.setText(R.id.tv_time, bean.getTime());
                // Ranks 1 to 3 get a medal image with empty text; any other rank shows its number
                // on a plain background, so rank 7 displays "7".
                if (bean.getRank()==1){
                    tv_ranking.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_first));
                    tv_ranking.setText("");
                }else if (bean.getRank()==2){
                    tv_ranking.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_second));
                    tv_ranking.setText("");
                }else if (bean.getRank()==3){
                    tv_ranking.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_third));
                    tv_ranking.setText("");
                }else {
                    tv_ranking.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bg));
                    tv_ranking.setText(bean.getRank()+"");
                }

                // The last row gets the bottom-rounded background with the divider shown, the
                // first row the top-rounded one with the divider hidden, and the rest the plain
                // one. With a single row, position 0 also equals size-1, so the last-row branch
                // wins and that row gets the bottom style with its divider visible.
                if (holder.getPosition()==mList.size()-1){

                    line.setVisibility(View.VISIBLE);
                    ll_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bottom_bg));
                }else if (holder.getPosition()==0){
                    line.setVisibility(View.GONE);
                    ll_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_top_bg));
                }else {
                    ll_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bg));
                    line.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerDuration.setAdapter(mAdapter);
        mRecyclerDuration.setNestedScrollingEnabled(false);
        mRecyclerDuration.setLayoutManager(new LinearLayoutManager(this));

        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // The tag is the SharedPreferences key under which the last refresh time is stored and
        // read back.
        setRefreshLayout(mRefreshLayout, this, "DurationActivity");

        edit_query = (EditText) findViewById(R.id.edit_query);//搜索框
        // Only the keyboard's search action is handled and consumed (returns true); any other
        // action returns false so default handling still runs.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击搜索的时候隐藏软键盘
                        mTeamName = edit_query.getText().toString();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                        //在这里执行自己的搜索逻辑,比如联网
                        if (mTeamName.equals("")) {
                            // mTeamName has already been overwritten with the empty text, so no
                            // request is sent now but later refreshes and pages go out unfiltered.
                            MyToast.showToast("请输入搜索团队名称");
                        } else {
                            // Resetting to page 1 makes the response report current page "1",
                            // which clears the old rows before the filtered ones are added.
                            mPage = 1;
                            loadMatchActivityRankList();
                        }
                        return true;
                }
                return false;
            }
        });
        // The search button repeats the keyboard search steps exactly.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索的时候隐藏软键盘
                mTeamName = edit_query.getText().toString();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                //在这里执行自己的搜索逻辑,比如联网
                if (mTeamName.equals("")) {
                    MyToast.showToast("请输入搜索团队名称");
                } else {
                    mPage = 1;
                    loadMatchActivityRankList();
                }
            }
        });

        // setImportantForAutofill exists only from API 26, hence the version check around the
        // annotated helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }
        loadProjectList();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Excludes the whole window, including every child view, from autofill.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_select:
                // mDialog is built only when the project list request succeeds, so taps before
                // that, or after a failed request, do nothing.
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int where, Object object) {
        switch (where) {
            case ApiConfig.matchActivityProjectList:
                MatchActivityProjectList mMatchActivityProjectList = (MatchActivityProjectList) object;
                // A non-200 code shows the server message, and a null data body returns silently;
                // in both cases no dialog is built and no ranking is loaded.
                if (mMatchActivityProjectList.getCode() == 200) {
                    if (mMatchActivityProjectList.getData() == null) {
                        return;
                    }
                    List<MatchActivityProjectList.DataBean.ListBean> list = mMatchActivityProjectList.getData().getList();
                    mDialog = MyPopWindow.getInstance().dialogProjectList(this, list, 0);
                    // Registers this activity so that picking a project in the dialog calls
                    // onListenerProject.
                    MyPopWindow.getInstance().setOnListenerProjectSelect(this);
                    // With an empty list the dialog is still created, but no project is current
                    // and no ranking request is made.
                    if (list.size() > 0) {
                        mTvDurationTitle.setText(list.get(0).getTitle());
                        mTvDurationTime.setText("项目时间：" + list.get(0).getProject_start_time() + "-" + list.get(0).getProject_end_time());
                        mProjectId = list.get(0).getId();
                        mProjectEndTime = list.get(0).getProject_end_time();
                        loadMatchActivityRankList();
                    } else {
                        MyToast.showToast("暂无排行榜信息");
                    }
                } else {
                    MyToast.showToast(mMatchActivityProjectList.getMsg());
                }
                break;
            case ApiConfig.matchActivityRankList:
                MatchActivityRankList mMatchActivityRankList = (MatchActivityRankList) object;
                // The refresh indicator and progress alert are closed before the response code is
                // checked, so they also close on error responses.
                mRefreshLayout.finishRefresh(true);
                mAlert.dissmiss();
                if (mMatchActivityRankList.getCode() == 200) {
                    if (mMatchActivityRankList.getData() == null) {
                        return;
                    }
                    MatchActivityRankList.DataBean data = mMatchActivityRankList.getData();
                    List<MatchActivityRankList.DataBean.ListBean> list = data.getList();
                    MatchActivityRankList.DataBean.TotalBean total = data.getTotal();
                    if (total != null) {
                        // current_page arrives as a string and is compared with "1" rather than
                        // parsed.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // If mPage differs from max_page, mPage is synced to the server's
                        // current_page and the second argument stays true; once they are equal it
                        // is false. Example: mPage 2 with max_page 3 takes the first branch, while
                        // mPage 3 with max_page 3 takes the second.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // The empty-state view is shown when no rows remain after merging, for example
                    // when a search matches no team.
                    if (mList.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showToast(mMatchActivityRankList.getMsg());
                }
                break;
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only ranking failures adjust state here. Stepping mPage back undoes the increment from
        // load-more, so a failed move from page 2 to 3 leaves mPage at 2 and the next load-more
        // asks for page 3 again.
        if (requestCode == ApiConfig.matchActivityRankList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Requests the match's projects; the presenter is rebound to a new TestModel before each
     * request, as in the ranking load.
     */
    private void loadProjectList() {
        List<Rong> param = new ArrayList<>();
        param.add(new Rong("activity_id", mMatchId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivityProjectList, param);
    }

    /**
     * 榜单
     */
    private void loadMatchActivityRankList() {
        // All parameters are read from fields at call time, so callers must set mPage, the project
        // and the team name first. The page and limit numbers are sent as strings.
        List<Rong> param = new ArrayList<>();
        param.add(new Rong("page", mPage + ""));
        param.add(new Rong("limit", mLimit + ""));
        param.add(new Rong("project_id", mProjectId + ""));
        param.add(new Rong("project_end_time", mProjectEndTime));
        param.add(new Rong("team_name", mTeamName));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivityRankList, param);
    }

    /**
     * The header shows the last refresh time stored under tag. The default 0L means no refresh has
     * been saved, so no time is set.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String tag) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        Long lastTime = (Long) SharedPreferencesHelper.get(context, tag, 0L);
        if (lastTime > 0L)
            headerView.setRefreshTime(new Date(lastTime));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then stores the current time as the new last-refresh time, resets
                // to page 1 and reloads the ranking.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新时间
                        SharedPreferencesHelper.put(context, tag, new Date().getTime());
                        mPage = 1;
                        loadMatchActivityRankList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mPage is advanced before the request; onFailed steps it back if the request
                // fails.
                mPage++;
                loadMatchActivityRankList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    /**
     * Called from the project picker. It switches the current project, restarts from page 1 and
     * shows a progress alert that the ranking response dismisses. Any team name filter is kept.
     */
    @Override
    public void onListenerProject(MatchActivityProjectList.DataBean.ListBean bean) {
        mTvDurationTitle.setText(bean.getTitle());
        mTvDurationTime.setText("项目时间：" + bean.getProject_start_time() + "-" + bean.getProject_end_time());
        mProjectId = bean.getId();
        mProjectEndTime = bean.getProject_end_time();
        mPage = 1;
        showAlert();
        loadMatchActivityRankList();
    }

    /**
     * The alert cannot be cancelled by the user; it closes only when onSuccess dismisses it after
     * a ranking response.
     */
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_duration;
    }
}
