/*
 * Keeps every plug-in login in one UserBean, stored as a JSON string under KEY_USER_BEAN in
 * DefaultSpUtils. It is a lazy singleton that reads the stored JSON once when first created. After
 * that, reads come from the in-memory mUserBean, and saveUserBean writes the new JSON and then
 * reloads it. mUserBean is never null after initUserBean, but the per-module beans inside it can
 * be, so each per-module getter turns a null bean into "" or null. The QM and Sc checks read
 * CommonUserUtils instead of the bean.
 */
package com.selvevio.plugin.common.library.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.utils.DefaultSpUtils;

/**
 * The plug-in modules' signed-in users (CRM, elevator, FM, quality...), one UserBean kept as JSON in
 * the default preferences and loaded once into memory.
 */
public class UserUtils {
    private static final String KEY_USER_BEAN = "pluginUserBean";
    private static UserUtils instance;
    private UserBean mUserBean;

    private UserUtils() {
        initUserBean();
    }

    /**
     * synchronized so two threads asking first at once cannot build two instances, each reading
     * the preferences.
     */
    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    /** Reloads the users from the preferences (an empty UserBean when none is saved). */
    public void initUserBean() {
        String json = DefaultSpUtils.getInstance().getString(KEY_USER_BEAN);
        // An empty string skips parsing, and the bean == null check below also covers a parse that
        // yields null.
        UserBean bean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.class);
        // A fresh UserBean has no module beans, so every bean-based isLogin check then answers
        // false.
        mUserBean = bean == null ? new UserBean() : bean;
    }

    /** Saves the users' JSON ("" signs everybody out) and loads it. */
    public void saveUserBean(String userBeanJson) {
        // A null argument is stored as "", so the reload that follows finds nothing to parse.
        // Reloading straight after the write keeps memory and preferences the same.
        DefaultSpUtils.getInstance().putString(KEY_USER_BEAN, userBeanJson == null ? "" : userBeanJson);
        initUserBean();
    }

    public UserBean getmUserBean() {
        return mUserBean;
    }

    public CrmUserBean getCrmUserBean() {
        return mUserBean.getCrmUserBean();
    }

    public String getCrmUserId() {
        CrmUserBean bean = getCrmUserBean();
        // The CRM user counts as absent both when there is no CrmUserBean and when its LFUserId is
        // empty, because isLoginCrm tests only this string.
        return bean == null ? "" : bean.getLFUserId();
    }

    public SaasBean getCrmSaasBean() {
        CrmUserBean bean = getCrmUserBean();
        return bean == null ? null : bean.getSaasBean();
    }

    public boolean isLoginCrm() {
        return !TextUtils.isEmpty(getCrmUserId());
    }

    public EvUserBean getEvUserBean() {
        return mUserBean.getEvUserBean();
    }

    public String getEvUserId() {
        EvUserBean bean = getEvUserBean();
        return bean == null ? "" : bean.getLfOAUserid();
    }

    public SaasBean getElevSaasBean() {
        EvUserBean bean = getEvUserBean();
        return bean == null ? null : bean.getSaasBean();
    }

    public FmOrderUserBean getFmOrderUserBean() {
        return mUserBean.getFmOrderUserBean();
    }

    public SaasBean getFmJobSaasBean() {
        FmJobUserBean bean = mUserBean.getFmJobUserBean();
        return bean == null ? null : bean.getSaasBean();
    }

    /** The new FM (and new elevator) login, an empty user when not signed in there (callers read its ids). */
    public UserEntity getLoginNewFm() {
        UserEntity user = mUserBean.getNewEvUserBean();
        // A new, empty UserEntity on each call, with null ids and lists, so callers get a non-null
        // object but must still handle null fields.
        return user != null ? user : new UserEntity();
    }

    public boolean isLoginNewFm() {
        return mUserBean.getNewEvUserBean() != null;
    }

    public boolean isLoginQM() {
        return !TextUtils.isEmpty(CommonUserUtils.getQmOrganId());
    }

    public boolean isLoginSc() {
        return !TextUtils.isEmpty(CommonUserUtils.getScOrganId());
    }
}
