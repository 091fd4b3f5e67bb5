/*
 * Keeps the fee screens' session owner and chosen region under two keys through DefaultSpUtils.
 * init records the current user's id, clearSession blanks both keys, and clearPayLevyData blanks
 * only the region. An empty string is what marks a value as cleared.
 */
package com.taldabex.paylevyfee.session;

import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * The fee screens' state kept between visits: whose session it is and the region last chosen. A
 * different user logging in clears it.
 */
public class PayLevyFeeUtils {

    /**
     * These key strings name the stored values, so renaming one loses whatever was already saved
     * under it.
     */
    private static final String KEY_USER = "levy_session_user_id";
    private static final String KEY_REGION = "levy_region_id";

    /**
     * Opens the fee session for the logged-in user.
     */
    public static void init() {
        DefaultSpUtils.getInstance().putString(KEY_USER, UserInfoUtils.getInstance().getId());
    }

    public static String getSessionUserId() {
        return DefaultSpUtils.getInstance().getString(KEY_USER);
    }

    public static void clearSession() {
        DefaultSpUtils.getInstance().putString(KEY_USER, "");
        clearPayLevyData();
    }

    /**
     * Leaves the session user in place and clears only the saved region.
     */
    public static void clearPayLevyData() {
        DefaultSpUtils.getInstance().putString(KEY_REGION, "");
    }

    public static void saveRegionId(String regionId) {
        DefaultSpUtils.getInstance().putString(KEY_REGION, regionId);
    }

    public static String getSavedRegionId() {
        return DefaultSpUtils.getInstance().getString(KEY_REGION);
    }
}
