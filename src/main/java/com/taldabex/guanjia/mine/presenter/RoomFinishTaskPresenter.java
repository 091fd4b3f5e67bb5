/*
 * Loads one page of a room's finished repair tasks from ApiUrls.roomInfoFinishTaskListUrl. It
 * passes the HouseArchivesReportedBean, or the exception, to the ReportedTaskContract view when
 * one is attached.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.HouseArchivesReportedBean;
import com.taldabex.guanjia.mine.contract.ReportedTaskContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 住户已报修列表
 */
public class RoomFinishTaskPresenter extends ReportedTaskContract.ReportedTaskPresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void loadRoomInfoFinishTaskList(String skylineRoomId,String bossRoomId , int pageNo) {
        EasyHttp.post(ApiUrls.roomInfoFinishTaskListUrl)
                .params("skylineRoomId",skylineRoomId)
                .params("bossRoomId",bossRoomId)
                .params("pageNo",pageNo+"")
                .params("pageSize","20")
                .execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                HouseArchivesReportedBean spendBillsBean = (HouseArchivesReportedBean) o;
                // The parsed bean is forwarded without a page number, so the view tracks paging
                // itself.
                handleResponse(spendBillsBean);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // The exception goes to the view unchanged.
                    getView().getRoomInfoFinishTaskListFailure(e);
                }
            }

            public void handleResponse(HouseArchivesReportedBean spendBillsBean) {
                if (getView() != null) {
                    getView().getRoomInfoFinishTaskListSuccess(spendBillsBean);
                }
            }

        });
    }
}
