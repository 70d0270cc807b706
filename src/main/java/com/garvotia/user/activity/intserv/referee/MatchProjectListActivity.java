/*
 * Shows a paged, searchable list of the projects in one match, and opens the clock-in screen for a
 * tapped project. setUp wires the views and sends the first request. Every load goes through
 * loadRefereeMatchProject, which sends the token, match id, page, page size and search text. The
 * reply comes back in onSuccess or onFailed under ApiConfig.refereeMatchProject. Search,
 * pull-to-refresh, load-more and onRestart all share mPage and mList: they set or step mPage
 * before loading, and onSuccess clears mList when the server reports page 1 and then appends each
 * page's rows.
 */
package com.garvotia.user.activity.intserv.referee;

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
import com.garvotia.user.bean.RefereeMatchProject;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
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

public class MatchProjectListActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private CommonAdapter mAdapter;
    /**
     * Backing list handed to mAdapter. It is only cleared and appended in place, never reassigned,
     * so notifyDataSetChanged sees every change.
     */
    private List<RefereeMatchProject.DataBean.ListBean> mList = new ArrayList<>();
    private EditText edit_query;
    /**
     * Last submitted search text. It is sent as project_name with every request, including refresh
     * and load-more, until the next search replaces it.
     */
    private String mSearch = "";
    /**
     * Read from the match_id extra in setUp; it is 0 when the extra is absent.
     */
    private int mMatchId = 0;
    /**
     * Page to request next, starting at 1. Load-more raises it before the request, onFailed lowers
     * it again, and onSuccess resyncs it from the server's current_page.
     */
    private int mPage = 1;
    private int mLimit = 10;
    private String mToken = "";

    /**
     * Starts this screen for a match; setUp reads the id back under the same match_id key.
     */
    public static void newInstance(Context context, int match_id) {
        Intent intent = new Intent(context, MatchProjectListActivity.class);
        intent.putExtra("match_id", match_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_project_list;
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("执裁打卡");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        // The token is read once here and then sent with every request this screen makes.
        mToken = Tools.getInstance().getToken(this);
        mMatchId = getIntent().getIntExtra("match_id", 0);

        mRecycler = findViewById(R.id.recycler);
        mAdapter = new CommonAdapter<RefereeMatchProject.DataBean.ListBean>(this, R.layout.item_referee_match, mList) {
            @Override
            public void convert(ViewHolder holder, final RefereeMatchProject.DataBean.ListBean listBean) {

                // The listener is set again on each bind because holders are recycled; it captures
                // this row's bean, so a tap opens the clock-in screen with that project's id, name
                // and group clock-in flag.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClockRefereeActivity.newInstance(mContext, listBean.getProject_id(),
                                listBean.getProject_name(), listBean.getIs_group_clockin());
                    }
                });

                holder.setText(R.id.tv_title, "项目名称：");
                holder.setText(R.id.tv_name, listBean.getProject_name());
                holder.setText(R.id.tv_time, listBean.getMatch_time());
                holder.setText(R.id.tv_address, listBean.getAddress());
                ((TextView) holder.getConvertView().findViewById(R.id.tv_clock_in)).setVisibility(View.VISIBLE);

            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Stops the list from dispatching nested scroll events to its parents.
        mRecycler.setNestedScrollingEnabled(false);

        ll_shujukong = findViewById(R.id.ll_shujukong);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // The key names the preferences entry that stores this screen's last refresh time.
        setRefreshLayout(mRefreshLayout, this, "MatchProjectListActivity");

        edit_query = findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false lets
                // any other action take its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    mSearch = edit_query.getText().toString();
                    // Going back to page 1 makes the result replace the list, because onSuccess
                    // clears mList when current_page is "1".
                    mPage = 1;
                    loadRefereeMatchProject();

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        // The search button repeats the keyboard search steps: it reads the text, resets to page
        // 1, loads, and hides the keyboard.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSearch = edit_query.getText().toString();
                mPage = 1;
                loadRefereeMatchProject();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        // The version check is needed because disableAutofill is marked @RequiresApi(O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // The first load uses page 1 and the initial search text.
        loadRefereeMatchProject();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Excludes the whole window view tree, including every descendant, from autofill.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object o) {

        switch (type) {
            case ApiConfig.refereeMatchProject:
                RefereeMatchProject refereeMatchProject = (RefereeMatchProject) o;
                // The refresh indicator is stopped before the code check, so it also ends for
                // non-200 replies.
                mRefreshLayout.finishRefresh(true);
                if (refereeMatchProject.getCode() == 200) {
                    if (refereeMatchProject.getData() != null) {

                        RefereeMatchProject.DataBean data = refereeMatchProject.getData();
                        List<RefereeMatchProject.DataBean.ListBean> list = data.getList();
                        RefereeMatchProject.DataBean.TotalBean total = data.getTotal();

                        // When the reply has no total block, nothing is cleared and the rows are
                        // simply appended.
                        if (total != null) {
                            if (total.getCurrent_page().equals("1")) {
                                mList.clear();
                            }

                            // Worked example: after load-more mPage is 2; the reply gives
                            // current_page "2" and max_page 3, so 2 != 3, mPage stays 2 and the
                            // footer reports more data. With max_page 2 instead, the else branch
                            // reports that there is no more data.
                            if (mPage != total.getMax_page()) {
                                // current_page arrives as a string, so it must be numeric for
                                // parseInt to succeed.
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        }

                        if (list != null) {
                            mList.addAll(list);
                        }

                        // The empty view depends on the merged list, not on this page, so an empty
                        // later page keeps the earlier rows visible.
                        if (mList.size() == 0) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            ll_shujukong.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // For a non-200 code the server message is shown and the list is left as it
                    // was.
                    MyToast.showToast(refereeMatchProject.getMsg());
                }
                break;
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // The shared failure handling runs first; the rest applies only to this screen's request.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.refereeMatchProject) {
            mRefreshLayout.finishRefresh(false);
            // Steps the page back so the next load-more asks for the same page again; for example,
            // a failed page 3 returns mPage to 2. Page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void loadRefereeMatchProject() {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("match_id", "" + mMatchId));
        rongs.add(new Rong("page", "" + mPage));
        rongs.add(new Rong("limit", "" + mLimit));
        rongs.add(new Rong("project_name", mSearch));
        // The presenter is bound to a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeMatchProject, rongs);
    }

    private void setRefreshLayout(RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // A stored time above 0 means an earlier refresh finished here, and the header shows that
        // time.
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (time > 0) headerView.setRefreshTime(new Date(time));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the current time is saved under key, and the list reloads
                // from page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadRefereeMatchProject();
                        // Sets the footer back to "more data" as soon as the request is sent;
                        // onSuccess may later mark the end of the data.
                        mRefreshLayout.finishLoadMore(true, true);

                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. The footer animation ends at once;
                // onSuccess later decides whether more pages remain.
                mPage++;
                loadRefereeMatchProject();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen returns after being stopped, for example back from the clock-in screen,
        // page 1 is reloaded and the list is rebuilt.
        mPage = 1;
        loadRefereeMatchProject();
    }

}
