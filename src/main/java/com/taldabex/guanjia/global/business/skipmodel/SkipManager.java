/*
 * Turns a JSON push payload into a page jump. parserSkipJson reads the object under the "entity"
 * key into a SkipBean. filterJsonSkip then checks the login and identity rules against the current
 * user. Only when every applicable check passes does the callback hand the bean to SkipPageManager
 * for dispatch; a failed check ends with the login page or a toast instead.
 */
package com.taldabex.guanjia.global.business.skipmodel;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.business.baseinfo.login.bean.HkIdentityListEntity;
import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipManager {
    public static final String SKIP_ERROR_LONGIN = "请先登陆";
    public static final String SKIP_ERROR_BINDROOM = "请先绑定房屋";
    public static final String SKIP_ERROR_WALLETSTATUES = "请检查当前网络";
    public static final String SKIP_ERROR_JSONNULL = "数据解析出错!正在为您处理";

    /**
     * Bit flags combined into SkipBean's pcode; for example, pcode 3 sets login (1) and bind-room
     * (2), and pcode & 1 then yields 1, so login is required.
     */
    public static final int SKIP_PERMISSIONS_JUDGE_LOGIN = 1 << 0;//判断登陆
    public static final int SKIP_PERMISSIONS_JUDGE_BINDROOM = 1 << 1;//判断绑定房屋
    public static final int SKIP_PERMISSIONS_JUDGE_WALLET_STATUS = 1 << 2;//判断当前钱包账户状态
    public static final int SKIP_PERMISSIONS_JUDGE_PROJECT = 1 << 3; //判断当前园区信息


    /**
     * Created lazily in getInstance; the class keeps no per-call state, so one shared instance
     * serves every caller.
     */
    private static SkipManager instance = null;

    /**
     * 获取实例
     *
     * @return
     */
    public static synchronized SkipManager getInstance() {
        if (instance == null) {
            instance = new SkipManager();
        }
        return instance;
    }


    /**
     * push 跳转 统一入口
     *
     * @param mContext
     * @param skipJson
     */
    public void toSkipPage(Context mContext, String skipJson) {
        //解析json
        SkipBean skip = parserSkipJson(skipJson);
        filterJsonSkip(mContext, skip, new SkipForwardCallback() {
            @Override
            public void onForward(Context mContext, SkipBean skip) {
                SkipPageManager.getInstance().SkipPageCtrl(mContext, skip);
            }
        });

    }

    /**
     * 解析 push skip json 数据
     */
    public SkipBean parserSkipJson(String json) {
        // Stays null when the payload lacks an "entity" key or is not valid JSON, and
        // filterJsonSkip then does nothing.
        SkipBean skip = null;
        try {

            JSONObject dataObject = new JSONObject(json);
            if (dataObject.has("entity")) {
                JSONObject entity = dataObject.optJSONObject("entity");
                skip = JSON.parseObject(entity.toString(), SkipBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skip;
    }

    /**
     * 过滤skip
     * @param mContext
     * @param skip
     * @param callback
     */
    private void filterJsonSkip(final Context mContext, SkipBean skip, SkipForwardCallback callback) {
        if (null == skip) {
            return;
        }
        //判断是否需要登录
        if (skip.getPcode() != null) {
            // A null pcode skips the login check, so a bean without flags goes straight to the
            // identity check.
            if ((skip.getPcode() & SKIP_PERMISSIONS_JUDGE_LOGIN) > 0) {
                //需要登录
                if (!UserInfoUtil.getInstance().isLogin()) {
                    //未登录
                    PageManager.getInstance().start2LoginActivity(mContext);
                    return;
                }
            }
        }

        //判断value判断身份
        if (!TextUtils.isEmpty(skip.getIdentityId())) {
            boolean hasPermisstion = false;
            for (HkIdentityListEntity hkIdentityListEntity : UserInfoUtil.getInstance().getUserInfo().getHkIdentityList()){
                if(hkIdentityListEntity.getIdentityId().equals(skip.getIdentityId())){
                    hasPermisstion = true;
                    break;
                }
            }
            if(!hasPermisstion){
                Toast.makeText(mContext, "您权限不足，请联系管理员或者重新打开应用试试！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only when every applicable check passed; toSkipPage's callback forwards to
        // SkipPageManager.SkipPageCtrl.
        callback.onForward(mContext, skip);

    }


    /**
     * 判断完 之后调用的接口
     */
    public interface SkipForwardCallback {
        void onForward(Context mContext, SkipBean skip);
    }

}
