/*
 * Checks the response's Content-Type before passing a success on, and turns disallowed types into
 * a failure. Failures from the client pass through the inherited sendFailureMessage unchanged.
 */
package com.android.http.client;

import org.apache.http.Header;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Response handler of android-async-http 1.4.6-1.4.8 (relocated into this package) that accepts only
 * the given Content-Types (regular expressions); any other type is reported through onFailure.
 */
public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

    private final String[] allowedContentTypes;

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        this.allowedContentTypes = allowedContentTypes;
    }

    @Override
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] binaryData);

    @Override
    public abstract void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error);

    @Override
    public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
        String contentType = null;
        if (headers != null) {
            // If several Content-Type headers are present the last one wins; the header name is
            // matched ignoring case.
            for (Header header : headers) {
                if ("Content-Type".equalsIgnoreCase(header.getName())) {
                    contentType = header.getValue();
                }
            }
        }
        if (acceptsContentType(contentType)) {
            super.sendSuccessMessage(statusCode, headers, responseBody);
        } else {
            // The body is dropped, but the original status, such as 200, is kept.
            super.sendFailureMessage(statusCode, headers, null,
                    new IOException("Content-Type not allowed! " + contentType));
        }
    }

    private boolean acceptsContentType(String contentType) {
        // A null array accepts every response, even one with no Content-Type; a non-null array
        // rejects a response that lacks one.
        if (allowedContentTypes == null) {
            return true;
        }
        if (contentType == null) {
            return false;
        }
        // Parameters are stripped, so "image/png; charset=x" is tested as "image/png".
        // Pattern.matches needs the whole type to match, so "image/.*" accepts it but "image" does
        // not.
        String type = contentType.split(";")[0].trim();
        for (String allowed : allowedContentTypes) {
            if (Pattern.matches(allowed, type)) {
                return true;
            }
        }
        return false;
    }
}
