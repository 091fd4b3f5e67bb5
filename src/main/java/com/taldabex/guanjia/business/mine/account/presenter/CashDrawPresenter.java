/*
 * Drives the cash withdrawal screen. getData loads the account summary and caches it in
 * mineMoneyAccountBean. The amount check, rule, full-amount, account-routing and remind-dialog
 * methods all read that cached bean, and they do nothing, or fall back, while it is still null.
 * The SMS-code steps are separate requests: sendValiCode asks for a code, verifyCode checks it and
 * asks the view for doShowCashRemind, and commitDraw submits the amount and code. Every network
 * callback here checks isViewAttached before touching the view, so responses that arrive after
 * detach are dropped.
 */
package com.taldabex.guanjia.business.mine.account.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnSuccessBean;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineMoneyAccountBean;
import com.taldabex.guanjia.business.mine.account.contract.CashDrawContract;
import com.taldabex.guanjia.business.mine.account.model.CashDrawModel;
import com.taldabex.guanjia.business.mine.account.model.CashVerifyCodeModel;
import com.taldabex.guanjia.business.mine.account.model.MineMoneyAccountModel;
import com.taldabex.guanjia.business.mine.home.model.MineSendVerificationCodeModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.DateUtil;

import java.text.ParseException;

public class CashDrawPresenter extends BasePresenter<CashDrawContract.IView> implements CashDrawContract.IPresenter {
    private MineMoneyAccountModel mineMoneyAccountModel;
    /**
     * Cached summary, null until the first successful getData. A failed reload does not clear it,
     * so earlier data stays in use.
     */
    private MineMoneyAccountBean mineMoneyAccountBean;
    /**
     * Built with 6, the same value verifyCode passes to setAction, so the code sent and the code
     * checked use one action value.
     */
    private MineSendVerificationCodeModel mineSendVerificationCodeModel;
    private CashDrawModel cashDrawModel;
    private final CashVerifyCodeModel cashVerifyCodeModel;

    /**
     * Every model is created once here and reused by each later call, so each request method sets
     * its parameters again before requesting.
     */
    public CashDrawPresenter(CashDrawContract.IView mMvpView) {
        super(mMvpView);
        this.mineMoneyAccountModel = new MineMoneyAccountModel();
        this.mineSendVerificationCodeModel = new MineSendVerificationCodeModel(6);
        this.cashDrawModel = new CashDrawModel();
        cashVerifyCodeModel = new CashVerifyCodeModel();
    }

