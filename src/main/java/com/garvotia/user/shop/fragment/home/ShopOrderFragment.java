/*
 * Shows the "我的订单" screen: a title bar with back and customer-service buttons above a ViewPager of
 * five ShopOrderListFragment pages, numbered 0 to 4 and matched to five tab labels. The "index"
 * argument chosen in newInstance selects the starting tab, and swiping keeps the tab highlight in
 * step with the pager. No requests are made here, since the ICommonView callbacks and lazy-load
 * hooks are empty.
 */
package com.garvotia.user.shop.fragment.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.shop.activity.mine.ShopCustomerServiceActivity;
import com.garvotia.user.shop.fragment.order.ShopOrderListFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class ShopOrderFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private WeTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTabList = new ArrayList<>();

    /**
     * index should lie between 0 and 4 to match one of the five tabs built in initView.
     */
    public static ShopOrderFragment newInstance(int index) {
        ShopOrderFragment fragment = new ShopOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_order, container, false);

        view.findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(this);
        ivIcon.setVisibility(View.VISIBLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("我的订单");

        // getArguments() is non-null only when the fragment is created through newInstance.
        int index = getArguments().getInt("index");

        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);

        // Labels and pages are added in the same order, so tab i shows the list fragment created
        // with status i.
        mTabList.add("全部");
        mTabList.add("待支付");
        mTabList.add("待发货");
        mTabList.add("待收货");
        mTabList.add("已完成");

        mFragments.add(ShopOrderListFragment.newInstance(0));
        mFragments.add(ShopOrderListFragment.newInstance(1));
        mFragments.add(ShopOrderListFragment.newInstance(2));
        mFragments.add(ShopOrderListFragment.newInstance(3));
        mFragments.add(ShopOrderListFragment.newInstance(4));

        // The pages use the child fragment manager because they are nested inside this fragment.
        mViewPager.setAdapter(new VpMessageAdapter(getChildFragmentManager(), mFragments));
        mTabLayout.attachToViewPager(mViewPager, mTabList);
        mTabLayout.setCurrentTab(index);
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        // The limit equals the tab count (5), which keeps every order page alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mTabList.size());//设置缓存
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight to match.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored, since there is no default branch.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                getActivity().finish();
                break;
            case R.id.iv_icon:
                //联系客服
                ShopCustomerServiceActivity.newInstance(getContext());
                break;
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestId, Object responseData) {

    }

    @Override
    public void onFailed(int requestId, Throwable tr) {

    }
}
