/*
 * Holds the string codes for elevator inspection, repair order and equipment inspection events,
 * with one field per action such as login, listing, assignment, grabbing, forwarding, completing
 * or replying. Each value starts with its module's prefix, event_elevetor_, event_repair_order_ or
 * event_equipment_inspection_, so no two fields share a value; elevatorForwardReasonLabel is the
 * one exception in form, starting with getEvent_. Values must be matched exactly as written
 * because they do not follow the field names, e.g. elevatorGrabOrder is event_elevetor_grap_order
 * and repairOrderSelectWorker is event_repair_order_selector_worker.
 */
package com.calsalia.fm.constant;

/**
 * The fields are public static but not final, so they are not compile-time constants: they cannot
 * serve as switch case labels, they are read at run time, and an assignment anywhere changes the
 * code that every later reader sees. Similar-looking fields are distinct events:
 * equipmentInspectionJobDetail and equipmentInspectionJobReadDetail have different values, as do
 * repairOrderCommunityList and repairOrderGetCommunityData, and elevatorLogin, repairOrderLogin
 * and equipmentInspectionLogin are separate codes, one per module.
 */
public class EventCodes {
    /*电梯巡检*/
    //登录
    public static String elevatorLogin = "event_elevetor_login";
    //电梯巡检生成工单
    public static String elevatorJobCreate = "event_elevetor_job_create";
    //电梯巡检列表
    public static String elevatorJobList = "event_elevetor_job_list";
    //电梯巡检详情
    public static String elevatorJobDetail = "event_elevetor_job_detail";
    //电梯巡检职员指派
    public static String elevatorJobAssignment = "event_elevetor_job_assignment";
    //电梯巡检抢单
    public static String elevatorGrabOrder = "event_elevetor_grap_order";
    //电梯巡检执行工单
    public static String elevatorExecution = "event_elevetor_execution";
    //电梯巡检转发
    public static String elevatorForward = "event_elevetor_forward";
    //电梯巡检完成工单提交数据
    public static String elevatorCompleteSubmitData = "event_elevetor_complete_submit_data";
    //电梯巡检完成工单
    public static String elevatorJobFinish = "event_elevetor_job_finish";
    //电梯巡检工单回复
    public static String elevatorJobReply = "event_elevetor_job_reply";
    //转发原因标签信息
    public static String elevatorForwardReasonLabel = "getEvent_elevetor_forward_reason_lable";
    //电梯获取职员信息列表
    public static String elevatorSelectWorker = "event_elevetor_select_worker";
    //电梯故障原因详情
    public static String elevatorFaultReason = "event_elevetor_fault_reason";
    //电梯故障零件详情
    public static String elevatorFaultParts = "event_elevetor_fault_parts";
    //电梯故障措施详情
    public static String elevatorFaultSolution = "event_elevetor_fault_solution";
    //电梯获取子系统数据
    public static String elevatorSubSystem = "event_elevetor_sub_system";
    //电梯获取小区数据
    public static String elevatorGetCommunityList = "event_elevetor_get_community_list";
    //电梯获取小区数据保存
    public static String elevatorCommunityUpdate = "event_elevetor_community_update";
    //电梯信息
    public static String elevatorInfo = "event_elevetor_elevetor_info";
    //电梯历史记录
    public static String elevatorHistoryRecord = "event_elevetor_history_record";


