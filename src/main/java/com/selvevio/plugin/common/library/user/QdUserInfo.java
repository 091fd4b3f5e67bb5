/*
 * Public static string fields form one process-wide slot any code may read or overwrite.
 */
package com.selvevio.plugin.common.library.user;

public class QdUserInfo {
    public static String userToken;
    public static String userId;
    public static String organId;
    public static String userName;
    public static String userPhone;
}
