/*
 * Holds a view and a model through weak references, so the presenter does not keep them alive.
 * Callers call bind first and unBind on teardown.
 */
package com.garvotia.user.frame;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends ICommonView, M extends ICommonModel> {

    private WeakReference<M> mModel;
    private WeakReference<V> mView;

    public void bind(V view, M model) {
        mModel = new WeakReference<>(model);
        mView = new WeakReference<>(view);
    }

    public void unBind() {
        if (null != mView) {
            mView.clear();
            mView = null;
        }
        if (null != mModel) {
            mModel.clear();
            mModel = null;
        }

    }

    /**
     * Returns null before bind, after unBind, or once the view has been garbage-collected, so
     * callers must check for null.
     */
    public V getView() {
        return null != mView ? mView.get() : null;
    }

    public M getModel() {
        return null != mModel ? mModel.get() : null;
    }
}
