/*
 * View contract that adds a single callback handing one typed data object to the view.
 */
package com.taldabex.guanjia.framework.presenter;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface IGJBaseView<T> extends IBaseView {
    public void updateView(T data);
}
