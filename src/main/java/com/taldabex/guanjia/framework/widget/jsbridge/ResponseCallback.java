/*
 * Carries a reply string from Java back to the web page.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

/**
 * java调用js的callback
 */
public interface ResponseCallback {
    void onResponse(String data);
}
