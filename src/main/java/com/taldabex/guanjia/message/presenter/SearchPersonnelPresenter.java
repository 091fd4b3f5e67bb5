/*
 * Runs a paged personnel search by user name and passes each page of contacts back to the view.
 * searchContacts posts the keyword with search type "0", the requested page number and a fixed
 * page size of 30. Success forwards the contact list with the page number reported by the
 * response, and failure forwards the error message.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.SearchPersonnelResponse;
import com.taldabex.guanjia.message.contract.ContactSearchContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class SearchPersonnelPresenter extends ContactSearchContract.ContactSearchPresenter {

    @Override
    public void searchContacts(int pageNum, String keyWord) {

        EasyHttp.post(ApiUrls.searchProjectUserUrl)
                .params("userName", keyWord)
                .params("searchType", "0")
                .params("pageNo", pageNum + "")
                .params("pageSize", "30")
                .execute(new SimpleCallBack(){

                    @Override
                    public void onSuccess(Object response) {
                        // The raw callback passes an Object, which is cast to
                        // SearchPersonnelResponse before it is handled.
                        handleSearchResponse((SearchPersonnelResponse) response);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        if (getView() != null) {
                            getView().onSearchFailure(exception.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleSearchResponse(SearchPersonnelResponse personnelResponse) {
                        if (getView() != null && personnelResponse != null && personnelResponse.getContactsInfoList() != null) {
                            // The page number passed to the view is the one in the response, not
                            // the argument; a null response or a null list gives no callback.
                            getView().onSearchSuccess(personnelResponse.getContactsInfoList(), personnelResponse.getPageNo());
                        }
                    }
                });

    }

    @Override
    protected void onDetach() {

    }
}
