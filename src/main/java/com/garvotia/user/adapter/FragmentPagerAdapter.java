/*
 * Its simple name matches androidx.fragment.app.FragmentPagerAdapter, so each file's import
 * decides which class it gets.
 */
package com.garvotia.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 同 VpMessageAdapter。
 */
public class FragmentPagerAdapter extends VpMessageAdapter {

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
