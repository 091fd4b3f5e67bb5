/*
 * Plain order payload with ids, flags, a memo and a phone number; its attachments use
 * OrderLiftInspectionItemVo.AttachEntity.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OverOrderEntity {

    public int orderId;
    public int ifAgree;
    public int isApp;
    public int isValidFailure;
    public String orderReviewMemo;
    public String phoneNumber;
    public List<OrderLiftInspectionItemVo.AttachEntity> attachOverList;
}
