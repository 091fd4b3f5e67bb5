/*
 * Posts a paged request to ApiUrls.projectListUrl and hands the parsed ContactResponseBean to the
 * attached ContactSelectView, or an error text on failure. Every view call is guarded by
 * getView(), so a response that arrives after the view is gone is dropped.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.mine.contract.ContactSelectView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 通讯录列表
 */

public class ContactListPresenter extends BasePresenter<ContactSelectView> {

    /**
     * 加载数据
     *
     * @param pageNo
     * @param pageSize
     */
    public void loadContacts(final int pageNo, int pageSize) {

        // pageNo and pageSize are sent as decimal strings; for example, loadContacts(2, 20) posts
        // pageSize=20 and pageNo=2.
        EasyHttp.post(ApiUrls.projectListUrl)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageNo", String.valueOf(pageNo))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the callback delivers a ContactResponseBean; any other
                        // type throws ClassCastException here.
                        ContactResponseBean bean = (ContactResponseBean) o;
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // Falls back to the fixed text when the exception or its message is
                            // null, so showError always receives a non-null string.
                            if (e != null && e.getMessage() != null) {
                                getView().showError(e.getMessage());
                            } else {
                                getView().showError("数据错误");
                            }
                        }
                    }

                    public void handleResponse(ContactResponseBean bean) {
                        if (getView() != null) {
                            // The page number and total count come from the response, not from the
                            // arguments.
                            getView().initAdapter(bean.getProjectInfoList(), bean.getPageNo(), bean.getTotalCount());
                        }
                    }
                });
    }


    /**
     * No request handle or field is kept, so there is nothing to release.
     */
    @Override
    protected void onDetach() {

    }
}
