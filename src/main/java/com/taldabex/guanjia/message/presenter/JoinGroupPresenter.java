/*
 * Adds selected contacts to an existing group chat, with no staff paging. joinGroup checks for a
 * group id, converts the contacts with GroupMemberHelper, copies the group's own fields into a
 * serialized body and posts it to the join endpoint. The asynchronous callback reports the
 * returned group id or the error message to the view if one is still attached.
 */
package com.taldabex.guanjia.message.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.guanjia.message.contract.JoinGroupSimpleContract;
import com.taldabex.guanjia.message.helper.GroupMemberHelper;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinGroupPresenter extends JoinGroupSimpleContract.JoinGroupSimplePresenter {
    @Override
    protected void onDetach() {
    }

    @Override
    public void joinGroup(GroupInfoWithMembersBean groupBean, List<ContactsInfo> selectedMembers) {

        // A missing bean or an empty group id stops the call before any request, and the view
        // receives no callback.
        if (groupBean == null || TextUtils.isEmpty(groupBean.getGroupId())) {
            return;
        }

        // If conversion yields an empty list, the method also returns silently.
        List<CreatedGroupBean> users = GroupMemberHelper.toCreatedGroupBeans(selectedMembers);
        if (!ListUtils.isNotEmpty(users)) {
            return;
        }

        // The group's name, image and type are taken from groupBean as they are and sent back
        // together with the new member list.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupBean.getGroupId());
        params.put("groupName", groupBean.getGroupName());
        params.put("groupImg", groupBean.getGroupImg());
        params.put("groupType", groupBean.getGroupType());
        params.put("groupUserList", users);
        String body = RequestBodyBuilder.build(params);

        EasyHttp.post(ApiUrls.joinGroupUrl)
                .params("body", body)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String groupId) {
                        handleJoinGroupResult(groupId);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().joinGroupFailure(e.getMessage());
                        }
                    }

                    // A null id from the server is ignored, so the view gets neither success nor
                    // failure.
                    public void handleJoinGroupResult(String groupId) {
                        if (groupId != null && getView() != null) {
                            getView().joinGroupSuccess(groupId);
                        }
                    }
                });
    }
}
