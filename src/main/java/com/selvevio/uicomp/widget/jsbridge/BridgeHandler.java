/*
 * Receives a bridge message's data and the callback for replying.
 */
package com.selvevio.uicomp.widget.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
