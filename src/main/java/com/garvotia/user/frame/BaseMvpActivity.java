/*
 * Activity base that ties a layout, a CommonPresenter and a model chosen by the subclass together,
 * so subclasses supply those and react to results. The presenter is bound in onCreate and unbound
 * in onDestroy, which brackets every request a page can make through it.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * MVP 页面基类：setContentView(getLayoutId()) 后绑定 CommonPresenter 与 setModel() 的模型，再调用 setUp()。
 * onSuccess 由子类实现；onFailed 在这里记日志并提示，子类可 super 调用。
 */
public abstract class BaseMvpActivity<M extends ICommonModel> extends BaseActivity implements ICommonView {

    protected CommonPresenter mPresenter;
    protected Context mContext;

    public abstract M setModel();

    public abstract int getLayoutId();

    public abstract void setUp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setUp runs, so views can be looked up inside setUp.
        setContentView(getLayoutId());
        mContext = this;
        mPresenter = new CommonPresenter();
        // setModel is called once per onCreate, after the layout exists and before setUp.
        mPresenter.bind(this, setModel());
        setUp();
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        Log.e(getClass().getSimpleName(), "请求失败 " + requestCode + ": " + e);
        MyToast.shoCuoWuToast();
    }

    //点击空白处收起键盘等界面处理，子类按需覆盖
    public void setupUI(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the presenter.
        if (mPresenter != null) {
            mPresenter.unBind();
        }
    }
}
