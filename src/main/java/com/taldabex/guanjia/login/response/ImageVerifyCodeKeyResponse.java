/*
 * Holds the single image verify code key string behind one getter and setter; the key stays null
 * until it is set.
 */
package com.taldabex.guanjia.login.response;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data of /user/imgcodeKey: the key that names the image verify code the next login answers.
 */
public class ImageVerifyCodeKeyResponse extends BaseBean {

    private String imgCodeKey;

    public String getImgCodeKey() {
        return imgCodeKey;
    }

    public void setImgCodeKey(String imgCodeKey) {
        this.imgCodeKey = imgCodeKey;
    }
}
