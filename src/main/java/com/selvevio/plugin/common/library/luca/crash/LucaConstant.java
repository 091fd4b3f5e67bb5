/*
 * Holds the crash log folder list and the report endpoints used for uploads.
 */
package com.selvevio.plugin.common.library.luca.crash;

public class LucaConstant {

    public static final String API_BASEURL = "https://c.radar.example/radar-api/radar/";

    public static String[] crashLogFolder = new String[]{"crashlog/"};

    public static String BASE_URL = "https://c.radar.example/radar-api/radar/";

    public static final String QA_BASEURL = "http://10.37.251.81:8081/qdp-radar-api/radar/";

    public static String URL_SUBMIT_PAGE_LOG = "v1/postNativePageInfo";

    public static String URL_SUBMIT_CRASH_LOG = "v1/postAppCrash";


    /**
     * Prefixes both relative paths with BASE_URL in place, so it must run only once; a second call
     * would prefix them again.
     */
    public static void initReportUrl(){
        URL_SUBMIT_PAGE_LOG = BASE_URL + URL_SUBMIT_PAGE_LOG;
        URL_SUBMIT_CRASH_LOG = BASE_URL + URL_SUBMIT_CRASH_LOG;
    }
}
