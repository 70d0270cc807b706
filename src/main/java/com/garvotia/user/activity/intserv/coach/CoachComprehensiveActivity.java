/*
 * Shows two coach tabs in a ViewPager: a coach service page and a coach level application page.
 * The launch extras type_id, resubmit and id are passed only to the second page. The screen sends
 * no requests, so onSuccess does nothing, and the back icon just finishes it.
 */
package com.garvotia.user.activity.intserv.coach;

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
import com.garvotia.user.fragment.intserv.CoachFragment;
import com.garvotia.user.fragment.sportsschool.RatingMultiplexFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 教练综合
 **/
public class CoachComprehensiveActivity extends BaseMvpActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The three extras are read in setUp and handed to RatingMultiplexFragment.
     */
    public static void newInstance(Context context,int type_id,int resubmit,int id){
        Intent intent = new Intent(context,CoachComprehensiveActivity.class);
        intent.putExtra("type_id",type_id);
        intent.putExtra("resubmit",resubmit);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coach_comprehensive;
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(CoachComprehensiveActivity.this,"nav_back_img","");
        Glide.with(this)
                .load(nav_back_img)
                .into(im_title_bg);

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        // Each extra falls back to 0 when the launching intent does not carry it.
        int type_id = getIntent().getIntExtra("type_id",0);
        int resubmit = getIntent().getIntExtra("resubmit",0);
        int id = getIntent().getIntExtra("id",0);

        // Titles and fragments are added in the same order, so each title sits at the same index
        // as its page.
        List<String> tabList = new ArrayList<>();
        tabList.add("教练员服务");
        tabList.add("教练员等级申请");
        fragmentList.add(CoachFragment.newInstance());
        fragmentList.add(RatingMultiplexFragment.newInstance(type_id,resubmit,id));
        BaseFragment adapter = new BaseFragment(getSupportFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(adapter);
        // The adapter is set before setupWithViewPager, because the tabs are built from the
        // adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    /**
     * Nothing is handled here, because this screen makes no requests of its own.
     */
    @Override
    public void onSuccess(int model, Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fanhui://返回
                finish();
                break;
        }
    }
}
