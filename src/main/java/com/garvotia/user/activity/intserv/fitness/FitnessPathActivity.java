/*
 * Hosts three tabs (sports venues, sports grounds and equipment repair). Each tab is a fragment in
 * a ViewPager tied to a TabLayout through BaseFragment, which receives the titles and the
 * fragments in matching order. setUp also loads the shared title-bar background image from
 * preferences. No requests are made here, so onSuccess is left empty.
 */
package com.garvotia.user.activity.intserv.fitness;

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
import com.garvotia.user.fragment.intserv.fitness.FitnessSiteFragment;
import com.garvotia.user.fragment.intserv.fitness.FitnessVenueFragment;
import com.garvotia.user.fragment.intserv.fitness.RepairListFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class FitnessPathActivity extends BaseMvpActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * Starts the screen with no extras.
     */
    public static void newInstance(Context context){
        Intent intent = new Intent(context, FitnessPathActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_fitness_path;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        View ll_fanhui = findViewById(R.id.ll_fanhui);
        ll_fanhui.setOnClickListener(this);
        ImageView mIvTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(mIvTitleBg);

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // Fragment order must match the tabList titles index by index, since BaseFragment pairs
        // them by position.
        fragmentList.add(FitnessVenueFragment.newInstance());
        fragmentList.add(FitnessSiteFragment.newInstance());
        fragmentList.add(RepairListFragment.newInstance());
        List<String> tabList=new ArrayList<>();
        tabList.add("体育场馆");
        tabList.add("体育场地");
        tabList.add("器械维修");
        BaseFragment baseFragment=new BaseFragment(getSupportFragmentManager(),tabList,fragmentList);
        mViewPager.setAdapter(baseFragment);
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of 3 keeps every page's fragment once it is created, instead
        // of dropping pages that are swiped away.
        mViewPager.setOffscreenPageLimit(3);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Left empty because this activity sends no requests.
     */
    @Override
    public void onSuccess(int requestId, Object ob) {

    }
}
