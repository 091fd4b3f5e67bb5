/*
 * Holds one person's fields as strings with plain getters and setters. Nothing here computes one
 * field from another.
 */
package com.calsalia.quality.newquality.bean;

/**
 * A person who can be made responsible for a task or problem.
 */
public class PersonBean {
    /**
     * The id is kept as a string and is compared by callers as text, not as a number.
     */
    private String id;
    private String name;
    private String regionId;
    private String roleNames;
    /**
     * modifyDate is stored as the text received. Nothing here parses it or checks its format.
     */
    private String modifyDate;
    private String phoneticize;
    /**
     * letter is only stored and returned. It is not derived from name or phoneticize in this
     * class, so whoever fills the bean must set it.
     */
    private String letter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPhoneticize() {
        return phoneticize;
    }

    public void setPhoneticize(String phoneticize) {
        this.phoneticize = phoneticize;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
