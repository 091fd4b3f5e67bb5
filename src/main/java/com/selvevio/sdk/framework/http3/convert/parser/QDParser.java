/*
 * Declares a parser class that has no fields or methods.
 */
package com.selvevio.sdk.framework.http3.convert.parser;

public class QDParser {
}
