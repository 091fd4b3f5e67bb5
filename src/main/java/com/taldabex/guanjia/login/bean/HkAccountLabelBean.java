/*
 * Mutable holder for four profile values, each set and read through a plain accessor with no
 * validation.
 */
package com.taldabex.guanjia.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The profile a user fills in step by step (role tag, gender, birthday, avatar), passed from one
 * profile screen to the next and sent to /user/updateHkAccountInfo.
 */
public class HkAccountLabelBean extends BaseBean {

    /**
     * hkAccountTag and gender are int codes and read as 0 when unset.
     */
    private int hkAccountTag;
    private int gender;
    /**
     * birthDay and headPortraitUrl are strings taken as given and stay null until set; no date
     * format is checked here.
     */
    private String birthDay;
    private String headPortraitUrl;

    public int getHkAccountTag() {
        return hkAccountTag;
    }

    public void setHkAccountTag(int hkAccountTag) {
        this.hkAccountTag = hkAccountTag;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }
}
