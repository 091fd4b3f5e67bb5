/*
 * Turns relative API paths into full ones at runtime by string prefixing. ApiEndpoints starts with
 * relative endpoint paths and a basePath. addPrefix first prepends the given prefix to basePath,
 * then applyPrefix prepends the new basePath to every endpoint field. This rewrites the shared
 * static strings in place. Code that reads an endpoint before addPrefix runs gets the bare
 * relative path, and each further call prefixes again, so addPrefix has to run exactly once,
 * before any request is built.
 */
package com.calsalia.quality.framwork.url;

/**
 * All state lives in the static fields of ApiEndpoints, shared across the whole process; instances
 * of this class hold nothing.
 */
public class config {

    /**
     * Example: prefix "X" turns basePath into "X/qdp-rosetta-app/api/json/" and loginUrl into
     * "X/qdp-rosetta-app/api/json/userData/login".
     */
    public static void addPrefix(boolean isProduct, String prefix) {
        // basePath must change before applyPrefix runs, because applyPrefix copies its current
        // value into each endpoint.
        ApiEndpoints.basePath = prefix + ApiEndpoints.basePath;
        // A second call with "X" makes basePath "XX/qdp-rosetta-app/api/json/" and prepends it to
        // endpoints that already carry the first base, giving
        // "XX/qdp-rosetta-app/api/json/X/qdp-rosetta-app/api/json/userData/login".
        applyPrefix();
    }

