/*
 * Reads user and organisation values from the DefaultSpUtils store, each getter looking up its own
 * fixed key on every call without caching, so results reflect whatever was last saved under that
 * key.
 */
package com.selvevio.plugin.common.library.user;

import com.selvevio.sdk.utils.DefaultSpUtils;

public class CommonUserUtils {

    /**
     * 获取隐私号
     * @return
     */
    public static String getSecretLoginPhone(){
        return DefaultSpUtils.getInstance().getString("secretLoginPhone");
    }

    /**
     * 获取用户id
     * @return
     */
    public static String getQdUserId(){
        return DefaultSpUtils.getInstance().getString("qdUserId");
    }

    /**
     * 获取qm组织id
     * @return
     */
    public static String getQmOrganId(){
        return DefaultSpUtils.getInstance().getString("qmOrganId");
    }

    /**
     * 获取sc组织id
     * @return
     */
    public static String getScOrganId(){
        return DefaultSpUtils.getInstance().getString("scOrganId");
    }
}
