/*
 * Gives the quality module one place to get the current user's id by reading the organ id kept in
 * QualityLoginStore; the value is whatever that store last saved.
 */
package com.calsalia.quality.newquality.helper;

import com.calsalia.quality.newquality.navigation.QualityLoginStore;

/**
 * The user logged in to the quality module.
 */
public class LoginUserHelper {

    /**
     * The id task executors are matched against: the organ id the quality login stored (the same
     * value QualityTaskInspectionDetailActivity compares).
     */
    public static String getLoginUserId() {
        return QualityLoginStore.getOrganId();
    }
}
