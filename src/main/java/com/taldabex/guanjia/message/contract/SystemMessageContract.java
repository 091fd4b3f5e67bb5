/*
 * Holds two loads. getSystemMessages takes a pageCount int, and its success passes a
 * SystemMessageResponse while failure passes the ApiException itself. getProprietorMessages takes
 * a list of SystemMessageBean, and its success hands back proprietor MessageEntity items together
 * with a system message list. Its failure gives a plain string.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.bean.SystemMessageBean;
import com.taldabex.guanjia.message.bean.SystemMessageResponse;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

public interface SystemMessageContract {

    interface SystemMessageView extends MvpView {
        void getSystemMessageSuccess(SystemMessageResponse messageResponse);

        void getSystemMessageFailure(ApiException apiException);

        void getProprietorMessageSuccess(List<MessageEntity> proprietorMessage, List<SystemMessageBean> systemMessageList);

        void getProprietorMessageFailure(String errorMessage);
    }

    abstract class SystemMessagePresenter extends BasePresenter<SystemMessageView> {

        public abstract void getSystemMessages(int pageCount);

        /**
         * Its argument has the same SystemMessageBean list type as the second argument of
         * getProprietorMessageSuccess.
         */
        public abstract void getProprietorMessages(List<SystemMessageBean> systemMessageList);
    }
}