    /**
     * Each assignment reads only basePath and its own field, so their order does not matter; a
     * field added to ApiEndpoints stays relative unless a matching line is added here.
     */
    private static void applyPrefix() {
        //日志包
        ApiEndpoints.queryCalendarDetailUrl = ApiEndpoints.basePath + ApiEndpoints.queryCalendarDetailUrl;
        //任务
        //分页(默认每页20条，参数待定)查看所有分页查询任务
        ApiEndpoints.queryTaskListWithPageV2Url = ApiEndpoints.basePath + ApiEndpoints.queryTaskListWithPageV2Url;
        //查看所有任务，返回list,会去查询“taskSts”,("taskSts") = "0"||taskSts("taskSts") = "3"的状态，
        // 且taskType（"taskType")  = statusType（”statusType“）的任务列表
        ApiEndpoints.queryTaskListUrl = ApiEndpoints.basePath + ApiEndpoints.queryTaskListUrl;
        //查看任务明细
        ApiEndpoints.queryTaskDetailByIdUrl = ApiEndpoints.basePath + ApiEndpoints.queryTaskDetailByIdUrl;
        //质量
        //项目下质量树和质量计算的结果集
        ApiEndpoints.queryQualityItemListUrl = ApiEndpoints.basePath + ApiEndpoints.queryQualityItemListUrl;
        //一级标签
        ApiEndpoints.getFirstLabelUrl = ApiEndpoints.basePath + ApiEndpoints.getFirstLabelUrl;
        //二级标签
        ApiEndpoints.getSecondLabelUrl = ApiEndpoints.basePath + ApiEndpoints.getSecondLabelUrl;
        // ApiEndpoints marks this as the user lookup, next to getUserAllUrl, which fetches all
        // users.
        ApiEndpoints.getUserPageUrl = ApiEndpoints.basePath + ApiEndpoints.getUserPageUrl;
        //问题上报
        ApiEndpoints.problemUrl = ApiEndpoints.basePath + ApiEndpoints.problemUrl;
        //根据task获取质量项明细,会根据项目节点和任务统计外展等信息
        ApiEndpoints.queryTaskItemUrl = ApiEndpoints.basePath + ApiEndpoints.queryTaskItemUrl;
        //新增外展任务
        ApiEndpoints.addTemporaryTaskUrl = ApiEndpoints.basePath + ApiEndpoints.addTemporaryTaskUrl;
        //根据项目ID获取项目下区域列表
        ApiEndpoints.getRegionListUrl = ApiEndpoints.basePath + ApiEndpoints.getRegionListUrl;
        //根据父任务id查询子任务 ，展示外展之后的子任务
        ApiEndpoints.queryChildTaskListUrl = ApiEndpoints.basePath + ApiEndpoints.queryChildTaskListUrl;
        //给某个外展创建子任务
        ApiEndpoints.addChildTaskUrl = ApiEndpoints.basePath + ApiEndpoints.addChildTaskUrl;
        //根据子任务id,批量删除子任务
        ApiEndpoints.deleteChildTasksUrl = ApiEndpoints.basePath + ApiEndpoints.deleteChildTasksUrl;
        //根据外展任务的id删子任务
        ApiEndpoints.deleteTemporaryTaskUrl = ApiEndpoints.basePath + ApiEndpoints.deleteTemporaryTaskUrl;
        //待办任务/点明细列表接口
        ApiEndpoints.getTaskPointUrl = ApiEndpoints.basePath + ApiEndpoints.getTaskPointUrl;
        //待办任务/任务不可申请
        ApiEndpoints.itemNotApplyUrl = ApiEndpoints.basePath + ApiEndpoints.itemNotApplyUrl;
        //明细任务-外展任务
        ApiEndpoints.finishTemporaryTaskUrl = ApiEndpoints.basePath + ApiEndpoints.finishTemporaryTaskUrl;
        //全部合格
        ApiEndpoints.pointQualifyUrl = ApiEndpoints.basePath + ApiEndpoints.pointQualifyUrl;
        //提交质量项点的检查状态，会触发计算合格率的操作
        ApiEndpoints.finishQualityItemUrl = ApiEndpoints.basePath + ApiEndpoints.finishQualityItemUrl;
        //获取leadType(任务来源)枚举：
        ApiEndpoints.queryLeadTypeEnumUrl = ApiEndpoints.basePath + ApiEndpoints.queryLeadTypeEnumUrl;
        //登陆
        ApiEndpoints.loginUrl = ApiEndpoints.basePath + ApiEndpoints.loginUrl;
        //根据组织id去个性化配置获取CRM维度（key=crmConfig.getTelpCrmViewValue,value= crmConfig.getCrmDimensionId,）
        ApiEndpoints.queryCrmConfigByOrganIdUrl = ApiEndpoints.basePath + ApiEndpoints.queryCrmConfigByOrganIdUrl;
        //查找用户（所有）
        ApiEndpoints.getUserAllUrl = ApiEndpoints.basePath + ApiEndpoints.getUserAllUrl;
        //四级标签
        ApiEndpoints.getLablesUrl = ApiEndpoints.basePath + ApiEndpoints.getLablesUrl;
        //根据表计获取明细树
        ApiEndpoints.getQualityItemTreeByTaskIdUrl = ApiEndpoints.basePath + ApiEndpoints.getQualityItemTreeByTaskIdUrl;
        //根据表计明细树获取关键点
        ApiEndpoints.getItemFocusOrderListUrl = ApiEndpoints.basePath + ApiEndpoints.getItemFocusOrderListUrl;
        //获取实测是否合格
        ApiEndpoints.finishTaskItemFocusUrl = ApiEndpoints.basePath + ApiEndpoints.finishTaskItemFocusUrl;
        //提交单独的点（不是关键点）
        ApiEndpoints.finishTaskItemOnlyUrl = ApiEndpoints.basePath + ApiEndpoints.finishTaskItemOnlyUrl;
        //查询关键点控制项
        ApiEndpoints.queryQualityKongZhiUrl = ApiEndpoints.basePath + ApiEndpoints.queryQualityKongZhiUrl;
        //修改房间状态
        ApiEndpoints.editRoomStatusUrl = ApiEndpoints.basePath + ApiEndpoints.editRoomStatusUrl;
        //三级标签
        ApiEndpoints.getDecoratNodeUrl = ApiEndpoints.basePath + ApiEndpoints.getDecoratNodeUrl;
        //完成实测任务
        ApiEndpoints.finishInspectionTaskUrl = ApiEndpoints.basePath + ApiEndpoints.finishInspectionTaskUrl;
        //分页(默认每页20条，参数待定)查看当前时间(默认今日时间)所有分页任务(V3添加查询“待处理和待复检的任务统计)
        ApiEndpoints.getTaskCountPolymerizeUrl = ApiEndpoints.basePath + ApiEndpoints.getTaskCountPolymerizeUrl;
        //根据时间查询任务列表
        ApiEndpoints.queryTaskListWithPageV3Url = ApiEndpoints.basePath + ApiEndpoints.queryTaskListWithPageV3Url;
        // ApiEndpoints describes this as the monthly task pass-rate statistics by project id for
        // quality risk.
        ApiEndpoints.getRstTaskInfoUrl = ApiEndpoints.basePath + ApiEndpoints.getRstTaskInfoUrl;
        //临时页面任务查询（获取点下任务）
        ApiEndpoints.queryTaskListByPointCodeUrl = ApiEndpoints.basePath + ApiEndpoints.queryTaskListByPointCodeUrl;
    }

