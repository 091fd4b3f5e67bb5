/*
 * Contract for the event message list of one work order. The presenter has an unpaged load and a
 * paged load that takes pageIndex, pageSize and a type int. The view receives an
 * OrderMessageListBean with its pageIndex, an ApiException on error, and show and hide calls for a
 * loading dialog.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.bean.OrderMessageListBean;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 工单事件消息列表
 */

public interface OrderMessageContract {

    interface OrderMessageView extends MvpView {
        void updateData(OrderMessageListBean data,int pageIndex);
        void showErrorMessage(ApiException exception);
        void showLoadDialog();
        void hideLoadDialog();
    }

    abstract class OrderMessagePresenter extends BasePresenter<OrderMessageContract.OrderMessageView> {
        public abstract void loadOrderMessages(String workOrderId);
        public abstract void loadOrderMessagesPage(String workOrderId,int pageIndex,int pageSize,int type);

    }
}
