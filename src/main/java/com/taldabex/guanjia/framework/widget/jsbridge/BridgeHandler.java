/*
 * Handles one bridge message's data string, replying through the given callback.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);
}
