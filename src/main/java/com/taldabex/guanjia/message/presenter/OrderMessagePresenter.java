/*
 * Drives a paged list of order messages and reports a message as read. loadOrderMessagesPage posts
 * the message id, type, page number and page size, shows a loading dialog when the request starts
 * and hides it on error or completion. It then passes the list with the requested page number to
 * the view. loadOrderMessages sends a read record for a business id and ignores both the result
 * and any error.
 */
package com.taldabex.guanjia.message.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.message.bean.OrderMessageListBean;
import com.taldabex.guanjia.message.contract.OrderMessageContract;
import com.taldabex.guanjia.mine.bean.UploadImageResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class OrderMessagePresenter extends OrderMessageContract.OrderMessagePresenter {


    /**
     * 加载通知消息
     */
    @Override
    public void loadOrderMessagesPage(String messageId, int messageType, final int pageNo, int pageSize) {
        // A null messageId is sent as the text "null"; numbers are sent as decimal text, so page 2
        // becomes "2".
        EasyHttp.post(ApiUrls.taskMessageListUrl)
                .params("messageId", String.valueOf(messageId))
                .params("messageType", String.valueOf(messageType))
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new SimpleCallBack<OrderMessageListBean>() {
                    @Override
                    public void onStart() {
                        // The base onStart runs before the dialog is shown.
                        super.onStart();
                        if (getView() != null){
                            getView().showLoadDialog();
                        }
                    }

                    @Override
                    public void onSuccess(OrderMessageListBean response) {
                        handleOrderMessages(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the dialog is hidden and the whole exception, not just its
                        // message, is handed to the view.
                        if (getView() != null) {
                            getView().hideLoadDialog();
                            getView().showErrorMessage(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if(getView() != null){
                            getView().hideLoadDialog();
                        }
                    }

                    public void handleOrderMessages(OrderMessageListBean response) {
                        if (getView() !=  null){
                            // pageNo comes from the request arguments; it is declared final so
                            // this callback can pass it to updateData. The response is forwarded
                            // even when it is null.
                            getView().updateData(response, pageNo);
                        }
                    }
                });
    }

    /**
     * 上报消息已读
     */
    @Override
    public void loadOrderMessages(String id) {
        // A null or empty id skips the request entirely.
        if(!TextUtils.isEmpty(id)){
            EasyHttp.post(ApiUrls.recordReadTimeUrl)
                    .params("readType", "1")
                    .params("businessId", id)
                    .execute(new SimpleCallBack<UploadImageResponse>() {
                        @Override
                        public void onSuccess(UploadImageResponse response) {
                            handleReadResponse(response);
                        }

                        @Override
                        public void onError(ApiException e) {

                        }

                        public void handleReadResponse(UploadImageResponse response){

                        }
                    });
        }

    }


    @Override
    protected void onDetach() {

    }
}
