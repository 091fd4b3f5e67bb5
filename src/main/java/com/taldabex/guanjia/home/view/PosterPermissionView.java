/*
 * Startup contract: receive or fail a permission update, go to login or the main screen, and show
 * a poster image or report that none exists.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.base.mvp.MvpView;

public interface PosterPermissionView extends MvpView {
    void updatePermission(PermissionBean permissionBean);

    void failUpdatePermission();

    void on2Login();

    void on2MainActivity();

    void showPoster(String image);

    void noPoster();
}
