package com.welvetec.opendoor;

import org.apache.http.Header;

/**
 * 回调接口
 *
 */
public interface HttpResponseHandler {

	/**
	 * @param statusCode
	 * @param headers
	 * @param responseBody
	 * 
	 */
	void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	/**
	 * 
	 * @param statusCode
	 * @param headers
	 * @param responseBody
	 * @param error
	 */
	void onFailure(int statusCode, Header[] headers,

	byte[] responseBody, Throwable error);

}
