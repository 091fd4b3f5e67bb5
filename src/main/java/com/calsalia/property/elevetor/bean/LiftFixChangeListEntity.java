/*
 * Plain holder pairing main-part, secondary-part and failure-cause names with their int ids.
 */
package com.calsalia.property.elevetor.bean;

public class LiftFixChangeListEntity {

    public String mainPartName;
    public String failureCauseName;
    public String secondaryPartName;
    public int mainPartId;
    public int secondaryPartId;
    public int failureCauseId;
}
