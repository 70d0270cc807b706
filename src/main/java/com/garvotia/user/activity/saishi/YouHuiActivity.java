/*
 * Shows three tabs over a ViewPager, one per entry of titles. Each page is a YouHuiFragment built
 * from its position, and a back control finishes the activity. The titles array alone sets both
 * the page count and the tab labels, so pages and tabs always line up.
 */
package com.garvotia.user.activity.saishi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.saishi.YouHuiFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

/**
 * 我的优惠券
 */
public class YouHuiActivity extends AppCompatActivity {
    /**
     * Each label is tied to its index, and that index is the position passed to
     * YouHuiFragment.newInstance. Reordering these strings relabels the pages without changing
     * what each page loads.
     */
    private String[] titles = {"未使用", "已使用", "已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui);
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WeTabLayout mTabLayout = (WeTabLayout) findViewById(R.id.tb_yhj);
        ViewPager mViewPager2 = (ViewPager) findViewById(R.id.vp_yhj);
        mViewPager2.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for the
                // position yet, so building a fresh instance here is expected.
                return YouHuiFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        // Tab labels come from the same titles array that getCount uses, so tab i always matches
        // page i.
        mTabLayout.attachToViewPager(mViewPager2, titles);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
