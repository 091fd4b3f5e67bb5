/*
 * Defines the string ids used for analytics. PageId names screens, and EventId names user actions.
 * Interface fields are implicitly public static final, so each entry is a compile-time constant.
 * Most event ids follow "event_<page>_<action>", where the middle segment repeats a PageId value.
 * QDAnalysisManager.getCAIFromEI strips the six-character "event_" prefix from such ids.
 */
package com.selvevio.sdk.manager;

public interface MessageEventConstant {

    /*******************************************应用内上报地址*********************************************/

    interface PageId {

        /**
         * The values keep their mixed case, for example "Checkupdate" and "colleagueMessagelist".
         * Java string comparison is case-sensitive, so changing the case produces a different id.
         */
        String CHECK_UPDATE = "Checkupdate";//检查更新
        String NOTIFICATION_BAR = "NotificationBar";//通知栏设置
        String MESSAGE = "Message";//消息框首页
        String SYSTEM_MESSAGE_LIST = "SystemMessageList";//系统消息列表
        /**
         * "clientMessage" is the same text as the page segment of the event_clientMessage_* ids in
         * EventId.
         */
        String CLIENT_MESSAGE = "clientMessage";//业主消息
        String COLLEAGUE_MESSAGE = "colleagueMessage";//同事消息
        String COLLEAGUE_MESSAGE_LIST = "colleagueMessagelist";//同事会话界面
        String CLIENT_MESSAGE_LIST = "clientMessagelist";//业主消息会话界面
        /**
         * "Contact" matches the page segment of event_Contact_SearchClick and the other
         * event_Contact_* ids.
         */
        String CONTACT = "Contact";
        /**
         * "ProjectsContact" is the page segment used by the event_ProjectsContact_* ids, including
         * the call and private-message events.
         */
        String CONTACT_PROJECT = "ProjectsContact";//项目通讯录
        String MODIFY_GROUP_NAME="changeGroupName";//群名称修改界面
        /**
         * "Search" matches the event_Search_* ids, such as the contact and group item clicks and
         * the confirm click.
         */
        String SEARCH="Search";;//搜索页
        String CONTACT_CREATE_GROUP = "ContactnewGroup";//发起群聊
        String GROUP_SETTING = "GroupSetting"; //群聊设置界面
        /**
         * "CreatedTask" is the page segment of the location and confirm event ids for creating a
         * task.
         */
        String CREATED_TASK = "CreatedTask";
        String MESSAGE_SETTING = "MessageSetting";
        String MINE = "Mine";
        /**
         * "colleagueMessageSetting" appears as the page segment in the group-setting events for
         * top, do-not-disturb, add member and rename.
         */
        String COLLEAGUE_MESSAGE_SETTING = "colleagueMessageSetting";//同事消息设置
        String CONTACT_NEW_GROUP_COMMON_MEMBER = "ContactnewGroupCommonMember";//新建群聊选择人
        String PROBLEM_FEEDBACK="Problemsfeedback";;


        /**
         * Both forwarding pages have matching event families, event_colleagueselecttransmit_* and
         * event_clientselecttransmit_*.
         */
        String COLLEAGUE_SELECT_TRANSMIT = "colleagueselecttransmit";
        String CLIENT_SELECT_TRANSMIT = "clientselecttransmit";//业主端转发
        /**
         * "Notifythepopup" matches the later and open events for the notification prompt.
         */
        String  NOTIFY_THE_POP = "Notifythepopup";
        String COLLEAGUE_CREATE_GROUP = "colleaguecreatgroup";//发起群聊

    }


    /**
     * Most values start with "event_". getCAIFromEI removes exactly those six characters, so the
     * rest, for example "Message_informcloseClick", is sent as the category field next to the full
     * id.
     */
    interface EventId {

