/*
 * Describes one notice: its board id, content, name and description, two forms of creation time,
 * image list, a notice type with a display name and colour, and a skip model. Every field is a
 * plain value with a getter and setter and no conversion.
 */
package com.taldabex.guanjia.business.message.notice.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJNoticeBean (fields as the screens read them).
 */
public class GJNoticeBean extends BaseBean {

    private String billboardId;
    private String content;
    /**
     * createAt is a preformatted string and createTime is a boxed Long, so the two can disagree. A
     * sort should use createTime after a null check.
     */
    private String createAt;
    private Long createTime;
    private String desc;
    /**
     * The image list may be null or empty, so callers must check both before indexing.
     */
    private List<String> imgs;
    private String name;
    /**
     * This is a boxed Integer that can be null, so comparing it with an int must guard against a
     * NullPointerException on unboxing.
     */
    private Integer noticeType;
    /**
     * The colour comes as text and is not parsed here, so an empty or malformed value fails only
     * where a caller parses it.
     */
    private String noticeTypeColor;
    private String noticeTypeName;
    private String skipModel;

    public String getBillboardId() {
        return billboardId;
    }

    public void setBillboardId(String billboardId) {
        this.billboardId = billboardId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTypeColor() {
        return noticeTypeColor;
    }

    public void setNoticeTypeColor(String noticeTypeColor) {
        this.noticeTypeColor = noticeTypeColor;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
