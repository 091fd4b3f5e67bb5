/*
 * Cost calculation response: a status code, a message, and a nested block of string results such
 * as price, count and memo.
 */
package com.calsalia.property.business.jobcharge.bean;

public class CostOfCalcEntity {
    public int code;

    public DataEntity data;

    public String message;

    public static class DataEntity {
        public String countX;
        public String price;
        public String count;
        public String message;
        public String calcMemo;
        public String toast;
    }
}
