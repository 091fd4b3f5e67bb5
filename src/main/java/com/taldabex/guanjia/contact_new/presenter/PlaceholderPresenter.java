/*
 * Presenter for ContactBaseView that makes no requests and adds nothing beyond BasePresenter, and
 * its detach hook is empty.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.view.ContactBaseView;

public class PlaceholderPresenter extends BasePresenter<ContactBaseView> {
    @Override
    protected void onDetach() {

    }
}
