package com.taldabex.guanjia.framework.widget.jsbridge;

/**
 * JS Handler that returns a value to the caller
 */
public interface CallBackFunction {

	/**
	 * @param data value or json representing the result of the Handler
	 */
	void onCallBack(String data);
}
