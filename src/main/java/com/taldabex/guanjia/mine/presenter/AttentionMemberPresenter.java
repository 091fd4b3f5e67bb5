/*
 * Requests the list of followed members from the server and hands the outcome to the contract's
 * view. getAttentionMemberInfoList posts with no parameters; the anonymous SimpleCallBack casts
 * the success body to MemberInfoListResponse and forwards it whole, or forwards the error message
 * on failure. Each delivery first checks getView(), so nothing is pushed while no view is
 * returned.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.contract.AttentionMemberContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class AttentionMemberPresenter extends AttentionMemberContract.AttentionMemberPresenter {
    @Override
    public void getAttentionMemberInfoList() {
        EasyHttp.post(ApiUrls.attentionMemberInfoListUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        MemberInfoListResponse result = (MemberInfoListResponse) o;
                        onAttentionMemberListResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failure whose message is null or empty is dropped, so the view gets no
                        // callback at all in that case.
                        if (getView()!=null&&!TextUtils.isEmpty(e.getMessage())) {
                            getView().getAttentionMemberInfoListFailure(e.getMessage());
                        }
                    }

                    public void onAttentionMemberListResult(MemberInfoListResponse result) {
                        if (getView()!=null) {
                            getView().getAttentionMemberInfoListSuccess(result);
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
