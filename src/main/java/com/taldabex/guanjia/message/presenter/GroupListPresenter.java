/*
 * Fetches the groups of a caller-chosen type and passes their info list to the view. The int type
 * is sent as decimal text, so 2 becomes "2"; ColleagueMessagePresenter calls the same endpoint
 * with "0". Success forwards only the group info list, and failure forwards the error message.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.message.contract.GroupListContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class GroupListPresenter extends GroupListContract.GroupListPresenter {

    @Override
    public void getGroupList(int groupType) {
        EasyHttp.post(ApiUrls.groupListUrl)
                .params("groupType", groupType+"")
                .execute(new SimpleCallBack(){
                    @Override
                    public void onSuccess(Object result) {
                        // The raw callback passes an Object, which is cast to the group list
                        // response before it is handled.
                        handleGroupListResponse((AllGroupResponseBean) result);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().getGroupListFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleGroupListResponse(AllGroupResponseBean groupResponseBean) {
                        // A null response or a null list produces no view call, while an empty
                        // list is still forwarded to the view.
                        if (groupResponseBean != null && groupResponseBean.getGroupInfoList() != null && getView() != null) {
                            getView().getGroupListSuccess(groupResponseBean.getGroupInfoList());
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