        /**
         * The page segment "Message" equals PageId.MESSAGE, which ties the message box clicks to
         * that page.
         */
        String  MSG_BOX_CLOSE_REMIND = "event_Message_informcloseClick";//消息盒首页关闭提醒
        String MSG_BOX_OPEN_NOTIFICATION_CLICK = "event_Message_informopenClick";//消息盒首页设置开启通知
        String  MSG_BOX_COLLEAGUE_CLICK = "event_Message_colleagueMessageClick";//消息盒首页同事消息
        String  MSG_BOX_PROPRIETOR_CLICK = "event_Message_clientMessageClick";//消息盒首页业主消息
        String  MSG_BOX_SYSTEM_CLICK = "event_Message_workorderMessageClick";//消息盒首页系统消息
        String  MSG_BOX_SYSTEM_ORDER_LIST_CLICK = "event_Message_workorderMessageClick";//消息盒首页系统消息列表 --> 工单
        String  MSG_BOX_SYSTEM_BIND_HOUSE = "event_Message_RoombindingClick";
        String  MSG_BOX_SYSTE_NEWS_CLICK = "event_Message_noticeMessageClick";//消息盒首页系统消息列表 --> 小区信息
        String  MESSAGE_CONTACT_CLICK = "event_Message_ContactClick";//消息栏上方通讯录按钮
        /**
         * The page segment "colleagueMessagelist" equals PageId.COLLEAGUE_MESSAGE_LIST. These list
         * actions differ from the setting-page actions further down only in that segment.
         */
        String  COLLEAGUE_MAKE_TOP_CLICK = "event_colleagueMessagelist_topthesessionClick";//会话列表置顶操作
        String  COLLEAGUE_DNT_CLICK = "event_colleagueMessagelist_infomationDNDClick";//会话列表消息免打扰
        String  COLLAEGUE_SETTING_DELETE_CLICK = "event_colleagueMessageSetting_quitTheGroupClick";//群聊设置删除并退出
        String  COLLEAGUE_CANCLE_TOP_CLICK = "event_colleagueMessagelist_sessionTopCloseClick";//取消置顶
        String  COLLEAGUE_OPEN_NOTIFY_CLICK = "event_colleagueMessagelist_newmessageOpenClick";//开启通知
        /**
         * A tap on a conversation in the colleague list reports this id, while the client list
         * uses the parallel event_clientMessagelist_dialogueClick.
         */
        String  COLLEAGUE_LIST_CLICK = "event_colleagueMessagelist_dialogueClick";//同事消息列表点击会话
        String  COLLEAGUE_PRIVATE_CONVERSATION_SETTING_CLICK = "event_colleagueMessage_singleSettingsClick";//私聊界面右上角设置
        String  COLLEAGUE_COPY_CLICK = "event_colleagueMessage_copyClick";//长按会话中的消息 复制到粘贴板
        String  COLLEAGUE_TARGET_PORTRAIT_CLICK = "event_colleagueMessage_HeadPortraitClick";//点击聊天内容中对方头像进入对方私聊界面
        /**
         * This id and the next one differ only in the trailing digit, 1 for a private chat and 2
         * for a group chat.
         */
        String  COLLEAGUE_SINGLE_CREATE_REPORT_CLICK = "event_colleagueMessage_creatTask1Click";//私聊点击发起任务
        String  COLLAEGUE_CREATE_REPORT_CLICK = "event_colleagueMessage_creatTask2Click";//群聊点击发起任务
        String  COLLEAGUE_DELETE_CLICK = "event_colleagueMessage_deleteClick";//长按消息 删除消息
        String  COLLEAGUE_SINGLE_TRANSMIT_CLICK = "event_colleagueMessage_forwardClick";//长按消息 转发消息
        /**
         * The three send ids (text, voice, image) share the page segment colleagueMessage and
         * differ only in the action suffix.
         */
        String  COLLEAGUE_SEND_TEXT_CLICK = "event_colleagueMessage_sendTextMessage";//发送文本
        String  COLLEAGUE_SEND_VOICE_CLICK = "event_colleagueMessage_sendVoiceMessage";//发送语音
        String  COLLEAGUE_SEND_IMAGE_CLICK = "event_colleagueMessage_sendImageMessage";//发送相册 拍照图片
        /**
         * Unlike its neighbours, this id belongs to the client message page, even though it sits
         * among the colleague entries.
         */
        String EVENT_CLIENTMESSAGE_SENDHOTMESSAGE = "event_clientMessage_sendHotMessage";//发送快捷语
        String  COLLEAGUE_GROUP_CONVERSAITON_SETTING_CLICK = "event_colleagueMessage_GroupSettingsClick";//群聊界面右上角设置
        String  COLLEAGUE_SETTING_MAKE_TOP_CLICK = "event_colleagueMessageSetting_topthesessionClick";//群聊设置界面置顶操作
        String  COLLEAGUE_OEPN_DND_LICKC = "event_colleagueMessageSetting_infomationDNDClick";//消息免打扰
        String COLLEAGUE_GROUP_CONVER_ADD_PERSION_CLICK = "event_colleagueMessageSetting_GroupAddpersonClick";//群聊会话添加成员
        String COLLEAGUE_SETTING_MODIFY_GROUP_NAME_CLICK = "event_colleagueMessageSetting_changeGroupName";//点击更改群名称
        /**
         * In the client message page ids, "moreselect" marks the actions that belong to
         * multi-select mode.
         */
        String  PROPRIETOR_MULTI_SELECT_CLICK = "event_clientMessage_moreselectClick";//业主端 多选按钮
        String  PROPRIETOR_TRANSMIT_SELECT_CHAT_CLICK = "event_clientselecttransmit_moreselectClick";//业主端转发选择会话
        String  PROPRIETOR_CLICK_PORTRAIT = "event_clientMessage_OtherHeadPortraitClick";//业主端点击消息左侧头像
        String  CONTACT_SEARCH_CLICK = "event_Contact_SearchClick";//搜索按钮点击
        String  CONTACT_CREATE_GROUP_CLICK = "event_Contact_newGroupClick";//发起群聊按钮点击
        String  CONTACT_MY_GROUP_CLICK = "event_Contact_myGroupsClick";//我的群聊点击
        String  CONTACT_MY_PROJECT_CLICK = "event_Contact_myProjectsClick";//我的项目点击
        /**
         * The "Personinfo" action suffix leads to the person detail page. Its own events use the
         * separate page segment event_Personinfo_*.
         */
        String  CONTACT_CHECK_PERSON_INFO_CLICK = "event_ProjectsContact_Personinfo";//项目通讯录点击个人 进入个人详情
        String  SEND_IM_CLICK = "event_ProjectsContact_InformationClick";//通讯录发送私信
        String  CONTACT_CREATE_GROUP_SEARCH_CLICK = "event_ContactnewGroup_searchClick";//新建讨论组界面右上角search按钮点击
        String  CONTACT_CREATE_GROUP_MY_PROJECT_CLICK = "event_ContactnewGroup_myGroupsClick";//新建讨论组界面右上角 我的群聊 按钮点击
        /**
         * The page segment "ContactnewGroupCommonMember" equals
         * PageId.CONTACT_NEW_GROUP_COMMON_MEMBER.
         */
        String  CONTACT_CREATE_GROUP_SELECT_PEOPLE_SEARCH_CLICK = "event_ContactnewGroupCommonMember_searchClick";//新建群聊中选择人界面 右上角搜索按钮点击
        String  CONTACT_CREATE_GROUP_SELCT_PERPLE_CONFIRM_CLICK = "event_ContactnewGroupCommonMember_ConfirmClick";//新建群聊中选择人界面右上角 确认按钮点击
        String  SEARCH_CONTACT_CLICK = "event_Search_SearchContact";//通讯录搜索界面中 搜索人Item点击
        String  SEARCH_GROUP_CLICK = "event_Search_Searchgroups";//搜索群
        String  CONTACT_CREATE_GROUP_FINISH = "event_ContactnewGroup_RecentContactConfirmClick";//群聊 XX点击完成按钮
        String  CONTACT_GROUP_SETTING_GROUP_NAME_CLICK = "event_GroupSetting_changeGroupNameClick";//群聊设置界面点击
        String  CONTACT_GROUP_SETTING_MODIFY_GROUP_NAME_CLICK = "event_GchangeGroupName_ConfirmClick";//群聊设置界面点击 更改群名称界面 右上角 确定按钮点击
        String  CONTACT_GROUP_DELETE_CLICK = "event_GroupSetting_quitTheGroupClick";//群聊联系人 会话设置界面 点击删除并退出群聊


