/*
 * Keeps the check endpoint paths as mutable static strings; prependBaseUrl rewrites each one in
 * place so that it sits under baseUrl.
 */
package com.calsalia.punching.service;

public class PunchApi {
    public static String baseUrl = "/qdp-torpedo-app/api/json/";

    public static String checkInfoPath = "check/getCheckInfoV2";
    public static String checkListPath = "check/getCheckListV2";
    public static String checkInPath = "check/checkInV2";

    /**
     * 拼接地址
     */
    public static void prependBaseUrl() {
        // Adds the prefix on every call, so it should run only once.
        PunchApi.checkInfoPath = baseUrl + PunchApi.checkInfoPath;
        PunchApi.checkListPath = baseUrl + PunchApi.checkListPath;
        PunchApi.checkInPath = baseUrl + PunchApi.checkInPath;
    }
}
