/*
 * Shows a list of sports services under a fixed title, with a header image read from shared
 * preferences and a banner. The list rows come from one eventHomePage request. setUp wires the
 * views and the adapter, then calls loadEventContents. The reply reaches onSuccess, which appends
 * rows to mList and refreshes the adapter. Tapping a row shows a progress alert and asks
 * MyPopWindow to check the token. It also registers a callback that opens a screen chosen by the
 * row's id only when the token is valid, and onFailed closes the alert.
 */
package com.garvotia.user.activity.intserv;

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
import com.garvotia.user.activity.intserv.coach.CoachComprehensiveActivity;
import com.garvotia.user.activity.intserv.fitness.FitnessPathActivity;
import com.garvotia.user.activity.intserv.guide.GuideComprehensiveActivity;
import com.garvotia.user.activity.intserv.referee.RefereeComprehensiveActivity;
import com.garvotia.user.activity.intserv.sports.ProjectDetailActivity;
import com.garvotia.user.activity.intserv.sports.PublicityActivity;
import com.garvotia.user.bean.IntservBean;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

//主页首页体育服务
public class IntservNewActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    /**
     * Rows for the list. The adapter is built over this same list object, so onSuccess adds to it
     * and then notifies rather than creating a new list.
     */
    private List<IntservBean.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Progress dialog created in setUp. Row taps show it; the click handler and onFailed close it.
     */
    private Alert mAlert;

    /**
     * Starts this screen with no extras, since it needs nothing from the caller.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, IntservNewActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intserv_new;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tabTitle = findViewById(R.id.tv_title);
        tabTitle.setText("张家口体育服务专区");
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        //设置头部背景图
        String imgBack = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        // The same nav_back_img key is read by the other two screens here, so all three show the
        // same header image.
        Glide.with(this).load(imgBack).into(imTitleBg);
        Banner banner = findViewById(R.id.bn_intserv);
        findViewById(R.id.tv_banner).setOnClickListener(this);
        MyBanner.getInstance().setBanner("rating", this, banner);
        mAlert = new Alert(this);
        mRecycler = findViewById(R.id.recycler);
        // Each row shows its title and content. The click handler is attached on every bind, so it
        // captures the bean for that row.
        mAdapter = new CommonAdapter<IntservBean.DataBean.ListBean>(this, R.layout.item_intserv_list, mList) {
            @Override
            public void convert(ViewHolder holder, IntservBean.DataBean.ListBean intservBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlert();
                        MyPopWindow.getInstance().isTokenReal(IntservNewActivity.this);
                        if (mAlert != null) {
                            mAlert.dissmiss();
                        }
                        // The destination is chosen only inside this callback, after MyPopWindow
                        // reports the token check. A false result returns early and the user stays
                        // on this screen.
                        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                            @Override
                            public void onListenerisTokenReal(boolean isTokenReal) {
                                if (!isTokenReal) {
                                    return;
                                }
                                // Ids 1 to 5 all open the project detail with the row's title and
                                // cid. Ids without a case, such as 0 or 13, open nothing.
                                switch (intservBean.getId()) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        ProjectDetailActivity.newInstance(mContext, intservBean.getTitle(), intservBean.getCid());
                                        break;
                                    case 6:
                                        SkillLevelMultiplexActivity.newInstance(mContext);
                                        break;
                                    case 7:
                                        // The cid is passed as MultiplexActivity's type, so it
                                        // selects the fragment there. For example, a row with id 7
                                        // and cid 11 opens the sign-up fragment built with 1.
                                        MultiplexActivity.newInstance(mContext, intservBean.getCid(), intservBean.getTitle());
                                        break;
                                    case 8:
                                        //裁判等级
                                        RefereeComprehensiveActivity.newInstance(mContext, intservBean.getTitle(), intservBean.getCid());
                                        break;
                                    case 9://教练等级
                                        // Only cid comes from the row here; the two trailing
                                        // arguments are always 0.
                                        CoachComprehensiveActivity.newInstance(mContext, intservBean.getCid(), 0, 0);
                                        break;
                                    case 10://运动指导员
                                        GuideComprehensiveActivity.newInstance(mContext, intservBean.getTitle(), intservBean.getCid());
                                        break;
                                    case 11:
                                        //运动健康指导路径
                                        FitnessPathActivity.newInstance(mContext);
                                        break;
                                    case 12:
                                        //申报纪录
                                        DeclarationRecordsActivity.newInstance(mContext);
                                        break;
                                }
                            }
                        });
                    }
                });
                holder.setText(R.id.tv_title, intservBean.getTitle());
                holder.setText(R.id.tv_content, intservBean.getContent());
                holder.getConvertView();
            }
        };
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setAdapter(mAdapter);
        // The layout manager is set after the adapter; both are in place before loadEventContents
        // is called.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        loadEventContents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_banner:
                //赛事宣传
                PublicityActivity.newInstance(this);
                break;
        }
    }

    @Override
    public void onSuccess(int whatCode, Object result) {
        switch (whatCode) {
            case ApiConfig.eventHomePage:
                IntservBean bean = (IntservBean) result;
                // Rows are added only for code 200 with non-null data; any other reply leaves the
                // list unchanged. Each successful reply appends, and nothing is cleared first.
                if (bean.getCode() == 200 && bean.getData() != null) {
                    List<IntservBean.DataBean.ListBean> list = bean.getData().getList();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Binds the presenter to this view with a fresh TestModel and requests eventHomePage with an
     * empty parameter list. The reply is handled by onSuccess or onFailed under that code.
     */
    private void loadEventContents() {
        ArrayList list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventHomePage, list);
    }

    @Override
    public void onFailed(int whatCode, Throwable error) {
        // Keeps the base failure handling, then closes the progress alert so that it does not stay
        // on screen after a failed request.
        super.onFailed(whatCode, error);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }


    /**
     * Builds the alert as a non-cancelable progress dialog, so the user cannot dismiss it; only
     * code closes it.
     */
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }
}
