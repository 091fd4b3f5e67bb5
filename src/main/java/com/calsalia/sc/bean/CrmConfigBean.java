/*
 * Wraps the server's single boolean flag in a data object. The flag is a primitive, so if it is
 * never set it reads false and sending to CRM counts as off; data itself can still be null.
 */
package com.calsalia.sc.bean;

/**
 * Answer of getCrmConfig: whether a point problem may also be sent to CRM as a work order.
 */
public class CrmConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean crmConfig;

        public boolean isCrmConfig() {
            return crmConfig;
        }

        public void setCrmConfig(boolean crmConfig) {
            this.crmConfig = crmConfig;
        }
    }
}
