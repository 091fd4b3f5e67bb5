/*
 * Upload callback base that supplies only an empty cache callback.
 */
package com.selvevio.sdk.framework.http.callback;

/**
 * 文件上传回调接口如需使用自己实现此接口
 * 
 */
public abstract class UploadRequestCallBack implements HttpRequestCallBack {
	@Override
	public void onCacheCallBack(String jsonObject) {

	}
}
