/*
 * Holds one image resource and how tapping it should jump: type picks one of the three
 * TYPE_SKIP_TO_* routes, and jumpUrl, jumpModel and jumpId carry the target for that route. Being
 * Serializable, the whole bean can go through Java serialization; an unset field is simply the
 * Java zero or null.
 */
package com.taldabex.guanjia.home.bean;

import java.io.Serializable;

public class ResourceLocationBean implements Serializable {

    /**
     * Values for type; any other value, including the default 0, matches none of them, and
     * isDialogResource then returns false.
     */
    public static final int TYPE_SKIP_TO_SMALL_PROGRESS = 1;
    public static final int TYPE_SKIP_TO_H5 = 2;
    public static final int TYPE_SKIP_TO_SKIP_MODEL = 3;

    /**
     * True only for TYPE_SKIP_TO_SMALL_PROGRESS (1); types 2 and 3 and the default 0 all give
     * false.
     */
    public boolean isDialogResource() {
        return type == TYPE_SKIP_TO_SMALL_PROGRESS;
    }

    /**
     * 图片id
     */
    private long id;

    /**
     * 跳转方式，取值见 TYPE_SKIP_TO_*
     */
    private int type;

    /**
     * 图片地址
     */
    private String img;

    /**
     * 跳转点具体指向
     */
    private int jumpModel;

    /**
     * h5跳转url
     */
    private String jumpUrl;

    /**
     * 跳转所需的id
     */
    private String jumpId;
    /**
     * 转发标记
     */
    private int forwardFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getJumpModel() {
        return jumpModel;
    }

    public void setJumpModel(int jumpModel) {
        this.jumpModel = jumpModel;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public int getForwardFlag() {
        return forwardFlag;
    }

    public void setForwardFlag(int forwardFlag) {
        this.forwardFlag = forwardFlag;
    }
}
