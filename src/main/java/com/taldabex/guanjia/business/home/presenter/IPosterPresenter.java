/*
 * Declares one action, a login check, for a poster presenter.
 */
package com.taldabex.guanjia.business.home.presenter;

public interface IPosterPresenter {

    void checkLogin();
}
