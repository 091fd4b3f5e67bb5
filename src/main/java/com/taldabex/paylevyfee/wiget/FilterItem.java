/*
 * Holds a filter option's name and two separate flags, checked and selected, that both start
 * false. Nothing here links the flags, so setting one leaves the other as it was.
 */
package com.taldabex.paylevyfee.wiget;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for FilterItem (fields as the screens read them).
 */
public class FilterItem extends BaseBean {

    private boolean checked;
    private String name;
    private boolean selected;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
