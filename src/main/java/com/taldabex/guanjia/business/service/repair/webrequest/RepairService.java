package com.taldabex.guanjia.business.service.repair.webrequest;

import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call packs its arguments into a map, serialises it through assemblyBodyParam into a single
 * "body" form field, and posts it asynchronously; results arrive only through the callback.
 */
public class RepairService extends GJBaseWebRequest {

    /**
     * 描述 物业工程主管查询
     *
     * @param projectIdList  项目ID列表([]string)
     * @param wyPersonId     物业人员id
     * @param puserId        用户id
     * @param isSelf         Whether [0:全部 1:本人提交]
     * @param intradayFlag   是否当天[为true时，显示intradayOrder字段]
     * @param keyWord        查询关键字(前端传int,后台转string)
     * @param pageNo         页数[从1开始]
     * @param pageSize       每页数量
     * @param httpRequestCallBack
     */
    public void getReportsList(List<String> projectIdList, String wyPersonId, String puserId, int isSelf, boolean intradayFlag, String keyWord, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack){
        // Null arguments are still put into the map, so how absent values are sent depends on
        // assemblyBodyParam.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectIdList", projectIdList);
        params.put("wyPersonId", wyPersonId);
        params.put("puserId", puserId);
        // isSelf is 0 for all reports and 1 for only the caller's own submissions.
        params.put("isSelf", isSelf);
        params.put("intradayFlag", intradayFlag);
        params.put("keyWord", keyWord);
        // pageNo counts from 1, so the first page is 1, not 0.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<String, String>();
        // The server reads every parameter from this one serialised field, not from separate form
        // fields.
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_REPORTS_LIST, bodyParams, httpRequestCallBack);
    }

    /**
     * 维修跟进 -自己提交的
     * @param puserId 用户id
     * @param pageNo 页数[从1开始]
     * @param pageSize 每页数量
     * @param httpRequestCallBack
     */
    public void getSelfRepairList(String puserId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack){
        // Only the caller's own submissions are listed, so no project list or keyword is sent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("puserId", puserId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_SELF_REPORT_LIST, bodyParams, httpRequestCallBack);
    }


    /**
     * 维修跟进 -物业维修人员订单列表
     * @param projectIdList 项目ID列表([]string)
     * @param puserId 用户id
     * @param intradayFlag 是否过滤当天报事[true:过滤掉 false:包含]
     * @param keyWord 查询关键字(前端传int,后台转string)
     * @param pageNo 页数[从1开始]
     * @param pageSize 每页数量
     * @param httpRequestCallBack
     */
    public void getRepairOrderList(List<String> projectIdList, String puserId, boolean intradayFlag,  String keyWord, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectIdList", projectIdList);
        params.put("puserId", puserId);
        // Here intradayFlag true filters today's reports out, unlike getReportsList where it adds
        // the intradayOrder field.
        params.put("intradayFlag", intradayFlag);
        params.put("keyWord", keyWord);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_REPORT_ORDER_LIST, bodyParams, httpRequestCallBack);
    }


    /**
     * 描述 物业人员根据报事查询订单详情
     * @param orderId 订单id(和报事id 二选一)
     * @param applyId 报事id(和订单id 二选一)
     * @param httpRequestCallBack
     */
    public void getRepairOrderDetail(String orderId, String applyId, HttpRequestCallBack httpRequestCallBack){
        // Pass either orderId or applyId; both keys are always sent, the unused one as null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("applyId", applyId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_REPORT_ORDER_DETAIL, bodyParams, httpRequestCallBack);
    }
    /**
     * 描述 物业端查询报事详情
     * @param id 订单id(和报事id 二选一)
     * @param puserId 物业用户id
     * @param httpRequestCallBack
     */
    public void getReportDetail(String id, String puserId, HttpRequestCallBack httpRequestCallBack){
        // id may be an order id or a report id, per the parameter note.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("puserId", puserId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_REPORT_DETAIL, bodyParams, httpRequestCallBack);
    }
    /**
     * 描述 物业端查询报事多级进度接单信息
     * @param id 订单id(和报事id 二选一)
     * @param puserId 物业用户id
     * @param httpRequestCallBack
     */
    public void getReportTaskList(String id, String puserId, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("puserId", puserId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_REPORT_TASK_LIST, bodyParams, httpRequestCallBack);
    }

    /**
     * 派单
     * @param puserId 用户id(派单人)
     * @param memberId    客户id
     * @param applyId 报事ID
     * @param taskList  任务列表
     * @param httpRequestCallBack
     */
    public void assginOrder(String puserId, String memberId, String applyId, List<GJReapirOrderEntityBean> taskList, HttpRequestCallBack httpRequestCallBack){
        // The customer id goes out under the key "mid", not "memberId"; the server key must not be
        // renamed to match the parameter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("puserId", puserId);
        params.put("mid", memberId);
        params.put("applyId", applyId);
        // Task beans are nested whole into the body, so their serialised field names form part of
        // the request.
        params.put("taskList", taskList);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_REPORT_DISPATH_TASK, bodyParams, httpRequestCallBack);
    }
    /**
     * 描述 维修完成填写维修记录信息获取
     * @param id 报事id
     * @param httpRequestCallBack
     */
    public void getProcessedRecord(String id, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_PROCESSED_RECORD, bodyParams, httpRequestCallBack);
    }
    /**
     * 保存维修处理记录
     * @param applyId 报事Id
     * @param orderId 订单Id
     * @param memberId 客户Id
     * @param remark 备注
     * @param startTime 维修时间(时间戳)
     * @param totalFee 维修费用
     * @param hkIndentity 责任身份【0：租客房东业主类,1：业主自住类,2：业主未住类,3：物业责任】
     * @param processType 责任主体【0：非私有化,1：私有化】
     * @param reason 责任原因
     * @param puserId 服务人员id
     * @param imageList
     * @param httpRequestCallBack
     */
    public void saveProcessedRecord(String applyId, String orderId, String memberId, String remark, Long startTime, String totalFee, int hkIndentity, int processType, String reason, String puserId, List<String> imageList,HttpRequestCallBack httpRequestCallBack){
        // hkIndentity here means responsibility identity (0 to 3), a different scale from the
        // binding identity field of the same name.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("applyId", applyId);
        params.put("orderId", orderId);
        params.put("remark", remark);
        // startTime is a timestamp; totalFee stays a string and is not checked as a number.
        params.put("startTime", startTime);
        params.put("totalFee",  totalFee);
        params.put("hkIndentity",hkIndentity);
        params.put("processType", processType);
        params.put("memberId", memberId);
        params.put("reason", reason);
        params.put("puserId", puserId);
        params.put("imageList", imageList);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_SAVE_PROCESSED_RECORD, bodyParams, httpRequestCallBack);
    }

    /**
     * 描述 创建工单
     * @param projectId 项目ID
     * @param roomId 房屋ID
     * @param name 报事人姓名(联系人)
     * @param phone 报事人电话(联系人电话)
     * @param content 报事描述
     * @param pics 图片url列表([]string)
     * @param voice 语音消息
     * @param voiceNum 语音时长
     * @param puserId 用户ID
     * @param accountId 房间关联帐号id
     * @param reportType 报事渠道【目前区分4 扫码报修】
     * @param httpRequestCallBack
     */
    public void applyMatter(String projectId, String roomId, String name, String phone, String content, List<String> pics, String voice, Integer voiceNum, String puserId, String accountId, int reportType, HttpRequestCallBack httpRequestCallBack){
        // reportType 4 marks a scan-to-report request; other channel values are passed through as
        // given.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectId", projectId);
        params.put("roomId", roomId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("content", content);
        // Source is always 0 for reports created from this client, whatever the caller passes.
        params.put("hkMatterSource", 0);//来源固定为0
        params.put("pics", pics);//图片路径string url
        params.put("voice", voice);
        params.put("voiceNum", voiceNum);
        params.put("puserId", puserId);
        params.put("accountId", accountId);
        params.put("reportType", reportType);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_CREATE_REPORT, bodyParams, httpRequestCallBack);
    }

    /**
     * 处理报事
     * @param handleType  int	受理类型【1：拒绝 2：受理】
     * @param applyId 报事ID
     * @param orderId   订单ID
     * @param puserId 用户ID
     * @param remark 备注(暂定)[为后期需要]
     * @param wyPersonId 物业人员ID[为后期需要]
     */
    public void disposeCaseForReport(int handleType, String applyId, String orderId, String puserId, String remark, String wyPersonId, HttpRequestCallBack httpRequestCallBack){
        // handleType 1 rejects and 2 accepts; remark and wyPersonId are sent even though the
        // server may ignore them.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("handleType", handleType);
        params.put("applyId", applyId);
        params.put("orderId", orderId);
        params.put("remark", remark);
        params.put("wyPersonId", wyPersonId);
        params.put("puserId", puserId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_DISPOSE_CASEFOR_REPORT, bodyParams, httpRequestCallBack);
    }

    /**
     * 物业小哥，维修接单/拒单接口
     * @param puserId
     * @param taskId
     * @param httpRequestCallBack
     */
    public void getTaskOrder(String puserId,String taskId, HttpRequestCallBack httpRequestCallBack){
        // The same endpoint serves both accepting and rejecting a task, so only the task and user
        // ids are sent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("puserId", puserId);
        params.put("taskId", taskId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Task.URL_GET_TASK_ORDER, bodyParams, httpRequestCallBack);
    }

    /**
     * 获取事项处理人角色列表接口
     * @param puserId
     * @param projectId
     * @param httpRequestCallBack
     */
    public void getMatterRoleList(String puserId, String projectId, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("puserId", puserId);
        params.put("projectId", projectId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_MATTER_ROLE_LIST, bodyParams, httpRequestCallBack);
    }
    /**
    /获取报事类型列表接口
     * @param projectId	varchar	否	String	项目id
     * @param keyword	varchar	否	String	关键字
     * */
    //URL_GET_MATTER_TYPE_LIST
    public void getMatterTypeList( String projectId,String keyword, HttpRequestCallBack httpRequestCallBack){
        // The key is lowercase "keyword" here, while the list queries above use "keyWord"; each
        // must match its endpoint.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectId", projectId);
        params.put("keyword", keyword);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_MATTER_TYPE_LIST, bodyParams, httpRequestCallBack);
    }
    /**
     * 获取添加处理人员列表
     * @param puserId	String	否	用户id
     * @param projectId	String	否	项目Id
     * @param keyword	String	否	关键字为String
     */
    //URL_GET_MATTER_PERSON_LIST
    public void getMatterPersonList( String puserId, String projectId,String keyword, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("puserId", puserId);
        params.put("projectId", projectId);
        params.put("keyword", keyword);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_MATTER_PERSON_LIST, bodyParams, httpRequestCallBack);
    }

    /**
     * 管家端维修/投诉详情处理记录保存
     * @param applyId  报事id
     * @param orderId   工单id
     * @param puserId 处理人id
     * @param memberName   	处理人员名称
     * @param matterDesc   处理描述(原remark描述)
     * @param imgUrls   String[]	否	图片列表
     */
    //URL_GET_APPEND_PROCESSED_RECORD
    public void appendProcessingRecord( String applyId, String orderId,String puserId, String memberName, String matterDesc, List<String> imgUrls, HttpRequestCallBack httpRequestCallBack){
        // Parameters are renamed on the wire: puserId to processorId, memberName to processorName,
        // matterDesc to processDesc, imgUrls to imageList.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("applyId", applyId);
        params.put("orderId", orderId);
        params.put("processorId", puserId);
        params.put("processorName", memberName);
        params.put("processDesc", matterDesc);
        params.put("imageList", imgUrls);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_APPEND_PROCESSED_RECORD, bodyParams, httpRequestCallBack);
    }

    /**
     * 转单人员列表
     * @param puserId 用户id
     * @param projectId 项目id
     * @param keyword 关键字
     * @param httpRequestCallBack
     */
    public void getMatterRepeatPersonList( String puserId, String projectId,String keyword, HttpRequestCallBack httpRequestCallBack){
        // Results come back grouped by index letter, matching the repeat person bean.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("puserId", puserId);
        params.put("projectId", projectId);
        params.put("keyword", keyword);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_MATTER_REPEAT_PERSON_LIST, bodyParams, httpRequestCallBack);
    }
    /**
     * 转单记录
     * @param orderId 订单id
     * @param puserId 旧服务人员id
     * @param repeatPuserId 新服务人员Id
     * @param httpRequestCallBack
     */
    public void transferOrder( String orderId, String puserId,String repeatPuserId, HttpRequestCallBack httpRequestCallBack){
        // puserId is the current handler and repeatPuserId the new one; swapping them would
        // transfer the order the wrong way.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("puserId", puserId);
        params.put("repeatPuserId", repeatPuserId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.URL_GET_MATTER_REPEAT_ORDER, bodyParams, httpRequestCallBack);
    }
}
