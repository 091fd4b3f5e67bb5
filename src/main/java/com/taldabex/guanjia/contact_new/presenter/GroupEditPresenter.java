/*
 * Posts the given name as groupName to the endpoint in ApiUrls.groupSearchUrl with a longer
 * connect timeout. It passes the returned group list to the attached view's notifyAdapter, and a
 * failure calls the view's onError. The start and completion hooks do nothing.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.contact_new.view.GroupListRefreshView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class GroupEditPresenter extends BasePresenter<GroupListRefreshView> {

    public void renameGroup(String id, String name) {
        EasyHttp.post(ApiUrls.groupSearchUrl)
                .params("groupName", name)
                .connectTimeout(60*1000)
                .execute(new CallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        refreshGroupList((AllGroupResponseBean) o);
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

                    public void refreshGroupList(AllGroupResponseBean bean) {
                        // A null response is ignored, but a null group list inside it is passed on
                        // as is.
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
