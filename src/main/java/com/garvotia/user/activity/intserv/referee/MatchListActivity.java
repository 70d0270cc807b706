/*
 * Shows two MatchListFragment pages, type 1 under the "待打卡" tab and type 2 under "已打卡", inside a
 * pager whose swiping is disabled. The tab layout is attached to the pager so that tapping a tab
 * changes the page, and a page listener moves the tab highlight to match. This activity sends no
 * requests itself, and its onSuccess is empty.
 */
package com.garvotia.user.activity.intserv.referee;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.fragment.intserv.referee.MatchListFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.NoSwipeViewPager;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;

/**
 * 裁判员赛事服务列表
 */
public class MatchListActivity extends BaseMvpActivity implements
        View.OnClickListener {
    private WeTabLayout mTabLayout;
    private NoSwipeViewPager mViewPager;



    @Override
    public int getLayoutId() {
        return R.layout.activity_match_list;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("执裁打卡");
        ImageView imageView = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(imageView);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        // The fragment order must match the tab title order: index 0 is type 1 with "待打卡", and
        // index 1 is type 2 with "已打卡".
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchListFragment.newInstance(1));//1待执裁
        fragments.add(MatchListFragment.newInstance(2));//2我已执裁
        ArrayList<String> tab = new ArrayList<>();
        tab.add("待打卡");
        tab.add("已打卡");
        // With two pages, a limit of 1 keeps the other page alive, so switching tabs does not
        // rebuild it.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(),fragments));
        mTabLayout.setCurrentTab(0);
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        mTabLayout.attachToViewPager(mViewPager,tab);
        // Swiping is turned off, so pages change only through the tabs.
        mViewPager.setCanSwipe(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab on the page that is shown.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {

    }
    /**
     * Opens the screen without extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context,MatchListActivity.class);
        context.startActivity(intent);
    }
}
