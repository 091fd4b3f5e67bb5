/*
 * Declares a login check and a poster fetch for a splash presenter.
 */
package com.taldabex.guanjia.business.home.presenter;

public interface ISplashPresenter {

    void checkLogin();

    void getPoster();

}