        /**
         * In the colleague forwarding ids, the "more" actions mark multi-select mode. ConfirmClick
         * and cancelClick without "more" belong to single selection.
         */
        String  COLLEAGUE_TRANSMIT_SINGLE_SEND_CONFIRM_CLICK = "event_colleagueselecttransmit_ConfirmClick";//同事端转发界面 单选点击确定发送蓝色区域
        String  COLLEAGUE_TRANSMIT_SINGLE_SEND_CANCEL_CLICK = "event_colleagueselecttransmit_cancelClick";//同事端单选发送蓝色区域 取消按钮点击
        /**
         * "moreselectClick" switches into multi-select, and "moreselectConfirmClick" confirms the
         * chosen users. The popup then reports moreConfirmClick or morecancelClick.
         */
        String  COLLEAGUE_TRANSMIT_MULTI_SELECT_CLICK = "event_colleagueselecttransmit_moreselectClick";//同事端 多选按钮
        String  COLLEAGUE_TRANSMIT_MULTI_SELECT_CONFIRM_CLICK = "event_colleagueselecttransmit_moreselectConfirmClick";//同事端 多选确定点击  选好用户后蓝色按钮
        String  COLLEAGUE_TRANSMIT_WINDOW_MULTI_SELECT_CANCEL_CLICK = "event_colleagueselecttransmit_morecancelClick";//同事端 选完用户 弹出窗口取消点击
        String  COLLEAGUE_TRANSMIT_WINDOW_MULTI_SELECT_CONFIRM_CLICK = "event_colleagueselecttransmit_moreConfirmClick";//同事端 选完用户 弹出窗口CanfirmClick
        String  COLLEAGUE_GROUP_CHAT_SEARCH_CLICK = "event_colleagueselecttransmit_searchClick";//同事端选择群聊聊天 点击搜索
        String  COLLEAGUE_GROUP_CHAT_CONFIRM_CLICK = "event_colleagueselecttransmit_CanfirmClick";//同事端选择群聊聊天 点击确定按钮

