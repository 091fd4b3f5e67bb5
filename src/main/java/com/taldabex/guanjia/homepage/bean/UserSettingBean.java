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

        private ReceiveSysMessageStatus receiveSysMessageStatus;
        private RestStatus restStatus;
        private ShowRobbedTaskStatus showRobbedTaskStatus;

        public ReceiveSysMessageStatus getReceiveSysMessageStatus() {
            return receiveSysMessageStatus;
        }

        public void setReceiveSysMessageStatus(ReceiveSysMessageStatus receiveSysMessageStatus) {
            this.receiveSysMessageStatus = receiveSysMessageStatus;
        }

        public RestStatus getRestStatus() {
            return restStatus;
        }

        public void setRestStatus(RestStatus restStatus) {
            this.restStatus = restStatus;
        }

        public ShowRobbedTaskStatus getShowRobbedTaskStatus() {
            return showRobbedTaskStatus;
        }

        public void setShowRobbedTaskStatus(ShowRobbedTaskStatus showRobbedTaskStatus) {
            this.showRobbedTaskStatus = showRobbedTaskStatus;
        }

        public static class ReceiveSysMessageStatus extends BaseBean {
        }

        public static class RestStatus extends BaseBean {
        }

        public static class ShowRobbedTaskStatus extends BaseBean {
        }
    }
}
