/*
 * MVP contract for the followed-projects list. The presenter loads it, and the view receives a
 * FocusOnProjectBean or an ApiException.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.FocusOnProjectBean;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * Description：获取关注列表
 */
public interface FocusOnContract {

    interface FocusOnView extends MvpView {

        void getFocusOnListSuccess(FocusOnProjectBean focusOnProjectBean);

        void getFocusOnListFailure(ApiException errorMsg);

    }

    @SuppressWarnings("unused")
    abstract class FocusOnPresenter extends BasePresenter<FocusOnView> {
        /**
         * Takes no arguments, so the request always asks for the same whole list.
         */
        public abstract void loadFocusOnList();
    }
}
