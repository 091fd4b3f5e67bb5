/* Stand-in for iFlytek MSC (vendor Msc.jar, no Maven artifact): only the members the app calls. Recognition is the
 * vendor cloud service, which this build cannot reach: a session begins and ends as asked, then reports error 20001
 * (no network), as the real SDK does without its service. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + ".(错误码:" + errorCode + ")" : description;
    }
}
