/*
 * Callbacks through which a login presenter reports results, the need for a verification image,
 * and loading state to its screen.
 */
package com.taldabex.guanjia.business.baseinfo.login.activity;

public interface ILoginViewListener {
	public void onLoginSuccess();
	public void onLoginError(int code, String msg, boolean isNeedVerifyCode);
	public void setCheckCodeImage(String imagePath);
	public void showLoading();
	public void hideLoading();
}
