/*
 * Fetches one member's file record in a single request and reports it to the view. getMemberFile
 * posts the mobile, member id and skylinePersonId with a fixed first page of 20, casts the body to
 * MemberFileBean and passes it on. Unlike the message-based presenters, this one hands errors to
 * the view as the whole ApiException, even when the message is empty.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.MemberFileBean;
import com.taldabex.guanjia.mine.contract.MemberFileContract2;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

public class MemberFilePresenter extends MemberFileContract2.MemberFilePresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void getMemberFile(String memberId, String skylinePersonId, String mobile) {
        PostRequest request = EasyHttp.post(ApiUrls.memberFileUrl)
                .params("mobile", mobile)
                .params("memberId", memberId)
                .params("skylinePersonId", skylinePersonId)
                .params("pageNo", "1")
                .params("pageSize", "20");
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                MemberFileBean result = (MemberFileBean) o;
                onMemberFileResult(result);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().getMemberFileFailure(e);
                }
            }

            public void onMemberFileResult(MemberFileBean result) {
                if (getView() != null) {
                    getView().getMemberFileSuccess(result);
                }
            }
        });
    }
}
