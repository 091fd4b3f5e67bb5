/*
 * Holds one set of meter readings for a job as plain getters and setters, with no parsing, checks
 * or Parcelable support, so it cannot be written into a Parcel directly the way its sibling beans
 * can. Five float readings (fnum, gnum, jfnum, pnum, ptnum) each have a counterpart prefixed with
 * new, and equipcode pairs with newequipcode in the same way. meterType stands alone without such
 * a counterpart.
 */
package com.calsalia.fm.bean;

/**
 * Describe：工单-电计量
 */
public class NewFmJobMeterNumBean {

    /**
     * Float fields default to 0f, so a reading that was never set cannot be told apart from a real
     * zero reading.
     */
    private float fnum;
    private float gnum;
    private float jfnum;
    /**
     * Kept as a float like the readings, so a whole-number type code set here comes back as, for
     * example, 1.0f rather than an int.
     */
    private float meterType;
    private float newfnum;
    private float newgnum;
    private float newjfnum;
    private float newpnum;
    private float newptnum;
    private float pnum;
    private float ptnum;
    /**
     * Both equipment codes default to null until a setter is called.
     */
    private String equipcode;
    private String newequipcode;
    public float getFnum() {
        return fnum;
    }

    public void setFnum(float fnum) {
        this.fnum = fnum;
    }

    public float getGnum() {
        return gnum;
    }

    public void setGnum(float gnum) {
        this.gnum = gnum;
    }

    public float getJfnum() {
        return jfnum;
    }

    public void setJfnum(float jfnum) {
        this.jfnum = jfnum;
    }

    public float getMeterType() {
        return meterType;
    }

    public void setMeterType(float meterType) {
        this.meterType = meterType;
    }

    public float getNewfnum() {
        return newfnum;
    }

    public void setNewfnum(float newfnum) {
        this.newfnum = newfnum;
    }

    public float getNewgnum() {
        return newgnum;
    }

    public void setNewgnum(float newgnum) {
        this.newgnum = newgnum;
    }

    public float getNewjfnum() {
        return newjfnum;
    }

    public void setNewjfnum(float newjfnum) {
        this.newjfnum = newjfnum;
    }

    public float getNewpnum() {
        return newpnum;
    }

    public void setNewpnum(float newpnum) {
        this.newpnum = newpnum;
    }

    public float getNewptnum() {
        return newptnum;
    }

    public void setNewptnum(float newptnum) {
        this.newptnum = newptnum;
    }
    public float getPnum() {
        return pnum;
    }

    public void setPnum(float pnum) {
        this.pnum = pnum;
    }

    public float getPtnum() {
        return ptnum;
    }

    public void setPtnum(float ptnum) {
        this.ptnum = ptnum;
    }

    public String getEquipcode() {
        return equipcode;
    }

    public void setEquipcode(String equipcode) {
        this.equipcode = equipcode;
    }

    public String getNewequipcode() {
        return newequipcode;
    }

    public void setNewequipcode(String newequipcode) {
        this.newequipcode = newequipcode;
    }
}
