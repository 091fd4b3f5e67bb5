/*
 * Base callback for HTTP requests that ties a loading indicator to the request lifecycle and reads
 * the shared envelope fields out of a JSON body. onBefore shows either a dialog built from the
 * request's Context or the request's IBaseView spinner, and onAfter hides whichever one was
 * chosen, so the two are expected in that order on the same instance. Subclasses supply conversion
 * (from Converter), onSuccess and onError, and the parsing subclasses call parserJsonCommonData
 * while converting. The remaining hooks do nothing unless overridden.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import android.content.Context;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http3.convert.Converter;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class QDAbsCallback<T> implements Converter<T> {
    /**
     * Built on first use and reused for later requests through this same callback.
     */
    protected KProgressHUD loading;
    /**
     * Keeps the last non-null request context, so a later request without one still gets the
     * dialog.
     */
    protected Context dialogContext;
    protected IBaseView mUIView;
    protected HttpCallBackInterceptor interceptor;

    public abstract void onSuccess(QDResponse<T> response);
    public abstract void onError(QDResponseError responseError,String msg);
    /**
     * 请求网络开始前，显示加载框
     */
    public void onBefore(BaseRequest request) {
        showHttpLoading(request);
    }

    /**
     * 缓存成功的回调
     */
    public void onCacheSuccess(T data, Call call) {
    }

    /**
     * 缓存失败的回调
     */
    public void onCacheError(Call call, Exception e) {
    }

    /**
     * json解析失败
     */
    public void parseError(Call call, Exception e) {
    }

    /** 请求网络结束后，隐藏加载框 */
    public void onAfter(QDResponse response, Exception exception) {
        hideHttpLoading();
        if (exception != null)
            exception.printStackTrace();
    }

    /**
     * 上传的进度回调
     */
    public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /**
     * 下载的进度回调
     */
    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /**
     * A Context takes priority: once any request has set dialogContext, the UI view branch is
     * skipped for this callback. The dialog is built and made cancellable on first use, then
     * reshown on later calls. Any exception is printed and swallowed, so the request still
     * proceeds.
     */
    protected void showHttpLoading(BaseRequest request) {
        try {
            if (request.getContext()!= null){
                dialogContext = request.getContext();
            }
            if (dialogContext != null) {
                if (loading == null) {
                    loading = DialogUtil.showLoading(dialogContext);
                    loading.setCancellable(true);
                } else {
                    loading.show();
                }
            } else {
                if (request.getUIView() != null) {
                    mUIView = request.getUIView();
                    mUIView.showLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same test as showHttpLoading, whether dialogContext is non-null, so it hides the
     * indicator that was shown. Dismiss is skipped when the dialog is absent or already hidden.
     */
    protected void hideHttpLoading() {
        try {
            if (dialogContext != null) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            } else {
                if (mUIView != null) {
                    mUIView.hideLoading();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the envelope fields in a fixed order so that data-level values override top-level
     * ones. "code" is set only when present, so an absent key keeps the current code, while msg
     * and curTime fall back to "" and 0. Example:
     * {"code":"200","msg":"ok","curTime":5,"data":{"curTime":9,"message":"done","totalCount":3}}
     * yields code "200", msg "done", curTime 9, total 3, and toast and baseToken "".
     */
    public void parserJsonCommonData(JSONObject jsonObject, QDResponse response_result) {
        if (jsonObject.has("code")) {
            response_result.setCode(jsonObject.optString("code"));
        }
        if (jsonObject.has("msg")) {
            response_result.setMsg(jsonObject.optString("msg"));
        } else {
            response_result.setMsg("");
        }
        if (jsonObject.has("curTime")) {
            response_result.setCurTime(jsonObject.optLong("curTime"));
        } else {
            response_result.setCurTime(0L);
        }
        try {
            // getJSONObject throws when "data" is not an object, for example an array or a string.
            // The catch then leaves toast, baseToken and total unset, and the top-level fields
            // already parsed stay in place.
            if (jsonObject.has("data")) {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                if (dataJsonObject.has("toast")) {
                    response_result.setToast(dataJsonObject.optString("toast"));
                } else {
                    response_result.setToast("");
                }

                if (dataJsonObject.has("baseToken")) {
                    response_result.setBaseToken(dataJsonObject.optString("baseToken"));
                }else {
                    response_result.setBaseToken("");
                }

                // A data-level "curTime" replaces the top-level value. If data lacks it,
                // the top-level curTime is kept.
                if (dataJsonObject.has("curTime")) {
                    response_result.setCurTime(dataJsonObject.optLong("curTime"));
                }

                // "total" wins over "totalCount" when both exist. With neither, total keeps its
                // current value.
                if (dataJsonObject.has("total")) {
                    response_result.setTotal(dataJsonObject.optInt("total"));
                }else if(dataJsonObject.has("totalCount")){
                    response_result.setTotal(dataJsonObject.optInt("totalCount"));
                }

                // A data-level "message" replaces the top-level msg set above.
                if(dataJsonObject.has("message")){
                    response_result.setMsg(dataJsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates an anonymous interceptor with no overrides, so callers always get a non-null
     * instance unless setInterceptor was given null.
     */
    public HttpCallBackInterceptor getInterceptor() {
        if (interceptor == null) {
            interceptor = new HttpCallBackInterceptor() {};
        }
        return interceptor;
    }

    public void setInterceptor(HttpCallBackInterceptor interceptor) {
        this.interceptor = interceptor;
    }

}
