/*
 * Static helpers that turn a Context and job data into one of two things: an explicit Intent
 * started with startActivity for a CRM screen, or a broadcast carrying a fixed plugin action
 * string for chat and H5 pages. Nothing is stored between calls. Each method builds a fresh
 * Intent, attaches extras under string keys that the receiving side looks up by the same names,
 * and fires it. Many methods first check the Context or required fields of the CrmJobIntentBean
 * and return silently when a check fails, so a missing field gives neither navigation nor an
 * error. List arguments are cast to ArrayList before being attached.
 */
package com.calsalia.property.crm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.CreateReportActivity;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.business.jobtransmit.activity.JobTranSmitActivity;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.business.remindpeple.activity.CrmRemindPepleActivity;
import com.calsalia.property.business.reply.activity.CrmReplyActivity;
import com.calsalia.property.crm.activity.CrmConfirmApplyForMaterialActivity;
import com.calsalia.property.crm.activity.CrmEvaluationActivity;
import com.calsalia.property.crm.activity.CrmFinishTypeActivity;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;
import com.calsalia.property.crm.activity.CrmSearchMaterialActivity;
import com.calsalia.property.crm.activity.CrmSelectAssistantActivity;
import com.calsalia.property.crm.activity.CrmSelectAssistingPeopleActivity;
import com.calsalia.property.crm.activity.CrmSelectReportLocationActivity;
import com.calsalia.property.crm.activity.JobChargeNewActivity;
import com.calsalia.property.crm.activity.JobChargeNewInfoActivity;
import com.calsalia.property.crm.activity.JobChargeQrCodeActivity;
import com.calsalia.property.crm.activity.OutCallbackActivity;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.crm.bean.CrmOrderformDetailBean;
import com.calsalia.property.framwork.utils.FrameworkVersionUtils;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/// 页面跳转 / 点击事件集中入口
/// 负责 CRM 模块内各 Activity 的跳转，以及聊天、H5 入口的跳转广播。
public class CrmPageNavigator {

