/*
 * Hosts two tabs in a ViewPager: RefereeFragment, and a ProjectDetailFragment built from the name
 * and type_id extras. setUp loads the title background, builds a title list and a fragment list in
 * the same order, wraps them in BaseFragment as the pager adapter, and links the TabLayout to the
 * pager. No request is made, so onSuccess has nothing to handle.
 */
package com.garvotia.user.activity.intserv.referee;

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
import com.garvotia.user.fragment.intserv.RefereeFragment;
import com.garvotia.user.fragment.intserv.sports.ProjectDetailFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁判员综合界面
 */
public class RefereeComprehensiveActivity extends BaseMvpActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Both values travel as extras and are passed on to ProjectDetailFragment in setUp.
     */
    public static void newInstance(Context context, String name, int type_id) {
        Intent intent = new Intent(context, RefereeComprehensiveActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type_id", type_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_referee_comprehensive;
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        // type_id is 0 when the extra is absent, and name is null in that case.
        int type_id = getIntent().getIntExtra("type_id", 0);
        String name = getIntent().getStringExtra("name");

        // Titles are matched to fragments by index, so the two lists must keep the same order and
        // length.
        List<String> titleList = new ArrayList<>();
        titleList.add("裁判员服务");
        titleList.add("裁判员申请");

        fragmentList.add(RefereeFragment.newInstance());
        fragmentList.add(ProjectDetailFragment.newInstance(name, type_id));

        // BaseFragment is used here as the pager adapter, built from the fragment manager and both
        // lists.
        BaseFragment adapter = new BaseFragment(getSupportFragmentManager(), titleList, fragmentList);

        mViewPager.setAdapter(adapter);
        // Linking the tabs to the pager makes a tab tap switch pages and a swipe select the
        // matching tab.
        mTabLayout.setupWithViewPager(mViewPager);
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
     * Left empty because this screen sends no requests of its own.
     */
    @Override
    public void onSuccess(int type, Object o) {

    }
}
