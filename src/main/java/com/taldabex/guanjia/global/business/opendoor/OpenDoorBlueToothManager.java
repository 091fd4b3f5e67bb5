/*
 * Wraps the Bluetooth door SDK as a process-wide singleton. Before each open attempt it loads the
 * room IDs cached for the current member and hands them to the SDK. That room cache lives in a
 * preferences file named after the member ID: getUserAllRoomsForNet fetches the member's bound
 * rooms from the server and writes their IDs there, and getUserOpenDoorRooms reads them back. The
 * success and failure handlers reset the shaking flag, build a log entry and show a toast. The
 * remaining methods pass work to the SDK's ServiceFactory only when the user is logged in.
 */
package com.taldabex.guanjia.global.business.opendoor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.global.business.opendoor.bean.OpenDoorLogBean;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.OpenDoorManager;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.server.ServiceFactory;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 蓝牙开门
 *
 */
public class OpenDoorBlueToothManager implements IOpenDoorBlueToothManager {
    /**
     * One SDK instance for the whole process, created lazily by getInstance and reused by every
     * open attempt.
     */
    public static OpenDoorManager mSdkManager;
    private static OpenDoorBlueToothManager mOpenDoorBlueToothManager = null;
    public static String MSG_SHORTCUTNAME = "门禁钥匙";
    public static String MSG_SHORTCUTNAME_OLD = "千丁通行证";
    public static String MSG_NOTLOGIN = "您还没有登录，请先登录";
    /**
     * Set just before the SDK is asked to open the door, and cleared by both the success and the
     * failure handlers.
     */
    public static boolean isShaking = false;    //是否正在摇一摇开门
    public UserHouseService webService;  //网络请求
    public final static String TYPE_SHORTCUTENTER = "1";     //开门类型，1：快捷键摇一摇开门，2：智能门禁获取的开门
    public final static String TYPE_APPENTER = "2";     //开门类型，1：快捷键摇一摇开门，2：智能门禁获取的开门

    public final static String SUCCESSCODE = "200";    //开门成功的code
    public final static String ERRORCODE = "400";   //开门失败错误码

    public SPUtil sp;//保存用户有权限打开的门
    public List<OpenDoorLogBean> list;//用户开门记录记录

    /**
     * 获取开门实例
     * @return
     */
    public static synchronized OpenDoorBlueToothManager getInstance() {
        // Both the wrapper and the SDK manager are created at most once, and the method is
        // synchronized so concurrent first calls cannot create two. The SDK setup reads
        // ODApplicationData.mContext, so that context must be set before the first call. The host
        // URL is set only when the SDK manager is first created.
        if (mOpenDoorBlueToothManager == null)
            mOpenDoorBlueToothManager = new OpenDoorBlueToothManager();
        if (mSdkManager == null) {
            boolean isSystemBleSupport = ODApplicationData.mContext.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            // The second argument is true only when the device lacks the Bluetooth Low Energy
            // feature, and false when BLE is supported.
            mSdkManager = new OpenDoorManager(ODApplicationData.mContext, isSystemBleSupport ? false : true);
            //设置网络环境
            ServiceFactory.getInstance().setSDKHostURL(BaseRequest.Host.API);
        }
        return mOpenDoorBlueToothManager;
    }

