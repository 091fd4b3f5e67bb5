/*
 * Contract for a multi-project statistics list view: show or hide a load dialog, show an error
 * message, or receive the loaded bean.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.MutilProjStatBean;
import com.taldabex.guanjia.base.mvp.MvpView;

public interface MutilProjStatListView extends MvpView {
    void showErrorMessage(String message);

    void showLoadDialog();

    void hideLoadDialog();

    /**
     * 列表数据数据加载完成
     */
    void updateData(MutilProjStatBean bean);
}
