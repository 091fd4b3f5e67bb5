package com.calsalia.sc.api;

/**
 * 所有的接口API定义
 */
public class ApiUrls {

    /**
     * 巡检登录-配置检查员
     */
    public static String loginPatrolPath = "taldabex-hk/agent/app/loginPatrol/";

    /**
     * 按照条件查询巡更任务
     */
    public static String queryTaskPagePath = "taldabex-hk/agent/app/queryTaskPage";


    /**
     * 抢任务
     */
    public static String grabTaskPath = "taldabex-hk/agent/app/grabTask";

    /**
     * 获取筛选配置项
     */
    public static String getTaskDetailFilterPath = "taldabex-hk/agent/app/getTaskDetailFilter";

    /**
     * 获取辅助工具列表
     */
    public static String getAuxiliaryListPath = "taldabex-hk/agent/app/getAuxiliaryList";

    /**
     * 根据类型获取问题列表
     */
    public static String getProblemLabelListPath = "taldabex-hk/agent/app/getProblemLabelList/";

    /**
     * 根据巡点id获取工单巡点标准列表
     */
    public static String getPointListPath = "taldabex-hk/agent/app/getPointList/";

    /**
     * 编辑提交巡点标准
     */
    public static String editPointPath = "taldabex-hk/agent/app/editPoint";

    /**
     * 新增提交问题标准
     */
    public static String createPointProblemPath = "taldabex-hk/agent/app/createPointProblem";

    /**
     * 巡完点
     */
    public static String finishPointPath = "taldabex-hk/agent/app/finishPoint";

    /**
     * 获取巡更任务提交配置
     */
    public static String getCrmConfigPath = "taldabex-hk/agent/app/getCrmConfig/";


    /**
     * 获取巡点聚合数
     */
    public static String getTaskPointCountPolymerizePath = "taldabex-hk/agent/app/getTaskPointCountPolymerize";


    /**
     * 获取巡更任务聚合数
     */
    public static String getTaskCountPolymerizePath = "taldabex-hk/agent/app/getTaskCountPolymerize";

    /**
     * 获取巡更路线列表
     */
    public static String getTaskRouteListPath = "taldabex-hk/agent/app/getTaskRouteList/";


}
