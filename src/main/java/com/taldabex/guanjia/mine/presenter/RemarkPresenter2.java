/*
 * Saves a remark for a person and keeps a loading dialog open around the request. modifyRemark
 * posts two parameters. onStart shows the dialog, and both onError and onCompleted hide it, so the
 * dialog closes on either outcome the library reports. On success, the cast response goes to
 * modifyRemarkSuccess.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.ProprietorModifyRemarkResponse;
import com.taldabex.guanjia.mine.contract.ModifyRemarkContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

/**
 * 功能描述：修改备注的presenter
 */
public class RemarkPresenter2 extends ModifyRemarkContract.ModifyRemarkPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void modifyRemark(String roomId, String remark) {
        PostRequest request = EasyHttp.post(ApiUrls.saveAccountPersonOwnInfoUrl)
                .params("mobile", roomId)
                .params("remark", remark);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                ProprietorModifyRemarkResponse result = (ProprietorModifyRemarkResponse) o;
                onModifyRemarkResult(result);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (getView() != null) {
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // The dialog is hidden before the message check, so it closes even when the
                    // failure has no message and the view gets no failure callback.
                    getView().hideLoadDialog();
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        getView().modifyRemarkFailure(e.getMessage());
                    }
                }
            }

            public void onModifyRemarkResult(ProprietorModifyRemarkResponse result) {
                if (getView() != null) {
                    getView().modifyRemarkSuccess(result);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    getView().hideLoadDialog();
                }
            }
        });
    }
}
