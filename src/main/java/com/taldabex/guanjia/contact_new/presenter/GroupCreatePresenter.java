/*
 * Posts the given name as groupName to the endpoint in ApiUrls.groupSearchUrl and passes the group
 * list from the response to the attached view's notifyAdapter. A failed request calls the view's
 * onError with no detail. It uses CallBack, so the start and completion hooks are written out but
 * do nothing.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.contact_new.view.GroupRefreshView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class GroupCreatePresenter extends BasePresenter<GroupRefreshView> {

    public void createGroup(String name) {
        EasyHttp.post(ApiUrls.groupSearchUrl)
                .params("groupName", name)
                .execute(new CallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Assumes the response has already been parsed into an
                        // AllGroupResponseBean.
                        refreshGroups((AllGroupResponseBean) o);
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

                    public void refreshGroups(AllGroupResponseBean bean) {
                        // Only a null response is filtered out, so a null group list inside a
                        // present response still reaches notifyAdapter.
                        if (bean != null && getView() != null) {
                            getView().notifyAdapter(bean.getGroupInfoList());
                        }
                    }
                });

    }

    @Override
    protected void onDetach() {

    }

}
