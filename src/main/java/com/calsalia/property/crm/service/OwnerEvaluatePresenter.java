/*
 * Lets a user rate an owner on a work order in two round trips. requestOwnerTags fetches the tag
 * list, showOwnerTags parses it and opens a CrmEvaluateOwnerDialog, and the dialog callback feeds
 * the chosen label to submitEvaluation. Both responses are JSON with an integer "code", where 0
 * means success, and each goes through BeanUtils.handleQdpCode before that check. The dialog is
 * held in a field and reused across calls until dismissDialog clears it.
 */
package com.calsalia.property.crm.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.request.JobDetailApi;
import com.calsalia.property.business.jobdetail.bean.OwerTab;
import com.calsalia.property.crm.widget.dialog.CrmEvaluateOwnerDialog;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
工单评价业主：获取业主评价标签，选择后提交评价
 */
public class OwnerEvaluatePresenter extends BasePresenter {
    /**
     * Created lazily on the first non-empty tag response and kept until dismissDialog sets it to
     * null.
     */
    private CrmEvaluateOwnerDialog evaluateOwnerDialog;
    /**
     * The same Context passed to super, kept for dialog creation, BeanUtils and analytics calls.
     */
    private Context context2;
    private List<String> ownerTags;

    public OwnerEvaluatePresenter(Context context) {
        super(context);
        this.context2 = context;
        this.ownerTags = new ArrayList<>();
    }


    /*
    获取业主评价标签
     */
    public void requestOwnerTags(final String jobId){
        // The tracking call is sent before the request and does not depend on its outcome.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.masterMark, "工单详情-获取评价业主标签", ReportBusinessType.CRM.name());
        // jobId is not passed to this request; it reaches showOwnerTags and the dialog callback
        // only through the closure.
        JobDetailApi.getInstance().requestJobList(new HttpRequestAbstractCallBack(){
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String t) {
                super.onSuccessCallBack(t);
                hideLoading();
                showOwnerTags(jobId, t);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                super.onFailureCallBack(exception, result);
                hideLoading();
                // On failure the raw result string itself is shown as the toast text.
                showToast(result);
            }
        });
    }

    private void showOwnerTags(String jobId, String result){
        try {
            // A missing "code", "data" or "list" key throws JSONException, which lands in the
            // catch below and shows the generic failure message.
            JSONObject jsonObject = new JSONObject(result);
            new BeanUtils(context2).handleQdpCode(jsonObject);
            int code = jsonObject.getInt("code");
            if (code != 0){
                showToastResId(R.string.http_failure);
            } else {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray tagsArr = dataObject.getJSONArray("list");
                // The org.json array is turned back into text and parsed again by fastjson into
                // typed tag entries.
                List<OwerTab.DataEntity.ListEntity> list = JSON.parseArray(tagsArr.toString(), OwerTab.DataEntity.ListEntity.class);
                // A null or empty tag list stops here with a toast and opens no dialog.
                if (list == null || list.isEmpty()) {
                    showToast("业主标签为空，无法评价");
                } else {
                    // The dialog, its tag list and the captured jobId are fixed when it is first
                    // created. Later calls, even for another job or with new tags, reuse them
                    // until dismissDialog clears the field.
                    if(evaluateOwnerDialog == null){
                        evaluateOwnerDialog = new CrmEvaluateOwnerDialog(context2, list, new OnDialogCallbackListener(){
                            @Override
                            public void onCrmEvaluateOwnerCallback(String label) {
                                submitEvaluation(jobId, label);
                            }
                        });
                    }
                    // The isShowing check keeps a second tag response from calling show on a
                    // dialog that is already open.
                    if (evaluateOwnerDialog != null && !evaluateOwnerDialog.isShowing()) {
                        evaluateOwnerDialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToastResId(R.string.http_failure);
        }
    }

    /*
    提交业主评价标签
     */
    private void submitEvaluation(String jobId, String JobEvaluateTags){
        // Both analytics events fire before the request is sent, whatever its result.
        MobclickAgent.onEvent(context2, "event_crm_matter_owner_evaluation");
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.jobMasterEvaluate, "工单详情-评价业主", ReportBusinessType.CRM.name());
        JobDetailApi.getInstance().submitEvaluate(jobId, JobEvaluateTags, new HttpRequestAbstractCallBack(){
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String t) {
                super.onSuccessCallBack(t);
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    new BeanUtils(context2).handleQdpCode(jsonObject);
                    int code = jsonObject.getInt("code");
                    // The dialog is dismissed only on code 0, so after a failed evaluation it
                    // stays open for another try.
                    if (code == 0){
                        if(evaluateOwnerDialog != null && evaluateOwnerDialog.isShowing()){
                            evaluateOwnerDialog.dismiss();
                        }
                        showToast("评价成功");
                        EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                        // Two refresh signals go out: CRM_REFRESH_LIST with data1 = 1 on the
                        // default EventBus, and CRM_EVALUATE_OWNER through EventBusManager, so
                        // subscribers on either bus are told.
                        eventAction.data1 = 1;
                        EventBus.getDefault().post(eventAction);
                        EventBusManager.getInstance().post(new EventAction(EventType.CRM_EVALUATE_OWNER));
                    } else {
                        showToast("评价失败");
                    }
                } catch (JSONException e) {
                    showToastResId(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                // Loading is hidden before the failure text is shown, and the dialog stays open.
                hideLoading();
                showToast(result);
            }
        });
    }

    public void dismissDialog(){
        // Dismisses and drops the dialog, so the next requestOwnerTags builds a fresh one with the
        // current jobId and tags. Does nothing when no dialog exists.
        if(evaluateOwnerDialog != null){
            evaluateOwnerDialog.dismiss();
            evaluateOwnerDialog = null;
        }
    }
}
