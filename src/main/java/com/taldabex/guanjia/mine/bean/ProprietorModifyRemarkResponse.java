/*
 * Holds the toast, message and new remark value from a remark change reply on top of BaseBean's
 * members. The accessors store and return values with no checks, so any of them may be null.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ProprietorModifyRemarkResponse extends BaseBean {

    private String toast;
    private String message;
    private String remarkValue;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRemarkValue() {
        return remarkValue;
    }

    public void setRemarkValue(String remarkValue) {
        this.remarkValue = remarkValue;
    }
}
