/*
 * Request codes for single-permission requests, with each permission family in its own decade:
 * contacts 101–103, phone 111–117, SMS 171–176. None equals 100, the fixed code used by the
 * callback and multi-permission helpers, so their results never share a code.
 */
package com.selvevio.sdk.permission;

/**
 * 权限请求码
 *
 */

public interface RequestCode {

    int CODE_WRITE_CONTACTS = 101;
    int CODE_GET_ACCOUNTS = 102;
    int CODE_READ_CONTACTS = 103;

    int CODE_READ_CALL_LOG = 111;
    int CODE_READ_PHONE_STATE = 112;
    int CODE_CALL_PHONE = 113;
    int CODE_WRITE_CALL_LOG = 114;
    int CODE_USE_SIP = 115;
    int CODE_PROCESS_OUTGOING_CALLS = 116;
    int CODE_ADD_VOICEMAIL = 117;

    int CODE_CAMERA = 131;

    int CODE_READ_EXTERNAL_STORAGE = 151;
    int CODE_WRITE_EXTERNAL_STORAGE = 152;

    int CODE_READ_CALENDAR = 121;
    int CODE_WRITE_CALENDAR = 122;

    int CODE_RECORD_AUDIO = 161;

    int CODE_ACCESS_COARSE_LOCATION = 142;
    int CODE_ACCESS_FINE_LOCATION = 141;

    int CODE_READ_SMS = 171;
    int CODE_RECEIVE_WAP_PUSH = 172;
    int CODE_RECEIVE_MMS = 173;
    int CODE_RECEIVE_SMS = 174;
    int CODE_SEND_SMS = 175;
    int CODE_READ_CELL_BROADCASTS = 176;
}
