/*
 * Defines the presenter's teardown hook; onDestroy defaults to detachView, so implementations only
 * need to release their view.
 */
package com.selvevio.sdk.framework.presenter;

/**
 * MVP中Presenter的公共接口
 */
public interface IBasePresenter {

    void detachView();

    /** Called by the screen when it is destroyed: the presenter lets go of its view. */
    default void onDestroy() {
        detachView();
    }
}