        /**
         * These client forwarding ids mirror the colleague ones under the clientselecttransmit
         * segment, with moresendClick and singleselectionClick added for switching modes.
         */
        String  PROPRIETOR_TRANSMIT_SINGLE_SELECT_CLICK = "event_clientselecttransmit_ConfirmClick";//业主端转发单选点击蓝色底部区域
        String  PROPRIETOR_TRANSMIT_MULTI_SELECT_CANCEL_CLICK = "event_clientselecttransmit_morecancelClick";//业主端转发多选点击底部弹窗取消按钮
        String  PROPRIETOR_TRANSMIT_SEND_CONFIRM_CLICK = "event_clientselecttransmit_moreConfirmClick";//业主端多选转发选择会话之中 底部弹出蓝色区域 确认按钮
        String  PROPRIETOR_TRANSMIT_MULTI_SELECT_CLICK = "event_clientselecttransmit_moresendClick";//业主端转发多选模式 多选按钮
        String  PROPRIETOR_TRANSMIT_SINGE_CHOICE_CLICK = "event_clientselecttransmit_singleselectionClick";//业主端单选模式点击选择对象按钮
        String  PROPRITOR_TRANSMIT_SINGLE_SELECT_CANCEL_CLICK = "event_clientselecttransmit_cancelClick";//业主端单选模式点击取消按钮
        String  PROPRITOR_TRANSMIT_MULTI_SELECT_FIFNISH_CLICK = "event_clientselecttransmit_moreselectConfirmClick";//业主端转发完成按钮
        String  SEARCH_CONFIRM_CLICK = "event_Search_ConfirmClick";//搜索界面 确认按钮点击
        /**
         * The Personinfo ids cover the message, call and call-confirm actions from the personal
         * profile.
         */
        String PERSON_INFO_CLICK= "event_Personinfo_InformationClick";//个人资料发消息
        String  PERSON_CALL_CLICK = "event_Personinfo_callClick";//个人资料 打电话按钮
        String  PERSON_CALL_CONFIRM_CLICK="event_Personinfo_CallConfirmClick";  //拨打电话 确认按钮点击
        String  PROPRIETOR_COPY_CLICK = "event_clientMessage_copyClick";//业主端长按消息 复制到粘贴板
        String  PROPRITOR_SEND_VOICE_CLICK = "event_clientMessage_sendVoiceMessage";//业主端发送语音消息
        String  PROPRIETOR_SEND_IMAGE_CLICK = "event_clientMessage_sendImageMessage";//业主端发送图片信息


