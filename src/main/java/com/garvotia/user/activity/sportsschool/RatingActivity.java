/*
 * Holds a two-tab screen over a ViewPager, with a sign-up fragment and an apply fragment, titled
 * from the launching intent. newInstance packs type_id, title, resubmit and a goal id into extras,
 * which setUp reads back with 0 as the default for the numbers. type_id picks the first tab's
 * label and is passed to both fragments. resubmit chooses the starting tab and goes to
 * ApplyFragment together with the id. Two listeners keep the tabs and the pager in step both ways.
 */
package com.garvotia.user.activity.sportsschool;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.fragment.sportsschool.ApplyFragment;
import com.garvotia.user.fragment.sportsschool.SignUpFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.garvotia.user.view.Tablayout.WeTabSelectedListener;

import java.util.ArrayList;

public class RatingActivity extends BaseMvpActivity implements View.OnClickListener {

    public static void newInstance(Context context, int type_id, String title, int resubmit, int goal_id) {
        Intent intent = new Intent(context, RatingActivity.class);
        intent.putExtra("type_id", type_id);
        intent.putExtra("title", title);
        intent.putExtra("resubmit", resubmit);
        // goal_id travels under the key "id", which setUp reads back.
        intent.putExtra("id", goal_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rating;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        //标题背景图
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        int type_id = getIntent().getIntExtra("type_id", 0);
        // resubmit is also the starting tab index: 0 opens sign-up, 1 opens the second tab.
        int resubmit = getIntent().getIntExtra("resubmit", 0);
        int id = getIntent().getIntExtra("id", 0);
        //标题
        tv_title.setText(title);

        WeTabLayout tab_layout = findViewById(R.id.tab_layout);
        ViewPager view_pager = findViewById(R.id.view_pager);

        // The fragment order must match the label order in strings: index 0 is sign-up, index 1 is
        // apply.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SignUpFragment.newInstance(type_id));
        fragments.add(ApplyFragment.newInstance(type_id, resubmit, id));

        ArrayList<String> strings = new ArrayList<>();
        // type_id 2 or 3 gets the first label. Any other value, including the default 0, gets the
        // second.
        if (type_id == 2 || type_id == 3) {
            strings.add("活动报名");
        } else {
            strings.add("测评报名");
        }
        strings.add("等级置换");

        VpMessageAdapter vpAdapter = new VpMessageAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(vpAdapter);
        // The starting tab is chosen from resubmit before the pager is attached.
        tab_layout.setCurrentTab(resubmit);
        tab_layout.setTabContainerGravity(Gravity.LEFT);
        tab_layout.attachToViewPager(view_pager, strings);
        // Swiping the pager moves the tab highlight to the same index.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a tab moves the pager, the reverse of the page listener above.
        tab_layout.setTabSelectedListener(new WeTabSelectedListener() {
            @Override
            public void onTabSelected(View view, int position) {
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onPreTabSelected(View view, int position) {

            }
        });
    }

    /**
     * No request results are handled on this screen.
     */
    @Override
    public void onSuccess(int key, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }
}
