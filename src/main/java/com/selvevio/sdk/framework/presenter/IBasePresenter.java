package com.selvevio.sdk.framework.presenter;

/**
 * MVP中Presenter的公共接口
 */
public interface IBasePresenter {

    void detachView();
}
