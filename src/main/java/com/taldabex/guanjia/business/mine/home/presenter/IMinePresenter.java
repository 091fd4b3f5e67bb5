/*
 * Contract for loading the mine page and replacing the user's avatar.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

public interface IMinePresenter {
    void getMineData();
    void updateUserHeadImg(String headImgPath);
}
