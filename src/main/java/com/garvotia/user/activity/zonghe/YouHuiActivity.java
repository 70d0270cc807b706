/*
 * Shows coupons in two tabs, one for each entry of titles. A FragmentPagerAdapter builds a
 * YouHuiFragment for each position, so position 0 pairs with the first title and 1 with the
 * second. The tab layout is attached to the same pager with the same titles, which keeps tabs and
 * pages aligned.
 */
package com.garvotia.user.activity.zonghe;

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

public class YouHuiActivity extends AppCompatActivity {

    /**
     * Tab labels; their count is the page count, so adding a title adds a page whose index is
     * passed to YouHuiFragment.newInstance.
     */
    private String[] titles = {"待领取", "已领取"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui);
        ImmersionBar.with(this).init();
        WeTabLayout tb_yhj = findViewById(R.id.tb_yhj);
        ViewPager vp_yhj = findViewById(R.id.vp_yhj);
        vp_yhj.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return YouHuiFragment.newInstance(position);
            }
            @Override
            public int getCount() {
                return titles.length;
            }
        });
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb_yhj.setTabContainerGravity(Gravity.LEFT);
        tb_yhj.attachToViewPager(vp_yhj, titles);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
