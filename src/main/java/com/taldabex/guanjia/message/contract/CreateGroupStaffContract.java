/*
 * The presenter serves the view in two ways: it loads staff page by page for a project id, and it
 * creates a group from picked contacts. The staff success callback carries a pageIndex with the
 * list, matching the pageIndex argument of getStaffList. Group creation reports a
 * CreateGroupResponse or an error message.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface CreateGroupStaffContract {

    interface CreateGroupStaffView extends MvpView {
        void getStaffListSuccess(List<ContactsInfo> contactList, int pageIndex);

        void getStaffListFailure(String errorMessage);

        void createGroupSuccess(CreateGroupResponse response);

        void createGroupFailure(String errorMessage);
    }

    abstract class CreateGroupStaffPresenter extends BasePresenter<CreateGroupStaffView> {

        public abstract void getStaffList(String projectId, int pageIndex);

        public abstract void createGroup(List<ContactsInfo> contacts);
    }
}
