/*
 * Extends the list view contract with a flag telling the view whether all pages are loaded.
 */
package com.taldabex.guanjia.framework.presenter;

public interface IGJPageListBaseView<T> extends IGJListBaseView<T> {

    public void setIsLoadAll(boolean isLoadMore);

}
