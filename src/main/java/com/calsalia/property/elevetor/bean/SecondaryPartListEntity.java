/*
 * Plain holder linking a secondary part id and name to a main part id.
 */
package com.calsalia.property.elevetor.bean;

/**
 * 二级部件信息
 */
public class SecondaryPartListEntity {
    public int secondaryPartId;
    public String secondaryPartName;
    public int mainPartId;
}
