/*
 * Defines the view and presenter pair for the cash withdrawal screen. The presenter loads the
 * balance and bound accounts, handles code sending and checking, the withdraw-all and amount
 * checks, and the final submission. It answers through view callbacks that update the amount, code
 * and button state, navigate, show the rule or a reminder dialog, or report the commit result.
 */
package com.taldabex.guanjia.business.mine.account.contract;

import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineMoneyAccountBean;
import com.taldabex.guanjia.framework.presenter.IGJBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface CashDrawContract {

    interface IView extends IGJBaseView<MineMoneyAccountBean> {


        /**
         * The amount arrives as a String, so any formatting is done before this call.
         */
        void updateMoney(String money);

        void updateValiCode(boolean isStartValid);

        void setCashDrawBtn(boolean isEnable);

        /**
         * 设置没有绑定账户的view
         */
        void setEmptyView();

        void gotoAccountAddPage();

        void gotoAccountPage();

        void showRule(String cashdrawRule);

        void showCashRemindDialog(String title, String msg, String buttonText);

        void doShowCashRemind();

        /**
         * Receives the account, amount and check code on success, so the view can show them
         * without asking the presenter again.
         */
        void onCommitSuccess(MineAccountBean account, String applyCash, String checkcode);

        void onCommitFail(String result);
    }

    interface IPresenter extends IBasePresenter {


        void getData();

        void sendValiCode();

        void verifyCode(String result);

        void getAllCash();

        void onAccountClick();

        void onShowRuleClick();

        void showCashRemind(String title);

        void onValiCash(String cash, String cashDate);

        void commitDraw(String money, String code);
    }
}
