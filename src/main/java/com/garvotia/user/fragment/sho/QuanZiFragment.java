/*
 * Shows a three-tab pager titled 关注, 发现 and 收藏, where each page is a ZhuYeFragment built from its
 * index. initView only inflates and stores the root view. The pager, adapter and tab binding are
 * set up later in onLazyLoad, which relies on initView having set view. A named function object is
 * registered with FunctionManager in onLazyLoad and again on every onResume; when invoked, it
 * switches the pager to the 发现 tab.
 */
package com.garvotia.user.fragment.sho;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.R;
import com.garvotia.user.fragment.quanzi.ZhuYeFragment;
import com.garvotia.user.fragment.struct.FunctionManager;
import com.garvotia.user.fragment.struct.FunctionWithParamNoResult;
import com.garvotia.user.frame.BaseLazyLoadFragmentquanzi;
import com.garvotia.user.view.Tablayout.WeTabLayout;

/**
 * 圈子Fragment
 */
public class QuanZiFragment extends BaseLazyLoadFragmentquanzi {

    /**
     * Name given to the showToast function object when it is registered with FunctionManager.
     */
    public static final String FUNC_SHOW_TOAST = "QuanZiFragment";
    private ViewPager viewPager;

    private View view;
    private String titles[] = {"关注", "发现", "收藏"};
    /**
     * The body shows no toast: it ignores incrementId, logs, and moves viewPager to index 1, the
     * 发现 tab. viewPager is assigned only in onLazyLoad.
     */
    private FunctionWithParamNoResult<Integer> showToast = new FunctionWithParamNoResult<Integer>(FUNC_SHOW_TOAST) {
        @Override
        public void function(Integer incrementId) {
            Log.e("pppppp","2");
            viewPager.setCurrentItem(1);
        }

    };

    @Override
    public void onLazyLoad() {
        Log.e("111111111", "SheQuFragment onLazyLoad");
        WeTabLayout tabYhj = view.findViewById(R.id.tb_yhj);
        viewPager = view.findViewById(R.id.vp_yhj);
        // getItem builds a fresh ZhuYeFragment for index i (0, 1 or 2), and getCount follows
        // titles.length, so the page count and tab count stay equal.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ZhuYeFragment.newInstance(i);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        // Tabs are aligned to the left edge of the strip.
        tabYhj.setTabContainerGravity(Gravity.LEFT);
        //绑定tab
        tabYhj.attachToViewPager(viewPager, titles);
        //添加需要管理的函数
        FunctionManager.getInstance().addFunction(showToast);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        //创建view
        view = inflater.inflate(R.layout.fragment_she_qu, container, false);
        // The root view is kept in a field because onLazyLoad looks up the tab strip and the pager
        // from it.
        return view;
    }

    @Override
    public void initEvent() {
        Log.e("111111111", "SheQuFragment initEvent");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the function again each time the fragment resumes, in addition to the
        // registration in onLazyLoad.
        FunctionManager.getInstance().addFunction(showToast);
    }
}
