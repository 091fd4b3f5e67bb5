/*
 * Splash contract: receive or fail a permission update, then route to login or the main screen.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.base.mvp.MvpView;

public interface SplashView extends MvpView {
    void updatePermission(PermissionBean permissionBean);

    void failUpdatePermission();

    void on2Login();

    void on2MainActivity();
}
