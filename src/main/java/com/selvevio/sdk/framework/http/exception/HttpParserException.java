/*
 * Parsing failure reported as a subtype of HttpException.
 */
package com.selvevio.sdk.framework.http.exception;

public class HttpParserException extends HttpException {

    private static final long serialVersionUID = 1L;

    public HttpParserException(String message) {
        super(message);
    }
}
