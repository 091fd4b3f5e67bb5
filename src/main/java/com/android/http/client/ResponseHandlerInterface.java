/*
 * Two callbacks that AsyncHttpClient calls from its worker thread or, for a bad URL, from the
 * thread that called get or post.
 */
package com.android.http.client;

import org.apache.http.Header;

/**
 * Receives the outcome of one request made by {@link AsyncHttpClient} (android-async-http 1.4.6-1.4.8
 * API, relocated into this package).
 */
public interface ResponseHandlerInterface {

    void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody);

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
