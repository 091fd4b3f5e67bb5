/*
 * Pass record of two ints; getMinSize returns their 4 + 4 = 8 bytes.
 */
package com.welvetec.qdaccess.msg;

public class QdPassRecordItem {
    public int app_user_id;
    public int passby_method_create_time;

    public int getMinSize() {
        return 8;
    }
}
