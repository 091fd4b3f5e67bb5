/*
 * Loads one member's personal info by id and passes the user info part of the reply to the view.
 * The request sends the member id together with the logged-in user's mobile number. Failures
 * forward the error message.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.PersonnelInfoBean;
import com.taldabex.guanjia.message.contract.MemberInfoContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

public class MemberInfoPresenter extends MemberInfoContract.MemberInfoPresenter {

    @Override
    protected void onDetach() {

    }

    /**
     *  获取成员信息
     */
    @Override
    public void getMemberInfo(String memberId) {
        // "id" names the member being looked up, while "mobile" is taken from the logged-in user,
        // not from that member.
        EasyHttp.post(ApiUrls.empPersonalInfoUrl)
                .params("id", memberId)
                .params("mobile", UserInfoUtils.getInstance().getMobile())
                .execute(new SimpleCallBack(){
                    @Override
                    public void onSuccess(Object result) {
                        // The raw callback passes an Object, which is cast to PersonnelInfoBean
                        // before it is handled.
                        handleMemberInfo((PersonnelInfoBean) result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null){
                            getView().getMemberInfoFailure(e.getMessage());
                        }
                    }

                    public void handleMemberInfo(PersonnelInfoBean result) {
                        // A missing result or user info skips the view callback. getView() is
                        // null-checked on this path, as in onError.
                        if (getView() != null && result != null && result.getUserInfo() != null) {
                            getView().getMemberInfoSuccess(result.getUserInfo());
                        }
                    }

                });
    }
}
