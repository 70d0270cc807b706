/*
 * Pager adapter that adds page titles from a list held next to the fragments given to the
 * superclass.
 */
package com.garvotia.user.frame;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garvotia.user.adapter.VpMessageAdapter;

import java.util.List;

/**
 * 带标题的 ViewPager Fragment 适配器（TabLayout.setupWithViewPager 取 getPageTitle）。
 */
public class BaseFragment extends VpMessageAdapter {

    private final List<String> mTitles;

    public BaseFragment(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index, so the list needs an entry for every page; asking for
        // position 2 with two titles throws IndexOutOfBoundsException.
        return mTitles.get(position);
    }
}
