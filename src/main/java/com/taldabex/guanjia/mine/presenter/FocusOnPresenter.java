/*
 * Fetches the followed-project list from ApiUrls.attentionRoomListUrl without parameters. It
 * forwards either the parsed FocusOnProjectBean or the ApiException to the FocusOnContract view,
 * and drops the result when no view is attached.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.FocusOnProjectBean;
import com.taldabex.guanjia.mine.contract.FocusOnContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 关注的项目
 */
public class FocusOnPresenter extends FocusOnContract.FocusOnPresenter {

    /**
     * No request handle or field is kept, so there is nothing to release on detach.
     */
    @Override
    protected void onDetach() {

    }

    @Override
    public void loadFocusOnList() {
        EasyHttp.post(ApiUrls.attentionRoomListUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the callback delivers a FocusOnProjectBean; any other
                        // type throws ClassCastException.
                        FocusOnProjectBean focusOnProjectBean = (FocusOnProjectBean) o;
                        handleResponse(focusOnProjectBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The exception is passed through unchanged, leaving the choice of
                            // message to the view.
                            getView().getFocusOnListFailure(e);
                        }
                    }

                    public void handleResponse(FocusOnProjectBean focusOnProjectBean) {
                        if (getView() != null) {
                            getView().getFocusOnListSuccess(focusOnProjectBean);
                        }
                    }
                });
    }
}
