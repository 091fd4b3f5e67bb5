/*
 * Plain holder for one attachment: a URL string, an integer type code and a type name, each read
 * and set through its own accessor with no checks, so nulls and any int pass through unchanged.
 */
package com.calsalia.property.newfm.bean;

public class AttachList {
    private String adjunctUrl;
    private int adjunctType;
    private String adjunctTypeName;

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public int getAdjunctType() {
        return adjunctType;
    }

    public void setAdjunctType(int adjunctType) {
        this.adjunctType = adjunctType;
    }

    public String getAdjunctTypeName() {
        return adjunctTypeName;
    }

    public void setAdjunctTypeName(String adjunctTypeName) {
        this.adjunctTypeName = adjunctTypeName;
    }
}
