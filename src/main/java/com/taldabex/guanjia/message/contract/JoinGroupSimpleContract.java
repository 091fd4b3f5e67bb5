/*
 * Joins picked contacts to a group described by a GroupInfoWithMembersBean, like JoinGroupContract
 * but without staff loading. The view gets a message string on success or an error string on
 * failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface JoinGroupSimpleContract {

    interface JoinGroupSimpleView extends MvpView {

        void joinGroupSuccess(String message);

        void joinGroupFailure(String errorMessage);
    }

    abstract class JoinGroupSimplePresenter extends BasePresenter<JoinGroupSimpleView> {

        public abstract void joinGroup(GroupInfoWithMembersBean groupInfoWithMembers, List<ContactsInfo> contacts);

    }
}
