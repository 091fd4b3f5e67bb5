/*
 * Carries a reply string back to the side that sent a message.
 */
package com.selvevio.uicomp.widget.jsbridge;

public interface CallBackFunction {
	public void onCallBack(String data);
}
