/*
 * Reports a share's outcome by type; failures also carry one of the codes below and a message.
 */
package com.taldabex.share.module.base;

public interface ShareResultCallback {
	static final public int NotSupportType = 1001; // 不包含指定的微信分享类型
	static final public int NotInstallApp = 1002; // 没有安装相应的应用（微信分享）
	static final public int NotFindModule = 1003; // 找不到相应的模块对象
	void onSuccess(String type);
	void onFail(String type, int code, String msg);
}
