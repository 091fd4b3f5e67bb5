/*
 * Submits a reply to a job in a fixed chain of steps. submit() collects the local images that
 * exist on disk. uploadAttachments() uploads them or skips straight to the signature.
 * uploadSignature() obtains signUrl if needed, and submitReply() reports a tracking point and
 * sends CrmReplyRequest. Each step starts the next one from its success callback. Every failure
 * ends the chain with hideLoading and a toast, so nothing is sent after a failed upload or a
 * missing network. On success a CRM_REPLY_SUCCESS event carrying the job id is posted.
 */
package com.calsalia.property.business.reply.crm;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.R;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.utils.PathUtils;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.calsalia.property.framwork.url.UrlConfig;

public class CrmReplySubmitter extends BasePresenter {
    /**
     * The same list object as params.getBackcall(), so rewriting it here changes what
     * CrmReplyRequest later sends.
     */
    private List<AccessBean> attachments;

    private CrmReplyParams params;

    /**
     * Rebuilt on every submit(). Used both as the upload input and, in the upload callback, to
     * tell which beans were uploaded.
     */
    private List<String> uploadPaths;

    /**
     * Passed to the tracking request in submitReply.
     */
    private String reportKey;

    public CrmReplySubmitter(Context context, CrmReplyParams params, String key) {
        super(context);
        this.params = params;
        this.reportKey = key;
        // Read once here, so a null backcall list makes submit() throw on attachments.size().
        attachments = this.params.getBackcall();
    }

    public void submit() {
        // An empty job id stops the submit before any loading indicator is shown or any callback
        // runs.
        if (TextUtils.isEmpty(params.getJobId())) {
            return;
        }

        showLoading();

        uploadPaths = new ArrayList();

        AccessBean bean;
        // A bean is queued only if it is an image, has a non-empty path and that path exists as a
        // file. Beans whose path is an http URL therefore fail the exists check and are not
        // re-uploaded.
        for (int i = 0; i < attachments.size(); i++) {
            bean = attachments.get(i);
            if (bean != null && !TextUtils.isEmpty(bean.getPath()) && bean.isImg()) {
                String sourcePath = bean.getPath();
                File file = new File(sourcePath);
                if (file.exists()) {
                    uploadPaths.add(sourcePath);
                }
            }
        }

        uploadAttachments();
    }

    private void uploadAttachments() {
        // With no local images the image upload and its callback are skipped entirely.
        if (!uploadPaths.isEmpty()) {
            uploadImages(uploadPaths);
        } else {
            uploadSignature();
        }
    }

    private void uploadImages(List<String> paths) {
        // Without a network the chain stops here and the loading indicator started in submit() is
        // hidden.
        if (!NetWorkUtils.isNetOK(context)) {
            hideLoading();
            showToastResId(R.string.http_failure);
            return;
        }

        LFUploadManager.getInstance().upload1MImg(paths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(List<String> urls) {
                // All image beans are pulled out of the list, keeping their order, and the
                // uploaded ones are paired with the returned URLs by index. This assumes the
                // uploader returns URLs in the same order as the paths it was given. A bean whose
                // local file was missing has nothing to send and is left out; one that already
                // holds a URL stays.
                Iterator<AccessBean> iterator = attachments.iterator();
                List<AccessBean> accessBeans = new ArrayList();
                List<AccessBean> uploadedBeans = new ArrayList();
                while (iterator.hasNext()) {
                    AccessBean bean = iterator.next();
                    if (bean != null && bean.isImg()) {
                        iterator.remove();
                        if (uploadPaths.contains(bean.getPath())) {
                            uploadedBeans.add(bean);
                        } else if (!PathUtils.isHttpUrl(bean.getPath())) {
                            continue;
                        }
                        accessBeans.add(bean);
                    }
                }

                // URLs are applied only when the counts match. For example, 3 uploaded beans with
                // 2 returned URLs apply none of them and leave those beans with their local paths.
                if (uploadedBeans.size() == urls.size()) {
                    for (int i = 0; i < uploadedBeans.size(); i++) {
                        uploadedBeans.get(i).addWaterMark(urls.get(i));
                    }
                }
                // The image beans go back at the end of the list. For example, [image A, file B,
                // image C] becomes [file B, image A, image C].
                attachments.addAll(accessBeans);

                uploadSignature();
            }

            @Override
            public void onFailureCallBack(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void uploadSignature() {
        if (!NetWorkUtils.isNetOK(context)) {
            hideLoading();
            showToastResId(R.string.http_failure);
            return;
        }

        // An existing signUrl means the signature is already uploaded, so signPath is ignored.
        if (!TextUtils.isEmpty(params.getSignUrl())) {
            submitReply();
            return;
        }

        String path = params.getSignPath();

        if (!TextUtils.isEmpty(path)) {
            List<String> list = new ArrayList();
            File file = new File(path);
            if (file.exists()) {
                list.add(path);
            }
            // If the signature file no longer exists, no upload is made and the reply is sent
            // without it.
            if (!list.isEmpty()) {
                LFUploadManager.getInstance().upload1MImg(list, new LFUploadManager.LFUploadImgCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onSuccessCallBack(List<String> urls) {
                        // A URL is stored only when exactly one comes back. With zero or several
                        // URLs the reply is sent with signUrl still empty.
                        if (urls.size() > 0) {
                            if (urls.size() == 1) {
                                params.setSignUrl(urls.get(0));
                            }
                        }
                        submitReply();
                    }

                    @Override
                    public void onFailureCallBack(String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                });
            } else {
                submitReply();
            }
        } else {
            submitReply();
        }
    }

    /**
     * The tracking call is made each time a reply is sent, before the request and whatever its
     * outcome.
     */
    private void submitReply() {
        // 埋点
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.setJobBackCall, reportKey, ReportBusinessType.CRM.name());
        new CrmReplyRequest().send(params, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String o) {
                super.onSuccessCallBack(o);
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // handleQdpCode sees the response before the code check, so it also runs for
                    // failed codes.
                    new BeanUtils(context).handleQdpCode(jsonObject);
                    // Any code other than 0 counts as failure. A missing "code" key throws
                    // JSONException and shows the same failure toast.
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        showToastResId(R.string.http_failure);
                        return;
                    }

                    // Posted only on code 0; data1 carries the job id so listeners can tell which
                    // job was answered.
                    EventAction<String> bean = new EventAction(EventType.CRM_REPLY_SUCCESS);
                    bean.data1 = params.getJobId();
                    EventBusManager.getInstance().post(bean);

                    showToast("回复成功");
                } catch (JSONException e) {
                    showToastResId(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                hideLoading();
                showToast(msg);
            }
        });
    }
}
