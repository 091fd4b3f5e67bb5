/*
 * Wraps the door SDK's OpenDoorManagerV4 in a process-wide singleton and keeps the data an unlock
 * needs. syncDoorLimits fetches the permitted devices and door user id from the server and stores
 * them in UserInfoUtils, and openDoor later reads both back to build the SDK request. Each unlock
 * outcome goes through uploadOpenLog, which sends it together with any records TaskCache kept
 * after earlier failures, while uploadPendingLogs resends that cache on its own.
 */
package com.taldabex.guanjia.global.business.opendoor;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.business.opendoor.bean.BindBrickListBean;
import com.taldabex.guanjia.global.business.opendoor.bean.OpenDoorLogBean;
import com.taldabex.guanjia.global.func.cache.TaskCache;
import com.taldabex.guanjia.util.ApiUrls;
import com.welvetec.opendoor.v4.OpenDoorBundle;
import com.welvetec.opendoor.v4.OpenDoorCallback;
import com.welvetec.opendoor.v4.OpenDoorManagerV4;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 开门敏感区
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class OpenDoorManager {
    private static OpenDoorManager instance = null;

    /**
     * Synchronized so that only one instance is built; the context from the first caller is the
     * one passed to the SDK's init, and later contexts are ignored.
     */
    public static synchronized OpenDoorManager getInstance(Context context) {
        if (instance == null) {
            instance = new OpenDoorManager(context);
        }
        return instance;
    }

    private OpenDoorManagerV4 openDoorManager = null;

    /**
     * Runs once per process because only getInstance calls it; init prepares the SDK before any
     * openDoor call.
     */
    private OpenDoorManager(Context context) {
        if (openDoorManager == null) {
            openDoorManager = new OpenDoorManagerV4();
            openDoorManager.init(context);
        }
    }


    /**
     * An empty user id only shows a login prompt. Otherwise every stored room id becomes a device
     * bundle, the door user id saved by syncDoorLimits is sent as the app user id, the keep time
     * is set to 5000, and the SDK reports back through callback.
     */
    public void openDoor(Context context, String userId, OpenDoorCallback callback) {
        if (!TextUtils.isEmpty(userId)) {
            // Comes back empty instead of throwing when the stored ids cannot be read, so the SDK
            // call still goes ahead with no devices.
            List<String> roomList = loadRoomIds(context);

            int doorUserID = UserInfoUtils.getInstance().getUserDoorId();
            OpenDoorBundle bundle;
            OpenDoorBundle.OpenDoorBundleBuilder builder = new OpenDoorBundle.OpenDoorBundleBuilder();
            builder.setAppUserId((long) doorUserID)
                    .setOpenDoorKeepTime(5000);
            for (String room : roomList) {
                builder.addDeviceBundle(room);
            }
            bundle = builder.build();
            openDoorManager.openDoor(bundle, callback);
        } else {
            ToastUtil.show(context, AppContextUtils.getString(R.string.login_please));
        }
    }

    /**
     * Any exception from fetchRoomIds, such as a failed cast, is printed and replaced by an empty
     * list.
     */
    public ArrayList<String> loadRoomIds(Context context) {
        ArrayList<String> roomList;
        try {
            roomList = fetchRoomIds(context);
        } catch (Exception e) {

            e.printStackTrace();
            roomList = new ArrayList<>();
        }
        return roomList;
    }

    /**
     * Casts the list held by UserInfoUtils to ArrayList; if it is another List type, the
     * ClassCastException is caught in loadRoomIds.
     */
    public ArrayList<String> fetchRoomIds(Context context) {

        return (ArrayList<String>) UserInfoUtils.getInstance().getRoomIds();
    }

    /**
     * Does nothing when logged out. On success the response's door limits and door user id
     * overwrite the stored values; errors leave them as they were.
     */
    public void syncDoorLimits(final Context context) {
        Boolean isLogin = UserInfoUtils.getInstance().isLogin();
        if (isLogin) {
            EasyHttp
                    .post(ApiUrls.doorsListUrl)
                    .execute(new CallBack<BindBrickListBean>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(BindBrickListBean bindBrickListBean) {
                            onBindBrickList(bindBrickListBean);
                        }

                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onCompleted() {

                        }

                        public void onBindBrickList(BindBrickListBean brickListBean) {
                            if (brickListBean != null) {
                                List<String> deviceList = brickListBean.getDoorLimits();
                                int doorUserID = brickListBean.getDoorUserId();
                                saveDoorLimits(context, deviceList, doorUserID);
                            }
                        }
                    });
        }

    }

    /**
     * Stores the device list as the room ids openDoor iterates and appUserId as the door user id
     * it sends.
     */
    public void saveDoorLimits(Context context, List<String> deviceList, int appUserId) {
        UserInfoUtils.getInstance().setRoomIds(deviceList);
        UserInfoUtils.getInstance().setUserDoorId(appUserId);
    }

    /**
     * When logged out, nothing is recorded. The new record holds the device MAC, the result and
     * the current time in ms, and is appended after the cached records so one request carries them
     * all. Example: two cached records plus this one sends three; success clears the cache,
     * failure saves all three for the next upload.
     */
    public void uploadOpenLog(final Context context, final String deviceMac, final int result) {
        Boolean isLogin = UserInfoUtils.getInstance().isLogin();
        if (isLogin) {
            final OpenDoorLogBean openDoorLogBean = new OpenDoorLogBean();
            openDoorLogBean.setDoorDeviceMac(deviceMac);
            openDoorLogBean.setOpen(result);
            openDoorLogBean.setOpenDate(System.currentTimeMillis());


            final ArrayList<OpenDoorLogBean> records = new ArrayList<>();

            ArrayList<OpenDoorLogBean> cacheRecords = TaskCache.getOpenDoorRecords();
            if (cacheRecords != null) {
                records.addAll(cacheRecords);
            }
            records.add(openDoorLogBean);
            Map<String, Object> params = new HashMap<>();
            // The list is turned into a string by RequestBodyBuilder under the key
            // "openDoorinfoList" and sent as the single parameter "body".
            params.put("openDoorinfoList", records);
            String jsonPara = RequestBodyBuilder.build(params);
            PostRequest upOpenDoorInfoReq = (PostRequest) EasyHttp.post(ApiUrls.upOpenDoorInfoUrl)
                    .params("body", jsonPara);
            upOpenDoorInfoReq.execute(new SimpleCallBack<ToastResponse>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ToastResponse toastResponse) {
                    handleUploadResponse(toastResponse);
                }

                @Override
                public void onError(ApiException e) {
                    // the new record is already in the list; keep everything for a later retry
                    TaskCache.saveOpenDoorRecords(records);
                }

                @Override
                public void onCompleted() {

                }

                public void handleUploadResponse(ToastResponse response) {
                    // Success clears the cache, since every cached record was part of this
                    // request.
                    TaskCache.clearOpenDoorRecords();
                }

            });
        }
    }

    /**
     * Resends only the cached records, and only when logged in and the cache is non-empty; success
     * clears the cache, while failure leaves it untouched for another try.
     */
    public void uploadPendingLogs(final Context context) {
        Boolean isLogin = UserInfoUtils.getInstance().isLogin();
        if (isLogin) {
            ArrayList<OpenDoorLogBean> records = TaskCache.getOpenDoorRecords();
            if (records != null && records.size() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("openDoorinfoList", records);
                String jsonPara = RequestBodyBuilder.build(params);
                PostRequest upOpenDoorInfoReq = (PostRequest) EasyHttp.post(ApiUrls.upOpenDoorInfoUrl)
                        .params("body", jsonPara);
                upOpenDoorInfoReq.execute(new SimpleCallBack<ToastResponse>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ToastResponse toastResponse) {
                        handleUploadResponse(toastResponse);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleUploadResponse(ToastResponse response) {
                        TaskCache.clearOpenDoorRecords();
                    }

                });
            }
        }
    }


}
