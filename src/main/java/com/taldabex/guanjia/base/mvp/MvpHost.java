/*
 * Implemented by a host that builds its presenter and the view to attach to it.
 */
package com.taldabex.guanjia.base.mvp;

public interface MvpHost<V extends MvpView, P extends BasePresenter> {
    V createView();

    P createPresenter();
}
