/*
 * Shows a coupon list for the tab given in the "post" argument and passes that value on to
 * MsgAdapter, whose list starts empty.
 */
package com.garvotia.user.fragment.saishi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.adapter.MsgAdapter;
import com.garvotia.user.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

public class YouHuiFragment extends Fragment {
    private View view;
    private RecyclerView rv_yhj;
    private MsgAdapter msgAdapter;
    private String token;

    public static YouHuiFragment newInstance(int post) {
        Bundle args = new Bundle();
        args.putInt("post", post);
        YouHuiFragment fragment = new YouHuiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_hui, container, false);
        Bundle bundle = getArguments();
        // The arguments must come from newInstance; the value is handed to MsgAdapter, and both
        // tab cases inflate the same layout.
        int post = (int) bundle.get("post");
        switch (post) {
            case 0://已领取优惠券

                view = inflater.inflate(R.layout.fragment_you_hui, container, false);
                break;

            case 1://未领取优惠券
                view = inflater.inflate(R.layout.fragment_you_hui, container, false);
                break;
        }
        rv_yhj = (RecyclerView) view.findViewById(R.id.rv_yhj);
        msgAdapter = new MsgAdapter(getActivity(), post);
        // The adapter starts with an empty list, and nothing in this method adds coupons.
        List<Coupon.DataBean> mDatas = new ArrayList<>();
        msgAdapter.setLists(mDatas);
        rv_yhj.setAdapter(msgAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_yhj.setLayoutManager(manager);
        // The default item animator is kept, and its change and move animations run for 300 ms
        // each.
        rv_yhj.getItemAnimator().setChangeDuration(300);
        rv_yhj.getItemAnimator().setMoveDuration(300);

        return view;
    }
}
