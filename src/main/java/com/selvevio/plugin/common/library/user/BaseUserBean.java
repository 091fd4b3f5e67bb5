/*
 * Declares an empty user bean with no fields or methods.
 */
package com.selvevio.plugin.common.library.user;

public class BaseUserBean {


}