    /*报修单*/
    //登录
    public static String repairOrderLogin = "event_repair_order_login";
    //报修单工单列表
    public static String repairOrderJobList = "event_repair_order_job_list";
    //报修单工单详情
    public static String repairOrderJobDetail = "event_repair_order_job_detail";
    //报修单指派
    public static String repairOrderJobAssignment = "event_repair_order_job_assignment";
    //报修抢单
    public static String repairOrderGrabOrder = "event_repair_order_grap_order";
    //报修执行工单
    public static String repairOrderExecution = "event_repair_order_execution";
    //报修完成工单按钮提交的数据
    public static String repairOrderCompleteSubmitData = "event_repair_order_complete_submit_data";
    //工单回复
    public static String repairOrderJobReply = "event_repair_order_job_reply";
    //催单
    public static String repairOrderJobUrge = "event_repair_order_job_urge";
    //退单
    public static String repairOrderJobBack = "event_repair_order_job_back";
    //报修单超时处理
    public static String repairOrderJobOvertimeHandle = "event_repair_order_job_overtime_handle";
    //报修单超时原因
    public static String repairOrderJobOvertimeReason = "event_repair_order_job_overtime_reason";
    //报修单选择人
    public static String repairOrderSelectWorker = "event_repair_order_selector_worker";
    //报修单原因列表
    public static String repairOrderReasonList = "event_repair_order_reason_list";
    //报修获取小区数据
    public static String repairOrderGetCommunityData = "event_repair_order_get_community_data";
    //报修查询小区接口
    public static String repairOrderCommunityList = "event_repair_order_community_list";
    //报修保存小区接口
    public static String repairOrderCommunityUpdate = "event_repair_order_community_update";
    //报修工单处理
    public static String repairOrderJobProcess = "event_repair_order_job_process";

    /*设备巡检*/
    //校验灰度请求
    public static String equipmentInspectionGrayCheck = "event_equipment_inspection_gray_check";
    //登录
    public static String equipmentInspectionLogin = "event_equipment_inspection_login";
    //设备巡检生成工单
    public static String equipmentInspectionJobCreate = "event_equipment_inspection_job_create";
    //工单列表
    public static String equipmentInspectionJobList = "event_equipment_inspection_job_list";
    //工单详情
    public static String equipmentInspectionJobDetail = "event_equipment_inspection_job_detail";
    //指派
    public static String equipmentInspectionJobAssignment = "event_equipment_inspection_job_assignment";
    //抢单
    public static String equipmentInspectionGrabOrder = "event_equipment_inspection_grap_order";
    //执行
    public static String equipmentInspectionExecutionOrder = "event_equipment_inspection_execution_order";
    //转发
    public static String equipmentInspectionForward = "event_equipment_inspection_forward";
    //完成工单提交数据
    public static String equipmentInspectionCompleteSubmitData = "event_equipment_inspection_complete_submit_data";
    //计划巡检计划工单完成
    public static String equipmentInspectionPlanJobComplete = "event_equipment_inspection_plan_job_complete";
    //特殊巡检(抄表)计划工单完成
    public static String equipmentInspectionMeterJobOver = "event_equipment_inspection_meter_job_over";
    //回复工单
    public static String equipmentInspectionJobReply = "event_equipment_inspection_job_reply";
    //转发原因标签数据
    public static String equipmentInspectionForwardReasonLabel = "event_equipment_inspection_forward_reason_lable";
    //选择联系人
    public static String equipmentInspectionSelectWorker = "event_equipment_inspection_select_worker";
    //原因列表
    public static String equipmentInspectionReasonList = "event_equipment_inspection_reason_list";
    //设备分类
    public static String equipmentInspectionGetEquipmentCategory = "event_equipment_inspection_get_equipment_category";
    //设备巡检获取设备详情
    public static String equipmentInspectionGetEquipmentInfo = "event_equipment_inspection_get_equipment_info";
    //设备巡检获取设备分类
    public static String equipmentInspectionGetEquipcls = "event_equipment_inspection_get_equipcls";
    //抄表上传接口
    public static String equipmentInspectionMeterSync = "event_equipment_inspection_meter_sync";
    //抄表分类
    public static String equipmentInspectionGetMeterCategory = "event_equipment_inspection_get_meter_category";
    //查询小区接口
    public static String equipmentInspectionGetCommunityList = "event_equipment_inspection_get_community_list";
    //保存小区接口
    public static String equipmentInspectionCommunityUpdate = "event_equipment_inspection_community_update";
    //获取原因
    public static String equipmentInspectionSelectReason = "event_equipment_inspection_select_reason";
    //工单详情
    public static String equipmentInspectionJobReadDetail = "event_equipment_inspection_job_read_detail";
    //抄表超额
    public static String equipmentInspectionMeterExcess = "event_equipment_inspection_meter_excess";

}
