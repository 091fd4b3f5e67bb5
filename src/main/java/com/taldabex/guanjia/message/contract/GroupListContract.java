/*
 * The presenter loads groups for a given pageType int. The view receives a list of GroupInfoRest
 * entries or an error message.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;

import java.util.List;

public interface GroupListContract {

    interface GroupListView extends MvpView {

        void getGroupListSuccess(List<AllGroupResponseBean.GroupInfoRest> groups);

        void getGroupListFailure(String errorMessage);
    }

    abstract class GroupListPresenter extends BasePresenter<GroupListView> {

        public abstract void getGroupList(int pageType);
    }

}
