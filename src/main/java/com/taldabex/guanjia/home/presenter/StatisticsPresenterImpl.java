/*
 * Posts the chosen time dimension and statistics type to dataStatisticsDetailsUrl and drives the
 * MutilProjStatView through the request. The view gets a loading dialog at start, then the
 * MutilProjStatBean or the error message on return, and the dialog is hidden at completion. Every
 * callback rereads getView() and does nothing when none is attached.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.home.bean.MutilProjStatBean;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * The multi-project statistics from /task/statistics/getDataStatisticsDetails.
 */
public class StatisticsPresenterImpl extends StatisticsPresenter {

    @Override
    public void loadStatistics(TimeDimension timeDimension, StatisticsType statisticsType) {
        // Both arguments must be non-null, since getValue() is called on each; their numbers
        // travel as strings through String.valueOf.
        EasyHttp.post(ApiUrls.dataStatisticsDetailsUrl)
                .params("timeDimension", String.valueOf(timeDimension.getValue()))
                .params("statisticsType", String.valueOf(statisticsType.getValue()))
                .execute(new SimpleCallBack<MutilProjStatBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in onCompleted, not in onSuccess or
                        // onError.
                        if (getView() != null) {
                            getView().showLoadDialog();
                        }
                    }

                    @Override
                    public void onSuccess(MutilProjStatBean bean) {
                        if (getView() != null) {
                            getView().updateData(bean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A null exception is skipped too, so the view only gets a message when
                        // there is an exception to read it from.
                        if (getView() != null && e != null) {
                            getView().showErrorMessage(e.getMessage());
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
