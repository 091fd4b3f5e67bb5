/*
 * Marker view type for contact screens; it adds no methods to MvpView.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;

public interface ContactBaseView extends MvpView {
}
