package com.selvevio.plugin.common.library.constants;

/**
 * 用于上报的子业务的类型
 *
 */
public enum  ReportBusinessType {
    /**
     * Sub-business types for reporting; if the names are persisted or sent, renaming a constant
     * changes the reported value.
     */
    CRM, //CRM子业务
    FM, //维修子业务
    QM, //安全巡店子业务
    ELEV, //电梯子业务
    RENTAL, //租赁子业务
    SALE, //销售子业务
    PORTRAIT, //头像子业务
    BASE,  //基础业务
    OFFLINE, //离线业务
    LOGIN, //登录业务
    NewQM, //新安全巡店业务
    NewFM, //新维修
    PUNCHING, //考勤业务
    NEWSBBS, //趣聊业务
    SC //安防子业务
}
