/*
 * Loads one page of staff for a project, 20 per page, and skips the request when the project id is
 * empty. On success it records the returned page number and passes the staff list and that page to
 * the attached view's initAdapter. On failure it gives the view a null list with page 1 and then
 * shows the exception's message.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.bean.MyProjectStaffBean;
import com.taldabex.guanjia.contact_new.view.MyProjectStaffView;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.StringUtils2;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class ProjectStaffPresenter extends BasePresenter<MyProjectStaffView> {
    /**
     * Holds the page number from the last successful response and is not changed by failures or by
     * skipped requests.
     */
    private int currentPage;

    public void loadProjectStaff(String id, int pageNo) {
        // An empty or null id returns at once, with no request and no view callback.
        if (StringUtils2.isEmpty(id)) {
            return;
        }
        EasyHttp.post(ApiUrls.projectUserListUrl)
                .params("projectId", id)
                .params("pageNo", "" + pageNo)
                .params("pageSize", "20")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The null list and page 1 come before the error message, so the
                            // view's list is reset first.
                            getView().initAdapter(null, 1);
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        showStaff((MyProjectStaffBean) o);
                    }

                    public void showStaff(MyProjectStaffBean staff) {
                        // A null response leaves currentPage unchanged and does not notify the
                        // view.
                        if (staff != null) {
                            currentPage = staff.getPageNo();
                            if (getView() != null) {
                                getView().initAdapter(staff.getContactsInfoList(), staff.getPageNo());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
