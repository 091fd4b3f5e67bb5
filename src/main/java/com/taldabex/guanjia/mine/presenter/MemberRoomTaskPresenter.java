/*
 * Loads one page of room-binding tasks for a member and passes it to the view.
 * getMemberRoomTaskList sends the mobile, member id and page number, then casts the success body
 * to RoomMemberBindResponse and forwards it whole. A failure is reported as its message only when
 * that message is non-empty, and every delivery is skipped when getView() returns null.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.RoomMemberBindResponse;
import com.taldabex.guanjia.mine.contract.MemberRoomTaskContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

public class MemberRoomTaskPresenter extends MemberRoomTaskContract.MemberRoomTaskPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void getMemberRoomTaskList(String mobile, String memberId, int pageNo) {
        PostRequest request = EasyHttp.post(ApiUrls.memberRoomTaskListUrl)
                .params("mobile", mobile)
                .params("memberId", memberId)
                .params("pageNo", "" + pageNo)
                .params("pageSize", "" + 20);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                RoomMemberBindResponse result = (RoomMemberBindResponse) o;
                onMemberRoomTaskListResult(result);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getMemberRoomTaskListFailure(e.getMessage());
                }
            }

            public void onMemberRoomTaskListResult(RoomMemberBindResponse result) {
                if (getView() != null) {
                    getView().getMemberRoomTaskListSuccess(result);
                }
            }
        });
    }
}
