/*
 * One row of statistics data: a name, a value kept both as a long and as a double, a text form of
 * the value, an icon, tags and the region and person ids it belongs to. viewType picks one of the
 * TYPE_* row kinds, and valueType marks through isRatioOfValue whether the value is a ratio. It
 * also repeats the description, baseline and axis fields of StatisticsDataResponse. Nothing is
 * computed here; each getter returns the field as last set, or the Java default.
 */
package com.taldabex.guanjia.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class StatisticsDataBean extends BaseBean {

    /**
     * Row kinds for viewType; that field defaults to 0, so a bean whose viewType was never set
     * counts as TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_EMPTY = 2;

    // valueType 为 2 时表示占比
    public boolean isRatioOfValue() {
        // Compares with the literal 2 rather than a named constant; a fresh bean has valueType 0
        // and so reports false.
        return valueType == 2;
    }

    /**
     * Kept as a String, so it holds whatever text it is given and nothing here parses it.
     */
    private String totalData;
    private int viewType;
    /**
     * One of the StatisticsType values, or null when unset.
     */
    private StatisticsType statisticsType;

    /**
     * 数据字段
     */
    private String dataName;


    /**
     * 数据
     */
    private long dataValue;

    /**
     * Separate from dataValue: setting one never updates the other, so reading the double without
     * having set it gives 0.0.
     */
    private double dataValueDouble;

    public double getDataValueDouble() {
        return dataValueDouble;
    }

    public void setDataValueDouble(double dataValueDouble) {
        this.dataValueDouble = dataValueDouble;
    }

    public String getDataValueName() {
        return dataValueName;
    }

    public void setDataValueName(String dataValueName) {
        this.dataValueName = dataValueName;
    }

    /**
     * 数据
     */
    private String dataValueName;


    /**
     * 图标地址
     */
    private String dataIcon;

    /**
     * 数据标签
     */
    private List<String> dataTag;


    /**
     * 部门ID
     */
    private String regionId;


    /**
     * 人员ID
     */
    private String personId;

    /**
     * These six fields have the same names and types as those in StatisticsDataResponse, but
     * nothing in either class copies values between them.
     */
    private String description;
    private String dateDesc;
    private String dataDesc;
    private String baseLineDesc;
    private int valueType;
    private long dataBaseLine;

    /**
     * Like dataValueDouble, a double twin of dataBaseLine that is never derived from it.
     */
    private double dataBaseLineDouble;

    public double getDataBaseLineDouble() {
        return dataBaseLineDouble;
    }

    public void setDataBaseLineDouble(double dataBaseLineDouble) {
        this.dataBaseLineDouble = dataBaseLineDouble;
    }

    /**
     * The axis maximum as a long; unlike the value and the baseline, it has no double twin.
     */
    private long xaxisMax;

    public String getTotalData() {
        return totalData;
    }

    public void setTotalData(String totalData) {
        this.totalData = totalData;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public StatisticsType getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(StatisticsType statisticsType) {
        this.statisticsType = statisticsType;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public long getDataValue() {
        return dataValue;
    }

    public void setDataValue(long dataValue) {
        this.dataValue = dataValue;
    }

    public String getDataIcon() {
        return dataIcon;
    }

    public void setDataIcon(String dataIcon) {
        this.dataIcon = dataIcon;
    }

    public List<String> getDataTag() {
        return dataTag;
    }

    public void setDataTag(List<String> dataTag) {
        this.dataTag = dataTag;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public String getBaseLineDesc() {
        return baseLineDesc;
    }

    public void setBaseLineDesc(String baseLineDesc) {
        this.baseLineDesc = baseLineDesc;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public long getDataBaseLine() {
        return dataBaseLine;
    }

    public void setDataBaseLine(long dataBaseLine) {
        this.dataBaseLine = dataBaseLine;
    }

    public long getXaxisMax() {
        return xaxisMax;
    }

    public void setXaxisMax(long xaxisMax) {
        this.xaxisMax = xaxisMax;
    }
}
