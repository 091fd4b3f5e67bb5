/*
 * Lists every result a door operation can end with, each holding a numeric code for logs and
 * callers and a Chinese message for the user. Codes are grouped by task: 0 alone is success,
 * 1001–1033 cover opening a door, 2001–2006 writing a card, 2101–2103 reading one and 2201–2202
 * deleting one.
 */
package com.welvetec.qdaccess;

/**
 * Outcome of a door operation: an error code (0 is success) and the text shown to the user.
 */
public enum QDAccessResult {
    /**
     * OK is the only success; every other constant is a failure with its own code.
     */
    OK(0, "开门成功"),
    ERROR_BLEDEVICE_NULL(1001, "没有可开的门禁设备"),
    ERROR_BLEDEVICE_NULL_WITH_ROOM(1002, "房间没有绑定门禁设备"),
    ERROR_SZ_APP_USER_ID_NULL(1003, "门禁用户信息为空"),
    ERROR_NOT_SUPPORT(1004, "手机不支持该开门方式"),
    ERROR_NO_BLUETOOTH_PREMISSION(1005, "请打开蓝牙"),
    ERROR_NO_LOCATION_PREMISSION(1006, "请开启定位权限"),
    ERROR_NO_WIFI_PREMISSION(1007, "请打开WiFi"),
    ERROR_INIT_BLE_FAILUER(1008, "蓝牙初始化失败"),
    ERROR_BLE_INIT_EXCEPTION(1009, "蓝牙初始化异常"),
    ERROR_INIT_WIFI_FAILUER(1010, "WiFi初始化失败"),
    ERROR_NO_FIND_DEVICE(1011, "附近没有门禁设备"),
    ERROR_NO_FIND_DEVICE_NOAUTHORIZE(1012, "附近的门禁没有开门权限"),
    ERROR_TOO_FAR_DEVICE(1013, "离门禁太远，请靠近后再试"),
    ERROR_NOT_COMPITABLE_DEVICE(1014, "门禁设备版本不兼容"),
    ERROR_BLE_SCAN_TIMEOUT(1015, "扫描门禁超时"),
    ERROR_CONNECT_BLE_TIMEOUT(1016, "连接门禁超时"),
    ERROR_FIND_BLE_SERVICE_TIMEOUT(1017, "查找门禁服务超时"),
    ERROR_CONNECT_WIFI_TIMEOUT(1018, "连接门禁WiFi超时"),
    ERROR_CONNECT_WIFI_FAILURE(1019, "连接门禁WiFi失败"),
    ERROR_SEND_DATA_TIMEOUT(1020, "发送开门指令超时"),
    ERROR_RECEIVE_DATA_TIMEOUT(1021, "接收门禁应答超时"),
    ERROR_CLOSE_DEVICE_TIMEOUT(1022, "断开门禁超时"),
    ERROR_DISCONNECT_DEVICE_FAILURE(1023, "与门禁的连接断开"),
    ERROR_READ_BLE_DATA_EXCEPTION(1024, "读取门禁数据异常"),
    ERROR_READ_WIFI_DATA_EXCEPTION(1025, "读取门禁WiFi数据异常"),
    ERROR_WRITE_WIFI_DATA_EXCEPTION(1026, "发送门禁WiFi数据异常"),
    ERROR_BUILD_PACKET(1027, "开门指令生成失败"),
    ERROR_OPEN_DOOR_BUSY(1028, "正在开门，请稍候"),
    ERROR_OPEN_DOOR_FREQUENTLY(1029, "开门太频繁，请稍后再试"),
    ERROR_OPEN_DOOR_FAILURE(1030, "开门失败"),
    ERROR_BLE_OPEN_DOOR_TIMEOUT(1031, "蓝牙开门超时"),
    ERROR_WIFI_OPENDOOR_FAILUER(1032, "WiFi开门失败"),
    ERROR_WIFI_OPENDOOR_TIMEOUT(1033, "WiFi开门超时"),
    WRITE_CARD_UNSUPPORT(2001, "该门禁不支持写卡"),
    WRITE_CARD_BUILD_DATA_FIAL(2002, "写卡指令生成失败"),
    WRITE_CARD_NO_TARGET_CARD(2003, "没有要写的卡"),
    WRITE_CARD_RECEIVE_ACK_TIMEOUT(2004, "接收写卡应答超时"),
    WRITE_CARD_TIMEOUT(2005, "写卡超时"),
    WRITE_CARD_FAIL(2006, "写卡失败"),
    READ_CARD_BUILD_DATA_FIAL(2101, "读卡指令生成失败"),
    READ_CARD_RESULT_TIMEOUT(2102, "读卡超时"),
    READ_CARD_FAIL(2103, "读卡失败"),
    DELETE_CARD_BUILD_DATA_FAIL(2201, "删卡指令生成失败"),
    DELETE_CARD_RESULT_TIMEOUT(2202, "删卡超时");

    /**
     * Codes are unique across constants, so a code identifies a single result.
     */
    private final int errCode;
    private final String userTips;

    QDAccessResult(int errCode, String userTips) {
        this.errCode = errCode;
        this.userTips = userTips;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getUserTips() {
        return userTips;
    }

    /**
     * Compares by identity with OK, so a code of 0 is the only success.
     */
    public boolean isSuccess() {
        return this == OK;
    }
}
