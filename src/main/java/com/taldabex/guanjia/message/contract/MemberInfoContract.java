/*
 * Fetches one member's ContactsInfo by user id. The view receives that info on success or an error
 * message on failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.ContactsInfo;

public interface MemberInfoContract {

    interface MemberInfoView extends MvpView {

        void getMemberInfoSuccess(ContactsInfo contactsInfo);

        void getMemberInfoFailure(String errorMessage);
    }

    abstract class MemberInfoPresenter extends BasePresenter<MemberInfoView> {

        public abstract void getMemberInfo(String userId);
    }
}
