/*
 * Shows the user's coupons on two swipeable tabs, "待使用" (to be used) and "已失效" (expired). Each tab
 * holds its own fragment, created with the values 1 and 2. The ViewPager and WeTabLayout are
 * linked both ways: tapping a tab moves the pager through attachToViewPager, and swiping updates
 * the tab in onPageSelected. The activity sends no requests of its own, so onSuccess is empty. The
 * only click handled is the back control, which closes the screen.
 */
package com.garvotia.user.activity.coupon;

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
import com.garvotia.user.fragment.coupon.UserCouponFragment;
import com.garvotia.user.fragment.coupon.UserCouponLoseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;

public class UserCouponActivity extends BaseMvpActivity implements View.OnClickListener {

    public static void newInstance(Context mContext) {
        Intent intent = new Intent(mContext, UserCouponActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("优惠券");
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        String back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(back_img).into(imTitleBg);

        WeTabLayout tab_layout = findViewById(R.id.tab_layout);
        ViewPager view_pager = findViewById(R.id.view_pager);

        // The fragment order must match the tableName order below, because the tab index is used
        // as the page index.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(UserCouponFragment.newInstance(1));
        fragments.add(UserCouponLoseFragment.newInstance(2));
        ArrayList<String> tableName = new ArrayList<>();
        tableName.add("待使用");
        tableName.add("已失效");


        // Pages come from the fragments list in order, using the activity's support fragment
        // manager.
        view_pager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragments));
        tab_layout.attachToViewPager(view_pager, tableName);
        tab_layout.setCurrentTab(0);
        tab_layout.setTabContainerGravity(Gravity.LEFT);

        // The limit equals the tab count (2), so the page next to the one in view is kept loaded
        // and is not recreated when switching tabs.
        view_pager.setOffscreenPageLimit(tableName.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_coupon;
    }

    /**
     * No request is issued from this activity, so no response is handled here.
     */
    @Override
    public void onSuccess(int code, Object response) {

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

}
