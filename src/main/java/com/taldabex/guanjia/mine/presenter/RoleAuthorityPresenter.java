/*
 * Requests the current user's role permissions from ApiUrls.roleAuthorityUrl. It passes the
 * returned permission list to the RoleAuthorityView adapter, or the error message to the view's
 * onError.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.mine.bean.RoleAuthorityBean;
import com.taldabex.guanjia.mine.contract.RoleAuthorityView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 员工角色权限
 */

public class RoleAuthorityPresenter extends BasePresenter<RoleAuthorityView> {

    /**
     * 获取角色权限
     */
    public void loadRoleAuthority() {
        // Both curMemberId and thirdId are filled from the same UserInfoUtils id, so the caller
        // supplies no arguments.
        EasyHttp.post(ApiUrls.roleAuthorityUrl)
                .params("curMemberId", UserInfoUtils.getInstance().getId())
                .params("thirdId", UserInfoUtils.getInstance().getId())
                .execute(new CallBack() {

                    // CallBack is used directly instead of SimpleCallBack, so onStart and
                    // onCompleted are declared here; both do nothing, and no loading state is
                    // shown.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The view receives only the exception's message text.
                            getView().onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        RoleAuthorityBean mResponse = (RoleAuthorityBean) object;
                        handleResponse(mResponse);
                    }

                    /**
                     * 处理请求结果
                     * @param mResponse 返回的结果对象
                     */
                    public void handleResponse(RoleAuthorityBean mResponse) {
                        // A null response produces no callback at all, neither success nor error.
                        if(mResponse != null) {
                            if(getView() != null) {
                                getView().notifyAdapter(mResponse.getRoleAuthorities());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
