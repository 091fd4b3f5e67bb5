/*
 * Immutable pair of a share type and a success flag, both fixed by the constructor; there are no
 * setters.
 */
package com.taldabex.guanjia.global.business.webview.event;

public class H5ShareResultEvent {

    private String shareType;
    private boolean shareResult;

    public H5ShareResultEvent(String shareType, boolean shareResult){
        this.shareType = shareType;
        this.shareResult = shareResult;
    }

    public String getShareType() {
        return shareType;
    }

    public boolean isShareResult() {
        return shareResult;
    }
}
