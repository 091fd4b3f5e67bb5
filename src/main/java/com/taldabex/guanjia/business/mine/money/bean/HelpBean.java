/*
 * One entry of help content, with title, content, a time string, a type and a skipModel, all plain
 * strings set from the server's fields.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for HelpBean (fields as the screens read them).
 */
public class HelpBean extends BaseBean {

    private String content;
    /**
     * Held as a string; the bean does no date parsing of its own.
     */
    private String formatTime;
    /**
     * skipModel and type are strings with no checks here, so any value the server sends is stored
     * as it is.
     */
    private String skipModel;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
