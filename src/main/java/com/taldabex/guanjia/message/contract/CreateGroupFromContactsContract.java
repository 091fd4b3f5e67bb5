/*
 * Has the same shape as CreateGroupContract. createGroup takes the chosen ContactsInfo list, and
 * the view gets a CreateGroupResponse on success or an error string on failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface CreateGroupFromContactsContract {

    interface CreateGroupFromContactsView extends MvpView {
        void createGroupSuccess(CreateGroupResponse createGroupResponse);

        void createGroupFailure(String errorMessage);
    }

    abstract class CreateGroupFromContactsPresenter extends BasePresenter<CreateGroupFromContactsView> {
        public abstract void createGroup(List<ContactsInfo> list);
    }
}
