/*
 * Holds one option as a name paired with a selected flag; both setters store their value without
 * checks, and selected reads false until it is set.
 */
package com.calsalia.fm.bean.fmbean;

public class FmInspectionOptionCheckBean {
    private String optionName;
    private boolean selected;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
