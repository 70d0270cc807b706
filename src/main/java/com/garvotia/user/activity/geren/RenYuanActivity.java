/*
 * Shows a tabbed screen: a ViewPager holds one page per entry in titles, each built by
 * YouHuiFragment.newInstance with its page index, and a WeTabLayout attached to the pager shows
 * the same titles as tabs; the back row closes the screen.
 */
package com.garvotia.user.activity.geren;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.saishi.YouHuiFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

public class RenYuanActivity extends AppCompatActivity{
    /**
     * The array length sets the page count and its order sets the tab labels, so adding a title
     * adds a page whose index goes to the fragment factory.
     */
    private String[] titles = {"我的粉丝", "我的关注","我的收藏"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_yuan);
        ImmersionBar.with(this).init();

        WeTabLayout slidingTabLayout = findViewById(R.id.tb_yhj);
        ViewPager viewPager = findViewById(R.id.vp_yhj);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                // Position runs from 0 to titles.length - 1, so the three tabs get pages 0, 1 and
                // 2.
                return YouHuiFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setTabContainerGravity(Gravity.LEFT);
        // 关联ViewPager和SlidingTabLayout
        slidingTabLayout.attachToViewPager(viewPager, titles);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
