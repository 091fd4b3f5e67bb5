/*
 * Plain data holder for a bill detail response: top-level amount strings, a message and a total
 * count, plus a list of DetailsEntity rows, each with its own business and amount fields and a
 * skip model string. Every field is written and read only through its paired setter and getter,
 * with no checks or conversion. Each String field stays null and totalCount stays 0 until its
 * setter is called.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class DetailBillBean extends BaseBean {

    private String cocNum;
    private String integralNum;
    private String message;
    private int totalCount;
    /**
     * Stored by reference and null until setDetails runs; getDetails returns that same list
     * object, so changes a caller makes to it show up here.
     */
    private List<DetailsEntity> details;

    public void setCocNum(String cocNum) {
        this.cocNum = cocNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    public String getCocNum() {
        return cocNum;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    /**
     * Static nested, so a row can be built without an outer DetailBillBean instance; each element
     * of details is one of these.
     */
    public static class DetailsEntity {
        private String businessId;

        private String businessName;

        private String cocNum;

        private String optIntegralNum;

        /**
         * Kept as a raw string; nothing in this class reads or interprets it.
         */
        private String skipModel;


        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getSkipModel() {
            return skipModel;
        }

        public void setSkipModel(String skipModel) {
            this.skipModel = skipModel;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setCocNum(String cocNum) {
            this.cocNum = cocNum;
        }

        public void setOptIntegralNum(String optIntegralNum) {
            this.optIntegralNum = optIntegralNum;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getCocNum() {
            return cocNum;
        }

        public String getOptIntegralNum() {
            return optIntegralNum;
        }
    }
}
