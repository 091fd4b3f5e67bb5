/*
 * Lists the platform's runtime permission names as interface constants. Interface fields are
 * implicitly public static final, and these are initialized with string literals, so they are
 * compile-time constants. A class that implements the interface, such as MaterialPermissions, can
 * therefore name them unqualified and use them as switch case labels.
 */
package com.selvevio.sdk.permission;

/**
 * App运行时的危险权限（主动获取权限）
 *
 */

public interface DangerousPermissions {

    String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    String READ_CONTACTS = "android.permission.READ_CONTACTS";
    String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
    String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    String CALL_PHONE = "android.permission.CALL_PHONE";
    String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
    String USE_SIP = "android.permission.USE_SIP";
    String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
    /**
     * Unlike every other value here, this name lives under the com.android.voicemail namespace
     * rather than the android.permission prefix.
     */
    String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
    String CAMERA = "android.permission.CAMERA";
    String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    String READ_CALENDAR = "android.permission.READ_CALENDAR";
    String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    String READ_SMS = "android.permission.READ_SMS";
    String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
    String RECEIVE_MMS = "android.permission.RECEIVE_MMS";
    String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    String SEND_SMS = "android.permission.SEND_SMS";
    String READ_CELL_BROADCASTS = "android.permission.READ_CELL_BROADCASTS";

}
