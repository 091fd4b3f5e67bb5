/*
 * Callbacks through which a password-reset presenter reports code sending, reset results and
 * loading state to its screen.
 */
package com.taldabex.guanjia.business.baseinfo.login.activity;

public interface IGJForgetPasswordListener {
	public void setVerifyCodeStatus(String message);
	public void onForgetError(int code, String msg);
	public void setForgetSuccess(String message);
	public void showLoading();
	public void hideLoading();
}
