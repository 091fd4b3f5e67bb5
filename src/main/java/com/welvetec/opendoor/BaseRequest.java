/*
 * Holds the static settings every door request class reads: four time limits and two mutable Host
 * fields, both starting at API. Host.getUrl looks up the app's saved base URL on every call. A
 * base URL saved later therefore takes effect on the next request that asks for a URL, with no
 * restart needed.
 */
package com.welvetec.opendoor;

import android.content.Context;
import android.text.TextUtils;

/**
 * Shared settings of the door service requests: the server host of the chosen environment and the
 * time limits of a request.
 */
public abstract class BaseRequest {
    protected static final String TAG = "QC202/BaseRequest";
    /** Socket time limit of TaldabexDoorRequest, in milliseconds. */
    protected static final int SOCKET_TIMEOUT = 15 * 1000;
    protected static final long connectTimeoutMs = 10 * 1000;
    protected static final long timeoutMs = 15 * 1000;
    protected static final long downloadTimeoutMs = 60 * 1000;

    /** Host used by TaldabexDoorRequest. */
    protected static Host HOST = Host.API;
    /** Host used by OkHttpRequest2, set through ServiceFactory.setSDKHostURL. */
    protected static Host currentHost = Host.API;

    /**
     * The door service of each environment. A base URL chosen for the app's environment ("baseUrl"
     * in the app's "env" preferences, the one the app hands its HTTP client at init) wins.
     */
    public enum Host {
        DEV("https://dev-door.gateway.example"),
        QA("https://qa-door.gateway.example"),
        API("https://door.gateway.example");

        private final String url;

        Host(String url) {
            this.url = url;
        }

        /**
         * Example: with ODApplicationData.mContext null, or "baseUrl" missing or empty
         * (TextUtils.isEmpty covers both), QA gives its own url. Once "baseUrl" is set, DEV, QA
         * and API all return that same saved value.
         */
        public String getUrl() {
            String chosenBaseUrl = ODApplicationData.mContext == null ? null : ODApplicationData.mContext
                    .getSharedPreferences("env", Context.MODE_PRIVATE).getString("baseUrl", null);
            return TextUtils.isEmpty(chosenBaseUrl) ? url : chosenBaseUrl;
        }
    }
}
