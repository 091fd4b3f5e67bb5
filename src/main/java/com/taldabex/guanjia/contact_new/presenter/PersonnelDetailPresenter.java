/*
 * Loads one person's details by user id. On success it passes the user info object to the attached
 * view. On failure it first hands the view a null for notifyAdapter and then shows the error text
 * when there is one. A successful response without user info produces no view call.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.PersonnelInfoBean;
import com.taldabex.guanjia.contact_new.view.ContactInfoView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class PersonnelDetailPresenter extends BasePresenter<ContactInfoView> {

    public void loadPersonnelDetail(String userId) {
        // The user id is sent under the parameter name "id".
        EasyHttp.post(ApiUrls.empPersonalInfoUrl).params("id", userId)
                .execute(new SimpleCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        showPersonnelInfo((PersonnelInfoBean) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The view always receives the null before any error text, so its
                            // content is reset even when no message follows.
                            getView().notifyAdapter(null);
                            if(e.getMessage() != null){
                                getView().showMoreInfoError(e.getMessage());
                            }
                        }
                    }

                    public void showPersonnelInfo(PersonnelInfoBean personnelInfoBean) {
                        if (getView() != null) {
                            // Both the response and its user info must be present before
                            // getUserInfoFromPresenter is called.
                            if (personnelInfoBean != null) {
                                if (personnelInfoBean.getUserInfo() != null) {
                                    getView().getUserInfoFromPresenter(personnelInfoBean.getUserInfo());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }

}
