/*
 * Callback that delivers one boolean result to whoever started the work.
 */
package com.taldabex.guanjia.message.callback;

public interface BoolResultCallback {
    void onResult(boolean result);
}
