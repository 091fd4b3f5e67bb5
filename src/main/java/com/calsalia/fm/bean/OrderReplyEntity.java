/*
 * Public-field holder for an order reply: memo, phone, long location time, sound length and URL,
 * and AttachEntity attachments.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class OrderReplyEntity {

    public int orderId;
    public int isApp;
    public String orderReviewMemo;
    public String phoneNumber;
    public long locationTime;
    public String soundLength;
    public String soundUrl;
    public List<AttachEntity> attachReplyList;

}
