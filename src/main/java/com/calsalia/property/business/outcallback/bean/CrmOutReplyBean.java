/*
 * Holds one reply text together with a selection flag; the flag is false until it is set.
 */
package com.calsalia.property.business.outcallback.bean;

import java.io.Serializable;

public class CrmOutReplyBean implements Serializable {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
