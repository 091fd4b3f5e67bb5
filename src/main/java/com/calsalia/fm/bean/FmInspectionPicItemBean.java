/*
 * Holds a list of OrderInspections entries together with a separate totalCount. Nothing ties
 * totalCount to the list's size, so whoever fills the object must set both.
 */
package com.calsalia.fm.bean;

import java.util.ArrayList;
import java.util.List;

public class FmInspectionPicItemBean {
    /**
     * Null until set; the setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<OrderInspections> orderInspections;
    private int totalCount;

    public List<OrderInspections> getOrderInspections() {
        return orderInspections;
    }

    public void setOrderInspections(List<OrderInspections> orderInspections) {
        this.orderInspections = orderInspections;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static nested class, so it can be created without an outer instance; all times are kept as
     * raw strings and never parsed here.
     */
    public static class OrderInspections {
        /**
         * Null until set, not an empty list.
         */
        private ArrayList<String> attachUrls;
        private String handleTime;
        private String finishTime;
        private String handlerName;
        private String itemContent;
        /**
         * A primitive int, so an entry whose type was never set reads as 0.
         */
        private int itemType;

        public ArrayList<String> getAttachUrls() {
            return attachUrls;
        }

        public void setAttachUrls(ArrayList<String> attachUrls) {
            this.attachUrls = attachUrls;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getItemContent() {
            return itemContent;
        }

        public void setItemContent(String itemContent) {
            this.itemContent = itemContent;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
