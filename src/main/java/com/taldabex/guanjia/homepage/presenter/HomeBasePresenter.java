/*
 * Presenter bound to HomeBaseView that adds no requests and leaves onDetach empty.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.view.HomeBaseView;

public class HomeBasePresenter extends BasePresenter<HomeBaseView> {

    @Override
    protected void onDetach() {

    }

}
