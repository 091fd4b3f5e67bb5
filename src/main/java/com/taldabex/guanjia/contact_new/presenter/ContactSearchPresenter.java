/*
 * Searches project users by name and requests one page with a fixed page size of 30 and a
 * searchType of "0". A successful response with a non-null contact list goes to the view's
 * notifyData together with the page number the server returned. Failures only call the view's
 * onError, with no detail from the exception. Nothing is done in the start and completion hooks.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.SearchPersonnelResponse;
import com.taldabex.guanjia.contact_new.view.ContactPageView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class ContactSearchPresenter extends BasePresenter<ContactPageView> {

    public void searchContacts(int pageNo, String searchString) {
        EasyHttp.post(ApiUrls.searchProjectUserUrl)
                .params("userName", searchString)
                .params("searchType", "0")
                .params("pageNo", "" + pageNo)
                .params("pageSize", "30")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().onError();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Assumes the HTTP layer has already produced a SearchPersonnelResponse.
                        showContactResults((SearchPersonnelResponse) o);
                    }

                    public void showContactResults(SearchPersonnelResponse response) {
                        if (getView() != null) {
                            // A null response or a null contact list is dropped, and the view gets
                            // no call at all for that request.
                            if (response != null && response.getContactsInfoList() != null) {
                                getView().notifyData(response.getContactsInfoList(), response.getPageNo());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
