/*
 * Contract for reading and changing a member's notification push setting.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

public interface ISettingPresenter {
    void setNoticeSetting(String memberId, boolean settingValue);
    void getNoticeSetting(String memberId);
}
