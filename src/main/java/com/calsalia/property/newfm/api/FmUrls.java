package com.calsalia.property.newfm.api;

/**
 * 新FM数据API url
 */
public class FmUrls {
    /**
     * Prefix applied by prependBasePath. Changing it after that call does not affect paths already
     * prefixed.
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

    // 为所有url加上接口前缀
    public static void prependBasePath() {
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
    }
}
