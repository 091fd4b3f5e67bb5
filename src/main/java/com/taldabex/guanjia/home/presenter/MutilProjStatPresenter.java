/*
 * Loads detailed statistics for one region and time range into a multi-project statistics list
 * view. It posts the time dimension and statistics type as their numeric values with the region id
 * and name, shows a load dialog when the request starts and hides it on completion or error. The
 * MutilProjStatBean or the error message goes to the view, and each view call is guarded by a
 * getView() null check.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.home.bean.MutilProjStatBean;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.taldabex.guanjia.util.ApiUrls;

public class MutilProjStatPresenter extends ProjectStatPresenter {


    /**
     * timeDimension and statisticsType must be non-null, since getValue() is read from them while
     * the request is built; a getValue() of 2 is sent as the string "2".
     */
    public void loadStatistics(TimeDimension timeDimension, StatisticsType statisticsType , String regionId, String regionName) {

        EasyHttp.post(ApiUrls.dataStatisticsDetailsUrl)
                .params("timeDimension", String.valueOf(timeDimension.getValue()))
                .params("statisticsType", String.valueOf(statisticsType.getValue()))
                .params("regionId", regionId)
                .params("regionName", regionName)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleBean((MutilProjStatBean) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (getView() != null) {
                            getView().showLoadDialog();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The dialog is hidden here only when an exception object is present;
                        // onCompleted below also hides it.
                        if (getView() != null && null != e) {
                            getView().hideLoadDialog();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }

                    public void handleBean(MutilProjStatBean bean) {
                        if (getView()!= null){
                            if (null != getView()) {
                                getView().updateData(bean);
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (getView() != null) {
                            getView().hideLoadDialog();
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
