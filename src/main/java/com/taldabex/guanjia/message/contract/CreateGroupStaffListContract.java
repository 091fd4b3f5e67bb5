/*
 * Declares the same four view callbacks and two presenter methods as CreateGroupStaffContract.
 * Staff is paged per project, and each success callback carries the pageIndex passed to
 * getStaffList. createGroup turns the picked ContactsInfo list into a CreateGroupResponse, or into
 * an error string on failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface CreateGroupStaffListContract {

    interface CreateGroupStaffListView extends MvpView {
        void getStaffListSuccess(List<ContactsInfo> contactList, int pageIndex);

        void getStaffListFailure(String errorMessage);

        void createGroupSuccess(CreateGroupResponse response);

        void createGroupFailure(String errorMessage);
    }

    abstract class CreateGroupStaffListPresenter extends BasePresenter<CreateGroupStaffListView> {

        public abstract void getStaffList(String projectId, int pageIndex);

        public abstract void createGroup(List<ContactsInfo> contacts);
    }
}
