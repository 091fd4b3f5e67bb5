/*
 * Response body for a statistics view: chart-wide description texts, a baseline held as both a
 * long and a double, an axis maximum with its coordinate values and their display labels, and the
 * list of StatisticsDataBean rows. It only stores what it is given; lists stay null when unset,
 * and nothing checks that the two coordinate lists have equal lengths.
 */
package com.taldabex.guanjia.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class StatisticsDataResponse extends BaseBean {

    private String description;
    private String dateDesc;
    private String dataDesc;
    private String baseLineDesc;
    private int valueType;
    private long dataBaseLine;

    public double getDataBaseLineDouble() {
        return dataBaseLineDouble;
    }

    public void setDataBaseLineDouble(double dataBaseLineDouble) {
        this.dataBaseLineDouble = dataBaseLineDouble;
    }

    /**
     * Set apart from dataBaseLine; reading it without having set it gives 0.0, whatever
     * dataBaseLine holds.
     */
    private double dataBaseLineDouble;

    private long xaxisMax;
    /**
     * Raw axis positions, while xaxisCoordinatesShow holds the labels; any pairing of the two by
     * index is left to the reader, since this class does not enforce matching sizes.
     */
    private List<Long> xaxisCoordinates;
    private List<String> xaxisCoordinatesShow;

    /**
     * Each element is a StatisticsDataBean row, and a row may itself repeat the description and
     * baseline fields above.
     */
    private List<StatisticsDataBean> dataStatisticsDetailVoList;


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

    public List<Long> getXaxisCoordinates() {
        return xaxisCoordinates;
    }

    public void setXaxisCoordinates(List<Long> xaxisCoordinates) {
        this.xaxisCoordinates = xaxisCoordinates;
    }

    public List<String> getXaxisCoordinatesShow() {
        return xaxisCoordinatesShow;
    }

    public void setXaxisCoordinatesShow(List<String> xaxisCoordinatesShow) {
        this.xaxisCoordinatesShow = xaxisCoordinatesShow;
    }

    public List<StatisticsDataBean> getDataStatisticsDetailVoList() {
        return dataStatisticsDetailVoList;
    }

    public void setDataStatisticsDetailVoList(List<StatisticsDataBean> dataStatisticsDetailVoList) {
        this.dataStatisticsDetailVoList = dataStatisticsDetailVoList;
    }

}
