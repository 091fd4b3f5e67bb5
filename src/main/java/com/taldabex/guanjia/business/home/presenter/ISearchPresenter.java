/*
 * Declares one action that runs a search for the given text.
 */
package com.taldabex.guanjia.business.home.presenter;

public interface ISearchPresenter {
    void search(String s);
}
