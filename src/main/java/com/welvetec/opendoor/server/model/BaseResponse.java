/*
 * Holds only the flag; the field starts null, which never equals "Y".
 */
package com.welvetec.opendoor.server.model;

/**
 * The data part of a door service answer: "flag" is "Y" when the call was taken (ResultParser
 * reads this public field).
 */
public class BaseResponse {
    public String flag;
}
