/*
 * Requests one page of payment data for a room and passes the outcome to the attached view.
 * loadHouseArchivesPayments posts roomId and the page number as strings, and the callback casts
 * the success object to HouseArchivesPaymentBean before forwarding it. Both the success and the
 * error path test getView() first, so a result that arrives after the view is gone is dropped.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.HouseArchivesPaymentBean;
import com.taldabex.guanjia.mine.contract.PaymentContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 住户档案缴费记录
 */
public class HouseArchivesPaymentPresenter extends PaymentContract.PaymentPresenter {

    /**
     * Empty: detaching does not cancel a request in flight, and its callbacks check getView() for
     * null instead.
     */
    @Override
    protected void onDetach() {

    }

    @Override
    public void loadHouseArchivesPayments(String roomId, int pageNo, int pageSize) {
        // pageSize is ignored here; the server always gets "20".
        EasyHttp.post(ApiUrls.payRoomByRoomIdUrl)
                .params("roomId",roomId)
                .params("pageNo",pageNo+"")
                .params("pageSize","20")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Cast to HouseArchivesPaymentBean; any other type throws
                        // ClassCastException.
                        HouseArchivesPaymentBean houseArchivesMemberBean = (HouseArchivesPaymentBean) o;
                        handleResponse(houseArchivesMemberBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // A failure reaches the view only while it is attached, and no dialog
                            // is shown for this request.
                            getView().getProprietorPaymentListFailure(e);
                        }
                    }

                    // Forwards the cast bean to the view unchanged, and only while a view is
                    // attached.
                    public void handleResponse(HouseArchivesPaymentBean houseArchivesMemberBean) {
                        if (getView() != null) {
                            getView().getHouseArchivesPaymentListSuccess(houseArchivesMemberBean);
                        }
                    }

                });
    }
}
