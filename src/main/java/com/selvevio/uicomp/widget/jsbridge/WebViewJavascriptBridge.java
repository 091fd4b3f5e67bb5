/*
 * Sends a message over the bridge, optionally awaiting a reply callback.
 */
package com.selvevio.uicomp.widget.jsbridge;

public interface WebViewJavascriptBridge {
	public void send(String data);

	public void send(String data, CallBackFunction responseCallback);
}
