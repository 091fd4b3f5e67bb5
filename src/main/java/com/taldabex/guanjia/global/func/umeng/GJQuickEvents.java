/*
 * Event IDs for the quick-menu tab and its services button, plus four label strings that are not
 * event IDs; GJUmengAnalysis inherits all six.
 */
package com.taldabex.guanjia.global.func.umeng;

public interface GJQuickEvents {


    /**
     * 快捷菜单tab点击
     */
    String event_quickMenu_bottomTabClick="event_quickMenu_bottomTabClick";
    /**
     * 服务button点击
     */
    String event_quickMenu_servicesBtnClick="event_quickMenu_servicesBtnClick";

    String quickMenuReceiveOrder = "开始接单";
    String quickMenuCreateRepair = "新增报事";
    String quickMenuOpenDoorKey = "门禁钥匙";
    String quickMenuCreateService = "新增服务";

}
