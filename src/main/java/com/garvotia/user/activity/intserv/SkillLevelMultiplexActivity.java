/*
 * Shows two skill-level pages, for adolescents and for assessors, as swipeable tabs under the
 * shared header image. setUp fills a title list and a fragment list in the same order and hands
 * both to a BaseFragment adapter on the ViewPager. It then links the TabLayout to the pager, so
 * the tab labels and pages follow each other.
 */
package com.garvotia.user.activity.intserv;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.intserv.AdolescentFragment;
import com.garvotia.user.fragment.intserv.AssessorFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能等级  复用
 */
public class SkillLevelMultiplexActivity extends BaseMvpActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Pages in tab order; entry i here is shown under entry i of the title list built in setUp.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, SkillLevelMultiplexActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_level_multiplex;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        //设置头部背景图
        String imgBack = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgBack).into(imTitleBg);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // This layout's back button is iv_fanhui, not the ll_fanhui of the other two screens, so
        // onClick checks this id.
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        // Titles are matched to pages by position. To add a tab, append a title here and a
        // fragment below at the same index.
        List<String> titleList = new ArrayList<>();
        titleList.add("青少年技能等级");
        titleList.add("考评官技能等级");
        fragmentList.add(AdolescentFragment.newInstance());
        // Both fragments are created up front and stay in fragmentList for the life of this
        // screen.
        fragmentList.add(AssessorFragment.newInstance());
        //适配器
        BaseFragment fragmentPagerAdapter = new BaseFragment(getSupportFragmentManager(), titleList, fragmentList);
        //给ViewPager设置适配器
        mViewPager.setAdapter(fragmentPagerAdapter);
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

    /**
     * No request is made by this screen, so there is nothing to handle.
     */
    @Override
    public void onSuccess(int whatCode, Object result) {

    }

}
