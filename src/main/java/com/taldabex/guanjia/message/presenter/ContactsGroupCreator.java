/*
 * Creates a group chat directly from a list of selected contacts, with no staff paging.
 * createGroup converts the contacts into member beans with GroupMemberHelper, names the group from
 * those members, serializes the fields into one body and posts it to the group creation endpoint.
 * The asynchronous callback reports success or the error message only if a view is still attached.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.contract.CreateGroupFromContactsContract;
import com.taldabex.guanjia.message.helper.GroupMemberHelper;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsGroupCreator extends CreateGroupFromContactsContract.CreateGroupFromContactsPresenter {
    @Override
    protected void onDetach() {
    }

    @Override
    public void createGroup(List<ContactsInfo> selectedMembers) {
        // There is no minimum-size check here. A conversion that yields an empty list just
        // returns, and the view receives no callback at all.
        final List<CreatedGroupBean> users = GroupMemberHelper.createGroupMemberList(selectedMembers);
        if (!ListUtils.isNotEmpty(users)) {
            return;
        }

        // The name comes from the converted members. groupType is always the string "3" and
        // groupImg is empty.
        String groupName = GroupMemberHelper.joinUserNames(users);
        Map<String, Object> params = new HashMap<>();
        params.put("groupName", groupName);
        params.put("groupImg", "");
        params.put("groupType", "3");
        params.put("groupUserList", users);
        String body = RequestBodyBuilder.build(params);

        EasyHttp.post(ApiUrls.createClusterGroupUrl)
                .params("body", body)
                .execute(new SimpleCallBack<CreateGroupResponse>() {
                    @Override
                    public void onSuccess(CreateGroupResponse createGroupResponse) {
                        handleCreateGroup(createGroupResponse);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().createGroupFailure(e.getMessage());
                        }
                    }

                    // A null response is ignored, so the view gets neither a success nor a failure
                    // call.
                    public void handleCreateGroup(CreateGroupResponse response) {
                        if (response != null && getView() != null) {
                            getView().createGroupSuccess(response);
                        }
                    }
                });
    }
}
