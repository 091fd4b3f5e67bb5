/*
 * Wraps a server reply as a code and a message, and isOk treats only code 0 as success.
 */
package com.selvevio.plugin.common.library.offline.bean;


/** The plain answer of a submit: a code (0 is success) and a message. */
public class BaseResponseBean {
    /**
     * A primitive int, so a reply that never sets a code leaves 0, which isOk counts as success.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The server accepted the request. */
    public boolean isOk() {
        return code == 0;
    }

    /** The server's message, to show on success. */
    public String getSuccessMsg() {
        return msg;
    }
}
