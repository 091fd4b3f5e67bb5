/*
 * Creates a group from a list of chosen contacts with a single POST. createGroup first turns the
 * contacts into member beans through GroupMemberHelper and names the group by joining those
 * members' names. It packs the name, an empty image, the group type and the members into one body
 * string through RequestBodyBuilder and sends that string as the "body" parameter. The view then
 * gets either the parsed CreateGroupResponse or the error message.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.contract.CreateGroupContract;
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

public class CreateGroupPresenter extends CreateGroupContract.CreateGroupPresenter {

    /**
     * The group type sent with every creation request from this presenter.
     */
    private static final String CLUSTER_GROUP = "3";

    @Override
    protected void onDetach() {

    }

    /**
     *  创建群
     */
    @Override
    public void createGroup(List<ContactsInfo> contacts) {
        List<CreatedGroupBean> userList = GroupMemberHelper.createGroupMemberList(contacts);
        // When the helper yields no members, nothing is sent and the view gets no callback at all.
        if (ListUtils.isNotEmpty(userList)) {
            // The default group name is built from the member list, so it follows whatever order
            // and format joinUserNames produces.
            String groupName = GroupMemberHelper.joinUserNames(userList);

            Map<String, Object> params = new HashMap<>();
            params.put("groupName", groupName);
            params.put("groupImg", "");
            params.put("groupType", CLUSTER_GROUP);
            params.put("groupUserList", userList);
            String requestBody = RequestBodyBuilder.build(params);

            EasyHttp.post(ApiUrls.createClusterGroupUrl)
                    .params("body", requestBody)
                    .execute(new SimpleCallBack<CreateGroupResponse>() {
                        @Override
                        public void onSuccess(CreateGroupResponse response) {
                            handleCreateGroupResponse(response);
                        }

                        @Override
                        public void onError(ApiException exception) {
                            if (getView() != null){
                                getView().createGroupFailure(exception.getMessage());
                            }
                        }

                        public void handleCreateGroupResponse(CreateGroupResponse response) {
                            // A null response is dropped without telling the view.
                            if (response != null && getView() != null) {
                                getView().createGroupSuccess(response);
                            }
                        }
                    });
        }
    }
}
