/*
 * String tags naming the screen a QR code scan belongs to, grouped by an fm, qm or ev prefix, plus
 * two scan-state values in a nested class.
 */
package com.selvevio.plugin.common.library.constants;

/**
 * 二维码常量以及与二维码业务有关的操作
 *
 */
public class QrCodeConstant {
    /**
     * Each value is the constant name after QR_CODE_FROM_ in camelCase, as FM_ORDER_LIST gives
     * "fmOrderList", so all nineteen tags across the three groups are distinct.
     */
    public static final String QR_CODE_FROM_FM_ORDER_LIST = "fmOrderList";//订单列表
    public static final String QR_CODE_FROM_FM_ORDER_CREATE = "fmOrderCreate";//订单创建
    public static final String QR_CODE_FROM_FM_FRAG_SEARCH = "fmFragSearch";//我的搜索功能
    public static final String QR_CODE_FROM_FM_MASTER_DATA = "fmMasterData";//查看维修主数据
    public static final String QR_CODE_FROM_FM_INSPECTION = "fmInspection";//巡检
    public static final String QR_CODE_FROM_FM_ORDER_FINISH = "fmOrderFinish";//工单完成
    public static final String QR_CODE_FROM_FM_FRAG_EMPLOYEE_LIST = "fmFragEmployeeList";//店员页面
    public static final String QR_CODE_FROM_FM_FRAG_MANAGER_LIST = "fmFragManagerList";//主管列表
    public static final String QR_CODE_FROM_FM_FRAG_ORDER_INFO = "fmFragOrderInfo";//工单详情页面


    /**
     * The qm group follows the same rule, as QM_POINT_PASS gives "qmPointPass".
     */
    public static final String QR_CODE_FROM_QM_TASK_LIST = "qmTaskList";//巡店任务界面
    public static final String QR_CODE_FROM_QM_TASK_POINT = "qmTaskPoint";//巡店走点界面
    public static final String QR_CODE_FROM_QM_POINT_PASS = "qmPointPass";//走点经过点
    public static final String QR_CODE_FROM_QM_PROBLEM_RECORD = "qmProblemRecord";//问题记录界面
    public static final String QR_CODE_FROM_QM_STANDARD_FRAG = "qmStandardFrag";//标准界面页面
    public static final String QR_CODE_FROM_QM_STANDARD_INFO = "qmStandardInfo";//标准详情页面


    /**
     * The ev group follows the same rule, and its four tags all start with "ev".
     */
    public static final String QR_CODE_FROM_EV_OVER_REPAIR_ORDER = "evOverRepairOrder";//故障工单完成
    public static final String QR_CODE_FROM_EV_OVER_MAINTAIN_ORDER = "evOverMaintainOrder";//保养工单完成
    public static final String QR_CODE_FROM_EV_ORDER_INFO = "evOrderInfo";//电梯订单详情
    public static final String QR_CODE_FROM_EV_CREATE_JOB = "evCreateJob";//电梯任务创建

    /**
     * Unlike the source tags, these use lowercase words joined by underscores, and both start with
     * "scan_".
     */
    public static class QrCodeState {
        public static final String QR_CODE_STATE_SCAN_LOCATION = "scan_location";
        public static final String QR_CODE_STATE_SCAN_NORMAL = "scan_normal";
    }
}
