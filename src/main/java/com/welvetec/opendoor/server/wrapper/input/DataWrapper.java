/*
 * Holds only the flag of a ParseJson answer; it starts null, which never equals "Y".
 */
package com.welvetec.opendoor.server.wrapper.input;

/**
 * The data part of a door service answer read through ParseJson: "flag" is "Y" when the call was
 * taken (Result.checkSuccess reads this public field).
 */
public class DataWrapper {
    public String flag;
}
