/*
 * Gives the http3 header type a name in this package and adds nothing beyond a serialVersionUID.
 */
package com.selvevio.sdk.http.model;

/**
 * EasyHttp的公共请求头，与http3的请求头是同一种
 */
public class HttpHeaders extends com.selvevio.sdk.framework.http3.request.bean.HttpHeaders {

    private static final long serialVersionUID = 1L;
}
