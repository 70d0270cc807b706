/*
 * Builds one of two login-page layouts, picked by an integer stored in the fragment arguments
 * under "post". From either layout, tapping the tv_denglu view opens TestActivity. Create the
 * fragment through newInstance, because onCreateView reads that argument.
 */
package com.garvotia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;

public class DengLuFragment extends Fragment {
    private View view;
    //Fragment实例化方法
    public static DengLuFragment newInstance(int i) {
        Bundle bundle=new Bundle();
        bundle.putInt("post",i);
        DengLuFragment deng= new DengLuFragment();
        deng.setArguments(bundle);
        return deng;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Index 0 inflates fragment_deng_lu1 and index 1 inflates fragment_deng_lu2. Both layouts
        // must contain tv_denglu, since the click listener below is attached without a check.
        int index = (int) getArguments().get("post");
        switch (index){
            case 0:
                view = inflater.inflate(R.layout.fragment_deng_lu1, container, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.fragment_deng_lu2, container, false);
                break;
        }
        view.findViewById(R.id.tv_denglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}
