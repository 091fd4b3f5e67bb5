/*
 * Started service that fetches guide data from the server and posts the list as a sticky EventBus
 * event, so subscribers that register later still receive it. onStartCommand reads the "guideFlag"
 * extra: the value 7 stops the service without loading, and any other value, including the default
 * 0, starts loadGuideData. Binding is not supported.
 */
package com.taldabex.guanjia.contact_new.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taldabex.guanjia.home.bean.GuideResponseBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideDataService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int guideFlag = intent.getIntExtra("guideFlag", 0);
        if (guideFlag == 7) {
            stopSelf();
        } else {
            loadGuideData();
        }
        // If the process is killed, Android restarts the service and redelivers the last intent,
        // so the flag check runs again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 从服务端获取引导页数据，并以粘性事件发布
     */
    public void loadGuideData() {
        // The request is sent without an access token; failures are ignored, so no event is posted
        // when it fails.
        EasyHttp.post(ApiUrls.splashScreenUrl)
                .accessToken(false)
                .execute(new SimpleCallBack<GuideResponseBean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(GuideResponseBean guideResponseBean) {
                        postGuideData(guideResponseBean);
                    }

                    public void postGuideData(GuideResponseBean responseBean){
                        // A null response or null list posts nothing, but an empty list is still
                        // posted.
                        if(responseBean == null || responseBean.getSplashScreenList() == null){
                            return;
                        }
                        List<GuideResponseBean.GuideData> guideDataList = responseBean.getSplashScreenList();
                        // EventBus keeps only the latest sticky event per event class, so each
                        // successful load replaces the previous list.
                        EventBus.getDefault().postSticky(guideDataList);
                    }
                });
    }
}
