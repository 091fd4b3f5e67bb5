/*
 * Sends a template request and, once it succeeds, turns the JSON reply into views inside a given
 * layout, with a progress dialog shown while the request runs. requestAndShowView passes
 * postTemplateRequest a callback. Its start hook shows the dialog; both the success and failure
 * hooks dismiss it. On success the reply goes to ApiViewFactory when type is 1 and to
 * ApiCustomViewBuilder otherwise. The loadingDialog field links showLoading and dismissLoading,
 * and the request body comes from the inherited buildCrmBody.
 */
package com.calsalia.property.framwork.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calsalia.property.crm.widget.apicustomview.ApiViewFactory;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomViewBuilder;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LoadingHttpPresenter extends RequestBodyBuilder{

   /**
    * Holds the most recent dialog; showLoading makes a new one only when none is showing, so
    * overlapping request starts do not stack dialogs.
    */
   public KProgressHUD loadingDialog;
    /**
     * Bound to the main looper, so the dismiss work runs on the UI thread whichever thread
     * delivers the HTTP callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected void showLoading(final Context context){
        if(loadingDialog == null || !loadingDialog.isShowing()){
            try {
                // If DialogUtil throws, the field keeps its old value and the request still goes
                // ahead, just without a visible dialog.
                loadingDialog = DialogUtil.showLoading(context);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    protected void dismissLoading(){
        // The showing check runs on the calling thread, while the dismiss itself is queued and
        // runs later on the main thread.
        if(loadingDialog != null && loadingDialog.isShowing()){
            // dismiss on the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void requestAndShowView(final Context context, final LinearLayout layout, final ImageButton imageButton, final  int type, final Map<String, Object> params){
        postTemplateRequest(type, params, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading(context);
            }

            @Override
            public void onSuccessCallBack(String result) {
                dismissLoading();
                // A type of 1 selects ApiViewFactory; any other value, such as 0 or 2, selects
                // ApiCustomViewBuilder. Either constructor gets the layout, button and raw result,
                // and the new instance is not kept.
                if (type == 1) {
                    new ApiViewFactory(context, layout, imageButton, result);
                } else {
                    new ApiCustomViewBuilder(context, layout, imageButton, result);
                }
            }
            @Override
            public void onFailureCallBack(HttpException e, String why) {
                // On failure the dialog is closed and nothing is added to the layout.
                dismissLoading();
            }
        });
    }

    public void postTemplateRequest(int type, Map<String, Object> extraParams, HttpRequestCallBack callBack){
        Map<String, Object> params = new HashMap<>();
        // templateType goes in first, so an extra entry with the same key overwrites it; type 1
        // with extras {templateType: 2} sends 2.
        params.put("templateType", type);
        if(extraParams != null && !extraParams.isEmpty()){
            Set<Map.Entry<String, Object>> entries = extraParams.entrySet();
            Iterator<Map.Entry<String, Object>> it = entries.iterator();
            while(it.hasNext()){
                Map.Entry<String, Object> entry = it.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> map = new HashMap<>();
        // The whole merged map, plus user and device fields, becomes one JSON string sent under
        // the single form key "body".
        map.put("body", buildCrmBody(params));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.template, map, callBack);
    }
}
