/*
 * Serializable reply payload; attachReplyList uses the package-level AttachEntity, and soundLength
 * is a String, not an int.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class OrderReplyEntity implements Serializable {
    public List<AttachEntity> attachReplyList;
    public String orderReviewMemo;
    public int orderId;
    public String soundUrl;
    public String phoneNumber;
    public int isApp;
    public String soundLength;
    public long locationTime;

}
