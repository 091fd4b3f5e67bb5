/*
 * Keeps two boolean flags per user in memory, keyed by the current user id from UserInfoUtils plus
 * a suffix, so each user reads a separate entry. Nothing is persisted; a new instance starts
 * empty, and a flag that was never set reads as false.
 */
package com.taldabex.guanjia.home.helper;

import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class UserFlagCache {

    private Map<String, Boolean> flags = new HashMap<>();

    public void setResourceStatus(boolean resourceStatus) {
        flags.put(UserInfoUtils.getInstance().getId() + "_resourceStatus", resourceStatus);
    }

    public boolean isResourceStatus() {
        Boolean isReaded = flags.get(UserInfoUtils.getInstance().getId() + "_resourceStatus");
        return isReaded != null && isReaded;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        flags.put(UserInfoUtils.getInstance().getId() + "_checkUpdate", checkUpdate);
    }

    public boolean isCheckUpdate() {
        Boolean isChecked = flags.get(UserInfoUtils.getInstance().getId() + "_checkUpdate");
        return isChecked != null && isChecked;
    }

}
