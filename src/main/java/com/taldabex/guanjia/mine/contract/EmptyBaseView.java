/*
 * Declares no methods of its own, adding nothing to MvpView.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.MvpView;

public interface EmptyBaseView extends MvpView {

}
