/*
 * Loads the member records of one room by posting both room ids to ApiUrls.roomInfoUrl. It passes
 * the parsed HouseArchivesMemberBean or the failure to the MemberFileContract view, and skips the
 * call when no view is attached.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.HouseArchivesMemberBean;
import com.taldabex.guanjia.mine.contract.MemberFileContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 住户档案人员档案
 */
public class HouseMemberFilePresenter extends MemberFileContract.MemberFilePresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void loadMemberFile(String skylineRoomId, String bossRoomId) {
        // Only the first page of at most 20 entries is requested; pageNo and pageSize are fixed
        // strings, so callers cannot page further through this method.
        EasyHttp.post(ApiUrls.roomInfoUrl)
                .params("skylineRoomId",skylineRoomId)
                .params("bossRoomId",bossRoomId)
                .params("pageNo","1")
                .params("pageSize","20")
                .execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the callback delivers a HouseArchivesMemberBean.
                HouseArchivesMemberBean houseArchivesMemberBean = (HouseArchivesMemberBean) o;
                handleResponse(houseArchivesMemberBean);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // The exception goes to the view unchanged.
                    getView().getMemberFileFailure(e);
                }
            }

            public void handleResponse(HouseArchivesMemberBean houseArchivesMemberBean) {
                if (getView() != null) {
                    getView().getMemberFileSuccess(houseArchivesMemberBean);
                }
            }

        });
    }
}
