/*
 * Logs a call-confirm analytics event, choosing the event name and the statistics library from
 * callType.
 */
package com.taldabex.guanjia.location;

import com.qd.stat.QdStatistics;
import com.selvevio.sdk.manager.QDAnalysisManager;

/**
 * 通电话打点跟踪
 */
public class CallEventTracker {

    /**
     * callType 0  常用电话列表
     *          1  小区手机电话列表
     *          2  户主电话列表
     */
    public static void logCallConfirm(int callType) {

        // Only 0 goes through QdStatistics. 1 logs the projects event, and every other value, not
        // just 2, logs the person-info event.
        if(callType == 0) {
            QdStatistics.INSTANCE.onEvent("event_Contact_commonCallConfirmClick", "Contact_commonCallConfirmClick", null, null);
        } else if(callType == 1) {
            QDAnalysisManager.getInstance().onEvent("event_ProjectsContact_CallConfirmClick");
        } else {
            QDAnalysisManager.getInstance().onEvent("event_Personinfo_CallConfirmClick");
        }
    }
}
