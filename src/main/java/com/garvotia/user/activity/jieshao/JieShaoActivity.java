/*
 * Shows a screen with a tab strip over a swipeable pager holding one page per entry in titles.
 * Each page is built by JieShaoFragment.newInstance from its index, and a back control closes the
 * screen.
 */
package com.garvotia.user.activity.jieshao;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.JieShaoFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

public class JieShaoActivity extends AppCompatActivity {
    /**
     * This array sets both the page count and the tab labels, so index 0 and 1 here must match the
     * positions the fragment factory receives.
     */
    private String[] titles ={"雪场","培训机构"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_shao);
        ImmersionBar.with(this).init();
        WeTabLayout tabLayout =findViewById(R.id.tb_yhj);
        ViewPager mViewPager =findViewById(R.id.vp_yhj);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment manager keeps pages it has already built, so this runs only for
                // pages not yet created.
                return JieShaoFragment.newInstance(position);
            }
            @Override
            public int getCount() {
                return titles.length;
            }
        };

        mViewPager.setAdapter(adapter);
        tabLayout.setTabContainerGravity(Gravity.LEFT);
        tabLayout.attachToViewPager(mViewPager, titles);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes just this screen and returns to whatever opened it.
                JieShaoActivity.this.finish();
            }
        });
    }


}
