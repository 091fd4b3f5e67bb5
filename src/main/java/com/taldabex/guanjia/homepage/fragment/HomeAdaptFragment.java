/*
 * Base for fragments that makes AutoSize scale layout sizes against the screen height rather than
 * the width, treating the full height as 667 dp.
 */
package com.taldabex.guanjia.homepage.fragment;

import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 类描述：按照高度将度量值等比缩放
 *
 */
public abstract class HomeAdaptFragment<V extends MvpView, P extends BasePresenter> extends NewGJBaseFragment<V, P> implements CustomAdapt {

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }

}
