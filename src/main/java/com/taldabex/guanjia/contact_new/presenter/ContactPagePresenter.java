/*
 * Requests one page of the project list from the server, sending page size and page number as
 * string parameters. On success the projects, the returned page number and the total count go to
 * the attached view's initAdapter. On failure the view's showError gets the exception's message,
 * or a fixed fallback text when the exception or its message is null.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.contact_new.view.AllProjectView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class ContactPagePresenter extends BasePresenter<AllProjectView> {

    public void loadContacts(int page, int size) {
        EasyHttp.post(ApiUrls.projectListUrl)
                .params("pageSize", String.valueOf(size))
                .params("pageNo", String.valueOf(page))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Assumes the HTTP layer has already parsed the body into a
                        // ContactResponseBean, and the cast fails on any other type.
                        showPage((ContactResponseBean) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Without an attached view the error is dropped.
                        if (getView() != null ) {
                            if(e != null && e.getMessage() != null){
                                getView().showError(e.getMessage());
                            } else {
                                getView().showError("数据错误");
                            }
                        }

                    }

                    public void showPage(ContactResponseBean bean) {
                        // The callback can arrive after the view is detached, so the result is
                        // then discarded.
                        if (getView() != null) {
                            getView().initAdapter(bean.getProjectInfoList(), bean.getPageNo(), bean.getTotalCount());
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }

}
