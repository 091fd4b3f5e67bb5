/*
 * Serializable pair of a name and a long save time, with plain getters and setters and no other
 * logic.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmMaterialTagBean implements Serializable {
    private String name;
    private long saveTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
