/*
 * Lists the UI operations a presenter can call on its screen: a blocking alert, a loading
 * indicator with optional text, and a short toast.
 */
package com.selvevio.sdk.framework.presenter.view;

/**
 * MVP中View的公共能力：提示框、加载框、Toast
 */
public interface IBaseView {

    void showAlert(String alertMsg);

    void showLoading();

    void showLoading(String text);

    void hideLoading();

    void showToast(String txt);
}
