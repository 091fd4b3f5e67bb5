/*
 * Holds one ArrayList of strings; the getter returns the stored list itself, so a caller that
 * changes it changes this object.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;

/**
 * Data of /user/upload/uploadImage (and of the profile update that follows it): the addresses of
 * the stored images, in upload order.
 */
public class UploadImageResponse extends BaseBean {

    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
