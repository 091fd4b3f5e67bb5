/*
 * Forwards page, event, base-info and hybrid WebView calls to the QdStatistics and
 * QDStatisticsHybrid singletons through a lazily created single instance. Event calls add a
 * category derived from the event id by getCAIFromEI.
 */
package com.selvevio.sdk.manager;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.qd.stat.QDStatisticsHybrid;
import com.qd.stat.QdStatistics;

import java.util.Map;

public class QDAnalysisManager {
    private String TAG = QDAnalysisManager.class.getSimpleName();

    /**
     * The JVM initializes this holder class only on the first getInstance call, and class
     * initialization runs once. This means only one instance is built, even when several threads
     * make the first call at the same time.
     */
    private static class InstanceHolder{
        public static QDAnalysisManager instance = new QDAnalysisManager();
    }

    private QDAnalysisManager(){
        // This line logs at error level, but only once, because the constructor runs only once.
        Log.e(TAG,"QDAnalysisManager");
    }

    public static QDAnalysisManager getInstance(){
        return InstanceHolder.instance;
    }


    //进入页面打点
    public void onPageStart(String pageID) {
        QdStatistics.INSTANCE.onPageStart(pageID, null);
    }

    public void onPageStart(String pageID, Map<String, String> params){
        QdStatistics.INSTANCE.onPageStart(pageID, params);
    }

    //离开页面打点
    public void onPageEnd(String pageID) {
        QdStatistics.INSTANCE.onPageEnd(pageID);

    }

    public void onPageEnd(String pageID, Map<String, String> params) {
        QdStatistics.INSTANCE.onPageEnd(pageID, params);
    }

    //事件点
    public void onEvent(String eventID) {
        // The call goes through the Map overload, so the category is derived here as well.
        onEvent(eventID, null);
    }

    public void onEvent(String eventID, String label, Map<String, String> params) {
    }

    public void onEvent(String eventID, Map<String, String> params) {
        // For example, "event_Search_ConfirmClick" is sent with the category
        // "Search_ConfirmClick", and the label is always null.
        String cai = getCAIFromEI(eventID);
        QdStatistics.INSTANCE.onEvent(eventID, cai, null, params);
    }

    public void updateBaseInfoTable(String key, String value, Map<String, String> params) {
        QdStatistics.INSTANCE.updateBaseInfoTable(key, value, params);
    }

    public void uploadAndUpdateBaseInfoTable(String key, String value, Map<String, String> params) {
        QdStatistics.INSTANCE.uploadAndUpdateBaseInfoTable(key, value, params);
    }

    public void addAdditionInfo(Map<String,String> params){
        QdStatistics.INSTANCE.AddAdditionalInfo(params);
    }

    public void addNetAdditionInfo(Map<String,String> params){
        QdStatistics.INSTANCE.addNetAdditionInfo(params);
    }
    public void onStop() {
        QdStatistics.INSTANCE.stop();
    }

    public void analyticsLoadJs(WebView webview) {
        QDStatisticsHybrid.INSTANCE.loadJs(webview);
    }

    public void addShouldOverrideUrl(String url) {
        // Any exception from execute is printed and swallowed, so the caller's URL handling
        // carries on.
        try {
            QDStatisticsHybrid.INSTANCE.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去掉事件ID的前6个字符
    public String getCAIFromEI(String eiid) {
        // A null id, an empty id or an id of six characters or fewer is returned unchanged. For
        // example, "event_" stays "event_", while "event_X" becomes "X".
        if (!TextUtils.isEmpty(eiid) && eiid.length() > 6) {
            eiid = eiid.substring(6);
        }
        return eiid;
    }

}
