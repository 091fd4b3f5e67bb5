/*
 * A Serializable holder for a name, a short name and an int status. It only stores values, so
 * status is 0 and both strings are null until set.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmClearBean implements Serializable {
    private String name;
    private String shortName;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
