/*
 * Binds a withdrawal account for either paidType 1 or a bank card. addMoneyAccount validates the
 * input and copies it into addAccountModel, then verifyCode checks the SMS code with action 7 and,
 * on success, asks the view to confirm. finalBingAccount submits whatever addAccountModel holds at
 * that moment, so it depends on an earlier addMoneyAccount having filled it. sendVerificationCode
 * uses a model built with the same action value 7. getMoneyAccountInfo loads the bound accounts
 * into accountBeenList.
 */
package com.taldabex.guanjia.business.mine.account.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineAddAccountParamBean;
import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.taldabex.guanjia.business.mine.account.bean.MineMoneyAccountBean;
import com.taldabex.guanjia.business.mine.account.contract.GJMineAddAccountContract;
import com.taldabex.guanjia.business.mine.account.model.CashVerifyCodeModel;
import com.taldabex.guanjia.business.mine.account.model.MineAddAccountModel;
import com.taldabex.guanjia.business.mine.account.model.MineMoneyAccountModel;
import com.taldabex.guanjia.business.mine.home.model.MineSendVerificationCodeModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GJMineAddAccountPresenter extends BasePresenter<GJMineAddAccountContract.IView> implements GJMineAddAccountContract.IPresenter {
    /**
     * One list instance is cleared and refilled on each load, and that same instance is passed to
     * setAccountInfo.
     */
    private List<MineAccountBean> accountBeenList;
    private MineAddAccountModel addAccountModel;
    private MineMoneyAccountModel mineMoneyAccountModel;
    private CashVerifyCodeModel cashVerifyCodeModel;
    /**
     * Built with 7, the same action value that verifyCode sends, so the code sent and the code
     * checked match.
     */
    private MineSendVerificationCodeModel verificationCodeModel; //验证码model

    public GJMineAddAccountPresenter(GJMineAddAccountContract.IView mMvpView) {
        super(mMvpView);
        accountBeenList = new ArrayList<>();
        this.addAccountModel = new MineAddAccountModel();
        this.mineMoneyAccountModel = new MineMoneyAccountModel();
        this.cashVerifyCodeModel = new CashVerifyCodeModel();
        this.verificationCodeModel = new MineSendVerificationCodeModel(7);
    }

    @Override
    public void addMoneyAccount(MineAddAccountParamBean paramData) {
        // paidType 1 needs a name, an account number and an SMS code, checked in that order. The
        // first one missing shows a toast and stops.
        if (paramData!=null && paramData.getPaidType()==1){
            if(TextUtils.isEmpty(paramData.getAliUserName())){
                mIView.showToast("请输入实名认证姓名");
                return;
            }
            if(TextUtils.isEmpty(paramData.getAliNo())){
                mIView.showToast("请输入支付宝账号电话或邮箱");
                return;
            }
            if(TextUtils.isEmpty(paramData.getCheckCode())){
                mIView.showToast("请输入短信验证码");
                return;
            }
            addAccountModel.setPaidType(paramData.getPaidType());
            addAccountModel.setAccountName(paramData.getAliUserName());
            addAccountModel.setBankNo(paramData.getAliNo());
            addAccountModel.setCheckCode(paramData.getCheckCode());
            // The bank-only fields are blanked because the model is reused, so values left from an
            // earlier bank-card attempt are not sent with this account.
            addAccountModel.setBankName("");
            addAccountModel.setCnaps("");
            addAccountModel.setStraightNo("");
        }else {
            // Any other paidType is treated as a bank card. It needs a selected bank, an account
            // number, the holder's name and an SMS code, and the first one missing shows a toast
            // and stops.
            MineBankInfoBean bankInfoBean = paramData.getBankInfoBean();
            if(bankInfoBean ==null){
                mIView.showToast("请选择开户行");
                return;
            }
            if(TextUtils.isEmpty(paramData.getBankNo())){
                mIView.showToast("请输入收款账号");
                return;
            }
            if(TextUtils.isEmpty(paramData.getBankUserName())){
                mIView.showToast("请输入银行卡开户人姓名");
                return;
            }
            if(TextUtils.isEmpty(paramData.getCheckCode())){
                mIView.showToast("请输入短信验证码");
                return;
            }
            addAccountModel.setPaidType(paramData.getPaidType());
            addAccountModel.setAccountName(paramData.getBankUserName());
            addAccountModel.setBankNo(paramData.getBankNo());
            addAccountModel.setCheckCode(paramData.getCheckCode());
            // The bank name, cnaps and straightNo all come from the selected bank bean, not from
            // typed input.
            addAccountModel.setBankName(paramData.getBankInfoBean().getBankName());
            addAccountModel.setCnaps(paramData.getBankInfoBean().getCnaps());
            addAccountModel.setStraightNo(paramData.getBankInfoBean().getStraightNo());
        }
        // Runs only after every field has passed the checks. The model is already filled but is
        // not sent until finalBingAccount.
        verifyCode(paramData);
    }

    @Override
    public void verifyCode(final MineAddAccountParamBean paramData) {
        cashVerifyCodeModel.setCheckCode(paramData.getCheckCode());
        cashVerifyCodeModel.setAction(7);
        cashVerifyCodeModel.Settings().setShowLoading(mIView);
        cashVerifyCodeModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if(isViewAttached()){
                    if(qdResponse.isSuccess()){
                        mIView.showConfirm(paramData);
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if(isViewAttached()){
                    mIView.showToast(msg);
                }
            }
        });
    }

    @Override
    public void finalBingAccount() {
        addAccountModel.Settings().setShowLoading(mIView);
        addAccountModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if(qdResponse.isSuccess()){
                    mIView.addAccountSuccess();
                }else {
                    mIView.showToast(qdResponse.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                mIView.showToast(msg);
            }
        });
    }

    @Override
    public void sendVerificationCode() {
        verificationCodeModel.Settings().setShowLoading(mIView);
        verificationCodeModel.setMobile(UserInfoUtil.getInstance().getMobile());
        verificationCodeModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if (qdResponse.isSuccess()) {
                    mIView.sendCodeSuccess();
                    mIView.showToast(qdResponse.getMsg());
                } else {
                    mIView.senCodeFails();
                    mIView.showToast(qdResponse.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                mIView.senCodeFails();
                mIView.showToast(msg);
            }
        });

    }

    @Override
    public void getMoneyAccountInfo() {
        mineMoneyAccountModel.Settings().setShowLoading(mIView);
        mineMoneyAccountModel.request(new QDHttpParserCallback<MineMoneyAccountBean>() {
            @Override
            public void onSuccess(QDResponse<MineMoneyAccountBean> qdResponse) {
                if (qdResponse.isSuccess()) {
                    MineMoneyAccountBean moneyAccountBean = qdResponse.getData();
                    if (moneyAccountBean != null && moneyAccountBean.isBindAccount()) {
                        List<MineAccountBean> moneyAccountBeanList = moneyAccountBean.getList();
                        // Clearing before addAll replaces the old accounts instead of adding to
                        // them, and keeps the list instance the view already holds.
                        accountBeenList.clear();
                        accountBeenList.addAll(moneyAccountBeanList);
                        mIView.setAccountInfo(accountBeenList);
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (isViewAttached()) {
                    mIView.showToast(msg);
                }
            }
        });

    }
}
