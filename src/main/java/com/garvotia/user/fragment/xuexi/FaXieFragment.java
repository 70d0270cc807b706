/*
 * Provides one page for the tabbed pager in XueXiFragment. newInstance stores a position under the
 * "post" key in the arguments, and onCreateView inflates the fragment_fa_xie layout without
 * attaching it, because the fragment manager adds it to the container.
 */
package com.garvotia.user.fragment.xuexi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.adapter.DemoAdapter;

public class FaXieFragment extends Fragment {

    private RecyclerView recyclerView;
    private DemoAdapter adapter;

    /**
     * XueXiFragment's pager calls this with each page index, from 0 to 5.
     */
    public static FaXieFragment newInstance(int post){
        Bundle bundle = new Bundle();
        bundle.putInt("post",post);
        FaXieFragment fragment = new FaXieFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fa_xie,container,false);
    }
}
