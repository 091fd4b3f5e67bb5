/*
 * Holds the relative endpoint paths of the FM API as mutable static strings. prependBasePath
 * rewrites each one in place by prefixing apiPrefix, so it must run exactly once, before any
 * request reads them. A second call would prefix again and give
 * "/qdp-pyramid-api//qdp-pyramid-api/api/json/...". Code that reads a field before the call gets
 * the bare relative path.
 */
package com.calsalia.property.newfm.api;

/**
 * 新FM数据API url
 */
public class FmUrls {
    /**
     * Ends with a slash because the paths below do not start with one. Changing it after
     * prependBasePath has run has no effect on values that are already prefixed.
     */
    public static String apiPrefix="/qdp-pyramid-api/";
    /**
     * 查询区域列表
     **/
    public static String regionListUrl = "api/json/fmBaseData/getRegionList";

    public static String groupListUrl = "api/json/fmBaseData/getGroupList";
    public static String equipFacilityUrl = "api/json/fmBaseData/getEquipFacility";
    public static String meterEquipmentListUrl = "api/json/fmBaseData/getMeterEquipmentList";
    /**
     * 获取报修工单分类
     **/
    public static String fixOrderTypeUrl = "api/json/fmOrderType/getFixOrderType";

    /**
     * 回复工单
     **/
    public static String replyFmOrderUrl = "api/json/fmBaseOrder/replyFmOrder";
    /**
     * 处理工单
     **/
    public static String handleFmOrderUrl = "api/json/fmBaseOrder/handleFmOrder";
    /**
     * 完成工单
     **/
    public static String finishFmOrderUrl = "api/json/fmBaseOrder/finishFmOrder";
    /**
     * 完成计划工单
     **/
    public static String finishFmPlanOrderUrl = "api/json/fmBaseOrder/finishFmPlanOrder";
    /**
     * 增量查询FM设备信息
     **/
    public static String fmEquipmentUpdateUrl = "api/json/fmBaseData/getFMEquipmentUpdate";
    public static String meterEquipmentUpdateUrl = "api/json/fmBaseData/getMeterEquipmentUpdate";
    /**
     * 查询故障原因
     **/
    public static String partCauseListUrl = "api/json/fmBaseData/getPartCauseList";
    /**
     * 查询非fm工单分类
     **/
    public static String notFmTypeListUrl = "api/json/fmBaseData/queryNotFMTypeList";

    public static String precutDetailListUrl = "api/json/fmBaseData/queryPrecutDetailList";

    /**
     * 查询数据配置
     **/
    public static String dataConfigureListUrl = "api/json/fmDataConfigure/queryDataConfigureList";

    /**
     * 查询维修公司列表
     **/
    public static String fixCompanyUrl = "api/json/fmBaseData/getFixCompany";

    /**
     * 编辑设施
     **/
    public static String editFmFacilityUrl = "api/json/fmBaseData/editFmFacility";

    /**
     * 设备编辑
     **/
    public static String editFmEquipmentUrl = "api/json/fmBaseData/editFmEquipment";

    /**
     * 查询房间列表
     **/
    public static String room = "api/json/fmBaseData/getRoomList";

    /**
     * 工单审核权限菜单
     **/
    public static String MENU_URL = "api/json/fmBaseOrder/getMenu";
    /**
     * 工单统计
     **/
    public static String STATISTICS_URL = "api/json/fmBaseOrder/getStatistics";
    /**
     * 单个区域的工单信息、工单列表、工单详情
     **/
    public static String REGION_FM_INFO_URL = "api/json/fmBaseOrder/getRegionFmInfo";
    /**
     * Prefixed individually in prependBasePath, like the region info path above.
     */
    public static String REGION_FM_LIST_URL = "api/json/fmBaseOrder/getRegionFmList";
    public static String REGION_FM_DETAIL_URL = "api/json/fmBaseOrder/getRegionFmDetail";
    /**
     * 按区域/组织查询角色人员
     **/
    public static String QUERY_ROLES = "api/json/fmBaseData/queryRoles";
    /**
     * Paging and by-organisation variants of the role query above, each prefixed on its own.
     */
    public static String QUERY_ROLES_PAGE = "api/json/fmBaseData/queryRolesPage";
    public static String QUERY_ROLES_BY_ORGAN = "api/json/fmBaseData/queryRolesByOrgan";

    // 为所有url加上接口前缀
    public static void prependBasePath() {
        // Every path field must appear here. A path added above but left out stays relative while
        // the others become absolute. Example: regionListUrl changes from
        // "api/json/fmBaseData/getRegionList" to
        // "/qdp-pyramid-api/api/json/fmBaseData/getRegionList".
        regionListUrl = apiPrefix + regionListUrl;
        groupListUrl = apiPrefix + groupListUrl;
        equipFacilityUrl = apiPrefix + equipFacilityUrl;
        meterEquipmentListUrl = apiPrefix + meterEquipmentListUrl;
        fixOrderTypeUrl = apiPrefix + fixOrderTypeUrl;
        replyFmOrderUrl = apiPrefix + replyFmOrderUrl;
        handleFmOrderUrl = apiPrefix + handleFmOrderUrl;
        finishFmOrderUrl = apiPrefix + finishFmOrderUrl;
        finishFmPlanOrderUrl = apiPrefix + finishFmPlanOrderUrl;
        fmEquipmentUpdateUrl = apiPrefix + fmEquipmentUpdateUrl;
        meterEquipmentUpdateUrl = apiPrefix + meterEquipmentUpdateUrl;
        partCauseListUrl = apiPrefix + partCauseListUrl;
        notFmTypeListUrl = apiPrefix + notFmTypeListUrl;
        precutDetailListUrl = apiPrefix + precutDetailListUrl;
        dataConfigureListUrl = apiPrefix + dataConfigureListUrl;
        fixCompanyUrl = apiPrefix + fixCompanyUrl;
        editFmFacilityUrl = apiPrefix + editFmFacilityUrl;
        editFmEquipmentUrl = apiPrefix + editFmEquipmentUrl;
        // This field breaks the Url naming pattern, so it is easy to miss when searching, but it
        // is prefixed like the rest.
        room = apiPrefix + room;
        MENU_URL = apiPrefix + MENU_URL;
        STATISTICS_URL = apiPrefix + STATISTICS_URL;
        REGION_FM_INFO_URL = apiPrefix + REGION_FM_INFO_URL;
        REGION_FM_LIST_URL = apiPrefix + REGION_FM_LIST_URL;
        REGION_FM_DETAIL_URL = apiPrefix + REGION_FM_DETAIL_URL;
        QUERY_ROLES = apiPrefix + QUERY_ROLES;
        QUERY_ROLES_PAGE = apiPrefix + QUERY_ROLES_PAGE;
        QUERY_ROLES_BY_ORGAN = apiPrefix + QUERY_ROLES_BY_ORGAN;
    }
}
