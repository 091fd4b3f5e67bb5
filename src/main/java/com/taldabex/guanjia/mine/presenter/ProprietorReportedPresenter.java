/*
 * Loads pages of finished reported tasks for one member and forwards the typed response, or the
 * error message, to the view. Each call sends exactly one page request. The caller supplies pageNo
 * and asks for further pages itself.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.ProprietorReportedFinishResponse;
import com.taldabex.guanjia.mine.contract.MemberFinishTaskContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

/**
 * Description：我的业主 - 已报事
 */

public class ProprietorReportedPresenter extends MemberFinishTaskContract.MemberFinishTaskPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void loadMemberFinishTasks(String mobile, String memberId, int pageNo) {
        // pageNo is stringified by concatenation, so page 1 is sent as "1". Every page is
        // requested the same way; no page gets special handling.
        PostRequest request = EasyHttp.post(ApiUrls.memberFinishTaskListUrl)
                .params("mobile", mobile)
                .params("memberId", memberId)
                .params("pageNo", pageNo + "")
                .params("pageSize", "20");// 每页20条

        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ProprietorReportedFinishResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                // Errors with an empty or null message are ignored.
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getMemberFinishTaskListFailure(e.getMessage());
                }
            }

            public void handleResponse(ProprietorReportedFinishResponse response) {
                if (getView() != null) {
                    // The whole response object, including any null, goes to the view.
                    getView().getMemberFinishTaskListSuccess(response);
                }
            }
        });
    }
}
