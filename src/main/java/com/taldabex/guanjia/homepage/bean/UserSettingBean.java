/*
 * Wraps the user's setting record in one nested object whose three settings are boxed Integers,
 * read and written through plain accessors.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The user's settings (/user/getusersetting): rest status, robbed-task messages, system messages.
 */
public class UserSettingBean extends BaseBean {
    /**
     * Null until set, so callers must check getHkUserSettingPO() before reading any setting.
     */
    private HkUserSettingPO hkUserSettingPO;

    public HkUserSettingPO getHkUserSettingPO() {
        return hkUserSettingPO;
    }

    public void setHkUserSettingPO(HkUserSettingPO hkUserSettingPO) {
        this.hkUserSettingPO = hkUserSettingPO;
    }

    public static class HkUserSettingPO extends BaseBean {
        /**
         * Integer rather than int: a setting missing from the data stays null instead of becoming
         * 0, and unboxing such a null into an int throws a NullPointerException.
         */
        private Integer restStatus;
        private Integer showRobbedTaskStatus;
        private Integer receiveSysMessageStatus;

        public Integer getRestStatus() {
            return restStatus;
        }

        public void setRestStatus(Integer restStatus) {
            this.restStatus = restStatus;
        }

        public Integer getShowRobbedTaskStatus() {
            return showRobbedTaskStatus;
        }

        public void setShowRobbedTaskStatus(Integer showRobbedTaskStatus) {
            this.showRobbedTaskStatus = showRobbedTaskStatus;
        }

        public Integer getReceiveSysMessageStatus() {
            return receiveSysMessageStatus;
        }

        public void setReceiveSysMessageStatus(Integer receiveSysMessageStatus) {
            this.receiveSysMessageStatus = receiveSysMessageStatus;
        }
    }
}