    /**
     * A successful response is cached and shown. A failed response shows the empty view plus the
     * server message. A network error shows only the empty view.
     */
    public void getData() {
        this.mineMoneyAccountModel.Settings().setShowLoading(this.mIView);
        this.mineMoneyAccountModel.Settings().setCustomError(true);
        this.mineMoneyAccountModel.request(new QDHttpParserCallback<MineMoneyAccountBean>() {
            @Override
            public void onSuccess(QDResponse<MineMoneyAccountBean> qdResponse) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    if (qdResponse.isSuccess()) {
                        // The bean is cached before updateView, so any presenter method the view
                        // calls while updating already sees the new data.
                        CashDrawPresenter.this.mineMoneyAccountBean = qdResponse.getData();
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).updateView(qdResponse.getData());
                    } else {
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).setEmptyView();
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).showToast(qdResponse.getMsg());
                    }
                }

            }

            // The cached bean is left as it was and no toast is shown, unlike a failed response.
            public void onError(QDResponseError error, String msg) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    ((CashDrawContract.IView) CashDrawPresenter.this.mIView).setEmptyView();
                }

            }
        });
    }

    /**
     * Enables the draw button only when the amount is valid, withdrawal is allowed and the code
     * field is non-empty. Example: cash "50" with balance "100.5" passes the range check. "0",
     * "100.6" or "abc" disables the button.
     */
    public void onValiCash(String cash, String value) {
        if (this.isViewAttached() && this.mineMoneyAccountBean != null) {
            try {
                float money = Float.parseFloat(cash);
                // The balance arrives as a string. A null or non-numeric value throws, and the
                // catch below disables the button.
                float accountMoney = Float.parseFloat(this.mineMoneyAccountBean.getMoney());
                boolean validateFlag = false;
                // The range is 0 < money ≤ balance, so drawing the whole balance is allowed and a
                // zero amount is not.
                if (money > 0.0F && money <= accountMoney) {
                    validateFlag = true;
                }

                this.mIView.setCashDrawBtn(validateFlag && this.mineMoneyAccountBean.isWithdraw() && !TextUtils.isEmpty(value));
            } catch (Exception e) {
                // This catches any parse failure, including a blank input, so a bad entry disables
                // the button and never crashes.
                this.mIView.setCashDrawBtn(false);
            }
        }


    }

    /**
     * Before the summary loads, nothing is known about bound accounts, so both a null bean and an
     * unbound account go to the add page.
     */
    public void onAccountClick() {
        if (this.isViewAttached()) {
            if (this.mineMoneyAccountBean != null) {
                if (this.mineMoneyAccountBean.isBindAccount()) {
                    this.mIView.gotoAccountPage();
                } else {
                    this.mIView.gotoAccountAddPage();
                }
            } else {
                this.mIView.gotoAccountAddPage();
            }
        }
    }

    /**
     * Does nothing until the summary has loaded.
     */
    public void onShowRuleClick() {
        if (this.isViewAttached() && this.mineMoneyAccountBean != null) {
            this.mIView.showRule(this.mineMoneyAccountBean.getRule());
        }

    }

    /**
     * Puts the balance string into the amount field exactly as the server sent it, with no
     * formatting.
     */
    public void getAllCash() {
        if (this.isViewAttached() && this.mineMoneyAccountBean != null) {
            this.mIView.updateMoney(this.mineMoneyAccountBean.getMoney());
        }

    }

    /**
     * The mobile is read from UserInfoUtil on each call. Unlike getData, commitDraw and
     * verifyCode, no loading indicator is set for this request.
     */
    public void sendValiCode() {
        this.mineSendVerificationCodeModel.setMobile(UserInfoUtil.getInstance().getMobile());
        this.mineSendVerificationCodeModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    if (qdResponse.isSuccess()) {
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).updateValiCode(true);
                    } else {
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).showToast(qdResponse.getMsg());
                    }
                }
            }

            public void onError(QDResponseError error, String msg) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    ((CashDrawContract.IView) CashDrawPresenter.this.mIView).showToast(msg);
                }

            }
        });
    }

    /**
     * The empty checks run before the model is touched, so an early return leaves the previous
     * request parameters in place. The toast is skipped when detached, but the return still
     * happens.
     */
    public void commitDraw(final String applyCash, String valiCode) {
        if (TextUtils.isEmpty(applyCash)) {
            if (this.isViewAttached()) {
                this.mIView.showToast("请输入提现金额");
            }
            return;
        }
        if (TextUtils.isEmpty(valiCode)) {
            if (this.isViewAttached()) {
                this.mIView.showToast("请输入验证码");
            }
            return;
        }
        // The amount and code are copied into the reused model just before the request, so each
        // submit sends the current input.
        this.cashDrawModel.setApplyCash(applyCash);
        this.cashDrawModel.setCheckCode(valiCode);
        cashDrawModel.Settings().setShowLoading(this.mIView);
        this.cashDrawModel.Settings().setCustomError(true);
        this.cashDrawModel.request(new QDHttpParserCallback<CashDrawnSuccessBean>() {
            @Override
            public void onSuccess(QDResponse<CashDrawnSuccessBean> qdResponse) {
                // There are three outcomes. Success calls onCommitSuccess. A failed response with
                // code "433" calls onCommitFail with the server message. Any other failure only
                // shows a toast.
                if (CashDrawPresenter.this.isViewAttached()) {
                    // On success the view gets the first account in the cached summary, the
                    // submitted amount, and a date.
                    if (qdResponse.isSuccess()) {
                        // The date falls back in two steps: the server's applyTime if present,
                        // otherwise DateUtil.currDate(), and "" if that throws ParseException.
                        String date = "";
                        CashDrawnSuccessBean drawnSuccessBean = qdResponse.getData();
                        if (drawnSuccessBean != null && !TextUtils.isEmpty(drawnSuccessBean.getApplyTime())) {
                            date = drawnSuccessBean.getApplyTime();
                        } else {
                            try {
                                date = DateUtil.currDate();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).onCommitSuccess((MineAccountBean) CashDrawPresenter.this.mineMoneyAccountBean.getList().get(0), applyCash, date);
                    } else if (qdResponse.getCode().equals("433")) {
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).onCommitFail(qdResponse.getMsg());
                    } else {
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).showToast(qdResponse.getMsg());
                    }
                }
            }

            // A network error goes to the same onCommitFail path as code "433", but with a fixed
            // message.
            public void onError(QDResponseError error, String msg) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    ((CashDrawContract.IView) CashDrawPresenter.this.mIView).onCommitFail("网络不通，请重试");
                }

            }
        });
    }

    public void showCashRemind(String applyCash) {
        // Needs a loaded summary with at least one account. The dialog shows the amount with the
        // first account's bank number and account name.
        if (this.isViewAttached() && this.mineMoneyAccountBean != null && this.mineMoneyAccountBean.getList().size() > 0) {
            this.mIView.showCashRemindDialog(applyCash, ((MineAccountBean) this.mineMoneyAccountBean.getList().get(0)).getBankNoNormal(), ((MineAccountBean) this.mineMoneyAccountBean.getList().get(0)).getAccountName());
        }

    }

    /**
     * Checks the SMS code with action 6. Success asks the view to show the remind dialog. A failed
     * response makes no view call at all, while a network error shows a toast.
     */
    public void verifyCode(String mCheckCode) {
        cashVerifyCodeModel.setCheckCode(mCheckCode);
        cashVerifyCodeModel.setAction(6);
        cashVerifyCodeModel.Settings().setShowLoading(this.mIView);
        cashVerifyCodeModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    if (qdResponse.isSuccess()) {
                        ((CashDrawContract.IView) CashDrawPresenter.this.mIView).doShowCashRemind();
                    }
                }
            }

            public void onError(QDResponseError error, String msg) {
                if (CashDrawPresenter.this.isViewAttached()) {
                    ((CashDrawContract.IView) CashDrawPresenter.this.mIView).showToast(msg);
                }

            }
        });
    }
}
