/*
 * Single-method callback that passes a message string on for display.
 */
package com.taldabex.guanjia.contact_new.view;

public interface ShowMessageCallback {
    void showMessage(String message);
}
