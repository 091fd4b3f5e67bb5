/*
 * Holds its view only through a weak reference, so getView returns null before attachView, after
 * detachView, or once the view is collected. detachView always ends by calling onDetach, even when
 * nothing was attached.
 */
package com.taldabex.guanjia.base.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public V getView() {
        return viewRef == null || viewRef.get() == null ? null : viewRef.get();
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        onDetach();
    }

    protected abstract void onDetach();
}
