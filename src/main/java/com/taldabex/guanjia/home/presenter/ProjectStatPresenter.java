/*
 * Binds BasePresenter to a MutilProjStatListView, adding no members of its own.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.view.MutilProjStatListView;

public abstract class ProjectStatPresenter extends BasePresenter<MutilProjStatListView> {
}