    /// 查看作业详情入口
    public static void openJobDetail(Context mContext, String id) {
        // A null Context makes the call a silent no-op; the order id goes under the key "orderId",
        // which openJobDetailWithFlag also uses for the same screen.
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmJobDetailActivity.class);
            intent.putExtra("orderId", id);
            mContext.startActivity(intent);
        }
    }

    /// 查看作业详情入口（带 flag）
    public static void openJobDetailWithFlag(Context mContext, String signInFlag, String orderId) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmJobDetailActivity.class);
            intent.putExtra("orderId", orderId);
            // Same screen and "orderId" key as openJobDetail, plus the sign-in flag under "flag";
            // a null flag is still put and stored as a null extra.
            intent.putExtra("flag", signInFlag);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到作业转交页面
    public static void openJobTransmit(Context mContext, CrmJobIntentBean data) {
        // Context, bean, job id, reason1Id and reason1Name must all be non-null, or the transfer
        // screen is not opened and the caller gets no signal; the whole bean travels under "data".
        if (null != mContext && null != data && 
            null != data.getJobId() && data.getReason1Id() != null && data.getReason1Name() != null) {
            Intent intent = new Intent(mContext, JobTranSmitActivity.class);
            intent.putExtra("data", data);
            mContext.startActivity(intent);
        }
    }

    /// 查看作业评价入口
    public static void openEvaluation(Context mContext, String orderId) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmEvaluationActivity.class);
            // The order id goes under "crmOrderId" here, not "orderId" as on the detail screen.
            intent.putExtra("crmOrderId", orderId);
            mContext.startActivity(intent);
        }
    }

    /// 回复消息入口
    public static void openReply(Context mContext, CrmJobIntentBean replyBean) {
        // Unlike openJobTransmit, the bean is not checked, so a null replyBean is put under "data"
        // as is.
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmReplyActivity.class);
            intent.putExtra("data", replyBean);
            mContext.startActivity(intent);
        }
    }

    /// 打开外呼回访页面
    public static void openOutCallback(Context mContext, String jobId, String parentReason) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, OutCallbackActivity.class);
            // Keys here are all lower case ("jobid", "parentreason"), unlike the camel-case
            // "orderId" used by the detail entries.
            intent.putExtra("jobid", jobId);
            intent.putExtra("parentreason", parentReason);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到结束作业页面
    public static void openOverJob(Context mContext, CrmJobIntentBean data) {
        // Stricter than openJobTransmit: job code and community id are also required, and a bean
        // missing any of these five fields opens nothing.
        if (null != mContext && null != data &&
            null != data.getJobId() && data.getReason1Id() != null && 
            null != data.getJobCode() && null != data.getReason1Name() && 
            null != data.getBeCommunityId()) {
            Intent intent = new Intent(mContext, OverJobActivity.class);
            // The bean key is "overjobdata", distinct from the "data" key openJobTransmit uses for
            // the same bean type.
            intent.putExtra("overjobdata", data);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到新结费明细页面
    public static void openJobChargeNew(Context mContext, CrmJobIntentBean data) {
        // Uses the same five-field check as openOverJob but does not test the Context, so callers
        // must pass a non-null one; the bean goes under "jobchargedata".
        if (null != data &&
            null != data.getJobId() && data.getReason1Id() != null && 
            null != data.getJobCode() && null != data.getReason1Name() && 
            null != data.getBeCommunityId()) {
            Intent intent = new Intent(mContext, JobChargeNewActivity.class);
            intent.putExtra("jobchargedata", data);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到结费页（带来源页）
    public static void openJobChargeNewFromPage(Context mContext, CrmJobIntentBean data, int fromPage) {
        if (null != data &&
            null != data.getJobId() && data.getReason1Id() != null && 
            null != data.getJobCode() && null != data.getReason1Name() && 
            null != data.getBeCommunityId()) {
            Intent intent = new Intent(mContext, JobChargeNewActivity.class);
            intent.putExtra("jobchargedata", data);
            // Identical to openJobChargeNew apart from this int under "fromPage", the key
            // openJobChargeQrCodeWithPay also fills.
            intent.putExtra("fromPage", fromPage);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到新结费明细页面（isFromOverJobPage 标记入口）
    public static void openJobChargeNewFromOverJob(Context mContext, CrmJobIntentBean data) {
        if (null != data &&
            null != data.getJobId() && data.getReason1Id() != null && 
            null != data.getJobCode() && null != data.getReason1Name() && 
            null != data.getBeCommunityId()) {
            Intent intent = new Intent(mContext, JobChargeNewActivity.class);
            // The flag is fixed to true here; openJobChargeInfo and openJobChargeInfoWithDetail
            // take it as a parameter instead.
            intent.putExtra("isFromOverJobPage", true);
            intent.putExtra("jobchargedata", data);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到结费明细信息页
    public static void openJobChargeInfoWithDetail(Context mContext, CrmJobIntentBean data,
                                                    CrmOrderformDetailBean orderform,
                                                    boolean isFromOverJobPage) {
        // No checks at all: the Context must be non-null, and null beans are stored as null extras
        // under "jobchargedata" and "crmOrderformDetailBean".
        Intent intent = new Intent(mContext, JobChargeNewInfoActivity.class);
        intent.putExtra("isFromOverJobPage", isFromOverJobPage);
        intent.putExtra("jobchargedata", data);
        intent.putExtra("crmOrderformDetailBean", orderform);
        mContext.startActivity(intent);
    }

    /// 跳转到结费明细信息页（isFromOverJobPage 标记入口）
    public static void openJobChargeInfo(Context mContext, CrmJobIntentBean data, boolean isFromOverJobPage) {
        // Same as openJobChargeInfoWithDetail without the order form extra, so the target gets
        // only the flag and the job bean.
        Intent intent = new Intent(mContext, JobChargeNewInfoActivity.class);
        intent.putExtra("isFromOverJobPage", isFromOverJobPage);
        intent.putExtra("jobchargedata", data);
        mContext.startActivity(intent);
    }

    /// 结费支付二维码页
    public static void openJobChargeQrCodeWithPay(Context mContext, CrmJobIntentBean jobIntentBean,String num,
                                                 List<CrmJobChargeOrderBean> jobChargeOrderBeans,
                                                 int isReportWorkFinishedCreateMaterial, int isEdit) {
        // Only the bean and its job id are checked; the Context, amount and list go in unchecked.
        if (null != jobIntentBean && null != jobIntentBean.getJobId()) {
            Intent intent = new Intent(mContext, JobChargeQrCodeActivity.class);
            intent.putExtra("isFromOverJobPage", true);
            intent.putExtra("isEdit", isEdit);
            intent.putExtra("jobchargedata", jobIntentBean);
            // The amount is passed on as the caller's String; it is not parsed or formatted here.
            intent.putExtra("payAmount", num);
            // The cast needs an ArrayList or null; any other List implementation throws
            // ClassCastException here, before the screen starts.
            intent.putParcelableArrayListExtra("jobChargeOrderBean", (ArrayList<? extends Parcelable>) jobChargeOrderBeans);
            // The int is stored under "fromPage", the same key openJobChargeNewFromPage uses for
            // its origin value.
            intent.putExtra("fromPage",isReportWorkFinishedCreateMaterial);
            mContext.startActivity(intent);
        }
    }

    /// 结费支付二维码页（无 payAmount/jobChargeOrderBeans 精简入口）
    public static void openJobChargeQrCode(Context mContext, CrmJobIntentBean jobIntentBean,
                                            int isReportWorkFinishedCreateMaterial, int isEdit) {
        // No checks are made, and neither "payAmount" nor "jobChargeOrderBean" is set, so the QR
        // page gets only the flags and the bean.
        Intent intent = new Intent(mContext, JobChargeQrCodeActivity.class);
        intent.putExtra("isFromOverJobPage", true);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("jobchargedata", jobIntentBean);
        intent.putExtra("fromPage",isReportWorkFinishedCreateMaterial);
        mContext.startActivity(intent);
    }

    /// 跳转到获取工人页面
    public static void openGetWorker(Context mContext, CrmJobIntentBean data, boolean isFromFinishedPage) {
        // Besides the ids, a type of 0 counts as missing and doRoles must be set; reason1Name and
        // job code are not required here, unlike in openOverJob.
        if (null != data && null != data.getJobId() && data.getReason1Id() != null && 
            null != data.getBeCommunityId() && 0 != data.getType() && null != data.getDoRoles()) {
            Intent intent = new Intent(mContext, GetWorkerActivity.class);
            // The bean goes under "getworkerdata", the same key both select-assistant screens
            // receive it under.
            intent.putExtra("getworkerdata", data);
            // isFromFinishedPage is stored under "isfromdetail", the key the select-assistant
            // entries also use.
            intent.putExtra("isfromdetail", isFromFinishedPage);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到提醒人员页面
    public static void openRemindPeople(Context mContext, String regionId) {
        // Both Context and regionId must be non-null; the region id goes under "remindregionid".
        if (null != mContext && null != regionId) {
            Intent intent = new Intent(mContext, CrmRemindPepleActivity.class);
            intent.putExtra("remindregionid", regionId);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到完工类型选择页面
    public static void openFinishType(Context mContext) {
        if (null != mContext) {
            // Starts the finish-type screen with no extras.
            mContext.startActivity(new Intent(mContext, CrmFinishTypeActivity.class));
        }
    }


    /// 发送私聊广播
    public static void sendPrivateChat(Context mContext, String title, String targetId) {
        // Chat and H5 entries are sent as broadcasts with action "com.taldabex.guanjia.PluginAction"
        // and a sub-action extra, not started as Activities.
        Intent intent = new Intent();
        // Sub-action "imPrivate" carries only the title and target id; unlike sendDiscussion, no
        // version check runs first, and the Context must be non-null.
        intent.setAction("com.taldabex.guanjia.PluginAction");
        intent.putExtra("action", "imPrivate");
        intent.putExtra("title", title);
        intent.putExtra("targetId", targetId);
        mContext.sendBroadcast(intent);
    }

    /// 发送订单私聊广播
    public static void sendOrderPrivateChat(Context mContext, MessageOrderBean messageOrderBean) {

        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.PluginAction");
        intent.putExtra("action", "imOrderPrivate");
        // The bean is serialized to a JSON string with fastjson, so the receiver gets text under
        // "messageOrderBeanJson" rather than a parcelled object.
        intent.putExtra("messageOrderBeanJson",JSON.toJSONString(messageOrderBean));

        mContext.sendBroadcast(intent);
    }

    /// 发送给群聊
    public static void sendDiscussion(Context mContext, MessageOrderBean messageOrderBean) {
        /// 校验管家 App 版本；版本过低时提示用户（toast），不发送广播
        if (!FrameworkVersionUtils.isFrameworkVersionSupported()) {
            // The toast text comes from a string resource; the method returns before any Intent is
            // built.
            ToastUtil.show(mContext, Util.getString(R.string.crm_chat_app_version_lower_toast));
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.PluginAction");
        // Same JSON payload key as sendOrderPrivateChat; the two differ only in the sub-action,
        // here "imDiscussion".
        intent.putExtra("action", "imDiscussion");

        intent.putExtra("messageOrderBeanJson",JSON.toJSONString(messageOrderBean));

        mContext.sendBroadcast(intent);
    }


    /// 跳转到搜索材料页面
    public static void openSearchMaterial(Context mContext, String crmRegionId, List<CrmMaterialBean> materialBeans) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmSearchMaterialActivity.class);
            intent.putExtra("crmRegionId", crmRegionId);
            // The ArrayList goes through putExtra's Serializable overload, not
            // putParcelableArrayListExtra as in the worker-list entries; the cast still needs an
            // ArrayList or null.
            intent.putExtra("crmData", (ArrayList<? extends Parcelable>) materialBeans);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到材料确认申领页面
    public static void openConfirmApplyForMaterial(Context mActivity, String crmRegionId, List<CrmMaterialBean> materialBeans) {
        if (null != mActivity) {
            Intent intent = new Intent(mActivity, CrmConfirmApplyForMaterialActivity.class);
            intent.putExtra("crmRegionId", crmRegionId);
            // Same "crmRegionId" and "crmData" keys and list handling as openSearchMaterial; the
            // parameter named mActivity accepts any Context.
            intent.putExtra("crmData", (ArrayList<? extends Parcelable>) materialBeans);
            mActivity.startActivity(intent);
        }
    }

    /// 跳转到选择协同人页面
    public static void openSelectAssistingPeople(Context mContext, CrmJobIntentBean data, boolean isFromReportWorkFinished, boolean isHaveSelectedPeple) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmSelectAssistingPeopleActivity.class);
            intent.putExtra("getworkerdata", data);
            // This entry stores the finished flag under "fromFinished", whereas
            // openSelectAssistingPeopleWithWorkers stores its same-named parameter under
            // "isfromdetail".
            intent.putExtra("fromFinished", isFromReportWorkFinished);
            intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeple);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到选择协同人页面（显式 mWorkerList 入口）
    public static void openSelectAssistingPeopleWithWorkers(Context mContext, CrmJobIntentBean data,
                                                             boolean isFromReportWorkFinished,
                                                             boolean isHaveSelectedPeple,
                                                             List<CrmGetWorkerBean.DataEntity.ListEntity> workers) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmSelectAssistingPeopleActivity.class);
            intent.putExtra("getworkerdata", data);
            intent.putExtra("isfromdetail", isFromReportWorkFinished);
            intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeple);
            // Workers go in as a parcelable ArrayList under "mWorkerList"; a List that is not an
            // ArrayList fails the cast with ClassCastException.
            intent.putParcelableArrayListExtra("mWorkerList", (ArrayList<? extends Parcelable>) workers);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到选择协助工人页面（isFromFinishPage 入口）
    public static void openSelectAssistant(Context mContext, CrmJobIntentBean data,
                                            boolean isFromReportWorkFinished, boolean isHaveSelectedPeple) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmSelectAssistantActivity.class);
            intent.putExtra("getworkerdata", data);
            intent.putExtra("isfromdetail", isFromReportWorkFinished);
            // isFromFinishPage is fixed to true here, while openSelectAssistantWithWorkers sets
            // "isFromSelectAssiting" instead, so each entry marks itself with its own key.
            intent.putExtra("isFromFinishPage", true);
            intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeple);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到选择协助工人页面（mWorkerList + userIdList 入口）
    public static void openSelectAssistantWithWorkers(Context mContext, CrmJobIntentBean data,
                                                       boolean isFromReportWorkFinished,
                                                       List<CrmGetWorkerBean.DataEntity.ListEntity> workers,
                                                       ArrayList<String> userIdList) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmSelectAssistantActivity.class);
            intent.putExtra("getworkerdata", data);
            // userIdList goes in through the typed String-list setter; a null list is stored as
            // null.
            intent.putStringArrayListExtra("userIdList", userIdList);
            intent.putExtra("isFromSelectAssiting", true);
            intent.putParcelableArrayListExtra("mWorkerList", (ArrayList<? extends Parcelable>) workers);

            mContext.startActivity(intent);
        }
    }

    /// 跳转到创建报事页面（复制数据）
    public static void openCreateReport(Context mContext,CopyAndCreateReportBean copyAndCreateReportBean) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CreateReportActivity.class);
            // The copy bean goes under "intent_create_copy_data"; a null bean is stored as a null
            // extra.
            intent.putExtra("intent_create_copy_data",copyAndCreateReportBean);
            mContext.startActivity(intent);
        }
    }

    /// 跳转到报事位置选择页面
    public static void openReportLocation(Context mContext, int isEdit, ReportPBean reportPBean) {
        if (null != mContext) {
            Intent intent = new Intent(mContext, CrmSelectReportLocationActivity.class);
            // The int isEdit is stored under the key "type", not under "isEdit" as on the charge
            // QR page.
            intent.putExtra("type", isEdit);
            intent.putExtra("crmData", reportPBean);
            mContext.startActivity(intent);
        }
    }

    /// 通过广播跳转 H5 危险作业任务页
    public static void openWorkDangerTaskH5(Context mContext, String jobId) {
        // Without a logged-in user info bean nothing is sent, and the Context is used only inside
        // this branch.
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        if (null != userInfoBean) {
            // The constant's format specifiers are filled in this order: user id, CRM organ id
            // from UserPrefs, then job id.
            String url = String.format(GlobleConstant.WebWorkDangerTask.WORK_DANGER_TASK_URL,
                    userInfoBean.getId(), UserPrefs.getCrmOrganId(), jobId);
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            // Sub-action "toH5WebView" carries the built address under "url".
            intent.putExtra("action", "toH5WebView");
            intent.putExtra("url", url);
            // sendBroadcast runs on the passed Context, which must be non-null once a user is
            // present.
            mContext.sendBroadcast(intent);
        }
    }

    /// 通过广播跳转 H5 作业要求页
    public static void openWorkInsertRequirementH5(Context mContext, String jobId) {
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        if (null != userInfoBean) {
            // Same flow as openWorkDangerTaskH5, differing only in the URL constant; the argument
            // order is again user id, organ id, job id.
            String url = String.format(GlobleConstant.WebWorkDangerTask.WORK_INSERT_REQUIREMENT_URL,
                    userInfoBean.getId(), UserPrefs.getCrmOrganId(), jobId);
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            intent.putExtra("action", "toH5WebView");
            intent.putExtra("url", url);
            mContext.sendBroadcast(intent);
        }
    }

}
