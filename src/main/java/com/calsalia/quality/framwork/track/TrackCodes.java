/*
 * Holds a tracking code for the new quality screens that reuses the constant of an existing
 * endpoint, so both report under one shared value.
 */
package com.calsalia.quality.framwork.track;

import com.calsalia.quality.framwork.config.BuryPointCodes;

/**
 * Tracking codes of the new quality screens that have no endpoint of their own.
 */
public class TrackCodes {

    public static class NewQm {
        /**
         * Search on the task detail's point tab: tracked under the task detail search endpoint.
         */
        public static String TASK_POINT_SEARCH = BuryPointCodes.ApiEndpoints.TASK_DETAIL_SEARCH;
    }
}
