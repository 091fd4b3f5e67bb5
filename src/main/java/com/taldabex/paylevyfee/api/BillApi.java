/*
 * Builds the bill POST requests for the levy fee screens. Each method does nothing when its
 * IntentBillBean is null. Otherwise it copies the fields it needs into a map, encodes that map
 * with BodyEncoder into a single "body" parameter, posts it to its endpoint and hands the caller's
 * callback to execute, so results come back only through that callback. The class keeps no fields
 * of its own.
 */
package com.taldabex.paylevyfee.api;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.paylevyfee.bean.BillListResponse;
import com.taldabex.paylevyfee.bean.GetH5UrlResponse;
import com.taldabex.paylevyfee.bean.GetMsgContentResponse;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyFeesBaseResponse;
import com.taldabex.paylevyfee.session.BodyEncoder;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class BillApi extends QdBaseService {
    /**
     * 账单model构造函数
     *
     * @param context 上下文
     */
    public BillApi(Context context) {
        super(context);
    }

    /**
     * 账单列表接口
     *
     * @param intentBillBean 参数封装类
     * @param callBack       回调
     */
    public void queryBillList(IntentBillBean intentBillBean, SimpleCallBack<BillListResponse> callBack) {
        // With a null bean no request is sent and the callback is never called.
        if (intentBillBean != null) {

            Map<String, Object> bean = new HashMap<>();

            bean.put("roomId", intentBillBean.getRoomId());
            bean.put("personId", intentBillBean.getPersonId());
            // The int status goes out as text, so 0 is sent as "0" under the key "isCancel".
            bean.put("isCancel", intentBillBean.getPayStatus() + "");
            PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/queryBillListByPersonIdAndRoomId");
            // All the fields travel inside this one encoded parameter, not as separate request
            // parameters.
            request.params("body", BodyEncoder.encode(bean));
            request.execute(callBack);
        }
    }

    /**
     * 获取账单url
     *
     * @param intentBillBean 参数封装类
     * @param callBack       回调
     */
    public void getBillH5Url(IntentBillBean intentBillBean, CallBack<GetH5UrlResponse> callBack) {
        if (intentBillBean != null) {

            Map<String, Object> bean = new HashMap<>();

            bean.put("roomId", intentBillBean.getRoomId());
            bean.put("personId", intentBillBean.getPersonId());
            bean.put("roomName", intentBillBean.getRoomName());
            bean.put("personName", intentBillBean.getPersonName());
            // billIds is sent in whatever form the bean returns it.
            bean.put("billIds", intentBillBean.getBillIds());
            PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/getBillH5Url");
            request.params("body", BodyEncoder.encode(bean));
            request.execute(callBack);
        }
    }

    /**
     * 获取催缴短信内容
     *
     * @param intentBillBean 参数封装类
     * @param callBack       回调
     */
    public void getSmsMessageContent(IntentBillBean intentBillBean, CallBack<GetMsgContentResponse> callBack) {
        // Sends the most fields of the four requests, because the server builds the reminder text
        // from the region, room, person, fee and debt.
        if (intentBillBean != null) {

            Map<String, Object> bean = new HashMap<>();
            bean.put("regionId", intentBillBean.getRegionId());
            bean.put("regionName", intentBillBean.getRegionName());
            bean.put("personId", intentBillBean.getPersonId());
            bean.put("roomId", intentBillBean.getRoomId());
            bean.put("roomName", intentBillBean.getRoomName());
            bean.put("personName", intentBillBean.getPersonName());
            bean.put("billIds", intentBillBean.getBillIds());// 费用Ids
            bean.put("roomSign", intentBillBean.getRoomSign());
            bean.put("feeInterval", intentBillBean.getFeeInterval());
            bean.put("feeName", intentBillBean.getFeeName());
            // The debt amount has to be non-null, since toString is called on it before any
            // request is built; it is sent in its string form.
            bean.put("debtAmount", intentBillBean.getDebtAmount().toString());
            PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/getOasBillSMSSendMessage");
            request.params("body", BodyEncoder.encode(bean));
            request.execute(callBack);
        }
    }

    /**
     * 催缴 发送短信
     *
     * @param intentBillBean 参数封装类
     * @param message        短信内容
     * @param callBack       回调
     */
    public void sendBillSms(IntentBillBean intentBillBean, String message, CallBack<LevyFeesBaseResponse> callBack) {
        // Also sends nothing when the message is null or empty; in that case the callback is never
        // called either.
        if (intentBillBean != null && !TextUtils.isEmpty(message)) {
            Map<String, Object> bean = new HashMap<>();
            bean.put("regionId", intentBillBean.getRegionId());
            bean.put("mobileNo", intentBillBean.getMobileNo());
            bean.put("personId", intentBillBean.getPersonId());
            bean.put("billIds", intentBillBean.getBillIds());// 费用Id
            bean.put("roomId", intentBillBean.getRoomId());
            // The message text is sent as given, for example the content fetched by
            // getSmsMessageContent.
            bean.put("message", message);
            PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/oasBillSendSMS");
            request.params("body", BodyEncoder.encode(bean));
            request.execute(callBack);
        }

    }
}
