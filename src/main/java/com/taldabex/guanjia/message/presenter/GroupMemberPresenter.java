/*
 * Wraps two group membership requests. obtainGroupMember asks for a group's members on behalf of
 * the current user and hands the whole GroupMemberResponse to the view. quitGroup asks the server
 * to quit the given group and shows the server's toast text when it succeeds. Each request reports
 * either its parsed result or the error message, and only while a view is attached.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.message.contract.GroupMemberContract;
import com.taldabex.guanjia.message.response.GroupMemberResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.UserInfoUtils;

public class GroupMemberPresenter extends GroupMemberContract.GroupMemberPresenter {

    /**
     * 获取分组内成员列表
     */
    @Override
    public void obtainGroupMember(String groupTarget) {
        EasyHttp.post(ApiUrls.groupUserListUrl)
                .params("groupId", groupTarget)
                .params("userId", UserInfoUtils.getInstance().getId())
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleGroupMembers((GroupMemberResponse) result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().obtainGroupMemberFailure(e.getMessage());
                        }
                    }

                    public void handleGroupMembers(GroupMemberResponse groupMemberResponse) {
                        if (getView() != null && groupMemberResponse != null) {
                            // The response is forwarded whole, with no filtering or sorting of
                            // members.
                            getView().obtainGroupMembersSuccess(groupMemberResponse);
                        }
                    }
                });
    }

    /**
     * 退出分组
     * <p>
     * 这里需要分组ID
     */
    @Override
    public void quitGroup(String target) {
        // Only the group id is sent with the quit request; no user id parameter is added here.
        PostRequest postRequest = EasyHttp.post(ApiUrls.quitGroupUrl).params("groupId", target);
        postRequest.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleQuitGroup((ToastResponse) result);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null){
                    getView().quitGroupFailure(e.getMessage());
                }
            }

            public void handleQuitGroup(ToastResponse response) {
                if (getView() != null && response != null) {
                    // The view shows the toast string returned by the server; a null response
                    // gives no callback.
                    getView().quitGroupSuccess(response.getToast());
                }
            }
        });
    }

    @Override
    protected void onDetach() {

    }
}
