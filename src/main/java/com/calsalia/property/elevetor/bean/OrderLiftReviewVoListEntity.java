/*
 * Plain holder for one review entry of an order, with the author's details, optional sound data
 * and a list of attachments.
 */
package com.calsalia.property.elevetor.bean;

import com.calsalia.property.elevetor.bean.AttachEntity;

import java.util.List;

public class OrderLiftReviewVoListEntity {

    public int orderReviewId;
    public int orderId;
    public int orderReviewType;
    public String orderReviewTypeName;
    public String createUserId;
    public long createTime;
    public String orderReviewContent;
    public String createUserName;
    public String createUserPhone;
    public String imName;
    public String qdImCode;

    public String soundUrl;

    public int soundLength;

    /**
     * Uses the package-level AttachEntity, not the nested OrderLiftInspectionItemVo.AttachEntity.
     */
    public List<AttachEntity> orderLiftReviewAttachVoList;

    public String equipmentCode;

    public String productCode;
}
