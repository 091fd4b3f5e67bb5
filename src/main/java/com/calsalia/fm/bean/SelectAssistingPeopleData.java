/*
 * Pairs a name with a radio value, both plain Strings stored without checks and null until set.
 */
package com.calsalia.fm.bean;

public class SelectAssistingPeopleData {
    private String name;
    private String radio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }
}
