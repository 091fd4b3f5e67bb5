/*
 * Pairs a person's name with a selection flag, which is false until setSelscted is called.
 */
package com.calsalia.fm.bean;

public class FmScreenPerson {
    private String name;
    private boolean selscted;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelscted() {
        return selscted;
    }

    public void setSelscted(boolean selscted) {
        this.selscted = selscted;
    }
}
