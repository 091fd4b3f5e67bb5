package com.selvevio.sdk.framework.http.callback;

import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * 抽象的http请求回调: <br>
 * 所有回调方法均为空实现，按需覆写 <br>
 */
public abstract class  HttpRequestAbstractCallBack implements HttpRequestCallBack {

	public HttpRequestAbstractCallBack() {
	}

	/**
	 * Every callback method is an empty default, so a subclass overrides only the events it cares
	 * about and ignores the rest.
	 */
	@Override
	public void onStartCallBack() {

	}

	@Override
	public void onLoadingCallBack(long current, long total, boolean isUploading) {

	}

	/**
	 * http请求成功后进行回调
	 * 
	 * @param s
	 */
	@Override
	public void onSuccessCallBack(String s) {

	}

	/**
	 * http请求失败后发回回调
	 * @param e
	 * @param msg
	 */
	@Override
	public void onFailureCallBack(HttpException e, String msg) {

	}

	/**
	 * http请求缓存返回后进行回调
	 * 
	 * @param jsonObject
	 */
	@Override
	public void onCacheCallBack(String jsonObject) {
	}
}
