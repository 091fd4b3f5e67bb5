/*
 * Keeps the signed-in user's data in persistent key-value storage through DefaultSpUtils, behind a
 * lazily created single instance that holds no other state, so every getter reads storage again.
 * Saving the user object also copies the phone and organ id into separate keys, which their
 * getters read directly. The CRM flag, point list and auxiliary list are stored under keys
 * prefixed with the current user id, so each user keeps separate values. When no user id is
 * available, these per-user methods skip writes and return false or a new empty list.
 */
package com.calsalia.sc.cache;

import android.text.TextUtils;

import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.selvevio.plugin.common.library.bean.ScRegionBean;
import com.selvevio.plugin.common.library.user.ScUserInfo;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    private static UserSession instance;

    private UserSession() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserSession getInstance() {
        if (instance == null)
            instance = new UserSession();
        return instance;
    }

    public ScUserInfo getUserInfo() {
        return (ScUserInfo) DefaultSpUtils.getInstance().getObject("scUserInfo");
    }

    /**
     * A null argument is ignored, which leaves any earlier saved user, phone and organ id in
     * place.
     */
    public void saveUserInfo(ScUserInfo userInfo) {
        if (userInfo != null) {
            DefaultSpUtils.getInstance().putObject("scUserInfo", userInfo);
            DefaultSpUtils.getInstance().putString("secretLoginPhone",userInfo.getTelphone());
            DefaultSpUtils.getInstance().putString("scOrganId",userInfo.getOrganId());
        }
    }

    public List<ScRegionBean> getRegionList(){
        ScUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getRegionVoList();
        }
        return null;
    }
    /**
     * Returns an empty string when no user object is stored, and the per-user methods below test
     * this value to decide whether to touch storage at all.
     */
    public String getUserId(){
        ScUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.getUserId();
    }

    public String getOrganId() {
        return DefaultSpUtils.getInstance().getString("scOrganId");
    }
    public String getSecretLoginPhone() {
        return DefaultSpUtils.getInstance().getString("secretLoginPhone");
    }

    /**
     * The key joins the user id and a suffix, so user id "42" writes "42_scCrmConfig"; with no
     * user id the value is dropped.
     */
    public void setCrmConfigEnabled(boolean enabled){
        if (!TextUtils.isEmpty(getUserId())) {
            DefaultSpUtils.getInstance().putBoolean(getUserId() + "_scCrmConfig",enabled);
        }
    }
    /**
     * Gives false when there is no user id or when nothing has been stored under the key.
     */
    public boolean isCrmConfigEnabled(){
        boolean scCrmConfig = false;
        if (!TextUtils.isEmpty(getUserId())) {
            scCrmConfig = DefaultSpUtils.getInstance().getBoolean(getUserId() + "_scCrmConfig", false);
        }
        return scCrmConfig;
    }
    /**
     * 保存位置列表
     * @param list
     */
    public void savePointList(List<PointBean> list) {
        // A null list is skipped, so passing null cannot clear a list that was saved earlier.
        if (!TextUtils.isEmpty(getUserId())) {
            if(list!=null){
                DefaultSpUtils.getInstance().putList(getUserId() + "_scPointList",list);
            }
        }
    }

    /**
     * With no user id, a fresh empty list is returned instead of reading storage.
     */
    public List<PointBean> getPointList() {
        if (TextUtils.isEmpty(getUserId())) {
            return new ArrayList<>();
        }
        return DefaultSpUtils.getInstance().getList(getUserId() + "_scPointList");
    }

    public void saveAuxiliaryList(List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> list) {
        if (!TextUtils.isEmpty(getUserId())) {
            if(list!=null){
                DefaultSpUtils.getInstance().putList(getUserId() + "_scAuxiliaryList",list);
            }
        }
    }

    /**
     * Follows the same per-user key pattern as getPointList, using the "_scAuxiliaryList" suffix.
     */
    public List<ScTaskListBean.DataBean.ResultListBean.Auxiliary>  getAuxiliaryList() {
        if (TextUtils.isEmpty(getUserId())) {
            return new ArrayList<>();
        }
        return DefaultSpUtils.getInstance().getList(getUserId() + "_scAuxiliaryList");
    }
}
