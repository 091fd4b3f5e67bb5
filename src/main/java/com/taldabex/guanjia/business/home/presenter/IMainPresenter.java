/*
 * Declares the main screen presenter actions: version check, reading and updating service status,
 * caching service data, saving a click type and checking a dialog.
 */
package com.taldabex.guanjia.business.home.presenter;

public interface IMainPresenter {

    void checkAppVersion();

    void getServiceStatus(String shopNo);

    void getServiceLong(String puserId);

    void setServiceStatus(String workStatus, String shopNo, Integer serviceId);

    void cacheServiceDate(String shopNo);

    void savaSingClickType(boolean singClickType);

    void isShowYesterdayOrderDialog();
}
