/*
 * Declares the one-method contract for converting a successful QDResponse of T into a QDResponse
 * of T.
 */
package com.selvevio.sdk.framework.http3.convert;

import com.selvevio.sdk.framework.http3.response.QDResponse;

/**
 * Converter Interface
 */
public interface Converter<T> {

    QDResponse<T> convertSuccess(QDResponse<T> response) throws Exception;

}
