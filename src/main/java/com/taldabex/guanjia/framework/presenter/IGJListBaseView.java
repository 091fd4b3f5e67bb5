/*
 * View contract for list screens: it receives a whole list of items, can end its refresh state,
 * and can be told to redraw its list.
 */
package com.taldabex.guanjia.framework.presenter;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface IGJListBaseView<T> extends IBaseView{
    public void updateView(List<T> data);

    public void stopRefresh();

    public void notifyList();
}
