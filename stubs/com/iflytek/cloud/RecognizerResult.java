/* Stand-in for iFlytek MSC (vendor Msc.jar, no Maven artifact): only the members the app calls. Recognition is the
 * vendor cloud service, which this build cannot reach: a session begins and ends as asked, then reports error 20001
 * (no network), as the real SDK does without its service. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
