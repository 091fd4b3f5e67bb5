/*
 * Plain attachment record: type code and name, URL, location, its time, and review id.
 */
package com.calsalia.property.elevetor.bean;

public class AttachEntity {

    public int adjunctType;
    public String adjunctUrl;
    public String location;

    public long locationTime;

    public String adjunctTypeName;

    public int orderReviewId;
}
