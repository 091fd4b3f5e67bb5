/*
 * Renames a group by its id. On success the view receives a name string, and on failure an error
 * message.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

public interface ModifyGroupNameContract {

    interface ModifyGroupNameView extends MvpView {

        void modifyGroupNameSuccess(String newName);

        void modifyGroupNameFailure(String errorMessage);
    }

    abstract class ModifyGroupNamePresenter extends BasePresenter<ModifyGroupNameView> {

        public abstract void modifyGroupName(String groupId, String newName);
    }
}
