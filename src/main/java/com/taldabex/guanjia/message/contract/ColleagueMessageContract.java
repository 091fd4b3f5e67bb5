/*
 * Contract for a colleague message screen. Each of the presenter's two loads answers through its
 * own success or failure callback on the view. The whole-group load reports success with no data.
 * The colleague load passes the list of MessageEntity conversations, and failures carry an error
 * string.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.MessageEntity;

import java.util.List;

public interface ColleagueMessageContract {

    interface ColleagueMessageView extends MvpView {
        void getWholeGroupListSuccess();

        void getWholeGroupListFailure(String errorMessage);

        void getColleagueMessageSuccess(List<MessageEntity> messageEntities);

        void getColleagueMessageFailure(String errorMessage);
    }

    abstract class ColleagueMessagePresenter extends BasePresenter<ColleagueMessageView> {

        /**
         * 获取全员群
         */
        public abstract void getWholeGroupList();

        /**
         * 获取跟所有同事的会话
         */
        public abstract void getColleagueMessage();
    }
}
