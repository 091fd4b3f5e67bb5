/*
 * Presenter for a HomeEmptyView that sends no requests of its own and has an empty onDetach hook.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.view.HomeEmptyView;

public class BannerPresenter extends BasePresenter<HomeEmptyView> {


    @Override
    protected void onDetach() {

    }
}
