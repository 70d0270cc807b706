/*
 * Shows a two-tab screen whose pages are RenYuanFragment instances built from the tab index, under
 * a title bar whose background image URL comes from shared preferences. The titles array drives
 * both the page count and the tab labels, so adding a title adds a page.
 */
package com.garvotia.user.activity.geren;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.geren.RenYuanFragment;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.view.Tablayout.WeTabLayout;

public class ChangYongActivity extends AppCompatActivity {

    /**
     * Their indexes, 0 and 1, are the positions passed to RenYuanFragment.newInstance.
     */
    private String[] titles = {"取票人", "团队成员"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changyong);
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Read from the "nav_back_img" key, and when nothing is stored the empty default is handed
        // to Glide as is.
        String universImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(universImg).into(im_title_bg);
        WeTabLayout tabLayout = findViewById(R.id.tb_yhj);
        ViewPager vp_yhj = findViewById(R.id.vp_yhj);

        vp_yhj.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position, and it reuses ones it has already added.
                return RenYuanFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tabLayout.setTabContainerGravity(Gravity.LEFT);
        tabLayout.attachToViewPager(vp_yhj, titles);

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
