/*
 * Lets a store turn a method's request and saved data, or its result string, into a new string.
 */
package com.calsalia.fm.support;

import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public interface RequestProcessor{

    public String processResult(String methodName, RequestParams params, String result);

    public String processRequest(String methodName, RequestParams params, String savedBean);

}
