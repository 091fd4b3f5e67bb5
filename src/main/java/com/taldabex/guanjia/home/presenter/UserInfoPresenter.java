/*
 * Wraps a private GuidePresenter and reuses its login check and permission request for a
 * SplashView. attachView builds a PosterPermissionView that forwards each result to the SplashView
 * and drops the poster calls, then attaches it to the GuidePresenter. loadUserInfo and
 * loadPermissions only delegate to the GuidePresenter, so attachView must run before either of
 * them. onDetach detaches the inner presenter.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.view.PosterPermissionView;
import com.taldabex.guanjia.home.view.SplashView;
import com.taldabex.guanjia.login.bean.PermissionBean;

/**
 * The guide screen's presenter: refreshes the logged-in user's info (or sends to login) and loads
 * the permissions, through GuidePresenter's requests; it shows no poster.
 */
public class UserInfoPresenter extends BasePresenter<SplashView> {

    private final GuidePresenter guidePresenter = new GuidePresenter();
    /** Held here: GuidePresenter keeps its view only weakly. */
    private PosterPermissionView forwardingView;

    @Override
    public void attachView(SplashView view) {
        super.attachView(view);
        // A new forwarding view is built on each attach and replaces the one held in
        // forwardingView.
        forwardingView = new PosterPermissionView() {
            @Override
            public void updatePermission(PermissionBean permissionBean) {
                // Each forwarding call rereads getView(), so a result that arrives when this
                // presenter has no view is dropped.
                if (getView() != null) {
                    getView().updatePermission(permissionBean);
                }
            }

            @Override
            public void failUpdatePermission() {
                if (getView() != null) {
                    getView().failUpdatePermission();
                }
            }

            @Override
            public void on2Login() {
                if (getView() != null) {
                    getView().on2Login();
                }
            }

            @Override
            public void on2MainActivity() {
                if (getView() != null) {
                    getView().on2MainActivity();
                }
            }

            @Override
            public void showPoster(String image) {
            }

            @Override
            public void noPoster() {
            }
        };
        guidePresenter.attachView(forwardingView);
    }

    public void loadUserInfo() {
        guidePresenter.checkLoginAndEnter();
    }

    public void loadPermissions() {
        guidePresenter.loadPermission();
    }

    @Override
    protected void onDetach() {
        guidePresenter.detachView();
    }
}
