/*
 * Flat, public-field record of one order with no behaviour of its own;
 * OrderDetailsEntity.DataEntity embeds it as orderDetail.
 */
package com.calsalia.property.elevetor.bean;

public class OrderDetailEntity {


    public String equipmentCode;
    public String productCode;
    public int equipmentId;
    public String equipmentName;
    public String location;
    public int orderSource;
    public int orderId;
    /**
     * orderTypeId is a long here but an int in MaintainOrderListEntity's orders, so copying a
     * value from here to there needs a narrowing cast.
     */
    public long orderTypeId;
    public long createTime;
    public long planBeginTime;
    public long planEndTime;
    public long handleTime;
    public long finishTime;
    public int needFee;
    public int orderStatus;
    public String orderContent;
    public String phoneNumber;
    public String createUserId;
    public String createUserName;
    public int isStuck;
    /**
     * Several fields pair a number with its display name, such as orderCategory with
     * orderCategoryName and failureSystem with failureSystemName.
     */
    public int orderCategory;
    public String orderCategoryName;
    public String orderSourceName;
    public String orderStatusName;
    public String orderTypeName;

    public String paymentPartDescription;
    public int liftType;
    public String liftTypeName;
    public String brandName;
    public int brand;
    public String regionId;
    public int standardTime;
    public int solution;
    public String supplierId;
    public String orderCode;
    public String failureSystemName;
    public long failureSystem;
    public String secondaryPartName;

    public String mainPartName;
}
