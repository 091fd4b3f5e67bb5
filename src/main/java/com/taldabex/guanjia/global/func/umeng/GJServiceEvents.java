/*
 * Holds the service-tab click event ID, inherited by GJUmengAnalysis.
 */
package com.taldabex.guanjia.global.func.umeng;

public interface GJServiceEvents {
    /**
     * service tab底部点击
     */
    String event_services_bottomTabClick="event_services_bottomTabClick";
}
