/*
 * Builds one of three screens, chosen by the "post" argument that newInstance stores. Position 0
 * shows a non-scrolling list of five placeholder rows. Position 1 shows a tab strip bound to a
 * ViewPager whose pages are FaXieFragment instances, and position 2 only inflates its layout. The
 * inflated root is kept in the view field and returned from onCreateView.
 */
package com.garvotia.user.fragment.xuexi;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.R;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class XueXiFragment extends Fragment {

    private WeTabLayout tabLayout;
    private ViewPager viewPager;
    private View view;

    /**
     * Create instances through this method, because onCreateView reads "post" from the arguments
     * and throws if they are missing.
     */
    public static XueXiFragment newInstance(int post){
        Bundle bundle = new Bundle();
        bundle.putInt("post",post);
        XueXiFragment fragment = new XueXiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unboxes the stored Integer. A post outside 0 to 2 matches no case, so the view field is
        // returned unchanged, and it is null on first creation.
        int post = (int) getArguments().get("post");
        switch (post) {
            case 0:
                view = inflater.inflate(R.layout.fragment_xue_xi1, container,false);
                RecyclerView rc_guanzhu=view.findViewById(R.id.rc_guanzhu);
                // The RecyclerView itself never scrolls vertically.
                rc_guanzhu.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Five identical entries give five rows of guanzhu_item, and convert binds
                // nothing, so each row shows its layout as inflated.
                List<String> lst=new ArrayList<>();
                lst.add("1");
                lst.add("1");
                lst.add("1");
                lst.add("1");
                lst.add("1");
                CommonAdapter<String> adapter =new CommonAdapter<String>(getContext(),R.layout.guanzhu_item,lst) {
                    @Override
                    public void convert(ViewHolder holder, String s) {

                    }
                };
                rc_guanzhu.setAdapter(adapter);
                break;
            case 1:
                Log.e("111111111", "ZhuYeFragment 0");
                view = inflater.inflate(R.layout.fragment_xue_xi2, container,false);
                tabLayout=view.findViewById(R.id.tablayout);
                viewPager=view.findViewById(R.id.vp_pingdao);
                final List<String> stringlist = new ArrayList<>();
                stringlist.add("推荐");
                stringlist.add("单板");
                stringlist.add("双板");
                stringlist.add("热门课程");
                stringlist.add("金牌教练");
                stringlist.add("明星教学");
                // Uses the child fragment manager because the pages live inside this fragment.
                // getCount ties the page count to the title list, so adding a title also adds a
                // FaXieFragment page.
                viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return FaXieFragment.newInstance(position);
                    }

                    @Override
                    public int getCount() {
                        return stringlist.size();
                    }
                });
                tabLayout.setTabContainerGravity(Gravity.LEFT);
                // Runs after setAdapter, so the pager already has its six pages when the titles
                // are attached in order.
                tabLayout.attachToViewPager(viewPager, stringlist);
                break;
            case 2:
                Log.e("111111111", "ZhuYeFragment 1");
                view = inflater.inflate(R.layout.fragment_xue_xi3, container,false);
                break;
        }
        return view;
    }

}
