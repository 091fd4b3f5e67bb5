package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class UserSettingBean extends BaseBean {
    private Integer hkUserSettingPO;

    public Integer getHkUserSettingPO() {
        return hkUserSettingPO;
    }

    public void setHkUserSettingPO(Integer hkUserSettingPO) {
        this.hkUserSettingPO = hkUserSettingPO;
    }
}
