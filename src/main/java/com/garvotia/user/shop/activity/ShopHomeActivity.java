/*
 * Shop home screen with a four-tab bottom bar that switches between four fragments sharing one
 * container. setUp builds the tab entries, then either recovers each fragment the FragmentManager
 * already holds under a fixed tag or creates and adds it. It then shows the home fragment and
 * hides the rest. Each tab selection runs a fresh transaction that shows one fragment, hides the
 * other three, and sets the status bar font for that tab. The network callback onSuccess does
 * nothing, since this screen makes no requests of its own.
 */
package com.garvotia.user.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.TabMessageBean;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.fragment.home.ShopAssortFragment;
import com.garvotia.user.shop.fragment.home.ShopHomeFragment;
import com.garvotia.user.shop.fragment.home.ShopMyFragment;
import com.garvotia.user.shop.fragment.home.ShopOrderFragment;

import java.util.ArrayList;

//商城首页面Activity
public class ShopHomeActivity extends BaseMvpActivity implements View.OnClickListener {

    private CommonTabLayout mCommonTabLayout;
    /**
     * Tab entries in display order; the index of each entry is the position later passed to
     * onTabSelect.
     */
    private ArrayList<CustomTabEntity> mTabList = new ArrayList<>();
    /**
     * These four fragments are set in setUp, either recovered by tag or newly created, and the tab
     * listener uses all four as non-null in every case.
     */
    private ShopHomeFragment mShopHomeFragment;
    private ShopAssortFragment mShopAssortFragment;
    private ShopOrderFragment mShopOrderFragment;
    private ShopMyFragment mShopMyFragment;
    private FragmentManager mFragmentManager;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ShopHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        // Model handed to the base class; nothing in this activity issues a request through it.
        return new TestModel();
    }

    @Override
    public void setUp() {
        // Applies ImmersionBar with default settings; the tab listener re-inits it per tab with
        // its own font setting.
        ImmersionBar.with(ShopHomeActivity.this)
                .init();

        ActivityManager.addTuiChuctivity(ShopHomeActivity.this); // 退出工具类

        mCommonTabLayout = findViewById(R.id.tab_layout);

        //初始化底部导航栏
        mTabList.add(new TabMessageBean("首页", R.mipmap.ic_shop_home_true, R.mipmap.ic_shop_home_false));
        mTabList.add(new TabMessageBean("分类", R.mipmap.ic_shop_cate_true, R.mipmap.ic_shop_cate_false));
        mTabList.add(new TabMessageBean("订单", R.mipmap.ic_shop_order_true, R.mipmap.ic_shop_order_false));
        mTabList.add(new TabMessageBean("我的", R.mipmap.ic_shop_my_true, R.mipmap.ic_shop_my_false));

        // Called after all four entries are added, so tab positions 0 to 3 line up with the cases
        // in onTabSelect.
        mCommonTabLayout.setTabData(mTabList);

        mFragmentManager = getSupportFragmentManager();
        // One transaction carries any adds plus the initial show/hide, so the first frame already
        // has only the home fragment visible.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Looking up by tag returns fragments the FragmentManager already restored, for example
        // after the activity is recreated. This keeps them from being added a second time on top
        // of the restored copies.
        mShopHomeFragment = (ShopHomeFragment) mFragmentManager.findFragmentByTag("shop_home");
        mShopAssortFragment = (ShopAssortFragment) mFragmentManager.findFragmentByTag("shop_assort");
        mShopOrderFragment = (ShopOrderFragment) mFragmentManager.findFragmentByTag("shop_order");
        mShopMyFragment = (ShopMyFragment) mFragmentManager.findFragmentByTag("shop_my");

        // Each fragment not found by tag is created and added under the same tag used in the
        // lookup above, so a later recreation finds it again.
        if (mShopHomeFragment == null) {
            mShopHomeFragment = ShopHomeFragment.newInstance();
            transaction.add(R.id.fragment, mShopHomeFragment, "shop_home");
        }
        if (mShopAssortFragment == null) {
            mShopAssortFragment = ShopAssortFragment.newInstance();
            transaction.add(R.id.fragment, mShopAssortFragment, "shop_assort");
        }
        if (mShopOrderFragment == null) {
            mShopOrderFragment = ShopOrderFragment.newInstance(0);
            transaction.add(R.id.fragment, mShopOrderFragment, "shop_order");
        }
        if (mShopMyFragment == null) {
            mShopMyFragment = ShopMyFragment.newInstance();
            transaction.add(R.id.fragment, mShopMyFragment, "shop_my");
        }

        // All four fragments stay attached to R.id.fragment and only their visibility changes, so
        // switching tabs keeps each fragment's state instead of recreating it.
        transaction.show(mShopHomeFragment)
                .hide(mShopAssortFragment)
                .hide(mShopOrderFragment)
                .hide(mShopMyFragment)
                .commit();

        //点击底部导航显示fragment
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // A new transaction is started on every selection because a committed transaction
                // cannot be committed again.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // Any position outside 0 to 3 matches no case, so the visible fragment and the
                // status bar stay as they were.
                switch (position) {
                    case 0:
                        // Tabs 0 and 1 use light status bar text (false), while tabs 2 and 3 below
                        // use dark text (true).
                        ImmersionBar.with(ShopHomeActivity.this)
                                .statusBarDarkFont(false, 0.2f)
                                .init();
                        transaction
                                .show(mShopHomeFragment)
                                .hide(mShopAssortFragment)
                                .hide(mShopOrderFragment)
                                .hide(mShopMyFragment)
                                .commit();
                        break;
                    case 1:
                        ImmersionBar.with(ShopHomeActivity.this)
                                .statusBarDarkFont(false, 0.2f)
                                .init();
                        transaction
                                .show(mShopAssortFragment)
                                .hide(mShopHomeFragment)
                                .hide(mShopOrderFragment)
                                .hide(mShopMyFragment)
                                .commit();
                        break;
                    case 2:
                        ImmersionBar.with(ShopHomeActivity.this)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                        transaction
                                .show(mShopOrderFragment)
                                .hide(mShopHomeFragment)
                                .hide(mShopAssortFragment)
                                .hide(mShopMyFragment)
                                .commit();
                        break;
                    case 3:
                        ImmersionBar.with(ShopHomeActivity.this)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                        transaction
                                .show(mShopMyFragment)
                                .hide(mShopHomeFragment)
                                .hide(mShopAssortFragment)
                                .hide(mShopOrderFragment)
                                .commit();
                        break;
                }
            }

            // Tapping the already selected tab does nothing; the fragment stays as it is.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the ll_fanhui id is handled, which closes the screen; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object response) {

    }

    @Override
    public int getLayoutId() {
        // This layout must provide tab_layout and the fragment container id used in setUp.
        return R.layout.activity_shop_home;
    }
}
