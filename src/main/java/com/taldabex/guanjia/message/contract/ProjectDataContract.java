/*
 * Pages through projects by page size and page index. Success carries that page's ProjectInfo list
 * together with its pageIndex and the totalPage count. Failure carries an error message.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;

import java.util.List;

public interface ProjectDataContract {

    interface ProjectDataView extends MvpView {

        void getProjectDataSuccess(List<ContactResponseBean.ProjectInfo> projectList, int pageIndex, int totalPage);

        void getProjectDataFailure(String errorMessage);
    }

    abstract class ProjectDataPresenter extends BasePresenter<ProjectDataView> {

        public abstract void getProjectData(int pageSize, int pageIndex);
    }
}
