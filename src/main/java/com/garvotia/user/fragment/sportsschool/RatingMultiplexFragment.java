/*
 * Hosts two swipeable pages under one tab strip. The first page is a sign-up list and the second
 * is the apply page, and both get the type id from this fragment's arguments. The apply page also
 * gets the resubmit value and id. The first tab's title depends on the type id. The resubmit value
 * chooses the tab that starts selected. Two listeners keep the tab strip and the pager pointing at
 * the same index.
 */
package com.garvotia.user.fragment.sportsschool;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.garvotia.user.view.Tablayout.WeTabSelectedListener;

import java.util.ArrayList;

public class RatingMultiplexFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    public static RatingMultiplexFragment newInstance(int typeId, int resubmit, int Id) {

        RatingMultiplexFragment fragment = new RatingMultiplexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_id", typeId);
        bundle.putInt("resubmit", resubmit);
        bundle.putInt("id", Id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_rating_multiplex, container, false);
        Bundle arguments = getArguments();
        // A missing argument reads as 0, and 0 falls through to the second title branch below.
        int mTypeId = arguments.getInt("type_id", 0);
        int mResubmit = arguments.getInt("resubmit", 0);
        int mId = arguments.getInt("id", 0);
        WeTabLayout mTabLayout_2 = (WeTabLayout) view.findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The page order here has to match the title order in ziTiSigns: index 0 is the sign-up
        // list and index 1 is the apply page.
        fragments.add(SignUpFragment.newInstance(mTypeId));
        fragments.add(ApplyFragment.newInstance(mTypeId, mResubmit, mId));
        ArrayList<String> ziTiSigns = new ArrayList<>();
        // Type ids 2 and 3 get the first title, and every other id, 0 included, gets the second.
        if (mTypeId == 2 || mTypeId == 3) {
            ziTiSigns.add("活动报名");
        } else {
            ziTiSigns.add("测评报名");
        }
        ziTiSigns.add("等级置换");
        mViewPager.setAdapter(new VpMessageAdapter(getChildFragmentManager(), fragments));
        // The resubmit value is used as a tab index, so with two tabs 0 selects the sign-up page
        // and 1 selects the apply page.
        mTabLayout_2.setCurrentTab(mResubmit);
        mTabLayout_2.setTabContainerGravity(Gravity.LEFT);
        mTabLayout_2.attachToViewPager(mViewPager, ziTiSigns);
        // A swipe moves the tab highlight, and the tab listener below does the reverse, so either
        // control keeps both in step.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout_2.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTabLayout_2.setTabSelectedListener(new WeTabSelectedListener() {
            @Override
            public void onTabSelected(View view, int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPreTabSelected(View view, int i) {

            }
        });

        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
    }


}
