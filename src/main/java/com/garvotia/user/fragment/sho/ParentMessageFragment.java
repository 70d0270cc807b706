/*
 * Hosts the message area: a CommonTabLayout tab strip over a ViewPager, all built in initView,
 * while the lazy-load and presenter callbacks are left empty. One tab entry and one page are added
 * for each entry in titleStr, and every page points at the single XiaoXiFragment created with
 * argument 0. Tab taps and page swipes are wired in both directions so the strip and the pager
 * stay on the same index. The header read icon forwards to that same XiaoXiFragment.
 */
package com.garvotia.user.fragment.sho;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.TabMessageBean;
import com.garvotia.user.fragment.xiaoxi.XiaoXiFragment;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.ICommonView;

import java.util.ArrayList;

/**
 * 消息
 */
public class ParentMessageFragment extends BaseLazyLoadFragment implements ICommonView {
    private CommonTabLayout mTabMessage;
    private ViewPager mVpMessage;
    private ArrayList<Fragment> fragments;
    private ArrayList<CustomTabEntity> titleList;
    /**
     * The tab count equals this array's length, so with one title there is exactly one tab and one
     * page.
     */
    private static String[] titleStr = {"消息"};
    /**
     * Kept as a field so the read-icon click can reach the page fragment directly.
     */
    XiaoXiFragment xiaoXiFragment;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_parent_message, container, false);
        mVpMessage = view.findViewById(R.id.vp_message);
        mTabMessage = view.findViewById(R.id.tab_message);
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();

        xiaoXiFragment = XiaoXiFragment.newInstance(0);
        // Each pass adds one title entry and the same fragment instance, so titleList and
        // fragments grow in step and their indexes match.
        for (int i = 0; i < titleStr.length; i++) {
            titleList.add(new TabMessageBean(titleStr[i]));
            fragments.add(xiaoXiFragment);

        }
        mTabMessage.setTabData(titleList);
        mVpMessage.setAdapter(new VpMessageAdapter(getChildFragmentManager(), fragments));
        // Index 0 matches the page the ViewPager shows first, so the strip and the pager start out
        // in agreement.
        mTabMessage.setCurrentTab(0);
        // Tab taps move the pager, and the page listener below moves the tab back on swipes;
        // together they keep both on one position.
        mTabMessage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVpMessage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mVpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabMessage.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Acts on the held XiaoXiFragment instance rather than looking the page up through the
        // pager adapter.
        view.findViewById(R.id.readIv).setOnClickListener(v -> {
            xiaoXiFragment.showReadAll();
        });
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int what, Object data) {

    }

    @Override
    public void onFailed(int what, Throwable e) {

    }
}
