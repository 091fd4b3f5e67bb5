/*
 * Holds the string identifiers of app events for three work-order modules: elevator, repair order
 * and equipment inspection. Each identifier is a public static String field whose lower-case,
 * underscore-separated value starts with "event_" and then a module part, one value per user
 * action or data fetch. The one value that breaks this shape is the forward-reason-label entry in
 * the elevator group, which starts with "getEvent_". The fields are not final, so every reader
 * shares a single value and any reassignment changes what all later readers see.
 */
package com.calsalia.property.framwork.url;

/**
 * Has no methods or instances; callers read the fields directly as EventNames.name. The string
 * value, not the field name, is the runtime identifier. Keep each value exactly as written, even
 * where it departs from the field name: elevatorGrabOrder, for example, holds a value ending in
 * "grap_order", and elevatorInfo holds one with the module part repeated.
 */
public class EventNames {

    // 电梯
    public static String elevatorLogin = "event_elevetor_login";
    /**
     * Job-creation event for the elevator module. The equipment inspection group has a matching
     * job_create value. The repair order group has no create event at all and begins instead at
     * login and job list.
     */
    public static String elevatorJobCreate = "event_elevetor_job_create";
    /**
     * Job list event. The repair order and equipment inspection groups use the same
     * "<module>_job_list" shape, so the three list identifiers differ only in the module part.
     */
    public static String elevatorJobList = "event_elevetor_job_list";
    /**
     * Job detail event. Equipment inspection keeps two detail values, job_detail and
     * job_read_detail, while the elevator and repair order groups each have only this one.
     */
    public static String elevatorJobDetail = "event_elevetor_job_detail";
    // 派单
    public static String elevatorJobAssignment = "event_elevetor_job_assignment";
    // 抢单
    public static String elevatorGrabOrder = "event_elevetor_grap_order";
    // 开始执行
    public static String elevatorExecution = "event_elevetor_execution";
    // 转发
    public static String elevatorForward = "event_elevetor_forward";
    // 提交数据
    public static String elevatorCompleteSubmitData = "event_elevetor_complete_submit_data";
    // 完工接单
    public static String elevatorJobFinish = "event_elevetor_job_finish";
    // 完工恢复回复订单
    public static String elevatorJobReply = "event_elevetor_job_reply";
    // 转发理由标签
    public static String elevatorForwardReasonLabel = "getEvent_elevetor_forward_reason_lable";
    // 获取小区派工人员
    public static String elevatorSelectWorker = "event_elevetor_select_worker";
    // 获取故障原因列表
    public static String elevatorFaultReason = "event_elevetor_fault_reason";
    // 获取故障部件
    public static String elevatorFaultParts = "event_elevetor_fault_parts";
    // 获取故障处理方案
    public static String elevatorFaultSolution = "event_elevetor_fault_solution";
    // 电梯子系统列表
    public static String elevatorSubSystem = "event_elevetor_sub_system";
    // 获取可操作小区列表
    public static String elevatorGetCommunityList = "event_elevetor_get_community_list";
    // 可操作小区数据更新
    public static String elevatorCommunityUpdate = "event_elevetor_community_update";
    // 获取电梯信息
    public static String elevatorInfo = "event_elevetor_elevetor_info";
    // 获取电梯历史记录
    public static String elevatorHistoryRecord = "event_elevetor_history_record";

