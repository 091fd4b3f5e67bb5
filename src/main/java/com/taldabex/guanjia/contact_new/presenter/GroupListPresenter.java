/*
 * Fetches the full group list with no request parameters. A response with a non-null list goes to
 * the attached view's initAdapter. Errors go to showError with the exception's message, or a fixed
 * fallback text when the exception itself is null. The start and completion hooks do nothing.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.contact_new.view.AllGroupView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class GroupListPresenter extends BasePresenter<AllGroupView> {

    public void loadGroups() {
        EasyHttp.post(ApiUrls.groupListUrl).execute(new SimpleCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                showGroups((AllGroupResponseBean) o);
            }

            @Override
            public void onError(ApiException e) {
                if(getView() != null) {
                    // When the exception exists but has no message, null is passed to showError
                    // unchanged.
                    if (e != null) {
                        getView().showError(e.getMessage());
                    } else {
                        getView().showError("系统错误");
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            public void showGroups(AllGroupResponseBean bean) {
                // Both the response and its list must be non-null, and otherwise the view is not
                // told anything.
                if(bean != null && bean.getGroupInfoList() != null) {
                    if(getView() != null) {
                        getView().initAdapter(bean.getGroupInfoList());
                    }
                }
            }
        });
    }

    @Override
    protected void onDetach() {

    }

}
