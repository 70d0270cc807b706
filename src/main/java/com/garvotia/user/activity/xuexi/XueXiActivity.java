/*
 * Shows a three-tab pager titled "关注", "发现" and "收藏", each page being a XueXiFragment built from
 * its position. The title array sets both the page count and the tab labels.
 */
package com.garvotia.user.activity.xuexi;

import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.xuexi.XueXiFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

public class XueXiActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * The order sets the position passed to XueXiFragment.newInstance, so "关注" is 0, "发现" is 1 and
     * "收藏" is 2.
     */
    private String[] titles = {"关注", "发现", "收藏"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_xi);
        ImmersionBar.with(this).init();
        WeTabLayout tb_yhj = findViewById(R.id.tb_yhj);
        viewPager = findViewById(R.id.vp_yhj);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return XueXiFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tb_yhj.setTabContainerGravity(Gravity.LEFT);
        // Tabs are centred on the left and bound to the pager with the same title array the
        // adapter counts.
        tb_yhj.attachToViewPager(viewPager, titles);
    }
}
