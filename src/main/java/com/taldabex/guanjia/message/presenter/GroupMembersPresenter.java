/*
 * Pages through a project's staff and adds selected contacts to an existing group. getStaffList
 * posts the project id and page number to the project user list endpoint and forwards the returned
 * contacts to the view. joinGroup takes the group's current fields from groupBean, attaches the
 * converted new members and posts them to the join endpoint. Each asynchronous callback reports
 * only if a view is still attached.
 */
package com.taldabex.guanjia.message.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.contact_new.bean.MyProjectStaffBean;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.guanjia.message.contract.JoinGroupContract;
import com.taldabex.guanjia.message.helper.GroupMemberHelper;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersPresenter extends JoinGroupContract.JoinGroupPresenter {
    @Override
    public void getStaffList(String projectId, int pageNo) {
        // Page size is fixed at 20 and the page number is sent as text, so pageNo 3 becomes "3".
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

                    public void handleStaffList(MyProjectStaffBean bean) {
                        if (bean != null && getView() != null) {
                            getView().getStaffListSuccess(bean.getContactsInfoList(), bean.getPageNo());
                        }
                    }
                });
    }

    @Override
    public void joinGroup(GroupInfoWithMembersBean groupBean, List<ContactsInfo> selectedMembers) {

        // Without a group id there is no target group. The method returns without a request and
        // without telling the view.
        if (groupBean == null || TextUtils.isEmpty(groupBean.getGroupId())) {
            return;
        }

        // This path uses toCreatedGroupBeans rather than the group-creation helpers. An empty
        // result returns silently.
        List<CreatedGroupBean> users = GroupMemberHelper.toCreatedGroupBeans(selectedMembers);
        if (!ListUtils.isNotEmpty(users)) {
            return;
        }

        // The existing group's name, image and type are copied from groupBean and sent along with
        // the new members. The request therefore carries the group's current values rather than
        // the fixed values used when creating a group.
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

                    public void handleJoinGroupResult(String groupId) {
                        if (groupId != null && getView() != null) {
                            getView().joinGroupSuccess(groupId);
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {
    }
}
