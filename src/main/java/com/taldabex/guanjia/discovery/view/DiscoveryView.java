/*
 * View contract for the discovery page, adding nothing to MvpView.
 */
package com.taldabex.guanjia.discovery.view;

import com.taldabex.guanjia.base.mvp.MvpView;

public interface DiscoveryView extends MvpView{
}
