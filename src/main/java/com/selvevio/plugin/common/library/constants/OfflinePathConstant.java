/*
 * Holds relative directory and file names for offline data, built by joining parent constants so
 * that, for example, OFFLINE_DIR_QM_API + "/staff" gives "qm/apiCache/staff". Most joins use a
 * literal "/", but OFFLINE_STATISTICS_DATA and OFFLINE_DIR_SC_IMAGE use File.separator, which
 * gives "sc/statistics" and "sc/images" only where the platform separator is "/". The class has
 * only constants and no methods.
 */
package com.selvevio.plugin.common.library.constants;

import java.io.File;

/**
 * 离线数据保存路径设置与创建
 *
 */
public class OfflinePathConstant {

    /**
     * 离线存储主目录
     */

    public static final String OFFLINE = "offline";

    /**
     * 存放CRM和FM物料
     */
    public static final String OFFLINE_DIR_CRM_AND_FM_MATERIAL = "crm/material";
    /**
     * 存放crm 与 fm的job
     */
    public static final String OFFLINE_DIR_CRM_AND_FM_JOB = "crmJob";
    /**
     * 质量管理目录
     */
    public static final String OFFLINE_DIR_QM = "qm";
    /**
     * 质量管理制式目录
     */
    public static final String OFFLINE_DIR_QM_STANDARD = OFFLINE_DIR_QM + "/standard";

    /**
     * 质量管理，临时数据存放目录
     */
    public static final String OFFLINE_DIR_QM_DRAFT = OFFLINE_DIR_QM + "/draft";

    /**
     * 安防模块目录
     */
    public static final String OFFLINE_DIR_SC = "sc";

    /**
     * 离线公共，主要存放图片
     */
    public static final String OFFLINE_PUBLIC_DIR_IMAGE = "images";
    /**
     * 问题描述存放目录
     */
    public static final String OFFLINE_PUBLIC_DIR_MESSAGE = "message";
    /**
     * 存放与安防相关api缓存路径
     */
    public static final String OFFLINE_DIR_SC_API = OFFLINE_DIR_SC + "/apiCache";
    /**
     * 存放与质量相关api缓存路径
     */
    public static final String OFFLINE_DIR_QM_API = OFFLINE_DIR_QM + "/apiCache";
    /**
     * 存放任务与问题记录的页面展示数据
     */
    public static final String OFFLINE_DIR_QM_STAFF_SYNC_TASK_DATA = OFFLINE_DIR_QM_API + "/staff";
    /**
     * Resolves to "qm/apiCache/manager", a sibling of the staff and chart folders under the
     * quality api cache.
     */
    public static final String OFFLINE_DIR_QM_MANAGER_SYNC_TASK_DATA = OFFLINE_DIR_QM_API + "/manager";
    public static final String OFFLINE_DIR_QM_CHART_DATA = OFFLINE_DIR_QM_API + "/chart";
    /**
     * Sits directly under "qm", giving "qm/ReportLocation", not under apiCache, and keeps its
     * capital letters in the folder name.
     */
    public static final String OFFLINE_QM_REPORT_LOCATION = OFFLINE_DIR_QM + "/ReportLocation";

    /**
     * 存放安防中statistics的数据
     */
    public static final String OFFLINE_STATISTICS_DATA = OFFLINE_DIR_SC + File.separator + "statistics";


    /**
     * 存放与质量操作记录相关的json数据
     */
    public static final String OFFLINE_DIR_QM_FOCUS_RECORD = OFFLINE_DIR_QM + "/focus";

    /**
     * 存放安防图片路径
     */
    public static final String OFFLINE_DIR_SC_IMAGE = OFFLINE_DIR_SC + File.separator + "images";


    /**
     * 存放与安防相关的apiCache路径
     */
    public static final String OFFLINE_DIR_SC_MANAGER_SYNC_TASK_DATA = OFFLINE_DIR_SC_API + "/manager";

    /**
     * 存放安防相关的积分信息
     */
    public static final String OFFLINE_DIR_SC_STAFF_SYNC_TASK_DATA = OFFLINE_DIR_SC_API + "/staff";


    /**
     * These begin with "/", so appending one to a directory constant supplies the separator, as
     * OFFLINE_DIR_SC_API + SC_POINT_LIST gives "sc/apiCache/scpointlist".
     */
    public static final String SC_POINT_LIST = "/scpointlist";
    public static final String SC_TASK_LIST = "/sctasklist";
    public static final String SC_PROBLEM_TYPE = "/scproblemtype";
    public static final String SC_AUXILIARY_LIST = "/scauxiliarylist";

    /**
     * 存放离线创建工单与待处理工单
     */
    public static final String OFFLINE_DIR_FM_CREATE_ORDER = "fmCreateOrder";
    /**
     * Like OFFLINE_DIR_FM_CREATE_ORDER, this is a flat name with no module prefix.
     */
    public static final String OFFLINE_DIR_FM_EVALUATION = "fmEvaluations";


    /**
     * Qm创建修图片名字
     */
    public static final String QM_NOTES = "qmNotes/";

    /**
     * 更新缓存（含增删改）json名
     */
    public static final String FILE_NAME_QUALITY_TASK = "allQualityTask";
    /**
     * These are bare file names with no extension and no directory part.
     */
    public static final String FILE_NAME_PROBLEM_LABEL = "problemLabel";
    public static final String FILE_NAME_DECORATE_PROBLEM_LABEL = "decorateProblemLabel";
    public static final String FILE_NAME_PROBLEM_EXEUSER = "problemExeuser";
    public static final String FILE_NAME_RESPONSIBLE_PERSON = "allPerson";
    /**
     * This differs from FILE_NAME_RESPONSIBLE_PERSON, so the two never refer to the same file
     * name.
     */
    public static final String FILE_NAME_RESPONSIBLE_PERSON_TEMP_SAVE = "responsibleperson";

    /**
     * These have the same values as FmCacheConstant.FM_USER_BEAN and FM_USER_BEAN_NAME, and the
     * two classes resolve to the same place only while they stay equal.
     */
    public static final String FM_USER_BEAN = "fm/login/userbean";
    public static final String FM_USER_BEAN_NAME = "fm_userbean";

}