        /**
         * "forwardClick" forwards a single message after a long press. "moreselecttransmitClick"
         * is the batch send in multi-select mode.
         */
        String  PROPRIETOR_SINGLE_MSG_TRANSMIT_CLICK = "event_clientMessage_forwardClick";//业主端 长按消息 转发消息
        String  PROPRIETOR_MULTI_SELECT_TRANSMIT_CLICK = "event_clientMessage_moreselecttransmitClick";//业主端 长按消息进入多选模式 批量发送按钮
        String  PROPRIETOR_MULTI_SELECT_CREATE_REPORT_CLICK = "event_clientMessage_moreselectcreatTaskClick";//业主端多选模式 批量报修按钮
        String  PROPRIETOR_SEND_TEXT_CLICK = "event_clientMessage_sendTextMessage";//发送文本
        String  PROPRIETOR_CLICK_MY_PORTRAIT = "event_clientMessage_mineHeadPortraitClick";//业主端点击自己的头像

        String  MSG_BOX_PROPRIETOR_CREATE_REPORT_CLICK = "event_clientMessage_CreatedTask";//业主端消息界面点击 报修
        String  MSG_BOX_PROPRIETOR_ITEM_CLICK = "event_clientMessagelist_dialogueClick";//业主端会话列表item 点击
        /**
         * These two call ids share the ProjectsContact page segment with the contact list events.
         */
        String  CALL_PHONE_CLICK = "event_ProjectsContact_callClick";//打电话 呼叫中状态界面 打开扬声器按钮
        String  CALL_PHONE_CONFIRM_CLICK = "event_ProjectsContact_CallConfirmClick";//呼叫 确定按钮
        /**
         * The suffixes location2Click and location1Click tell apart the two location picks on the
         * task creation page.
         */
        String CREATE_PROPRIETOR_REPORT_SELECT_POSITION_CLICK = "event_CreatedTask_location2Click";
        String CREATE_REPORT_SUBMIT = "event_CreatedTask_ConfirmClick";//发起任务 确认按钮点击
        String  MSG_BOX_PROPRIETOR_CREATE_REPORT_SELECT_CLICK = "event_CreatedTask_location1Click";//定位按钮点击
        /**
         * This id and NOTIFY_OPEN_TIP are the two outcomes of the Notifythepopup page, later and
         * open.
         */
        String NOFIFY_SETTING_LATER = "event_Notifythepopup_laterClick";//稍后设置
        String  CONTACT_GROUP_SETTING_TOP_CLICK = "event_GroupSetting_GroupTopClick";//置顶当前群
        String  CONTACT_GROUP_SETTING_DND_CLICK = "event_GroupSetting_infomationDNDClick";//消息免打扰
        String  NOTIFY_OPEN_TIP = "event_Notifythepopup_OpenClick";//通知打开提示 小米打开
        /**
         * "NotificationBar" equals PageId.NOTIFICATION_BAR and is reported when the app is opened
         * from outside it.
         */
        String  NOTIFY_OUT_OF_APP = "event_NotificationBar_Click";//应用外打开应用点击

    }

}
