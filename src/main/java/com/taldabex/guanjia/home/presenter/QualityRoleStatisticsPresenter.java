/*
 * Loads one page of quality task statistics for a region, twenty rows a page, and reports the
 * response or the error to the view. The organisation id comes from the stored user's tenement id,
 * or stays empty when no user info is stored. The load dialog is shown only for the first page and
 * is hidden on success, error and completion.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.home.bean.QualityRoleStatisticsDataResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

public class QualityRoleStatisticsPresenter extends QualityRolePresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void loadQualityRoles(int pageNo, String regionId) {
        // Starts empty so the request still carries organId when no user is stored.
        String organId = "";
        if (UserInfoUtils.getInstance().getUserInfo() != null){
            organId = UserInfoUtils.getInstance().getUserInfo().getTenementId();
        }
        EasyHttp.post(ApiUrls.qualityTaskUrl)
                .params("pageNo",""+pageNo)
                .params("pageSize","20")
                .params("regionId",regionId)
                .params("organId",organId)
                .params("period","year")
                .params("refreshCount","1")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((QualityRoleStatisticsDataResponse) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only page 1 shows the dialog; for pageNo 2 or later no dialog appears.
                        if (getView()!=null &&pageNo == 1){
                            getView().showLoadDialog();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // An error with a null exception is not reported and does not hide the
                        // dialog here; onCompleted still hides it.
                        if (getView()!= null && null!=e) {
                            getView().hideLoadDialog();
                            getView().getDataFailure(e);
                        }
                    }

                    public void handleResponse(QualityRoleStatisticsDataResponse response) {
                        if (getView() != null){
                            getView().hideLoadDialog();
                            getView().getDataSuccess(response);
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
}
