/*
 * Serves a fixed list of Fragments to a ViewPager by position, through androidx
 * FragmentPagerAdapter's one-argument constructor. The list is kept by reference, not copied.
 */
package com.garvotia.user.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器（无标题，标题由 tab 控件自己给）。
 */
public class VpMessageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public VpMessageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
