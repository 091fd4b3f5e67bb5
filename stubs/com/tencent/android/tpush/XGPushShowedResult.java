/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushShowedResult (vendor SDK, not
 * served): a notification that was shown.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String content;

    public XGPushShowedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
