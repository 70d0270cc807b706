/*
 * Lazy-load base variant that lets the subclass build its view, then calls a no-argument initView
 * hook before returning it. It also makes onLazyLoad optional by giving it an empty body.
 */
package com.garvotia.user.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载 Fragment 的变体：initView(inflater, container) 之后紧接着调用无参 initView()；onLazyLoad() 默认空。
 */
public abstract class BaseLazyLoadFragmentquanzi extends BaseLazyLoadFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The hook runs before onViewCreated, and so before initEvent. getView() is still null at
        // this point, so the hook must use a view the subclass kept itself.
        initView();
        return view;
    }

    //子类在这里用 initView(inflater, container) 保存的 view 做初始化
    public void initView() {
    }

    @Override
    public void onLazyLoad() {
    }
}
