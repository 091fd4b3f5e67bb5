package com.calsalia.fm.bean;

import java.util.List;

public class FmInspectionPicItemBean {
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

    public static class OrderInspections {
        private List<String> attachUrls;

        public List<String> getAttachUrls() {
            return attachUrls;
        }

        public void setAttachUrls(List<String> attachUrls) {
            this.attachUrls = attachUrls;
        }
    }
}
