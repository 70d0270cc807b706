/*
 * Hosts two BingXueFragment pages, created with 0 and 1, in a ViewPager and keeps them in step
 * with a two-button RadioGroup. Swiping checks the radio button at the page's index. Checking a
 * button shows the page at that button's index in the group and swaps the two buttons' layout
 * weights. Both directions rely on the group's child order matching the order of fragmentList.
 */
package com.garvotia.user.activity.bingxue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.FragmentPagerAdapter;
import com.garvotia.user.fragment.bingxue.BingXueFragment;

import java.util.ArrayList;
import java.util.List;

public class BingXueActivity extends AppCompatActivity {


    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioGroup rg_navi;
    private ViewPager vpYhj;
    /**
     * Page order is the index contract: position 0 holds the fragment built with 0 and position 1
     * the one built with 1, matching the radio group's child order.
     */
    private List<Fragment> fragmentList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_xue);
        ImmersionBar.with(this).init();
        fragmentList.add(BingXueFragment.newInstance(0));
        fragmentList.add(BingXueFragment.newInstance(1));
        rg_navi = findViewById(R.id.rg_navi);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        vpYhj = findViewById(R.id.vp_bingxue);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpYhj.setAdapter(adapter);
        //   ViewPager的监听
        vpYhj.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Casts the group's child at the page position, so child i must be a RadioButton
                // for every page i. Checking it fires onCheckedChanged below, which then asks for
                // the page that is already current.
                RadioButton rb = (RadioButton) rg_navi.getChildAt(position);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg_navi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        // Only the two known ids are handled: the checked button gets weight 1 and
                        // the other weight 2, with fresh layout params set each time.
                        rb_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        rb_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                        break;
                    case R.id.rb_2:
                        rb_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        rb_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                        break;
                }
                // 遍历所有的RadioButton，让点击到的RadioButton索引的viewpager-item显示
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        vpYhj.setCurrentItem(i);
                        return;
                    }
                }
            }
        });
    }

}
