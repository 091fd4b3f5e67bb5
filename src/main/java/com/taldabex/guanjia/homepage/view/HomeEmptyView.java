/*
 * View contract that adds no methods to MvpView.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;

public interface HomeEmptyView extends MvpView{

}
