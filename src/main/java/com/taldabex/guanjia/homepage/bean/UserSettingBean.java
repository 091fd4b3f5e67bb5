package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for UserSettingBean (fields as the screens read them).
 */
public class UserSettingBean extends BaseBean {

    private HkUserSettingPO hkUserSettingPO;

    public HkUserSettingPO getHkUserSettingPO() {
        return hkUserSettingPO;
    }

    public void setHkUserSettingPO(HkUserSettingPO hkUserSettingPO) {
        this.hkUserSettingPO = hkUserSettingPO;
    }

    public static class HkUserSettingPO extends BaseBean {

        private Integer receiveSysMessageStatus;
        private Integer restStatus;
        private Integer showRobbedTaskStatus;

        public Integer getReceiveSysMessageStatus() {
            return receiveSysMessageStatus;
        }

        public void setReceiveSysMessageStatus(Integer receiveSysMessageStatus) {
            this.receiveSysMessageStatus = receiveSysMessageStatus;
        }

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
    }
}
