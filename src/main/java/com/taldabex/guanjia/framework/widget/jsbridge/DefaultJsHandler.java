/*
 * Answers any call with a fixed reply string and ignores data. It sends no reply when no callback
 * is given.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

public class DefaultJsHandler implements JsHandler {
    String handlerName = "DefaultHandler";

    @Override
    public void handler(String data, ResponseCallback function) {
        if (function != null) {
            function.onResponse("DefaultHandler response data");
        }
    }
}
