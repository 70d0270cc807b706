/*
 * Template fragment base that builds its view through initView and wires events once the view
 * exists. It runs onLazyLoad once per view, when the fragment is first actually shown. Three
 * lifecycle callbacks (setUserVisibleHint, onResume, onHiddenChanged) all feed one check, so
 * whichever completes the conditions last triggers the load. Destroying the view resets both
 * flags, so a rebuilt view loads again.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载 Fragment：onCreateView 返回 initView(...)，视图建好后 initEvent()，
 * 第一次对用户可见时 onLazyLoad()（每个视图只一次）。
 * 可见 = 视图已建、getUserVisibleHint()（FragmentPagerAdapter 设置）、没有被 hide、已 resume。
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    protected Context mContext;
    /**
     * isViewCreated keeps the load from running before initEvent has; isLoaded limits it to once
     * per view.
     */
    private boolean isViewCreated;
    private boolean isLoaded;

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initEvent();

    public abstract void onLazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initEvent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the check then fails, and onResume or a
        // later hint tries again.
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Example: a ViewPager page built off-screen is resumed with a false hint, so nothing
        // loads; when the user swipes to it, the hint turns true and the load runs once.
        if (isViewCreated && !isLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            // The flag is set before the call, so a trigger raised from inside onLazyLoad cannot
            // load twice.
            isLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图重建后重新懒加载
        isViewCreated = false;
        isLoaded = false;
    }
}