    /**
     * Fields stay non-final because applyPrefix reassigns them after startup. basePath ends with
     * "/", so endpoint strings must not start with one.
     */
    public static class ApiEndpoints {
        /**
         * Joining is plain string concatenation, so this value plus "calendar/queryCalendarDetail"
         * gives "/qdp-rosetta-app/api/json/calendar/queryCalendarDetail"; a prefix passed to
         * addPrefix that ends with "/" would produce "//" in every path.
         */
        public static String basePath = "/qdp-rosetta-app/api/json/";
        //日志包
        public static String queryCalendarDetailUrl = "calendar/queryCalendarDetail";
        //任务
        //分页(默认每页20条，参数待定)查看所有分页查询任务
        public static String queryTaskListWithPageV2Url = "taskList/queryTaskListWithPageV2";
        //查看所有任务，返回list,会去查询“taskSts”,("taskSts") = "0"||taskSts("taskSts") = "3"的状态，
        // 且taskType（"taskType")  = statusType（”statusType“）的任务列表
        public static String queryTaskListUrl = "taskList/queryTaskList";
        //查看任务明细
        public static String queryTaskDetailByIdUrl = "taskList/queryTaskDetailById";
        //质量
        //项目下质量树和质量计算的结果集
        public static String queryQualityItemListUrl = "item/queryQualityItemList";
        //一级标签
        public static String getFirstLabelUrl = "problem/getFirstLabel";
        //二级标签
        public static String getSecondLabelUrl = "problem/getSecondLabel";
        //三级标签
        public static String getDecoratNodeUrl = "problem/getDecoratNode";
        //四级标签
        public static String getLablesUrl = "problem/getLables";
        //查找用户
        public static String getUserPageUrl = "compass/getUserPage";
        //    查找用户（所有）
        public static String getUserAllUrl = "compass/getUserAll";
        //问题上报
        public static String problemUrl = "problem/problem";
        //根据task获取质量项明细,会根据项目节点和任务统计外展等信息
        public static String queryTaskItemUrl = "item/queryTaskItem";
        //新增外展任务
        public static String addTemporaryTaskUrl = "temporary/addTemporaryTask";
        //根据项目ID获取项目下区域列表
        public static String getRegionListUrl = "compass/getRegionList";
        //根据父任务id查询子任务 ，展示外展之后的子任务
        public static String queryChildTaskListUrl = "temporary/queryChildTaskList";
        //给某个外展创建子任务
        public static String addChildTaskUrl = "temporary/addChildTask";
        //根据子任务id,批量删除子任务
        public static String deleteChildTasksUrl = "temporary/deleteChildTasks";
        //根据外展任务的id删子任务
        public static String deleteTemporaryTaskUrl = "temporary/deleteTemporaryTask";
        //待办任务/点明细列表接口
        public static String getTaskPointUrl = "point/getTaskPoint";
        //待办任务/任务不可申请
        public static String itemNotApplyUrl = "item/itemNotApply";
        //明细任务-外展任务
        public static String finishTemporaryTaskUrl = "temporary/finishTask";
        //全部合格
        public static String pointQualifyUrl = "point/pointQualify";
        //提交质量项点的检查状态，会触发计算合格率的操作
        public static String finishQualityItemUrl = "item/finishQualityItem";
        //获取leadType(任务来源)枚举：
        public static String queryLeadTypeEnumUrl = "taskList/queryLeadTypeEnum";
        //登陆
        public static String loginUrl = "userData/login";
        //根据组织id去个性化配置获取CRM维度（key=crmConfig.getTelpCrmViewValue,value= crmConfig.getCrmDimensionId,）
        public static String queryCrmConfigByOrganIdUrl = "possCrm/queryCrmConfigByOrganId";
        //根据表计获取明细树
        public static String getQualityItemTreeByTaskIdUrl = "item/getQualityItemTreeByTaskId";
        //根据表计明细树获取关键点
        public static String getItemFocusOrderListUrl = "item/getItemFocusOrderList";
        //获取实测是否合格
        public static String finishTaskItemFocusUrl = "item/finishTaskItemFocus";
        //提交单独的点（不是关键点）
        public static String finishTaskItemOnlyUrl = "item/finishTaskItemOnly";
        //查询关键点控制项
        public static String queryQualityKongZhiUrl = "item/queryQualityKongZhi";
        //修改房间状态
        public static String editRoomStatusUrl = "inspection/editRoomStatus";
        //完成实测任务
        public static String finishInspectionTaskUrl = "inspection/finishTask";
        //分页(默认每页20条，参数待定)查看当前时间(默认今日时间)所有分页任务(V3添加查询“待处理和待复检的任务统计)
        public static String getTaskCountPolymerizeUrl = "taskList/getTaskCountPolymerize";
        //根据时间查询任务列表
        public static String queryTaskListWithPageV3Url = "taskList/queryTaskListWithPageV3";
        //质量风险根据项目id统计当月任务合格率
        public static String getRstTaskInfoUrl = "rstStatistics/getRstTaskInfo";
        //临时页面任务查询（获取点下任务）
        public static String queryTaskListByPointCodeUrl = "taskList/queryTaskListByPointCode";
    }
}
