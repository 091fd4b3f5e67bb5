/*
 * The presenter takes no arguments and loads proprietor messages. The view receives them as a
 * MessageEntity list on success or as an error message on failure.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.MessageEntity;

import java.util.List;

public interface ProprietorMessageContract {

    interface ProprietorMessageView extends MvpView {

        void getProprietorMessageSuccess(List<MessageEntity> messageEntities);

        void getProprietorMessageFailure(String errorMessage);
    }

    abstract class ProprietorMessagePresenter extends BasePresenter<ProprietorMessageView> {

        /**
         * 获取业主消息
         */
        public abstract void getProprietorMessage();

    }
}
