/*
 * Generic request callback in which only onError and onResponse must be implemented; the start,
 * end and progress hooks do nothing by default.
 */
package com.selvevio.sdk.framework.http.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义回调接口
 * @param <T>
 */
public abstract class OkResultCallback<T>
{
	/**
	 * Shared instance that ignores both errors and responses, for callers that need no result.
	 */
	public static final OkResultCallback<String> DEFAULT_RESULT_CALLBACK = new OkResultCallback<String>()
	{

		@Override
		public void onError(Request request, Exception e)
		{

		}

		@Override
		public void onResponse(Response response, String result)
		{

		}

	};

	/**
	 * 开始请求
	 * 
	 * @param request
	 */
	public void onStartCallBack(Request request)
	{
	}

	/**
	 * 结束请求
	 */
	public void onEndCallBack()
	{
	}

	public void inProgress(float progress)
	{
	}

	public void inProgress(float progress, float total)
	{
	}

	public abstract void onError(Request request, Exception e);

	public abstract void onResponse(Response response, T result);
}
