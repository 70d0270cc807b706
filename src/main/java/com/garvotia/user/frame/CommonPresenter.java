/*
 * Sits between page and model. getData hands the request code and parameters to the bound model
 * with this object as the callback. onSuccess and onFailed pass results on to the view held by the
 * base class, or drop them when none is available.
 */
package com.garvotia.user.frame;

/**
 * 通用 Presenter：把请求交给模型，并把结果转给绑定的页面（页面已释放则丢弃）。
 */
public class CommonPresenter extends BasePresenter<ICommonView, ICommonModel> implements ICommonPresenter, ICommonView {

    //调用方多为 bind(this, new TestModel())，模型别无引用，这里强引用住，免得请求前被回收
    private ICommonModel mModel;

    @Override
    public void bind(ICommonView view, ICommonModel model) {
        super.bind(view, model);
        mModel = model;
    }

    @Override
    public void unBind() {
        super.unBind();
        // After unBind, getData does nothing.
        mModel = null;
    }

    @Override
    public void getData(int requestCode, Object... params) {
        // Reading the field once into a local keeps the null check and the call on the same object
        // even if unBind runs in between.
        ICommonModel model = mModel;
        if (model != null) {
            model.getData(requestCode, this, params);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        ICommonView view = getView();
        if (view != null) {
            view.onSuccess(requestCode, response);
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        ICommonView view = getView();
        if (view != null) {
            view.onFailed(requestCode, e);
        }
    }
}
