/*
 * Nests the permission values in a Permisson object that holds a single string.
 */
package com.taldabex.guanjia.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data of /user/permission: the user's permissions; createReportCRM is the skip model of the CRM
 * report screen, empty when the user may not create reports.
 */
public class PermissionBean extends BaseBean {

    /**
     * Null until set, so reading createReportCRM takes two null checks: first the Permisson
     * object, then the string itself.
     */
    private Permisson permisson;

    public Permisson getPermisson() {
        return permisson;
    }

    public void setPermisson(Permisson permisson) {
        this.permisson = permisson;
    }

    public static class Permisson extends BaseBean {
        /**
         * Stored as received; this class never interprets it.
         */
        private String createReportCRM;

        public String getCreateReportCRM() {
            return createReportCRM;
        }

        public void setCreateReportCRM(String createReportCRM) {
            this.createReportCRM = createReportCRM;
        }
    }
}
