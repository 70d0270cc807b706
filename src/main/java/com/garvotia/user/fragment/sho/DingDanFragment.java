/*
 * Builds a five-tab order screen over a ViewPager, one tab per order state: 待付款, 已付款, 已完成, 退款中 and
 * 已取消. Titles and child pages are built as two parallel lists whose indexes must line up. Both
 * lists go to the pager adapter, and the titles then go to the tab strip, so a tab and its page
 * share a position.
 */
package com.garvotia.user.fragment.sho;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.R;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DingDanFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ding_dan, container, false);
        WeTabLayout tabDibuDingdan = view.findViewById(R.id.tb_dibu_dingdan);
        ViewPager vpDibuDingdan = view.findViewById(R.id.vp_dibu_dingdan);
        // titles.get(i) labels fragments.get(i), so adding or removing a state means changing both
        // lists together; for example, the fourth title 退款中 pairs with newInstance(4).
        List<String> titles =new ArrayList<>();
        List<Fragment> fragments =new ArrayList<>();
        titles.add("待付款");
        titles.add("已付款");
        titles.add("已完成");
        titles.add("退款中");
        titles.add("已取消");
        fragments.add(com.garvotia.user.fragment.dingdan.DingDanFragment.newInstance(1));
        fragments.add(com.garvotia.user.fragment.dingdan.DingDanFragment.newInstance(2));
        fragments.add(com.garvotia.user.fragment.dingdan.DingDanFragment.newInstance(3));
        fragments.add(com.garvotia.user.fragment.dingdan.DingDanFragment.newInstance(4));
        fragments.add(com.garvotia.user.fragment.dingdan.DingDanFragment.newInstance(5));
        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the hosting activity.
        vpDibuDingdan.setAdapter(new BaseFragment(getChildFragmentManager(), titles, fragments));
        // Keeps one page on each side of the current page alive, so moving from tab 0 to tab 1
        // keeps tab 0's fragment view.
        vpDibuDingdan.setOffscreenPageLimit(1);
        tabDibuDingdan.setTabContainerGravity(Gravity.TOP);
        //绑定tab
        tabDibuDingdan.attachToViewPager(vpDibuDingdan, titles);
        return view;
    }
}
