/*
 * A serializable region record that holds an id and a name for lookup and display, plus a mutable
 * checked flag for selection state.
 */
package com.selvevio.plugin.common.library.bean;

import java.io.Serializable;

/** A patrol region (project) the user may work on. */
public class ScRegionBean implements Serializable {
    private String regionId;
    private String regionName;
    /**
     * Part of the serialized form, so the checked state travels with the bean whenever it is
     * serialized.
     */
    private boolean checked;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
