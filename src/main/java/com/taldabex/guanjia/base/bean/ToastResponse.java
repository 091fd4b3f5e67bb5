/*
 * A BaseBean with a single toast string, set from the reply and read back through getToast; it
 * stays null until set.
 */
package com.taldabex.guanjia.base.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data of the calls that answer only with a message for the user (send SMS code, reset password,
 * log out): the text to show.
 */
public class ToastResponse extends BaseBean {

    private String toast;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
