/*
 * Sends one work-order assignment request and reacts to the server's reply code. assignWorker
 * passes the values stored by the constructor to WorkerRequestApi.assignJob. Its callback shows
 * and hides a loading indicator and parses the reply. On code 0 or 1 it posts EventBus events,
 * records the assignee in CrmWorkerCache as a recent worker, and may open the job detail page
 * through refreshIfAssignedToSelf. Fields are set only in the constructor and are read later by
 * the asynchronous callback.
 */
package com.calsalia.property.business.getworker.assign;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.offline.CrmWorkerCache;
import com.calsalia.property.framwork.base.BasePresenter;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReasonAssignTask extends BasePresenter{
    /**工单id*/
    private String jobId;
    private String reason2Id;
    /** 分配给的人的Id*/
    private String assignto;
    /** 分配给的人的姓名*/
    private String assigntoName;
    /** versionNum 版本号*/
    private String versionNum;
    private CrmJobIntentBean.ReasonType reasonType;
    /**
     * Defaults to false but is always overwritten by the constructor. When true,
     * refreshIfAssignedToSelf never navigates.
     */
    private boolean silent = false;
    /**
     * @param silent 为true时，分配给自己后不跳转工单详情
     * **/
    public ReasonAssignTask(Context context, String jobId, String reason2Id, String assignto, String assigntoName, String versionNum, CrmJobIntentBean.ReasonType reasonType, boolean silent) {
        super(context);
        this.jobId = jobId;
        this.reason2Id = reason2Id;
        this.assignto = assignto;
        this.assigntoName = assigntoName;
        this.versionNum = versionNum;
        this.reasonType = reasonType;
        this.silent = silent;
    }
    /***
     * 分配工单
     */
    public void assignWorker() {
        // The request is asynchronous, so everything below runs later inside the callback. The
        // reasonId argument is reason2Id, and assignJob sends it under the key reason2Id.
        WorkerRequestApi.getInstance().assignJob(jobId,reason2Id, versionNum,assignto,assigntoName,new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // Loading shown here is hidden in both the success and the failure callback.
                showLoading();
            }
            @Override
            public void onSuccessCallBack(String json) {
                super.onSuccessCallBack(json);
                // Loading is hidden before parsing, so a malformed reply cannot leave the
                // indicator visible.
                hideLoading();
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws JSONException when "code" is missing or not numeric. The catch
                    // below then shows the failure toast, and no events are posted.
                    int code = object.getInt("code");
                        // Code 0 is full success. It shows a toast, posts GET_SEASON with the
                        // cached reason data and reason type, posts CRM_REFRESH_LIST with data1
                        // set to 6, saves the recent worker, then may navigate.
                        if (code == 0){
                            showToastResId(R.string.http_success);
                            final EventAction eventAction = new EventAction(EventType.GET_SEASON);
                            eventAction.data1 = ReasonCache.reasonData;
                            eventAction.data2 = reasonType;
                            EventBus.getDefault().post(eventAction);

                            final EventAction eventAction2 = new EventAction(EventType.CRM_REFRESH_LIST);
                            eventAction2.data1 = 6;
                            EventBus.getDefault().post(eventAction2);

                            //保存历史分配人员
                            new CrmWorkerCache().addRecentWorker(assignto,assigntoName,1);
                            refreshIfAssignedToSelf();
                        }else if (code == 1){
                            // Code 1 shows the server's data.message text. If data or message is
                            // absent, JSONException goes to the catch, so the steps below do not
                            // run. Unlike code 0, no CRM_REFRESH_LIST event is posted.
                            showToast(object.getJSONObject("data").getString("message"));
                            final EventAction eventAction = new EventAction(EventType.GET_SEASON);
                            eventAction.data1 = ReasonCache.reasonData;
                            eventAction.data2 = reasonType;
                            EventBus.getDefault().post(eventAction);

                            //保存历史分配人员
                            new CrmWorkerCache().addRecentWorker(assignto,assigntoName,1);
                            refreshIfAssignedToSelf();
                        }else {
                            // Any code other than 0 or 1 only shows the failure toast: no events,
                            // no recent-worker entry, no navigation.
                            showToastResId(R.string.http_failure);
                        }
                } catch (JSONException e) {
                    showToastResId(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                super.onFailureCallBack(error, message);
                // The server or transport message is shown as given, then loading is hidden.
                showToast(message);
                hideLoading();
            }
        });
    }

    /**
     * Opens the job detail only when silent is false, a UserUtils instance exists, the CRM user id
     * is non-empty, and that id exactly equals assignto (case-sensitive). A null assignto never
     * matches.
     */
    private void refreshIfAssignedToSelf() {
        if (silent){
            return;
        }
        if (UserUtils.getInstance() == null)
        {
            return;
        }
        if (!TextUtils.isEmpty(UserUtils.getInstance().getCrmUserId())) {
            Log.d("idTest", "id的值=====" + UserUtils.getInstance().getCrmUserId());
            if (UserUtils.getInstance().getCrmUserId().equals(assignto)) {
                CrmPageNavigator.openJobDetail(context, jobId);
            }
        }
    }
}
