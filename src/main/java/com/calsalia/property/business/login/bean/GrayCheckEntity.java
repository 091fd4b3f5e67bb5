/*
 * Holds an integer code plus a nested Data record with two flags, a message and a url.
 */
package com.calsalia.property.business.login.bean;

public class GrayCheckEntity {

    public int code;
    public Data data;

    public static class Data {

        public boolean force;
        public boolean result;
        public String message;
        public String url;

    }
}
