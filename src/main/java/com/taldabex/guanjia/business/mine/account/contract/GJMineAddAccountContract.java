/*
 * Defines the add-account flow between view and presenter. The presenter fetches existing accounts
 * for setAccountInfo, sends a verification code with a success or failure callback, and checks the
 * code against the entered parameters. It can then show a confirmation and finish binding, which
 * the view learns of through addAccountSuccess.
 */
package com.taldabex.guanjia.business.mine.account.contract;

import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineAddAccountParamBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface GJMineAddAccountContract {
    public interface IView extends IBaseView {
        void setAccountInfo(List<MineAccountBean> data);

        void sendCodeSuccess();

        void senCodeFails();

        void showConfirm(MineAddAccountParamBean mineAddAccountParamBean);

        void addAccountSuccess();
    }

    public interface IPresenter extends IBasePresenter {
        void getMoneyAccountInfo();


        void addMoneyAccount(MineAddAccountParamBean mineAddAccountParamBean);

        void sendVerificationCode();

        /**
         * Takes the same parameter bean that showConfirm and addMoneyAccount use, so the entered
         * details travel through the flow in one object.
         */
        void verifyCode(MineAddAccountParamBean mineAddAccountParamBean);

        void finalBingAccount();
    }
}
