/*
 * Saves a room remark by posting skylineRoomId and the remark text to
 * ApiUrls.saveHkRoomInfoRemarkUrl. The view's loading dialog stays up for the duration, and the
 * parsed ProprietorModifyRemarkResponse goes to modifyRemarkSuccess.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.ProprietorModifyRemarkResponse;
import com.taldabex.guanjia.mine.contract.RemarkContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 备注
 */
public class RemarkPresenter extends RemarkContract.RemarkPresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void modifyRemark(String skylineRoomId, String remark) {
        EasyHttp.post(ApiUrls.saveHkRoomInfoRemarkUrl)
                .params("skylineRoomId",skylineRoomId)
                .params("remark",remark)
                .execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                ProprietorModifyRemarkResponse proprietorModifyRemarkResponse = (ProprietorModifyRemarkResponse) o;
                handleResponse(proprietorModifyRemarkResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (getView() != null) {
                    // Shown when the request starts; both onError and onCompleted hide it again.
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().hideLoadDialog();
                    // A null exception, or one with an empty message, hides the dialog but makes
                    // no failure callback, so the view only learns of errors that carry text.
                    if(e != null && !TextUtils.isEmpty(e.getMessage())){
                        getView().modifyRemarkFailure(e.getMessage());
                    }
                }
            }

            public void handleResponse(ProprietorModifyRemarkResponse proprietorModifyRemarkResponse) {
                if (getView() != null) {
                    // The response object is passed on as received, leaving any interpretation of
                    // its content to the view.
                    getView().modifyRemarkSuccess(proprietorModifyRemarkResponse);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    // Closes the dialog on the normal completion path.
                    getView().hideLoadDialog();
                }
            }
        });
    }
}
