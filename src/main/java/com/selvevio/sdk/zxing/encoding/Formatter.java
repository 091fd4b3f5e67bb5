/*
 * Contract for turning one input string into a formatted string.
 */
package com.selvevio.sdk.zxing.encoding;

interface Formatter {
  String format(String input);
}
