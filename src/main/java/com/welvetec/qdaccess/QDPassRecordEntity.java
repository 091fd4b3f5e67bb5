/*
 * Holds one pass record's values as public fields, mostly text, filled by
 * ProtocolHelper.readPassRecords() for records a door reports.
 */
package com.welvetec.qdaccess;

/**
 * One pass record as the door reports it (or as the app notes a failed attempt): who passed, when
 * (seconds since the epoch, as text), how, and with which result.
 */
public class QDPassRecordEntity {
    public String record_index;
    public String app_user_id;
    public String server_id;
    public String room_id;
    public String mac_addr;
    public String create_time;
    public String passby_method;
    public int pass_result_code;

    @Override
    public String toString() {
        // server_id and room_id are left out of this text; readPassRecords() does not fill them
        // either.
        return "QDPassRecordEntity{record_index=" + record_index + ", app_user_id=" + app_user_id
                + ", mac_addr=" + mac_addr + ", create_time=" + create_time
                + ", passby_method=" + passby_method + ", pass_result_code=" + pass_result_code + '}';
    }
}
