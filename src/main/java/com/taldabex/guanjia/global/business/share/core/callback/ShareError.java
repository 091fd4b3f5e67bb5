/*
 * Immutable pair of a code and a message. CODE_CANCELLED (1) is the only code defined here, and it
 * is used when the dialog closes without a pick.
 */
package com.taldabex.guanjia.global.business.share.core.callback;

/**
 * Why a share did not happen.
 */
public class ShareError {

    public static final int CODE_CANCELLED = 1;

    private final int code;
    private final String message;

    public ShareError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
