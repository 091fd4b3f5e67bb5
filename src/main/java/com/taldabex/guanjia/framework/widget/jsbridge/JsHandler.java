/*
 * Receives data from the page and may reply through the supplied callback.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

public interface JsHandler {
    /**
     * java代码的执行回调
     */
    void handler(String data, ResponseCallback function);
}
