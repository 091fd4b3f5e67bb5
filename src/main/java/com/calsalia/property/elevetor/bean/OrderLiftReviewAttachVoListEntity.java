/*
 * Flat attachment record of a review, with an int orderReviewId and an int adjunctType.
 */
package com.calsalia.property.elevetor.bean;

public class OrderLiftReviewAttachVoListEntity {

    public int orderReviewId;
    public String adjunctUrl;
    public int adjunctType;
    public String adjunctTypeName;
}
