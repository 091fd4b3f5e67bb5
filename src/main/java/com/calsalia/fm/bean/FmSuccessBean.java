/*
 * Wraps a single message string, null until setMessage stores one.
 */
package com.calsalia.fm.bean;

public class FmSuccessBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
