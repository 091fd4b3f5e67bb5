/*
 * Holds the server paths for the maintenance module as mutable static strings. Each one starts as
 * a path relative to basePath. prependBaseUrl rewrites every path field in place by adding the
 * prefix, so it must run after basePath is final and before any request uses a path. Each call
 * adds the prefix again, so calling it a second time would double it.
 */
package com.calsalia.fm.service;

public class ApiUrls {

    /**
     * Read only when prependBaseUrl runs, so any change to it has to happen before that call. For
     * materielClassifyUrl, it must contain "/qdp-pyramid-api/".
     */
    public static String basePath = "/qdp-pyramid-api/";

    /**
     * Until prependBaseUrl runs, each field holds only the part after basePath, as in
     * "api/json/fmOrder/getOrderList".
     */
    public static String regionListUrl = "api/json/fmBaseData/getRegionList";  // 获取区域
    public static String groupListUrl = "api/json/fmBaseData/getGroupList";    // 获取组别
    public static String equipFacilityUrl = "api/json/fmBaseData/getEquipFacility";       //设备分类维修 根据名称或编码获得设备或设施
    public static String meterEquipmentUpdateUrl = "api/json/fmBaseData/getMeterEquipmentUpdate";    //获取仪表更新数据
    public static String fmEquipmentUpdateUrl = "api/json/fmBaseData/getFMEquipmentUpdate";        //获得设备/设施更新信息
    public static String createEquipOrderUrl = "api/json/fmOrder/createFMEquipOrder";        // 设备分类维护
    public static String meterEquipmentListUrl = "api/json/fmBaseData/getMeterEquipmentList";    //单次抄表时获得仪器列表
    public static String fixOrderTypeUrl = "api/json/fmOrderType/getFixOrderType";         //获取维修、巡检报修类型
    public static String meterOrderTypeUrl = "api/json/fmOrderType/getMeterOrderType";     //获取抄表、补招类型
    public static String orderListUrl = "api/json/fmOrder/getOrderList";                   // 获取工单列表
    public static String orderOnlineListUrl = "api/json/fmOrder/getFmOrderOnlineList";     // 获取在线工单列表
    public static String commonOrderListUrl = "api/json/fmOrder/getCommonOrderList";
    public static String orderDetailUrl = "api/json/fmOrder/getOrderDetail";               // 获取工单详情
    public static String grabOrderUrl = "api/json/fmBaseOrder/grabFmOrder";                // 抢单
    public static String replyOrderUrl = "api/json/fmBaseOrder/replyFmOrder";              // 回复
    public static String assignOrderUrl = "api/json/fmBaseOrder/assignFmOrder";            // 指派
    public static String handleOrderUrl = "api/json/fmBaseOrder/handleFmOrder";            // 处理
    public static String finishOrderUrl = "api/json/fmBaseOrder/finishFmOrder";            // 完成
    public static String finishPlanOrderUrl = "api/json/fmBaseOrder/finishFmPlanOrder";            // 计划完成
    public static String forwardOrderUrl = "api/json/fmBaseOrder/forwardFmOrder";          // 转发
    public static String changeOrderTypeDetailUrl = "api/json/fmBaseOrder/changeOrderTypeDetailId";          // 设施设备类型更改
    public static String loginNewFmUrl = "api/json/user/loginNewFm";                           // 登录新接口
    public static String loginFmUrl = "api/json/user/loginFm";                             // 登录
    public static String loginFmMasterDataUrl = "api/json/user/loginFmMasterData";                             // 登录

    public static String handlerUrl = "api/json/fmOrderType/getHandler";                    // 获取处理人
    /**
     * Holds the same paths as fmEquipmentUpdateUrl and meterEquipmentUpdateUrl; each field gets
     * its own prefix.
     */
    public static String fmEquipmentUpdateSyncUrl = "api/json/fmBaseData/getFMEquipmentUpdate";        //获得设备/设施更新信息
    public static String meterEquipmentUpdateSyncUrl = "api/json/fmBaseData/getMeterEquipmentUpdate";    //获取仪表更新数据

