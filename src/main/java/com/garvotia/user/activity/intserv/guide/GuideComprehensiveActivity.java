/*
 * Shows two tabbed pages for one region: a guide page and a project-detail page that gets the
 * region name and id passed in through newInstance. setUp first loads the shared title background
 * image, whose URL is kept in preferences under "nav_back_img". It then builds the fragment list
 * and the title list in the same order and hands both to a BaseFragment pager adapter. Last, it
 * links the TabLayout to the ViewPager. The back icon closes the screen, and onSuccess is left
 * empty.
 */
package com.garvotia.user.activity.intserv.guide;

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
import com.garvotia.user.fragment.intserv.GuideFragment;
import com.garvotia.user.fragment.intserv.sports.ProjectDetailFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名:GuideComprehensiveActivity
 * <p>
 * 类说明:综合指导员
 */
public class GuideComprehensiveActivity extends BaseMvpActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Position i in this list pairs with title i built in setUp, so the two lists must be appended
     * in the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * The region id is stored under the key "type_id" and the name under "name"; setUp reads them
     * back with these exact keys.
     */
    public static void newInstance(Context context, String region_name,  int region_id) {
        Intent intent = new Intent(context, GuideComprehensiveActivity.class);
        intent.putExtra("name",region_name);
        intent.putExtra("type_id", region_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_comprehensive;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img= (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        initListener();
        // Falls back to 0 when the caller did not supply "type_id".
        int region_id=getIntent().getIntExtra("type_id", 0);
        String region_name=getIntent().getStringExtra("name");

        List<String> title = new ArrayList<String>();
        title.add("指导员服务");
        title.add("指导员申请");


        // The first fragment added becomes the first tab and the second becomes the second tab,
        // matching the title order above.
        fragmentList.add(GuideFragment.newInstance());
        fragmentList.add(ProjectDetailFragment.newInstance(region_name,region_id));

        BaseFragment baseFragment = new BaseFragment(getSupportFragmentManager(), title, fragmentList);
        mViewPager.setAdapter(baseFragment);

        // Called after the adapter is set, so the tabs are built from the pages that adapter
        // supplies.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        findViewById(R.id.iv_fanhui).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int typeId, Object data) {

    }


}
