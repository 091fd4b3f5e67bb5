/*
 * Presenter for the discovery page with no behavior; detaching does nothing.
 */
package com.taldabex.guanjia.discovery.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.discovery.view.DiscoveryView;

public class DiscoveryPresenter extends BasePresenter<DiscoveryView> {
    @Override
    protected void onDetach() {

    }
}
