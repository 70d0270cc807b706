/*
 * Hosts one fragment picked by the integer type extra, under a title taken from the title extra
 * and the shared header image. newInstance packs both extras. setUp reads them, adds the matching
 * fragment to frameLayout in one transaction and commits it. No reply is handled here, so
 * onSuccess is empty.
 */
package com.garvotia.user.activity.intserv;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.intserv.AdolescentFragment;
import com.garvotia.user.fragment.intserv.AssessorFragment;
import com.garvotia.user.fragment.intserv.CoachFragment;
import com.garvotia.user.fragment.intserv.FirstAiderFragment;
import com.garvotia.user.fragment.intserv.GuideFragment;
import com.garvotia.user.fragment.intserv.RefereeFragment;
import com.garvotia.user.fragment.intserv.fitness.FitnessPathFragment;
import com.garvotia.user.fragment.sportsschool.ApplyFragment;
import com.garvotia.user.fragment.sportsschool.SignUpFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

/**
 * 按类型加载不同页面的复用页
 */
public class MultiplexActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Type read once in setUp; it decides which single fragment this screen hosts.
     */
    private int mType;

    /**
     * The service list passes a row's cid as type, so that value must match one of the cases in
     * setUp for anything to appear.
     */
    public static void newInstance(Context context, int type, String title) {
        Intent intent = new Intent(context, MultiplexActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiplex;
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
        tabTitle.setText(getIntent().getStringExtra("title"));
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        //设置头部背景图
        String imgBack = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgBack).into(imTitleBg);
        // A missing extra gives 0, which matches no case.
        mType = getIntent().getIntExtra("type", 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Types 4 to 14 each map to one fragment; any other value, including the default 0, adds
        // nothing. Types 11 and 13 both use the sign-up fragment, with 1 and 2. Types 12 and 14
        // use the apply fragment with 1 or 2 followed by two zeros.
        switch (mType) {
            case 4://教练
                transaction.add(R.id.frameLayout, CoachFragment.newInstance());
                break;
            case 5://指导员
                transaction.add(R.id.frameLayout, GuideFragment.newInstance());
                break;
            case 6://裁判
                transaction.add(R.id.frameLayout, RefereeFragment.newInstance());
                break;
            case 7://运动健康指导
                transaction.add(R.id.frameLayout, FitnessPathFragment.newInstance());
                break;
            case 8://急救技能
                transaction.add(R.id.frameLayout, FirstAiderFragment.newInstance());
                break;
            case 9://青少年技能
                transaction.add(R.id.frameLayout, AdolescentFragment.newInstance());
                break;
            case 10://考评官技能
                transaction.add(R.id.frameLayout, AssessorFragment.newInstance());
                break;
            case 11://报名
                transaction.add(R.id.frameLayout, SignUpFragment.newInstance(1));
                break;
            case 12://申请
                transaction.add(R.id.frameLayout, ApplyFragment.newInstance(1, 0, 0));
                break;
            case 13://报名
                transaction.add(R.id.frameLayout, SignUpFragment.newInstance(2));
                break;
            case 14://申请
                transaction.add(R.id.frameLayout, ApplyFragment.newInstance(2, 0, 0));
                break;
        }
        // Commits even when no case matched; the transaction is then empty and frameLayout stays
        // blank.
        transaction.commit();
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
     * setUp sends no request of its own, so there is no reply to handle here.
     */
    @Override
    public void onSuccess(int whatCode, Object result) {

    }
}