    public static String findForScanUrl = "api/json/fmOrder/findForScan";                    // 扫一扫获取设备详情
    public static String meterOrderDataUrl = "api/json/fmOrder/getMeterOrderData";
    public static String confirmOverUrl = "api/json/fmOrder/confirmOver";
    public static String editFacilityUrl = "api/json/fmBaseData/editFmFacility";
    public static String editEquipmentUrl = "api/json/fmBaseData/editFmEquipment ";
    public static String updateStatusUrl = "api/json/fmBaseData/updateStatus";                //修改设备设施状态
    public static String fixCompanyUrl = "api/json/fmBaseData/getFixCompany";                //获取供应商
    public static String partCauseListUrl = "api/json/fmBaseData/getPartCauseList";                //设置部件故障原因
    public static String notFmTypeListUrl = "api/json/fmBaseData/queryNotFMTypeList";               //非安装设备
    public static String orderPlanListUrl = "api/json/fmOrder/getFmOrderPlanList";                //计划工单
    public static String orderListByQrCodeUrl = "api/json/fmOrder/getOrderListByQrCode";
    public static String orderPlanOfflineListUrl = "api/json/fmOrder/getFmOrderPlanOfflineList"; // 获取计划维修维护离线数据
    public static String materielPageUrl = "api/json/standingBook/getFmMaterielPage"; //物料备件台账
    public static String fixRecordPageUrl = "api/json/standingBook/getFmFixRecordPage";//维修记录台账列表
    public static String inspectionRecordUrl = "api/json/standingBook/getFmInspectionRecord";//巡检记录
    public static String instructorItemPageUrl = "api/json/standingBook/getInstructorItemPage";//指示操作台账列表
    public static String dictListUrl = "api/json/fmBaseData/getDictList";

    //	服务评价
    public static String evaluateOrderUrl = "api/json/fmBaseOrder/evaluateFmOrder";

    // 物料分类管理
    public static String materielClassifyUrl = "/qdp-common-app/api/json/materiel/getMaterielClassify";

    //按月统计领导数据
    public static String managerFixInfoUrl = "api/json/fmStatistics/getManagerFixInfo";//获得管理者修单信息（月考量）

    //按周统计领导数据
    public static String planInfoUrl = "api/json/fmStatistics/getPlanInfo";//统计已创建计划并总结计划达成率
    /**
     * The statistics paths that follow get the same basePath prefix as the order paths.
     */
    public static String personFixInfoUrl = "api/json/fmStatistics/getPersonFixInfo";//统计上个周期已处理的工单

    public static String precutDetailListUrl = "api/json/fmBaseData/queryPrecutDetailList";   //查询电气仪表记录
    public static String dataConfigureListUrl = "api/json/fmDataConfigure/queryDataConfigureList";   //获取表盘数据项

    /**
     * The offline list paths are kept apart from the online ones above; both kinds get the same
     * prefix.
     */
    public static String orderOfflineListUrl = "api/json/fmOrder/getFmOrderOfflineList"; // 获取维修维护离线数据
    public static String commonOrderOfflineListUrl = "api/json/fmOrder/getCommonOrderOfflineList"; // 获取工单离线数据

    public static String orderOnlineRecordUrl = "api/json/fmOrder/getFmOrderOnlineRecord"; // 获取工单电子记录表数据

    public static String updateStatusNewUrl = "api/json/fmBaseData/updateStatusNew";


