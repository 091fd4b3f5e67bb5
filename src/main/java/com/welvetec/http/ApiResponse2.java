/*
 * Holds the flag of a statistics service answer; isSuccess compares from the constant side, so a
 * null flag gives false.
 */
package com.welvetec.http;

/**
 * The data part of an answer of the statistics service: "flag" is "Y" when the call was taken.
 */
public class ApiResponse2 {
    public String flag;

    public boolean isSuccess() {
        return "Y".equals(flag);
    }
}
