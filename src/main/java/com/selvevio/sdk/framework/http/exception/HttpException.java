/*
 * Checked exception for failed requests, carrying a numeric code, a message and optional extra
 * text; code and message are set after construction.
 */
package com.selvevio.sdk.framework.http.exception;

/**
 * http请求失败返回的异常
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until setErrorCode is called.
	 */
	private int errorCode;
	private String errorMsg;
	/**
	 * Null unless the two-argument constructor supplied it.
	 */
	private String mExtra;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, String extra) {
		super(message);
		mExtra = extra;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getExtra() {
		return mExtra;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
