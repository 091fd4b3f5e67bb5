/*
 * Forwards a job. transmit first uploads every attached image whose file still exists, and only
 * when that upload succeeds does it post the forward request. The upload must come first because
 * the watermark results are written into jobParam's jobdetails, which the request then sends.
 * Outcomes go out on EventBus: TRANSMIT_CALLBACK on the failure paths, and
 * TRANSMIT_DELECT_JOBDETAIL plus CRM_REFRESH_LIST after a successful forward.
 */
package com.calsalia.property.business.jobtransmit.presenter;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.calsalia.property.R;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobParamBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.crm.offline.CrmWorkerCache;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.PathUtils;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交转发工单请求
 **/
public class TransmitPresenter extends BasePresenter {

    /**
     * Shared by transmit and the callbacks below, which all read and change the same bean.
     */
    private CrmTransmitJobParamBean jobParam;

    public TransmitPresenter(Context mContext, CrmTransmitJobParamBean jobParam) {
        super(mContext);
        this.jobParam = jobParam;
    }

    public void transmit() {
        // With no parameters, the callback event is posted before showLoading, so there is no
        // loading indicator to hide.
        if (jobParam == null) {
            EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
            EventBus.getDefault().post(event);
            return;
        }
        // Each callback below that ends the flow calls hideLoading.
        showLoading();
        List<AccessBean> accessBeanList = jobParam.getJobdetails();
        if (CollectionUtils.isEmpty(accessBeanList)) {
            sendTransmitRequest();
        } else {
            List<String> paths = new ArrayList<>();
            // An Iterator is used so entries can be removed while walking the list; entries that
            // are not images are kept and are not uploaded.
            Iterator<AccessBean> it = accessBeanList.iterator();
            while (it.hasNext()) {
                AccessBean bean = it.next();
                // Only images whose local file still exists are uploaded; an image whose file is
                // gone is dropped from jobdetails, so the paths match its image entries one to one.
                if (bean.isImg() && PathUtils.fileExists(bean.getPath())) {//图片文件存在时进行上传
                    paths.add(bean.getPath());
                } else if (bean.isImg()) {//图片文件不存在，移出列表
                    it.remove();
                }
            }
            // Example: three images, one with a missing file, gives two paths to upload and leaves
            // two images in jobdetails; if every image file is missing, the request goes out
            // without an upload.
            if (!paths.isEmpty()) {
                uploadImages(paths);
            } else {
                sendTransmitRequest();
            }
        }
    }

    private void uploadImages(List<String> paths) {
        LFUploadManager.getInstance().upload1MImg(paths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> units) {
                // Image entries are taken out and re-appended at the end, for example [imgA, doc,
                // imgB] becomes [doc, imgA, imgB]; null entries stay where they are.
                List<AccessBean> accessBeans = jobParam.getJobdetails();
                Iterator<AccessBean> it = accessBeans.iterator();
                List<AccessBean> imgList = new ArrayList<>();
                while (it.hasNext()) {
                    AccessBean bean = it.next();
                    if (bean != null && bean.isImg()) {
                        imgList.add(bean);
                        it.remove();
                    }
                }
                // Watermarks are matched to images by position; if the counts differ, the images
                // are put back unchanged and the forward fails as an upload failure.
                if (imgList.size() == units.size()) {
                    for (int i = 0; i < imgList.size(); i++) {
                        if (imgList.get(i) != null) {
                            imgList.get(i).addWaterMark(units.get(i));
                        }
                    }
                }
                // The images are re-appended whether or not the counts matched, so jobdetails
                // never loses them.
                accessBeans.addAll(imgList);
                if (imgList.size() != units.size()) {
                    // Reuses the failure handler, which hides loading, shows the message and posts
                    // TRANSMIT_CALLBACK.
                    onFailureCallBack("上传失败");
                    return;
                }
                sendTransmitRequest();
            }

            @Override
            public void onFailureCallBack(String data) {
                hideLoading();
                showToast(data);
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void sendTransmitRequest() {
        // Records a tracking point for the transmitJob path before each request is sent.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.transmitJob, "转发-提交转发", ReportBusinessType.CRM.name());
        new TransmitRequest().transmitJob(jobParam, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String response) {
                hideLoading();
                if (jobParam != null) {
                    // Saves the forward target as a recent worker with the category value 2.
                    new CrmWorkerCache().addRecentWorker(jobParam.getTransmitpid(), jobParam.getTransmitpname(), 2);
                }
                // CRM_REFRESH_LIST with data1 = 5 is posted after any HTTP success, even when code
                // is not 0 or the body fails to parse.
                handleResponse(response);
                EventAction action = new EventAction(EventType.CRM_REFRESH_LIST);
                action.data1=5;
                EventBus.getDefault().post(action);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                hideLoading();
                // Shows the message from the HTTP layer as a short toast in the centre of the
                // screen.
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Code 0 means forwarded, 1 means refused with a reason in data.message, and any other
            // code shows the generic failure text.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                showToast("转发成功");
                // The offline copy is found by jobid together with the current CRM user id, so the
                // forwarded job leaves this user's offline store.
                OfflineJobBean jobBean = new OfflineJobBean();
                jobBean.setJobid(jobParam.getJobid());
                jobBean.setTouserid(UserUtils.getInstance().getCrmUserId());
                OfflineJobStore.getInstance().removeJob(jobBean);
                EventAction event = new EventAction(EventType.TRANSMIT_DELECT_JOBDETAIL);
                EventBus.getDefault().post(event);
            } else if (code == 1) {
                JSONObject object = jsonObject.getJSONObject("data");
                showToast(object.getString("message"));
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            } else {
                showToastResId(R.string.http_failure);
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            // A body that fails to parse posts no TRANSMIT_CALLBACK; only the refresh event from
            // onSuccessCallBack is sent.
            e.printStackTrace();
        }
    }
}
