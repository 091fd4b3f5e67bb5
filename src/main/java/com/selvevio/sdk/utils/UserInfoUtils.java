/*
 * Persists and reads the logged-in user's profile and per-user settings through DefaultSpUtils.
 * The profile is a UserInfoBean under one key, and the getters reread it from storage on each
 * call, returning an empty string when none is stored. Per-user settings use the user id plus an
 * underscore plus an SpConstant key, so they are only touched when a profile with a non-empty id
 * exists. Otherwise the setters do nothing, and the getters return an empty list, an empty string,
 * null or 0. Access goes through a lazily created singleton.
 */
package com.selvevio.sdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.bean.guanjia.WorkBenchBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtils {

    private static UserInfoUtils instance;

    private UserInfoUtils(){

    }

    /**
     * Creation is lazy and unsynchronized; the instance has no instance fields, so any instance
     * behaves the same.
     */
    public static UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    public UserInfoBean getUserInfo() {
        // The cast assumes whatever is stored under this key is a UserInfoBean, and callers treat
        // null as meaning no logged-in user.
        return (UserInfoBean) DefaultSpUtils.getInstance().getObject(SpConstant.USER_INFO);
    }

    public void setUserInfo(UserInfoBean info) {
        // A null argument is ignored rather than clearing storage, so logging out goes through
        // removeUserInfo.
        if(info != null) {
            DefaultSpUtils.getInstance().putObject(SpConstant.USER_INFO, info);
        }
    }

    public void removeUserInfo() {
        DefaultSpUtils.getInstance().remove(SpConstant.USER_INFO);
        // Only the profile key is removed; per-user entries saved under the old id stay in
        // storage.
        instance = null;
    }

    public String getId() {
        UserInfoBean bean = getUserInfo();
        // Returns an empty string, not null, when no profile exists, though the bean's own getter
        // may still return null.
        return bean == null ? "" : bean.getId();

    }

    public String getUserToken() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getUserToken();
    }

    public String getSaasIdOnline() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getSaas_sessionId_online();
    }

    public String getRongImToken() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getRongCloudToken();
    }

    public String getMobile() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getMobile();
    }

    public String getUserName() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getName();
    }

    public String getUserAvatar() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getAvatar();
    }

    /**
     * Uses the raw ArrayList type, but the list holds one project id string per project, in order
     * with no de-duplication. It is empty when there is no profile or no projects.
     */
    public ArrayList getProjectIdList(){
        ArrayList<String> projectIdList;
        UserInfoBean bean = getUserInfo();
        if (bean == null) {
            projectIdList = new ArrayList<>();
        }else{
            projectIdList = new ArrayList<>();
            List<ProjectBean> projectBean =  bean.getProjects();
            if(projectBean !=null && projectBean.size()>0){
                for (ProjectBean info: projectBean) {
                    projectIdList.add(info.getProjectId());
                }
            }
        }
        return projectIdList;
    }

    public boolean isLogin() {
        UserInfoBean bean = getUserInfo();
        // A stored profile with an empty token counts as logged out.
        return bean != null && !TextUtils.isEmpty(bean.getUserToken());
    }

    public String getCrmCreateReportPermission(){
        // Each getId call rereads the profile from storage, so the check and the key below each
        // fetch it separately.
        if (TextUtils.isEmpty(getId())) {
            return "";
        }
        // For id "u1", this reads "u1_createReportPermission".
        return DefaultSpUtils.getInstance().getString(getId() + "_" + SpConstant.CREATE_REPORT_PERMISSION);
    }

    public void setCrmCreateReportPermission(String value) {
        if (!TextUtils.isEmpty(getId())) {
            DefaultSpUtils.getInstance().putString(getId() + "_" + SpConstant.CREATE_REPORT_PERMISSION, value);
        }
    }

    public AppConfigBean getAppConfig() {
        AppConfigBean info = null;
        if (!TextUtils.isEmpty(getId())) {
            String customConfigString = DefaultSpUtils.getInstance().getString(getId() + "_" + SpConstant.APP_CUSTOM_CONFIG);
            // The null check covers a missing entry, and any stored string is then parsed as
            // AppConfigBean JSON.
            if (customConfigString != null) {
                info = JSON.parseObject(customConfigString, AppConfigBean.class);
            }
        }
        return info;
    }

    public AppConfigBean.CustomConfig getAppCustomConfig() {
        AppConfigBean info = getAppConfig();
        if (info != null) {
            // CustomConfig is itself a JSON string nested inside the stored config, so it is
            // parsed a second time.
            String customConfigString = info.getCustomConfig();
            if (customConfigString != null) {
                return JSON.parseObject(customConfigString, AppConfigBean.CustomConfig.class);
            }
        }
        return null;
    }

    /**
     * Stores the raw string that getAppConfig later parses, with no validation here.
     */
    public void setAppConfig(String value) {
        if (!TextUtils.isEmpty(getId())) {
            DefaultSpUtils.getInstance().putString(getId() + "_" + SpConstant.APP_CUSTOM_CONFIG, value);
        }
    }

    public void setRecentServiceList(List<WorkBenchBean.ServiceVoListBean> recentServiceList) {
        // A null list is ignored, so passing null never clears the saved list.
        if(!TextUtils.isEmpty(getId()) && recentServiceList != null) {
            DefaultSpUtils.getInstance().putList(getId() + "_" + SpConstant.RECENT_SERVICE, recentServiceList);
        }
    }

    public List<WorkBenchBean.ServiceVoListBean> getRecentServiceList(){
        if (TextUtils.isEmpty(getId())) {
            return new ArrayList<>();
        }
        // Unlike getRoomIds, this returns whatever getList yields for a missing key, with no
        // empty-list fallback.
        return DefaultSpUtils.getInstance().getList(getId() +  "_" + SpConstant.RECENT_SERVICE);
    }

    public void setAllServiceList (List<WorkBenchBean.ServiceVoListBean> allServiceList) {
        if(!TextUtils.isEmpty(getId()) && allServiceList != null) {
            DefaultSpUtils.getInstance().putList(getId() + "_" + SpConstant.ALL_SERVICE, allServiceList);
        }
    }

    public List<WorkBenchBean.ServiceVoListBean> getAllServiceList(){
        if (TextUtils.isEmpty(getId())) {
            return new ArrayList<>();
        }
        return DefaultSpUtils.getInstance().getList(getId() +  "_" + SpConstant.ALL_SERVICE);
    }

    public void setRoomIds(List<String> roomIds) {
        if(!TextUtils.isEmpty(getId()) && roomIds != null) {
            DefaultSpUtils.getInstance().putList(getId() + "_" + SpConstant.ROOM_IDS, roomIds);
        }
    }

    public List<String> getRoomIds() {
        List<String> hasRoomIds = new ArrayList<>();
        if (!TextUtils.isEmpty(getId())) {
            // Falls back to an empty list when nothing was stored, so this getter never returns
            // null.
            hasRoomIds = DefaultSpUtils.getInstance().getList(getId()+ "_" + SpConstant.ROOM_IDS);
            if (hasRoomIds == null) {
                hasRoomIds = new ArrayList<>();
            }
        }
        return hasRoomIds;
    }

    public void setUserDoorId(int doorId) {
        if(!TextUtils.isEmpty(getId())) {
            DefaultSpUtils.getInstance().putInt(getId() + "_" +  SpConstant.DOOR_ID, doorId);
        }
    }

    public int getUserDoorId() {
        if (!TextUtils.isEmpty(getId())) {
            // 0 is both the default for an unset entry and the result with no user id, so a stored
            // 0 looks the same as no value.
            return DefaultSpUtils.getInstance().getInt(getId() + "_" +  SpConstant.DOOR_ID, 0);
        }
        return 0;
    }
}
