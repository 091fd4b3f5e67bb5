/*
 * Single-method callback that passes text on to be shown as a toast.
 */
package com.taldabex.guanjia.contact_new.view;

public interface ShowToastCallback {
    void showToast(String content);
}
