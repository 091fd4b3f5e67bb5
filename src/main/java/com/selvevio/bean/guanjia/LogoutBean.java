/*
 * Plain holder with one text field and a default constructor; the message stays null until set.
 */
package com.selvevio.bean.guanjia;

/**
 * 退出登录事件（EventBus），message为提示用户的原因
 */
public class LogoutBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
