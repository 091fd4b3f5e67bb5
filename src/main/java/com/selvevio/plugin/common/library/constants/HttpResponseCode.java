/*
 * Integer status codes for responses: two success values and a set of error values, all distinct,
 * each named by its condition or, for ERROR_CODE_8008, by the number itself.
 */
package com.selvevio.plugin.common.library.constants;

/**
 * response code
 *
 */
public class HttpResponseCode {
    /**
     * Success has two values, 0 and 200, so a success check that tests only one of them misses
     * responses that carry the other.
     */
    public static final int SUCCESS_CODE_OLD = 0;
    public static final int SUCCESS_CODE_NEW = 200;
    public static final int ERROR_CODE_USER_NOT_FIND = 410;
    public static final int ERROR_CODE_8008 = 8008;
    public static final int ERROR_CODE_USER_NOT_ENABLE = 411;
    public static final int ERROR_CODE_GREY_USER = 412;
    public static final int ERROR_CODE_USER_INFO_PHYSICS_EMPTY = 501;
    public static final int ERROR_CODE_USER_INFO_EMPTY = 502;
    public static final int ERROR_CODE_REGION_EMPTY = 503;
    public static final int ERROR_CODE_CRM_REASON_NOT_SET = 504;
    public static final int ERROR_CODE_CRM_CREATE_FAILURE = 505;
    public static final int ERROR_CODE_QM_TASK_STANDARD_OVER = 506;
    public static final int ERROR_CODE_FM_ORDER_FINISHED_ERROE = 511;
    public static final int ERROR_CODE_ORDER_FINISHED_ALREADY = 40;
    public static final int ERROR_CODE_FM_ORDER_FINISHED_ALREADY = 40001;

    /**
     * CRM任务完成请求异常没有任务
     */
    public static final int ERROR_CODE_CRM_COMPLETE_JOB = 4100;
}
