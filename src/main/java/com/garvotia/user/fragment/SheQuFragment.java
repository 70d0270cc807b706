/*
 * Builds one of three community-page layouts, picked by the "post" argument that newInstance
 * stores. Index 0 fills rc_guanzhu with five placeholder rows in a vertical list that does not
 * scroll itself. Indexes 1 and 2 each give their layout's rc_shoye list a two-column staggered
 * grid and attach no adapter.
 */
package com.garvotia.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garvotia.user.R;
import com.garvotia.user.adapter.DemoAdapter;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class SheQuFragment extends Fragment {
    private View view;
    private DemoAdapter adapter;
    //Fragment实例化方法
    public static SheQuFragment newInstance(int i) {
        Bundle bundle=new Bundle();
        bundle.putInt("post",i);
        SheQuFragment sheQu= new SheQuFragment();
        sheQu.setArguments(bundle);
        return sheQu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must come from newInstance, since the stored value selects the branch
        // below.
        int index = (int) getArguments().get("post");
        switch (index){
            case 0:
                view = inflater.inflate(R.layout.fragment_she_qu1, container, false);
                RecyclerView rc_guanzhu = view.findViewById(R.id.rc_guanzhu);
                // Overriding canScrollVertically to return false stops this list from scrolling on
                // its own, leaving vertical scrolling to whatever contains it in the layout.
                rc_guanzhu.setLayoutManager(new LinearLayoutManager(getContext()){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                List<String> list = new ArrayList<>();
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                // convert is empty, so each of the five entries just inflates guanzhu_item
                // unchanged. The size of the list alone sets how many rows appear.
                CommonAdapter guanzhu = new CommonAdapter<String>(getContext(),R.layout.guanzhu_item,list) {
                    @Override
                    public void convert(ViewHolder holder, String bean) {

                    }
                };
                rc_guanzhu.setAdapter(guanzhu);
                break;
            case 1:
                view = inflater.inflate(R.layout.fragment_she_qu2, container, false);
                RecyclerView rc_shoye = view.findViewById(R.id.rc_shoye);
                // setHasFixedSize tells RecyclerView that adapter content changes will not change
                // the view's own size, which lets it skip re-measuring itself.
                rc_shoye.setHasFixedSize(true);
                List<Integer> data = new ArrayList<>();
                data.add(250);
                data.add(130);
                data.add(100);
                data.add(80);
                data.add(250);
                data.add(200);
                data.add(170);
                data.add(270);
                data.add(70);
                data.add(120);
                // A staggered grid with two vertical columns places each item in whichever column
                // is currently shorter, so items of different heights pack tightly.
                rc_shoye.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_she_qu3, container, false);
                RecyclerView shoye = view.findViewById(R.id.rc_shoye);
                shoye.setHasFixedSize(true);
                List<Integer> data1 = new ArrayList<>();
                data1.add(250);
                data1.add(200);
                data1.add(90);
                data1.add(170);
                // Same grid setup as index 1, applied to the rc_shoye view inside
                // fragment_she_qu3.
                shoye.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                break;
        }
        return view;
    }
}
