/*
 * Renames a group on the server and reports the outcome. modifyGroupName posts the group id, the
 * new name and the current user's id. Success passes the server's toast text to the view and
 * failure passes the error message. The name is sent as given, with no check for empty or
 * unchanged text.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.message.contract.ModifyGroupNameContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

public class GroupNamePresenter extends ModifyGroupNameContract.ModifyGroupNamePresenter {
    /**
     * The presenter holds no fields, so there is nothing to set up here.
     */
    public GroupNamePresenter() {

    }


    @Override
    public void modifyGroupName(String groupTarget, String name) {
        EasyHttp.post(ApiUrls.updateGroupNameUrl).params("groupId", groupTarget)
                .params("groupName", name)
                .params("userId", UserInfoUtils.getInstance().getId())
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleModifyGroupNameResponse((ToastResponse) result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if(getView() != null){
                            getView().modifyGroupNameFailure(e.getMessage());
                        }
                    }

                    public void handleModifyGroupNameResponse(ToastResponse response) {
                        if (getView() != null && response != null) {
                            // A null response produces no view callback, just as a detached view
                            // does.
                            getView().modifyGroupNameSuccess(response.getToast());
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
