/*
 * Lists the door service operations a request handler must implement. Each takes its input as
 * strings and answers asynchronously through a RequestCallback rather than by a return value.
 */
package com.welvetec.opendoor;

import java.util.Map;

/**
 * The door service calls ServiceFactory hands to each registered request handler. Each call
 * answers through its callback.
 */
public interface HttpRequest {
    /**
     * Receives a Host whose getUrl may be replaced by the app's saved base URL.
     */
    void setHost(BaseRequest.Host host);

    void submitUserPassLogList(String passLogs, RequestCallback requestCallback);

    void getTransformedAppUserId(String outUserId, RequestCallback requestCallback);

    void getUserDoorInfoByAppUserId(String appUserId, RequestCallback requestCallback);

    void getUserOpendoorRFCardsList(String appUserId, RequestCallback callback);

    void syncRFCardStateOfList(String cardsInfo, RequestCallback callback);

    void checkBrakeFirmwareVersion(String appUserId, RequestCallback callback);

    void setBrakeFirmwareVersion(String mac, String version, RequestCallback callback);

    void download(String url, Map<String, String> params, RequestCallback callback);
}
