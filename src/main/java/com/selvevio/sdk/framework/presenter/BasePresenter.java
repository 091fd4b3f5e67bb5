/*
 * Holds a presenter's view reference and clears it on detachView, so later callbacks can test
 * isViewAttached before touching a screen that is gone.
 */
package com.selvevio.sdk.framework.presenter;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * Presenter基类，持有View；页面销毁后detachView，回调里用isViewAttached判断
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V mIView;

    public BasePresenter(V view) {
        mIView = view;
    }

    public boolean isViewAttached() {
        return mIView != null;
    }

    @Override
    public void detachView() {
        mIView = null;
    }
}