    // 包修报单读事件
    // 包修报单登录
    public static String repairOrderLogin = "event_repair_order_login";
    // 包修工单列表
    public static String repairOrderJobList = "event_repair_order_job_list";
    // 包修工单详情
    public static String repairOrderJobDetail = "event_repair_order_job_detail";
    // 包修工单派工
    public static String repairOrderJobAssignment = "event_repair_order_job_assignment";
    // 抢单
    public static String repairOrderGrabOrder = "event_repair_order_grap_order";
    // 执行订单
    public static String repairOrderExecution = "event_repair_order_execution";
    // 包修工单提交数据
    public static String repairOrderCompleteSubmitData = "event_repair_order_complete_submit_data";
    // 完工回复
    public static String repairOrderJobReply = "event_repair_order_job_reply";
    // 工单催单
    public static String repairOrderJobUrge = "event_repair_order_job_urge";
    // 工单退单
    public static String repairOrderJobBack = "event_repair_order_job_back";
    // 工单超时处理方案
    public static String repairOrderJobOvertimeHandle = "event_repair_order_job_overtime_handle";
    // 工单超时原因
    public static String repairOrderJobOvertimeReason = "event_repair_order_job_overtime_reason";
    // 工单派工人员
    public static String repairOrderSelectorWorker = "event_repair_order_selector_worker";
    // 获取工单原因标签
    public static String repairOrderReasonList = "event_repair_order_reason_list";
    // 获取小区数据，包含房间信息
    public static String repairOrderGetCommunityData = "event_repair_order_get_community_data";
    // 获取小区列表
    public static String repairOrderCommunityList = "event_repair_order_community_list";
    // 更新小区数据
    public static String repairOrderCommunityUpdate = "event_repair_order_community_update";
    // 工单列表流转图
    public static String repairOrderJobProcess = "event_repair_order_job_process";


    // 设备巡检事件
    // 灰度检测
    public static String equipmentInspectionGrayCheck = "event_equipment_inspection_gray_check";
    // 登录开关禁止登录
    public static String equipmentInspectionLogin = "event_equipment_inspection_login";
    // 创建任务
    public static String equipmentInspectionJobCreate = "event_equipment_inspection_job_create";
    // 巡检任务列表
    public static String equipmentInspectionJobList = "event_equipment_inspection_job_list";
    // 巡检任务详情
    public static String equipmentInspectionJobDetail = "event_equipment_inspection_job_detail";
    // 巡检任务派工
    public static String equipmentInspectionJobAssignment = "event_equipment_inspection_job_assignment";
    // 巡检任务抢单
    public static String equipmentInspectionGrabOrder = "event_equipment_inspection_grap_order";
    // 巡检任务执行
    public static String equipmentInspectionExecutionOrder = "event_equipment_inspection_execution_order";
    // 巡检任务转发
    public static String equipmentInspectionForward = "event_equipment_inspection_forward";
    // 巡检任务提交数据
    public static String equipmentInspectionCompleteSubmitData = "event_equipment_inspection_complete_submit_data";
    // 无仪表的计划点完工
    public static String equipmentInspectionPlanJobComplete = "event_equipment_inspection_plan_job_complete";
    // 仪表巡检完工
    public static String equipmentInspectionMeterJobOver = "event_equipment_inspection_meter_job_over";
    // 设备巡检完工回复
    public static String equipmentInspectionJobReply = "event_equipment_inspection_job_reply";
    // 设备巡检转发原因标签
    public static String equipmentInspectionForwardReasonLabel = "event_equipment_inspection_forward_reason_lable";
    // 设备巡检转发人员
    public static String equipmentInspectionSelectWorker = "event_equipment_inspection_select_worker";
    // 设备巡检获取原因标签
    public static String equipmentInspectionReasonList = "event_equipment_inspection_reason_list";
    // 获取设备分类
    public static String equipmentInspectionGetEquipmentCategory = "event_equipment_inspection_get_equipment_category";
    // 获取设备信息
    public static String equipmentInspectionGetEquipmentInfo = "event_equipment_inspection_get_equipment_info";
    // 获取设备分类
    public static String equipmentInspectionGetEquipCls = "event_equipment_inspection_get_equipcls";
    // 仪表巡检提交数据
    public static String equipmentInspectionMeterSync = "event_equipment_inspection_meter_sync";
    // 获取当前点位仪表列表数据
    public static String equipmentInspectionGetMeterCategory = "event_equipment_inspection_get_meter_category";
    // 获取可操作小区列表
    public static String equipmentInspectionGetCommunityList = "event_equipment_inspection_get_community_list";
    // 可操作小区数据更新
    public static String equipmentInspectionCommunityUpdate = "event_equipment_inspection_community_update";
    // 设备巡检自定义里面的选择录入原因
    public static String equipmentInspectionSelectReason = "event_equipment_inspection_select_reason";
    // 设备巡检任务读取详情
    public static String equipmentInspectionJobReadDetail = "event_equipment_inspection_job_read_detail";
    // 设备巡检仪表超标
    public static String equipmentInspectionMeterExcess = "event_equipment_inspection_meter_excess";

}
