/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushClickedResult (vendor SDK, not
 * served): a tapped notification and the activity it names.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String activityName;
    private final String content;

    public XGPushClickedResult(String activityName, String content) {
        this.activityName = activityName;
        this.content = content;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getContent() {
        return content;
    }
}
