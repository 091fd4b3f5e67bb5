/*
 * Pages through a project's staff and creates a group chat from the selected contacts.
 * getStaffList posts the project id and page number to the project user list endpoint and forwards
 * the decoded contacts and page number to the view. createGroup converts the selection with
 * GroupMemberHelper, names the group from the result and posts the serialized body to the group
 * creation endpoint. Every callback checks for an attached view before reporting.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.MyProjectStaffBean;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.contract.CreateGroupStaffListContract;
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

public class CreateGroupPresenter2 extends CreateGroupStaffListContract.CreateGroupStaffListPresenter {
    @Override
    public void getStaffList(String projectId, int pageNo) {
        // Page size is fixed at 20 and the page number is sent as text, so pageNo 1 becomes "1".
        // The view receives the page number echoed in the response.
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

                    // A null page is ignored without a failure call.
                    public void handleStaffList(MyProjectStaffBean bean) {
                        if (bean != null && getView() != null) {
                            getView().getStaffListSuccess(bean.getContactsInfoList(), bean.getPageNo());
                        }
                    }
                });
    }

    @Override
    public void createGroup(List<ContactsInfo> selectedMembers) {
        // Unlike the checked staff-picker presenter, this path has no two-member minimum. An empty
        // converted list simply returns, and the view is not told.
        final List<CreatedGroupBean> users = GroupMemberHelper.createGroupMemberList(selectedMembers);
        if (!ListUtils.isNotEmpty(users)) {
            return;
        }

        // groupType is always sent as the string "3" and groupImg as an empty string. The member
        // beans themselves go into the body as groupUserList.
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