    @Override
    public void onBlueOpenDoor(Context mContext, String uid, String tag, OpenDoorCallBackImpl callBackImpl) {
        // 判断用户是否登录
        if (!TextUtils.isEmpty(uid)) {
            // An empty uid only shows a login toast; otherwise the SDK is initialised with the
            // cached rooms and this uid before openDoor runs, so each attempt uses the current
            // cache.
            ArrayList<String> cacheRooms = getRoomIdList(mContext);
            mSdkManager.init(cacheRooms, uid);
            isShaking = true;
            mSdkManager.openDoor(tag, callBackImpl);
        } else {
            Toast.makeText(mContext, "请先登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取开门的Rooid
     * @param mContext
     * @return
     */
    public ArrayList<String> getRoomIdList(Context mContext) {
        // getUserOpenDoorRooms already catches its own read errors; any other exception is caught
        // here, and an empty list is returned instead.
        ArrayList<String> cacheRooms = null;
        try {
            cacheRooms = getUserOpenDoorRooms(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            if (cacheRooms == null)
                cacheRooms = new ArrayList<>();
        }
        return cacheRooms;
    }

    /**
     * 获取缓存在本地的用户权限列表
     * @param mContext
     */
    public ArrayList<String> getUserOpenDoorRooms(Context mContext){
        ArrayList<String> cacheRooms = new ArrayList<>();
        // The preferences file is named "openDoor" plus the member ID, so each member has a
        // separate room cache.
        sp = new SPUtil(mContext, "openDoor" + UserInfoUtil.getInstance().getUserMemberId());
        String cacheRoomString = sp.getValue("cacheRooms", "");
        if (!TextUtils.isEmpty(cacheRoomString)) {
            try {
                // The stored string is decoded back into a list; an empty value or a decode error
                // both leave the result as an empty list rather than null.
                List<String> historyList = ToolUtil.String2SceneList(cacheRoomString);
                if (historyList != null && !historyList.isEmpty()) {
                    cacheRooms.addAll(historyList);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cacheRooms;
    }

    /**
     * 网络获取用户有权限开门的ID
     * @param mContext
     */
    @Override
    public void getUserAllRoomsForNet(final Context mContext) {
        if(UserInfoUtil.getInstance().isLogin()) {
            if (webService == null)
                webService = new UserHouseService();
            webService.getRoomsByMemberId(UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getPuserId(), new BaseHttpRequestCallBack() {
                @Override
                public void onStartCallBack() {
                }
                @Override
                public void onSuccessCallBack(String result) {
                    GJBaseParser<BrickBindingRoomBean> parser = new GJBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
                    };
                    try {
                        List<BrickBindingRoomBean> list = parser.parseJsonArray(result);
                        if (parser.isSuccess()) {
                            ArrayList<String> allRooms = new ArrayList<>();
                            // An empty or missing room list from the server saves nothing, so the
                            // previous cache stays as it was; a parse error or a failed request
                            // also leaves it unchanged.
                            if(list != null && list.size() > 0) {
                                for(BrickBindingRoomBean item : list) {
                                    // Only each bound room's ID is kept; with two bound rooms the
                                    // cache gets a two-element ID list.
                                    allRooms.add(item.getRoom().getId());
                                }
                                //保存
                                saveUserOpenDoorRooms(mContext, allRooms);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                }
            });
        }
    }

    /**
     * 保存有权限开门的ID列表
     * @param mContext
     * @param allRooms
     */
    @Override
    public void saveUserOpenDoorRooms(Context mContext, ArrayList<String> allRooms) {
        sp = new SPUtil(mContext, "openDoor" + UserInfoUtil.getInstance().getUserMemberId());
        try {
            String roomlistString  = ToolUtil.SceneList2String(allRooms);
            // Writes the cache only when the list encodes to a non-empty string, so a failed
            // encoding leaves the stored value unchanged.
            if (!TextUtils.isEmpty(roomlistString)) {
                sp.setValue("cacheRooms", roomlistString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushOpenDoorLog(Context mContext, String code, String errMsg) {
        if (UserInfoUtil.getInstance().isLogin()) {
            sp = new SPUtil(mContext, "openDoor" + UserInfoUtil.getInstance().getUserMemberId());
            // The list is replaced on every call, so it holds only the newest entry: the current
            // time in milliseconds, the result code (200 or 400 from the handlers) and the
            // message.
            list = new ArrayList<>();
            OpenDoorLogBean openDoorLogBean = new OpenDoorLogBean();
            openDoorLogBean.setCreateTime(System.currentTimeMillis());
            openDoorLogBean.setCode(code);
            openDoorLogBean.setMessage(errMsg);
            list.add(openDoorLogBean);
            sp.getValue("list", "");
        }
    }

    /**
     * 蓝牙开门成功后
     * @param context
     */
    @Override
    public void handleOpenDoorBlueToothResultForSuc(Context context, final String secondDepartMent, final String businessAttribute) {
        isShaking = false;
        pushOpenDoorLog(context, SUCCESSCODE, businessAttribute);
        Toast.makeText(context, "开门成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 蓝牙开门失败后
     * @param context
     */
    @Override
    public void handleOpenDoorBlueToothResultForFai(Context context, String secondDepartMent, final String businessAttribute) {
        isShaking = false;
        pushOpenDoorLog(context, ERRORCODE, businessAttribute);
        // The failure toast shows the supplied message when there is one, and falls back to a
        // generic failure text when it is empty.
        Toast.makeText(context, TextUtils.isEmpty(businessAttribute) ? "开门失败" : businessAttribute, Toast.LENGTH_SHORT).show();
    }

    /**
     * 【备用接口】更新开门SDK信息
     * @param context
     */
    @Override
    public void updataSDKRoomInfos(final Context context) {
        //更新开门SDK房屋信息
        if(UserInfoUtil.getInstance().isLogin()) {
            // Both SDK calls use ODApplicationData.mContext and the account ID, not the context
            // passed in, and do nothing when the user is logged out.
            ServiceFactory.getInstance().getUserDoorListInfoFromServer(ODApplicationData.mContext, UserInfoUtil.getInstance().getUserAccountID());
        }
    }

    /**
     * 【备用接口】上传开门记录
     * @param context
     */
    @Override
    public void commitUserHistoryPassLog(Context context) {
        if(UserInfoUtil.getInstance().isLogin()) {
            ServiceFactory.getInstance().postUserLogToServer(ODApplicationData.mContext,UserInfoUtil.getInstance().getUserAccountID());
        }
    }
}
