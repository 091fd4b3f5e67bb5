/*
 * Event IDs for the task tab and its filter-all click, inherited by GJUmengAnalysis.
 */
package com.taldabex.guanjia.global.func.umeng;

public interface GJTaskEvents {

    /**
     * Task tab bottom点击
     */
    String event_task_bottomTabClick="event_task_bottomTabClick";
    /**
     * Task 筛选全部点击
     */
    String event_task_filterAllClick="event_task_filterAllClick";
}
