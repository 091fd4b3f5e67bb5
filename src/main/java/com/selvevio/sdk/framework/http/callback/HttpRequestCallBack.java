/*
 * Contract a request reports through: start, progress, success text, failure with an exception,
 * and a cached result.
 */
package com.selvevio.sdk.framework.http.callback;

import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * http请求回调接口 <br>
 */
public interface HttpRequestCallBack {
	public void onStartCallBack();

	/**
	 * isUploading tells upload progress apart from download progress.
	 */
	public void onLoadingCallBack(long current, long total, boolean isUploading);

	public void onSuccessCallBack(String result);

	public void onFailureCallBack(HttpException e, String errinfo);

	public void onCacheCallBack(String jsonObject);
}
