/*
 * Hosts the integrated-services screen: a header plus nine fragments in a NoSwipeViewPager,
 * switched through a WeTabLayout whose titles come from a parallel list. The tab layout is
 * attached to the pager with those titles, and a page-change listener copies each selected page
 * index back to the tab so the two stay in step. The activity sends no requests itself, so its
 * onSuccess has nothing to handle.
 */
package com.garvotia.user.activity.intserv;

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
import com.garvotia.user.fragment.intserv.AdolescentFragment;
import com.garvotia.user.fragment.intserv.AssessorFragment;
import com.garvotia.user.fragment.intserv.CoachFragment;
import com.garvotia.user.fragment.intserv.FirstAiderFragment;
import com.garvotia.user.fragment.intserv.GuideFragment;
import com.garvotia.user.fragment.intserv.RefereeFragment;
import com.garvotia.user.fragment.intserv.SportsFragment;
import com.garvotia.user.fragment.intserv.SportsSchoolFragment;
import com.garvotia.user.fragment.intserv.fitness.FitnessPathFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.NoSwipeViewPager;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;

public class IntservActivity extends BaseMvpActivity implements View.OnClickListener {
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, IntservActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_intserv;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        (findViewById(R.id.ll_fanhui)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("综合服务");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The header background is loaded the same way as on the other screens, from the
        // nav_back_img URL in shared preferences.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        WeTabLayout tab_layout =findViewById(R.id.tab_layout);
        NoSwipeViewPager vp_intserv =findViewById(R.id.vp_intserv);
        // Fragment order must match the title order in titleList index for index. Tab i shows fragment
        // i.
        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(SportsFragment.newInstance());//体育服务
        listFragment.add(CoachFragment.newInstance());//教练服务
        listFragment.add(GuideFragment.newInstance());//指导员
        listFragment.add(RefereeFragment.newInstance());//裁判员
        listFragment.add(FitnessPathFragment.newInstance());//健身路径
        listFragment.add(FirstAiderFragment.newInstance());//急救员和讲师
        listFragment.add(SportsSchoolFragment.newInstance());//等级测评
        listFragment.add(AdolescentFragment.newInstance());//青少年
        listFragment.add(AssessorFragment.newInstance());//考评官
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("体育服务");
        titleList.add("教练员服务");
        titleList.add("指导员服务");
        titleList.add("裁判员服务");
        titleList.add("健身路径");
        titleList.add("急救员和讲师服务");
        titleList.add("等级测评");
        titleList.add("青少年等级查询");
        titleList.add("考评官等级查询");
        // The pager keeps up to five pages alive on each side of the current one. With nine pages,
        // being on index 0 keeps pages 0 to 5, and being on index 4 keeps all nine.
        vp_intserv.setOffscreenPageLimit(5);
        // VpMessageAdapter receives only the fragments; their titles reach the tab layout
        // separately through attachToViewPager.
        vp_intserv.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), listFragment));
        // Tab 0 is selected before attaching, which matches the pager's initial page 0.
        tab_layout.setCurrentTab(0);
        tab_layout.setTabContainerGravity(Gravity.LEFT);
        tab_layout.attachToViewPager(vp_intserv, titleList);
        // Swiping is turned off, so the user cannot drag between pages; the listener below still
        // reports each page change.
        vp_intserv.setCanSwipe(false);
        vp_intserv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page index is mirrored onto the tab layout, keeping the
                // highlighted tab equal to the visible fragment.
                tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int relustcode, Object resulte) {

    }
}
