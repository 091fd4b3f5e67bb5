/*
 * Holds a single string, personAvatar, behind a getter and a setter; it is null until set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ProprietorInfoBean extends BaseBean {
    private String personAvatar;

    public String getPersonAvatar() {
        return personAvatar;
    }

    public void setPersonAvatar(String personAvatar) {
        this.personAvatar = personAvatar;
    }
}
