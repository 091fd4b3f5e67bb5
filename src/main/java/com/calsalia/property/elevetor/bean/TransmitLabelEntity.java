/*
 * Plain holder for a label's id, name and selected flag.
 */
package com.calsalia.property.elevetor.bean;

public class TransmitLabelEntity {
    public int lableId;
    public String lableName;
    public boolean selected;
}
