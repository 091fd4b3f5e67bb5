package com.selvevio.plugin.common.library.event;

/**
 * Event kinds only; the constants hold no data. Any payload travels in the EventAction fields, and
 * which slot means what depends on the sender and receiver of each constant.
 */
public enum EventType {
    //searchAci
    SEARCH_ROOM_EMPTY,
    /**
     * Constants are compared by identity, so renaming or removing one breaks every sender and
     * receiver that names it, while adding one in the middle changes the ordinal of all the ones
     * after it.
     */
    SEARCH_ROOM_FULL,
    KEHU,
    //泛智能评分
    CHECK_SELF,
    //创建工单
    CREATE_JOB,
    //应收提醒
    GET_REMIND,
    GET_SEASON,
    //获取多个处理人
    GET_PROCESSING_WORKER,
    //责任人
    GET_RESPONDENT,
    //关联工单
    GET_ASSOCIATED_ORDER,
    //选择楼栋单元室号
    SEARCH_ROOM,
    //创建维修工单
    CRM_CREATE_JOB,
    // 创建工单后，通知 DwReportlist 刷新数据
    NOTIFY_REPORTLIST,
    //RefJobList
    GET_REFJOBLIST,
    //回复成功
    CRM_REPLY_SUCCESS,
    //能耗明细
    GET_JOB_CHARGE_DETAILS,
    //发送图片
    SEND_IMG,
    //发送图片实体
    SEND_IMG_BEANS,
    //工单完工
    OVER_JOB,
    //工单完工
    CRM_OVER_JOB,
    // 获取任务修改原因
    GET_TASKREASON,
    //判断是否签到
    GET_SIGN,
    //回复并发起签到成功
    GET_SIGN_REPLY,
    //完工并签到
    GET_SIGN_OVERJOB,
    //维修   智慧小区楼栋
    COMMUNITY_FLOOR,
    //维修   智慧小区楼栋室号
    COMMUNITY_ALONE_FLOOR,
    //维修  智慧小区楼层室号
    FLOOR_HOOM,
    //初始化按钮
    INIT_BTN,
    //关闭任务详情
    CLOSETASKDETAIL,
    //关闭子任务详情
    CLOSESUBTASKDETAIL,
    //单位类型单元室
    COM_OR_FLOOR_ROOM,
    //智慧小区楼栋单选
    COM_SELECT_FLOOR,
    //维修  选择联系人
    SELECT_DOROLE,
    //新任务
    NEW_TASK,
    //任务超时时间
    TASK_WARN,
    //搜索客户
    SELECT_PERSON_REGION,
    //二维码返回
    QRCODE_CALLBACK,
    //二维码返回
    QRCODE_DIALOG_CALLBACK,
    //RBA创建工单初始化
    RBA_INIT_STATE,
    //RBA创建工单
    RBA_REPLY_SUCCESS,
    //RBA创建工单通讯回调
    RBA_COMM_SB,
    //RBA选择处理人
    SELECT_WORKER,
    //选择报修原因
    SELECT_REASON,
    //故障单删除了子任务或者子工单，同步文字信息的http请求
    TRANSMIT_DELECT_JOBDETAIL,
    //故障单返回界面刷新数据
    TRANSMIT_BACKTO_JOBDETAIL,
    //转发故障单后延迟刷新任务列表
    TRANSMIT_CALLBACK,
    //选择报修原因
    RBA_SELECT_REASON,
    //选择设施类型
    RBA_SELECT_DEVICE,
    //选择处理人的组织架构
    RBA_SELECT_WORKER,
    //选择处理人的搜索框
    RBA_SEARCH_DEVICE,
    //设施工单筛选条件
    RBA_JOB_SCREEN,
    //设施工单筛选条件
    FM_JOB_SCREEN,
    //扫描二维码界面巡检结果
    FM_H5_CAMEEA,
    //巡检标准扫描界面
    FM_H5_QRCODE,
    /**
     * Constants without a comment have no stated meaning here; check their senders and receivers
     * before reusing one.
     */
    FM_H5_PAGELOAD,
    //扫码完工
    FM_H5_OVER,
    //设施维修选择物料
    FM_JOB_WULIAO,
    //电梯维保选择故障设备
    EV_SELECT_FAULT_DEVICE,
    //电梯维保选择故障原因
    EV_SELECT_FAULT_REASON,
    //电梯维保删除故障原因
    EV_DELETE_FAULT_ITEM,
    //电梯维保选择电梯
    EV_SELECT_ELEVATOR,
    //电梯维保申报选择系统
    EV_SELECT_SUB_SYSTEM,
    //电梯维保申报选择处理人
    EV_SELECT_WORKER,
    //电梯维保选择故障大类
    EV_SELECT_FAULT_SOLUTION,
    EV_CREATE_JOB,
    EV_CREATE_JOB_FAIL,
    //转发给别人
    EV_TRANSMIT,
    //完工成功
    EV_MAINTAIN_OVER_FINISH,
    // 选择设施
    FMJOB_FACILITY_CALLBACK,
    // 选择设备
    FMJOB_DEVICE_CALLBACK,
    // 选择部位
    FMJOB_REASON_CALLBACK,
    // 选择大类
    FMJOB_SUPERIOR_REASON_CALLBACK,
    // 选择小类
    FMJOB_PART_REASON_CALLBACK,
    //设施工单处理人
    FMJOB_WORKER_CALLBACK,
    JOB_SETDO_CALLBACK,
    //离线回复
    JOB_SETDO_OFFLINE_CALLBACK,
    //离线完工
    JOB_OVER_OFFLINE_CALLBACK,
    // 离线完工入口选择
    JOB_OVER_OFFLINE_BTN_CALLBACK,
    // 处理完成工单回复类型
    JOB_OVER_FINISH_TYPE,
    JOB_REPLY_OFFLINE_CALLBACK,
    // 处理中工单回复
    JOB_REPLY_CALLBACK,
    // 工单创建完成
    FMJOB_CREATE_CALLBACK,
    // 详情业务成功刷新列表
    FMJOB_DETAIL_REFRESH_LIST,
    // 工单创建失败
    FMJOB_CREATE_FAILURE_CALLBACK,
    //转发帮忙
    FmJOB_TRANS,
    //选择的时间段
    FMJOB_SAVE_SCREENTIME,
    // 协助工单选择处理人
    REPAIR_JOB_ASSIGNMENT_CALLBACK,
    // 获取维修工单报修原因
    REPAIR_REASON_CALLBACK,
    // 发起整改通知
    REPAIR_TASK_CALLBACK,
    REPAIR_OVERTIME_CALLBACK,
    // 发起整改通知
    QUALITY_NOTIFY_TASK,
    // 完工添加执行人
    QUALITY_DOPERSON_CALLBACK,
    // 完工设置提醒时间
    QUALITY_REMINDTIME_CALLBACK,
    QUALITY_TASK_OVER,
    // 完工发送通知(子任务)
    QUALITY_SUBTASK_OVER,
    QUALITY_SUBTASK_CREATE,
    // 完工工单
    QUALITY_STANDARD_OVER,
    // 离线完工工单
    QUALITY_STANDARD_OVER_OFFLINE,
    // 无标准工单
    QUALITY_STANDARD_NOT_APPLY,
    // 开始检查当前标准
    QUALITY_STANDARD_RECORD,
    // 离线开始检查当前标准
    QUALITY_STANDARD_RECORD_OFFLINE,
    // 离线完工子任务
    QUALITY_TASK_OVER_OFFLINE,
    // 客户通知列表选择提醒人
    CRM_SELECT_REMINDPEPLE,
    // 客户评估工单
    CRM_EVALUATE_JOB,
    // 客户评价业主
    CRM_EVALUATE_OWNER,
    // 确认物料完成
    CRM_CONFIRM_MATERIAL,
    // 创建工单成功
    CRM_CREATE_REPORT_SUCCESS,
    // 创建工单失败
    CRM_CREATE_REPORT_FAIL,
    // 创建工单失败
    CRM_CREATE_REPORT_FAIL_GUISHU,
    // 更新所有的基础数据成功
    MASTER_DATA_SUCCESS,
    // 更新所有的基础数据失败
    MASTER_DATA_FAILD,
    // 更换水表
    FMJOB_CREATE_REPLACE_METER,
    // 保存水电表抄表
    FMJOB_READING_DETAIL,
    // 本次抄表不能超过上次抄表底数过多
    FM_READING_EXCESS,
    // 房源筛选条件更新
    SALE_HOUSE_SOURCE_FILTER_UPDATE,
    // 客源筛选条件更新
    SALE_CUSTOMER_SOURCE_FILTER_UPDATE,
    // 打开 Dialog
    DIALOG_ON,
    //关闭 Dialog
    DIALOG_OFF,
    //添加房源
    ADD_HOUSE_RESOURCE,
    //打电话
    CALL_PHONE,
    /**
     * SUCCESS and FAIL name no business area, so any listener that reacts to them may also get
     * them from unrelated senders.
     */
    SUCCESS,
    FAIL,
    //最下方Tab 收起、展开
    HEADER_COLLAPSE,
    /**
     * Paired with HEADER_COLLAPSE above; a listener that handles one state usually also needs to
     * handle the other.
     */
    HEADER_EXPAND,
    //退出小区
    BACK_COMMUNITY,
    //工单筛选
    RESET_SCREEN,
    // 抢
    CRM_QIANGDAN,
    // 分派
    CRM_FENPAI,
    // 删除筛选条件
    CRM_DELETE_SCREEN_TYPE,
    // 保存筛选条件
    CRM_SAVE_SCREEN_TYPE,
    // 执行
    CRM_ZHIXING_CALLBACK,
    // 转发
    CRM_ZHUANFA_CALLBACK,
    // 评价
    CRM_PINGJIA_CALLBACK,
    // 刷新设施列表
    CRM_REFRESH_LIST,
    // 改变布局
    CRM_SCREEN_LAYOUT,
    // 选择未完成原因
    FMJOB_NOTEQUIP_REASON_CALLBACK,
    // 选择备件大类
    FMJOB_MAIN_PART_CALLBACK,
    // 选择对应设备的负责人
    FMJOB_ISFINISHED_WORKER_CALLBACK,
    //改变工单处理人的时候
    FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK,
    //改变工单处理人的时候
    FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1,
    /**
     * This differs from the two constants above only by its suffix, so each listener must check
     * for the exact constant it expects.
     */
    FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_SINGLE,
    // 设施设施设备的大类
    FM_MASTER_DEVICE_CLASSIFY,
    //  设施设备的大类
    FM_MASTER_FACILITY_CLASSIFY,
    //客户参数字典大类
    FM_MASTER_PREJECT_CALLBACK,
    /**
     * These master-data constants come in a series with no comments; a receiver tells them apart
     * only by the constant itself.
     */
    FM_MASTER_FIX_COMPANY,
    FM_MASTER_BRAND,
    FM_MASTER_SELECT_DEVICE,
    FM_MASTER_PARAMVALUE1,
    FM_MASTER_PARAMVALUE2,
    FM_MASTER_PARAMVALUE3,
    FM_MASTER_GROUP_CALLBACK,
    // 设施创建工单添加物料
    FM_ADD_MATERIAL_CALLBACK,
    // 巡检离线上传完成
    FM_SYNC_UPLOAD_SUCCESS,
    // 巡检评价完成
    FM_EVALUATION_FINISH,
    // CRMJobFragment是否在堆栈中显示
    CRM_JOB_FRAGMENT_SHOW,
    // 抢单
    SC_GRAP_TASK,
    // 抢单成功
    SC_GRAP_TASK_SUCCESS,
    // 无标准项
    SC_NO_STANDARD,
    // 点检完成
    SC_POINT_FINISH,
    // 点检标准记录问题
    SC_POINT_RECORD_PROBLEM,
    // 点检任务完成
    SC_TASK_FINISH,
    // 登录非法拦截广播
    LOGIN_INVALID,
    SC_NOTIFY_OFFLINE_DATA,
    // 工单支援选择 处理人
    CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK,
    //电梯点检离线提交
    EV_CHECK_ITEM_SUBMIT_CALLBACK,
    //电梯点检离线提交完成
    EV_CHECK_ITEM_SUCESS,
    //电梯点检异常随手拍
    EV_CHECK_ITEM_ABNOMAL_CALLBACK,
    //设施巡检异常随手拍
    FM_CHECK_ITEM_ABNOMAL_CALLBACK,
    // 工单完工选择类型 氮气瓶  安全阀 完工 跳明细
    CRM_JOB_CHARGE_FINISHED,
    // 请假审批创建成功
    QM_LEAVE_APPROVAL_SUBMIT_SUCCESS,
    // 点检提交工单
    EV_SYNC_OFFLINE_CALLBACK,
    //领取物料审批 添加备注
    JOB_OVER_ADD_MATERIAL,
    //报事报修 处理中工单 添加备注
    QM_SAVE_REMARK_SUCCESS,
    //CRMJobFragment 全部页面的 工单完工 选择物料  到新的页面 并返回工单状态下拉框中的字符串
    FROM_JOBCHARGE_NEW_PAGE,
    //工单完工 选择物料  到新的页面 工单状态下拉框中的字符串
    CRM_JOB_CHARGE_ORDERFORM_STATE,
    //工单详情页面扫码完工
    CRM_FROM_QRCODE_TO_OVERJOBFINISH,
    //定位完成
    QM_REPORT_LOCATION,
    // 离线数据脏数据删除
    OFFLINE_DELETE_DIRTY_DATA,
    // 输入搜索关键字 刷新列表
    INPUT_SEARCH_KEY,
    // CRMJobFragment 刷新工单列表
    CRM_REFRESH_JOB_LIST_FRAGMENT,
    // 筛选后刷新工单列表
    FM_REFRESH_ORDER_LIST,
    // 筛选后刷新工单Chart
    FM_REFRESH_ORDER_CHART,
    // 工单完工后刷新设施首页工单总数
    FM_REFRESH_ORDER_OVER,
    // 质检空房标准项单条上传完成
    QUALITY_VACANT_ROOM_STANDARD_OVER,
    // 质检空房问题单条上传完成
    QUALITY_VACANT_ROOM_PROBLEM_OVER,
    // 质检空房状态变更上传完成
    QUALITY_VACANT_ROOM_STATES_CHANGES,
    /**
     * The constants from here to the end have no comment; look at how they are used before reusing
     * them.
     */
    QUALITY_VACANT_ROOM_HAS_SETUP_NO_VACANT,
    QUALITY_REFRESH_TASK_LIST,
    FM_NOTIFY_ORDER_LIST_REFRESH,
    // 网络请求状态改变通知
    NETWORK_CHANGE,

}
