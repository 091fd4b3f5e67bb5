/*
 * Checked IOException subtype whose only constructor takes a detail message.
 */
package com.android.http.client;

import java.io.IOException;

public class Base64DataException extends IOException {

	public Base64DataException(String message) {
		super(message);
	}

}
