/*
 * Builds the body for a location or job-state report. The field map holds the community id, the
 * location string under gaodep, the job state under dojobstart, null baidup and jobid, and a fixed
 * userjobstate of "1". The inherited buildBasicBody then wraps it under the key "body".
 */
package com.calsalia.property.business.map.service;

import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class LocationApi extends RequestBodyBuilder {

    /**
     * LocationService passes STATE_START with each location update and STATE_STOP when it is
     * destroyed.
     */
    public static String STATE_START = "1";
    public static String STATE_STOP = "2";


    private static LocationApi instance;

    /**
     * Lazily creates one shared instance on the first call and returns that instance afterward.
     */
    public static LocationApi getInstance() {
        if (instance == null) {
            instance = new LocationApi();
        }
        return instance;
    }

    public void reportLocation(String path, String communityid, String userlocation, String job_state,
                               HttpRequestCallBack callBack) {

        //装载json的map
        Map<String, Object> strMap = new HashMap<>();
        strMap.put("communityid", communityid);
        strMap.put("baidup", null);
        strMap.put("gaodep", userlocation);
        strMap.put("jobid", null);
        strMap.put("dojobstart", job_state);
        strMap.put("userjobstate", "1");

        //请求体的Map
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("body", buildBasicBody(strMap));

    }


}
