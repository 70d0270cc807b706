/*
 * Placeholder page backed by the same empty layout. newInstance discards position, so each call
 * yields an identical fragment.
 */
package com.garvotia.user.fragment.bingxue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvotia.user.R;

/**
 * 冰雪原型页（BingXueActivity）的一页：还没有内容
 */
public class BingXueFragment extends Fragment {

    public static Fragment newInstance(int position) {
        return new BingXueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, since the fragment manager places it in the container.
        return inflater.inflate(R.layout.fragment_empty_page, container, false);
    }
}
