/*
 * Shows the order list as five tabs over a ViewPager, each page a DingDanFragment built with a
 * status number, and opens on the tab the caller names in the "ind" intent extra. The tab titles
 * and the fragments sit in two parallel lists, and the adapter and the tab bar both read them by
 * index.
 */
package com.garvotia.user.activity.dingdan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.fragment.dingdan.DingDanFragment;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZhuDingDanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ding_dan);

        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        ActivityManager.addZhiFUActivity (this);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Zero-based page index that defaults to 0. For example, ind=2 opens the third title,
        // backed by the fragment made with newInstance(3).
        int ind=getIntent().getIntExtra("ind",0);
        WeTabLayout tabLayout=findViewById(R.id.tb_yhj);
        ViewPager vp_yhj=findViewById(R.id.vp_yhj);
        List<String> list=new ArrayList<>();
        List<Fragment> listF=new ArrayList<>();
        list.add("待付款");
        list.add("已付款");
        list.add("已完成");
        list.add("退款中");
        list.add("已取消");

        // Each fragment argument is one above its title's index, so these five calls must stay in
        // the same order as the titles above.
        listF.add(DingDanFragment.newInstance(1));
        listF.add(DingDanFragment.newInstance(2));
        listF.add(DingDanFragment.newInstance(3));
        listF.add(DingDanFragment.newInstance(4));
        listF.add(DingDanFragment.newInstance(5));

        vp_yhj.setAdapter(new BaseFragment(getSupportFragmentManager(),list,listF));
        tabLayout.setTabContainerGravity(Gravity.TOP);
        tabLayout.attachToViewPager(vp_yhj,list);
        vp_yhj.setCurrentItem(ind);
    }
}
