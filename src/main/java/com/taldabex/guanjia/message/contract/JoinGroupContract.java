/*
 * Loads staff page by page for a project and adds picked contacts to an existing group described
 * by a GroupInfoWithMembersBean. Staff results carry the pageIndex they answer. The join reports a
 * message string on both success and failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface JoinGroupContract {

    interface JoinGroupView extends MvpView {
        void getStaffListSuccess(List<ContactsInfo> contactList, int pageIndex);

        void getStaffListFailure(String errorMessage);

        void joinGroupSuccess(String message);

        void joinGroupFailure(String errorMessage);
    }

    abstract class JoinGroupPresenter extends BasePresenter<JoinGroupView> {

        public abstract void joinGroup(GroupInfoWithMembersBean groupInfoWithMembers, List<ContactsInfo> contacts);

        public abstract void getStaffList(String projectId, int pageIndex);

    }
}
