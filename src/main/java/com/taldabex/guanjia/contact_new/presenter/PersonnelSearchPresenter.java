/*
 * Searches project users by name with searchType "0" and a fixed page size of 30, sending the page
 * number as text. A successful response goes to the view's notifyData with the server's page
 * number. Failures call onError with no detail. The start and completion hooks do nothing.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.SearchPersonnelResponse;
import com.taldabex.guanjia.contact_new.view.ContactSearchView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class PersonnelSearchPresenter extends BasePresenter<ContactSearchView> {

    public void searchPersonnel(int pageNo, String name) {
        EasyHttp.post(ApiUrls.searchProjectUserUrl)
                .params("userName", name)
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
                        // Assumes the HTTP layer has already parsed the body into a
                        // SearchPersonnelResponse.
                        showSearchResult((SearchPersonnelResponse) o);
                    }

                    public void showSearchResult(SearchPersonnelResponse personnelResponse) {
                        if (getView() != null) {
                            if (personnelResponse != null) {
                                // Only the response is null-checked here, so a null contact list
                                // is forwarded to notifyData as it is, unlike
                                // ContactSearchPresenter, which drops it.
                                getView().notifyData(personnelResponse.getContactsInfoList(), personnelResponse.getPageNo());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
