/*
 * Holds the data of a forward request: the handler who takes over, the order id, a memo, the
 * location time and a list of attachments. It is a plain holder with only getters and setters and
 * no parcel or serialization code. Reference fields stay null and numbers stay 0 until they are
 * set.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

/**
 * 说明：转单请求对象
 */
public class FmForwardRequestBean {
    private String phoneNumber;
    private String handlerPhone;
    /**
     * An int flag stored as given; no values are checked here.
     */
    private int forwardLabel;
    private String handlerId;
    private String handlerName;
    private int isApp;
    private long locationTime;
    private int orderId;
    private String orderReviewMemo;
    /**
     * Stored by reference: getAttachForwardList returns this same list, so a caller who changes it
     * changes this request.
     */
    private List<AttachForwardListBean> attachForwardList;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHandlerPhone() {
        return handlerPhone;
    }

    public void setHandlerPhone(String handlerPhone) {
        this.handlerPhone = handlerPhone;
    }

    public int getForwardLabel() {
        return forwardLabel;
    }

    public void setForwardLabel(int forwardLabel) {
        this.forwardLabel = forwardLabel;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }


    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public List<AttachForwardListBean> getAttachForwardList() {
        return attachForwardList;
    }

    public void setAttachForwardList(List<AttachForwardListBean> attachForwardList) {
        this.attachForwardList = attachForwardList;
    }

    /**
     * Has the same fields as the finish request's attachment bean but, unlike that one, implements
     * neither Serializable nor Parcelable.
     */
    public static class AttachForwardListBean {

        private int adjunctType;
        private int orderReviewId;
        private String adjunctUrl;
        private String adjunctTypeName;
        private String location;
        /**
         * Each attachment keeps its own location time, independent of the request-level
         * locationTime.
         */
        private long locationTime;

        public int getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(int adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctTypeName() {
            return adjunctTypeName;
        }

        public void setAdjunctTypeName(String adjunctTypeName) {
            this.adjunctTypeName = adjunctTypeName;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public int getOrderReviewId() {
            return orderReviewId;
        }

        public void setOrderReviewId(int orderReviewId) {
            this.orderReviewId = orderReviewId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(long locationTime) {
            this.locationTime = locationTime;
        }
    }
}
