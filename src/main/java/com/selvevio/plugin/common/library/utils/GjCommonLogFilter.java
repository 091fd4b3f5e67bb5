/*
 * Writes one log line per network request through java.util.logging. What goes into the line
 * depends on a shared print level and a response switch, both set on the singleton. Callers get
 * the instance with getInstance, configure it with setPrintLevel and setPrintResponseLog, then
 * call a printLog overload; the overloads all funnel into the four-argument form. With the debug
 * flag on or level BODY, the full URL is logged under a tag built from a stack frame. Otherwise
 * BASIC_PRAM and BASIC log only the URI path, under the given tag or a default one.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import com.selvevio.sdk.manager.BusinessConstant;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Logger;

public class GjCommonLogFilter {
    private static GjCommonLogFilter mInstance;

    /**
     * Put in front of every call-site tag that generateTag builds, followed by a colon; setting it
     * to empty or null drops the prefix.
     */
    public static String customTagPrefix = "QdHttpClientAPICom";

    /**
     * Starts at NONE, so nothing is logged until setPrintLevel is called; volatile so a level set
     * on one thread is seen by the threads that log.
     */
    private volatile Level printLevel = Level.NONE;
    /**
     * When false, every branch of printLog drops the response text and logs only the request part.
     */
    private volatile boolean mIsPrintResponseLog = true;

    /**
     * 模块
     */
    public enum Module {
        MAIN,
        CRM,
        FM,
        QM,
        SC,
        OA
    }


    public enum Level {
        NONE,//不打印
        BASIC,//只打印path及response
        BASIC_PRAM,//只打印path , 参数及response
        BODY//打印所有
    }

    /**
     * Creates the shared instance lazily; the second null check inside the class lock stops two
     * threads that both passed the first check from creating two instances.
     */
    public static GjCommonLogFilter getInstance() {

        if (mInstance == null) {

            synchronized (GjCommonLogFilter.class) {

                if (mInstance == null) {
                    mInstance = new GjCommonLogFilter();
                }

            }

        }
        return mInstance;
    }

    /**
     * 设置打印LOG级别
     * @param printLevel
     */
    public void setPrintLevel(Level printLevel) {
        this.printLevel = printLevel;
    }

    public void setPrintResponseLog(boolean printResponseLog) {
        mIsPrintResponseLog = printResponseLog;
    }

    public void printLog(String url, String response) {
        printLog("", url, null, response);
    }

    public void printLog(String url, Map<String, String> params, String response) {
        printLog("", url, params, response);
    }

    public void printLog(String tag, String url, Map<String, String> params, String response) {
        if (printLevel != Level.NONE) {

            // This branch is tested before the level checks below, so while the debug flag is set,
            // BASIC and BASIC_PRAM log exactly as BODY does; the tag argument is not used here.
            if (BusinessConstant.DEBUG || printLevel == Level.BODY) {

                StackTraceElement caller = getCallerStackTraceElement();
                String currentTag = generateTag(caller);
                if (params != null && !params.isEmpty()) {
                    if (mIsPrintResponseLog) {

                        Logger.getLogger(currentTag)
                                .log(java.util.logging.Level.INFO, "doRequest >>>" + url
                                        + " ? " + params.toString() + " \r\n  onResponse >>> " + response);
                    } else {
                        Logger.getLogger(currentTag)
                                .log(java.util.logging.Level.INFO, "doRequest >>>" + url
                                        + " ? " + params.toString());
                    }

                } else {

                    if (mIsPrintResponseLog) {
                        Logger.getLogger(currentTag)
                                .log(java.util.logging.Level.INFO, "doRequest >>>" + url
                                        + " \r\n onResponse >>> " + response);
                    } else {
                        Logger.getLogger(currentTag)
                                .log(java.util.logging.Level.INFO, "doRequest >>>" + url);
                    }

                }


            } else if (printLevel == Level.BASIC_PRAM) {

                try {
                    // Only the path of the parsed URI is logged, so scheme, host and query string
                    // are left out; a URL that fails to parse goes to the catch below and nothing
                    // is logged for it.
                    URI uri = new URI(url);
                    String path = uri.getPath();
                    String currentTag = "";
                    // TextUtils.isEmpty is true for both null and the empty tag that the short
                    // overloads pass, and either gets the default tag.
                    if (TextUtils.isEmpty(tag)) {
                        currentTag = "QdHttpClientAPI";

                    } else {
                        currentTag = tag;
                    }
                    if (params != null && !params.isEmpty()) {

                        if (mIsPrintResponseLog) {
                            Logger.getLogger(currentTag)
                                    .log(java.util.logging.Level.INFO, "doRequest >>>" + path
                                            + " ? " + params.toString() + " \n\r  onResponse >>> " + response);

                        } else {
                            Logger.getLogger(currentTag)
                                    .log(java.util.logging.Level.INFO, "doRequest >>>" + path
                                            + " ? " + params.toString());
                        }

                    } else {

                        if (mIsPrintResponseLog) {
                            Logger.getLogger(currentTag)
                                    .log(java.util.logging.Level.INFO, "doRequest >>>" + path
                                            + " \n\r onResponse >>> " + response);
                        } else {
                            Logger.getLogger(currentTag)
                                    .log(java.util.logging.Level.INFO, "doRequest >>>" + path);
                        }


                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            } else if (printLevel == Level.BASIC) {

                try {
                    URI uri = new URI(url);
                    String path = uri.getPath();
                    String currentTag = "";
                    if (TextUtils.isEmpty(tag)) {
                        currentTag = "QdHttpClientAPI";
                    } else {
                        currentTag = tag;
                    }
                    // BASIC never prints parameters, even when a map is given.
                    if (mIsPrintResponseLog) {

                        Logger.getLogger(currentTag)
                                .log(java.util.logging.Level.INFO, "doRequest >>>" + path
                                        + " \r\n onResponse >>> " + response);
                    } else {

                        Logger.getLogger(currentTag)
                                .log(java.util.logging.Level.INFO, "doRequest >>>" + path);
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }


        }


    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag;
    }

    /**
     * Index 4 counts frames from the top of the current thread's stack, so which caller names the
     * tag depends on how many calls lie between the logging code and here.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }
}
