package com.calsalia.quality.newquality;

/**
 * Status and ordinal values are plain ints with no link between groups; the status codes jump from
 * 3 to 22, 33 and 44, so they cannot be used as indexes.
 */
public class Constants {

    public static int CODE_FIRST = 101;
    public static int CODE_SECOND = 102;
    public static int CODE_THIRD = 103;
    public static int STATUS_TO_SUBMIT = 1;
    public static int STATUS_ALL = 0;
    public static int STATUS_TO_CLAIM = 2;
    public static int STATUS_IN_PROGRESS = 3;
    public static int STATUS_COMPLETED = 22;
    public static int STATUS_EXPIRED = 33;
    public static int STATUS_FOCUS = 44;


    public static int ORDINAL_FIRST = 1;
    public static int ORDINAL_SECOND = 2;
    public static int ORDINAL_THIRD = 3;
    public static int ORDINAL_FOURTH = 4;
    public static int ORDINAL_FIFTH = 5;
}