    /**
     * Adds basePath to the front of every relative path. materielClassifyUrl is the exception: it
     * already starts with its own service path, so it receives only the part of basePath that
     * comes before "/qdp-pyramid-api/". If basePath is X plus "/qdp-pyramid-api/", orderListUrl
     * becomes X plus "/qdp-pyramid-api/api/json/fmOrder/getOrderList", and materielClassifyUrl
     * becomes X plus "/qdp-common-app/api/json/materiel/getMaterielClassify". If basePath lacks
     * that segment, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static void prependBaseUrl() {
        // Every assignment reads the field's current value, which is why a repeated call stacks
        // the prefix.
        loginFmMasterDataUrl = basePath + loginFmMasterDataUrl;
        loginNewFmUrl = basePath + loginNewFmUrl;
        loginFmUrl = basePath + loginFmUrl;
        regionListUrl = basePath + regionListUrl;
        groupListUrl = basePath + groupListUrl;
        equipFacilityUrl = basePath + equipFacilityUrl;
        meterEquipmentUpdateUrl = basePath + meterEquipmentUpdateUrl;
        fmEquipmentUpdateUrl = basePath + fmEquipmentUpdateUrl;
        createEquipOrderUrl = basePath + createEquipOrderUrl;
        meterEquipmentListUrl = basePath + meterEquipmentListUrl;
        fixOrderTypeUrl = basePath + fixOrderTypeUrl;
        meterOrderTypeUrl = basePath + meterOrderTypeUrl;
        orderListUrl = basePath + orderListUrl;
        orderOnlineListUrl = basePath + orderOnlineListUrl;
        commonOrderListUrl = basePath + commonOrderListUrl;
        orderDetailUrl = basePath + orderDetailUrl;
        grabOrderUrl = basePath + grabOrderUrl;
        replyOrderUrl = basePath + replyOrderUrl;
        assignOrderUrl = basePath + assignOrderUrl;
        handleOrderUrl = basePath + handleOrderUrl;
        finishOrderUrl = basePath + finishOrderUrl;
        finishPlanOrderUrl = basePath + finishPlanOrderUrl;
        forwardOrderUrl = basePath + forwardOrderUrl;
        changeOrderTypeDetailUrl = basePath + changeOrderTypeDetailUrl;
        handlerUrl = basePath + handlerUrl;
        fmEquipmentUpdateSyncUrl = basePath + fmEquipmentUpdateSyncUrl;
        meterEquipmentUpdateSyncUrl = basePath + meterEquipmentUpdateSyncUrl;
        findForScanUrl = basePath + findForScanUrl;
        meterOrderDataUrl = basePath + meterOrderDataUrl;
        confirmOverUrl = basePath + confirmOverUrl;
        editFacilityUrl = basePath + editFacilityUrl;
        editEquipmentUrl = basePath + editEquipmentUrl;
        updateStatusUrl = basePath + updateStatusUrl;
        fixCompanyUrl = basePath + fixCompanyUrl;
        partCauseListUrl = basePath + partCauseListUrl;
        notFmTypeListUrl = basePath + notFmTypeListUrl;
        orderPlanListUrl = basePath + orderPlanListUrl;
        orderListByQrCodeUrl = basePath + orderListByQrCodeUrl;
        orderPlanOfflineListUrl = basePath + orderPlanOfflineListUrl;
        materielPageUrl = basePath + materielPageUrl;
        fixRecordPageUrl = basePath + fixRecordPageUrl;
        inspectionRecordUrl = basePath + inspectionRecordUrl;
        instructorItemPageUrl = basePath + instructorItemPageUrl;
        dictListUrl = basePath + dictListUrl;
        evaluateOrderUrl = basePath + evaluateOrderUrl;

        // 物料分类接口只取 basePath 中 pyramid 路径之前的前缀
        materielClassifyUrl = basePath.substring(0, basePath.indexOf("/qdp-pyramid-api/")) + materielClassifyUrl;
        // The statistics, record and status paths from here to the end take the plain basePath
        // prefix, like those above.
        managerFixInfoUrl = basePath + managerFixInfoUrl;
        planInfoUrl = basePath + planInfoUrl;
        personFixInfoUrl = basePath + personFixInfoUrl;
        precutDetailListUrl = basePath + precutDetailListUrl;
        dataConfigureListUrl = basePath + dataConfigureListUrl;
        orderOfflineListUrl = basePath + orderOfflineListUrl;
        commonOrderOfflineListUrl = basePath + commonOrderOfflineListUrl;
        orderOnlineRecordUrl = basePath + orderOnlineRecordUrl;
        updateStatusNewUrl = basePath + updateStatusNewUrl;
    }
}
