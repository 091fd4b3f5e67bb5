/*
 * Seven public boolean flags with no behaviour; each is false until set.
 */
package com.calsalia.property.elevetor.bean;

public class ButtonPowerVoEntity{
    public boolean assign;
    public boolean finish;
    public boolean forward;
    public boolean grab;
    public boolean handle;
    public boolean over;
    public boolean reply;
}
