/*
 * Shows a one-tab pager titled "消息" that hosts a XiaoXiFragment, with a back button that finishes
 * the screen. The title array alone sets the page count, and each page's fragment is built from
 * its position.
 */
package com.garvotia.user.activity.xiaoxi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.xiaoxi.XiaoXiFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

public class XiaoXiActivity extends AppCompatActivity {

    /**
     * Its length is the page count, so getItem only receives position 0.
     */
    private String[] titles = {"消息"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        ImmersionBar.with(this).init();
        WeTabLayout tb_yhj = findViewById(R.id.tb_yhj);
        ViewPager vp_yhj = findViewById(R.id.vp_yhj);
        vp_yhj.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return XiaoXiFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tb_yhj.setTabContainerGravity(Gravity.LEFT);
        // The tab strip takes its labels from the same array that sets the page count, so tabs and
        // pages stay equal in number.
        tb_yhj.attachToViewPager(vp_yhj, titles);

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
