/*
 * Ticket home screen with two tabs. Each tab is a PiaoWuFragment created with index 0 or 1 and
 * titled from titleList in the same order, and a ViewPager linked to the TabLayout pages between
 * them. The header background is loaded with Glide from the "nav_back_img" value in shared
 * preferences.
 */
package com.garvotia.user.activity.zonghe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.zonghe.PiaoWuFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class TicketHomeActivity extends AppCompatActivity {


    private TabLayout tab_layout;
    private ViewPager vp_jiaolian;

    private List<Fragment> fragmentList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_home);

        ImmersionBar.with(this).init();

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        vp_jiaolian = (ViewPager) findViewById(R.id.vp_jiaolian);
        getIntent().getStringExtra("name");


        fragmentList.add(PiaoWuFragment.newInstance(0));
        fragmentList.add(PiaoWuFragment.newInstance(1));

        List<String> titleList=new ArrayList<>();
        titleList.add("雪场票务");
        titleList.add("冰场票务");

        // BaseFragment serves as the pager adapter here. It takes the titles and fragments as
        // parallel lists, so entry i of each list belongs to tab i.
        BaseFragment myViewPagerAdapter=new BaseFragment(getSupportFragmentManager(),titleList,fragmentList);
        vp_jiaolian.setAdapter(myViewPagerAdapter);
        //合并TabLayout
        tab_layout.setupWithViewPager(vp_jiaolian);

        findViewById(R.id.iv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView im=findViewById(R.id.im_title_bg);
        // Read as a String from shared preferences and loaded into the header image by Glide.
        String nav_back_img= (String) SharedPreferencesHelper.get(TicketHomeActivity.this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im);
    }
}
