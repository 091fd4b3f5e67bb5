/*
 * Callbacks for showing and hiding a loading state and for ending a refresh gesture.
 */
package com.taldabex.guanjia.business.mine.money.fragment;

public interface IBaseViewListener {
    void showLoading();
    void dismissLoading();
    void onRefreshComplete();
}
