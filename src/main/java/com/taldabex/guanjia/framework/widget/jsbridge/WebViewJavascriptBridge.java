package com.taldabex.guanjia.framework.widget.jsbridge;

/** WebView 交互从java发送到javascript */
public interface WebViewJavascriptBridge {
	/**
	 * 发送数据
	 */
	public void send(String data);

	/**
	 * 带回调函数发送数据
	 */
	public void send(String data, CallBackFunction responseCallback);
}
