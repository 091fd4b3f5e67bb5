/*
 * Fetches the work bench data for the current user and hands the WorkBenchBean to an attached
 * WorkBenchView. The user is identified by the mobile number from UserInfoUtils. On failure the
 * view closes its refresh state and shows the error message as a toast.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.selvevio.bean.guanjia.WorkBenchBean;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.view.WorkBenchView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

public class WorkBenchPresenter extends BasePresenter<WorkBenchView> {


    public void loadWorkBench() {
        EasyHttp.post(ApiUrls.taskViewListUrl).params("mobile", UserInfoUtils.getInstance().getMobile()).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                WorkBenchBean bean = (WorkBenchBean) data;
                handleWorkBench(bean);
            }

            // The bean reaches initProjectView exactly as received, with no null check on it.
            public void handleWorkBench(WorkBenchBean bean) {
                if(getView() != null)
                    getView().initProjectView(bean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
            @Override
            public void onError(ApiException e) {
                // Both calls share one null check, so a detached view gets neither the refresh
                // close nor the toast.
                if(getView() != null){
                    getView().setRefreshClose();
                    getView().showtoast(e.getMessage());
                }
            }
        });
    }


    @Override
    protected void onDetach() {

    }
}
