/*
 * Serializable option entry for an inspection item: an option name and a selected flag, which
 * stays false until setSelected is called.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class EvInspectionOptionCheckBean implements Serializable {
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
