/*
 * Maps a low-level exception to an HttpException holding an error code and a default user message
 * from getDefaultErrorMsg, through a lazily created shared instance.
 */
package com.selvevio.sdk.framework.http.manager;

import com.selvevio.sdk.framework.http.exception.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 
 * http请求码的错误具体说明
 *
 */
public class QdHttpCodeManager {
	//http请求码定义
	private final int HTTPERROR_CODE_TIMEOUT = 5000;
	private final int HTTPERROR_CODE_NOTNET = 5001;
	private final int HTTPERROR_CODE_OTHERERROR = 9999;
	
	private static QdHttpCodeManager mInstance;
	
	/**
	 * Creates the instance on a call that finds none yet.
	 */
	public static QdHttpCodeManager getInstance(){
		if(mInstance == null){
			synchronized (QdHttpCodeManager.class) {
				mInstance = new QdHttpCodeManager();
			}
		}
		return mInstance;
	}
	
	/**
	 * 根据错误异常进行返回错误码和默认错误信息的处理
	 */
	public HttpException getHttpErrorExcepton(Exception e) {
		HttpException hte = new HttpException("网络错误");

		// A null exception falls into the same 9999 bucket as any unrecognized exception type.
		if (e == null) {
			hte.setErrorCode(HTTPERROR_CODE_OTHERERROR);
			hte.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
		} else if (e instanceof SocketTimeoutException) {
			hte.setErrorCode(HTTPERROR_CODE_TIMEOUT);
			hte.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_TIMEOUT));
		} else if (e instanceof UnknownHostException) {
			hte.setErrorCode(HTTPERROR_CODE_NOTNET);
			hte.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_NOTNET));
		} else {
			hte.setErrorCode(HTTPERROR_CODE_OTHERERROR);
			hte.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
		}
		return hte;
	}

	/**
	 * 根据错误代码，获取默认的错误信息
	 * 
	 * @param errorCode
	 * @return
	 */
	public String getDefaultErrorMsg(int errorCode) {

		// Fallback text for 9999 and for any code other than 5000 and 5001.
		String msg = "网络错误,请检查网络后重试.";
		switch (errorCode) {
		case 5000:
			msg = "网络超时,请检查您的网络设置";
			break;
		case 5001:
			msg = "网络错误或没有网络,请检查您的网络设置";
			break;
		default :
			break;
		}
		return msg;
	}
}
