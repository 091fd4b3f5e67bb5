/*
 * View contract with no methods beyond MvpView; AllServiceActivity implements it.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;

public interface HomeBaseView extends MvpView{

}
