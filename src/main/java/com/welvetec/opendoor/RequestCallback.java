/*
 * The body arrives as raw bytes, so each receiver decodes and parses it itself.
 */
package com.welvetec.opendoor;

/**
 * Result of one door service request: the HTTP status with the raw body, or the failure (status -1
 * when the request did not reach the server).
 */
public interface RequestCallback {
    void onSuccess(int statusCode, byte[] body);

    void onFailure(int statusCode, Throwable e);
}
