/*
 * Runs a staff-picker screen: it pages through a project's staff and creates a group chat from the
 * contacts the user picks. getStaffList posts the project id and page number to the project user
 * list endpoint and hands the decoded page to the view. createGroup first checks the selection,
 * then turns it into member beans, builds a group name from them and posts a JSON body to the
 * group creation endpoint. Both requests are asynchronous, and each callback reports back only if
 * a view is still attached when the response arrives.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.MyProjectStaffBean;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.contract.CreateGroupStaffContract;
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

public class CheckedCreateGroupPresenter extends CreateGroupStaffContract.CreateGroupStaffPresenter {
    @Override
    public void getStaffList(String projectId, int pageNo) {
        // Page size is fixed at 20 and the page number is sent as text, so pageNo 2 goes out as
        // "2". The view gets back the page number the server echoes in the response, not the one
        // requested.
        EasyHttp.post(ApiUrls.projectUserListUrl)
                .params("projectId", projectId)
                .params("pageNo", "" + pageNo)
                .params("pageSize", "20")
                .execute(new SimpleCallBack<MyProjectStaffBean>() {
                    @Override
                    public void onSuccess(MyProjectStaffBean myProjectStaffBean) {
                        handleStaffList(myProjectStaffBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().getStaffListFailure(e.getMessage());
                        }
                    }

                    // A null body is dropped, so in that case the view gets neither a success nor
                    // a failure call.
                    public void handleStaffList(MyProjectStaffBean bean) {
                        if (bean != null && getView() != null) {
                            getView().getStaffListSuccess(bean.getContactsInfoList(), bean.getPageNo());
                        }
                    }
                });
    }

    @Override
    public void createGroup(List<ContactsInfo> selectedMembers) {

        // A null selection or fewer than two contacts is refused with an empty failure message
        // before any request is made. One contact fails here, while two go on to conversion.
        if (selectedMembers == null || selectedMembers.size() < 2) {
            getView().createGroupFailure("");
            return;
        }

        // The helper's result, not the raw selection, decides the members and the name. If
        // conversion yields an empty list, that also fails before any request.
        final List<CreatedGroupBean> users = GroupMemberHelper.createGroupMembersExcludingSelf(selectedMembers);
        if (!ListUtils.isNotEmpty(users)) {
            getView().createGroupFailure("");
            return;
        }

        // The name is built from the converted members' names. groupType is always sent as the
        // string "3" and groupImg as an empty string, and all four fields are serialized into one
        // body string.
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

                    public void handleCreateGroup(CreateGroupResponse response) {
                        if (response != null && getView() != null) {
                            getView().createGroupSuccess(response);
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {
    }
}
