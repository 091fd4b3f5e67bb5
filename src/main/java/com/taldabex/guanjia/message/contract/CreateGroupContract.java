/*
 * The presenter creates a group from a list of chosen ContactsInfo. The view receives either a
 * CreateGroupResponse on success or an error message on failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface CreateGroupContract {

    interface CreateGroupView extends MvpView {
        void createGroupSuccess(CreateGroupResponse createGroupResponse);

        void createGroupFailure(String errorMessage);
    }

    abstract class CreateGroupPresenter extends BasePresenter<CreateGroupView> {
        public abstract void createGroup(List<ContactsInfo> list);
    }
}
