/*
 * Pages through the payment list of one owner, who is identified by mobile, memberId and
 * skylinePersonId. It forwards each page's typed response, or the error message, to the view. Each
 * call is independent, so the caller tracks which page to ask for next.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.ProprietorPaymentResponse;
import com.taldabex.guanjia.mine.contract.ProprietorPaymentContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

/**
 * Description：我的业主 - 缴费情况
 */
public class ProprietorPaymentPresenter extends ProprietorPaymentContract.ProprietorPaymentPresenter {
    @Override
    protected void onDetach() {

    }

    /**
     * pageNo is sent as its decimal string, so 2 becomes "2". mobile, memberId and skylinePersonId
     * are sent as given, without checks.
     */
    @Override
    public void loadProprietorPayments(String mobile, String memberId, String skylinePersonId, int pageNo, int pageSize) {
        // 每页固定20条，pageSize 未使用
        PostRequest request = EasyHttp.post(ApiUrls.memberPaymentListUrl)
                .params("mobile", mobile)
                .params("memberId", memberId)
                .params("skylinePersonId", skylinePersonId)
                .params("pageNo", pageNo + "")
                .params("pageSize", "20");

        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ProprietorPaymentResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                // A failure with no message is dropped silently.
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getProprietorPaymentListFailure(e.getMessage());
                }
            }

            public void handleResponse(ProprietorPaymentResponse response) {
                if (getView() != null) {
                    // The response goes to the view without a null check on the response itself.
                    getView().getProprietorPaymentListSuccess(response);
                }
            }
        });
    }

}
