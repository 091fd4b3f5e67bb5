/*
 * Plain holder for a failure cause with main and secondary part ids and names.
 */
package com.calsalia.fm.bean;

public class LiftFixChangeListEntity {

    public int failureCauseId;
    public String failureCauseName;
    public int mainPartId;
    public String mainPartName;
    public int secondaryPartId;
    public String secondaryPartName;

}
