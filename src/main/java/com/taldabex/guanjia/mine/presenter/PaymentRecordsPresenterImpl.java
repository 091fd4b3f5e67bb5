/*
 * Requests the bill list for one room and member phone number. It hands the typed response to the
 * view, or the error message on failure. No loading dialog is shown; the view is only called once
 * the POST finishes.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordBillListResponse;
import com.taldabex.guanjia.mine.contract.BillListContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

/**
 * Description：缴费记录
 */
public class PaymentRecordsPresenterImpl extends BillListContract.BillListPresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void loadBillList(String roomId, String memberMobile, int isCancel) {
        // isCancel is turned into a string by concatenation, so 0 is sent as "0". All three values
        // go as form fields.
        PostRequest request = EasyHttp.post(ApiUrls.queryBillListUrl)
                .params("roomId", roomId)
                .params("memberMobile", memberMobile)
                .params("isCancel", isCancel + "");

        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ProprietorPaymentRecordBillListResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                // Errors with a null or empty message never reach the view.
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getBillListFailure(e.getMessage());
                }
            }

            public void handleResponse(ProprietorPaymentRecordBillListResponse response) {
                if (getView() != null) {
                    // The response is passed on as cast, so a null reply reaches the view as null.
                    getView().getBillListSuccess(response);
                }
            }
        });
    }
}
