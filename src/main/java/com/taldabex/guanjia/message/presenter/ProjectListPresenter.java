/*
 * Loads one page of the project list and forwards the projects, the page number and the total
 * count to an attached view, or forwards the error message on failure.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.message.contract.ProjectDataContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class ProjectListPresenter extends ProjectDataContract.ProjectDataPresenter {
    @Override
    public void getProjectData(int pageNo, int pageSize) {
        // Both paging values come from the caller and are sent as text. For example, pageNo 1 and
        // pageSize 10 go out as "1" and "10".
        EasyHttp.post(ApiUrls.projectListUrl)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageNo", String.valueOf(pageNo))
                .execute(new SimpleCallBack<ContactResponseBean>() {
                    @Override
                    public void onSuccess(ContactResponseBean contactResponseBean) {
                        handleProjectData(contactResponseBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // This handler also skips a null exception before it reads the message.
                        if (getView() != null && e != null) {
                            getView().getProjectDataFailure(e.getMessage());
                        }
                    }

                    // The page number and total count come from the response, not from the request
                    // arguments.
                    public void handleProjectData(ContactResponseBean bean) {
                        if (getView() != null) {
                            getView().getProjectDataSuccess(bean.getProjectInfoList(), bean.getPageNo(), bean.getTotalCount());
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
