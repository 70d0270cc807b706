/*
 * Placeholder page that inflates a shared empty layout. newInstance ignores its position, so every
 * page it returns is the same.
 */
package com.garvotia.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvotia.user.R;

/**
 * 介绍原型页（JieShaoActivity）的一页：还没有内容
 */
public class JieShaoFragment extends Fragment {

    public static Fragment newInstance(int position) {
        return new JieShaoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_empty_page, container, false);
    }
}
