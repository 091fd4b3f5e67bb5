/*
 * Describes one item in a list of management figures. type picks one of the four type_* constants;
 * the strings carry the count, caption and value with an optional prefix; and the boolean and int
 * flags say whether an arrow, percent sign, value or empty text goes with it. Beyond accessors the
 * class only offers toString, which lists every field.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * description：我的管理Item
 */

public class ManagerItemBean extends BaseBean {

    /**
     * The type_* constants are the values type is meant to hold, running 0 to 3.
     */
    public static final int type_standard_report =  0;
    public static final int type_complaints =  1;
    public static final int type_property_fee_rate_of_charge =  2;
    public static final int type_quality_standard_percentage_complete =  3;

    /**
     * Starts at -1, which matches none of the type_* constants, so an item whose type was never
     * set differs from type_standard_report (0). The field is public, so it can change without
     * going through setType.
     */
    public int type = -1 ;
    private String managerCount ;
    private String desc ;


    private String managerValuePrefix ;
    private String managerValue ;
    private boolean showArrow ;
    private int arrowStatus ;
    private boolean showPercentSymbol ;
    /**
     * showValue is the only flag that starts true. The other booleans start false, and arrowStatus
     * and clickType start at 0.
     */
    private boolean showValue = true;
    private boolean isMonth ; // 是否是月份
    private String emptyString ;
    private boolean showEmpty ;

    private int clickType; // 点击事件类型 跳什么页面

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(String managerCount) {
        this.managerCount = managerCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getManagerValuePrefix() {
        return managerValuePrefix;
    }

    public void setManagerValuePrefix(String managerValuePrefix) {
        this.managerValuePrefix = managerValuePrefix;
    }

    public String getManagerValue() {
        return managerValue;
    }

    public void setManagerValue(String managerValue) {
        this.managerValue = managerValue;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public int getArrowStatus() {
        return arrowStatus;
    }

    public void setArrowStatus(int arrowStatus) {
        this.arrowStatus = arrowStatus;
    }

    public boolean isShowPercentSymbol() {
        return showPercentSymbol;
    }

    public void setShowPercentSymbol(boolean showPercentSymbol) {
        this.showPercentSymbol = showPercentSymbol;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public boolean isMonth() {
        return isMonth;
    }

    /**
     * Under bean naming rules, the isMonth()/setMonth(boolean) pair exposes this field as a
     * property called month, not isMonth.
     */
    public void setMonth(boolean month) {
        isMonth = month;
    }

    public String getEmptyString() {
        return emptyString;
    }

    public void setEmptyString(String emptyString) {
        this.emptyString = emptyString;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation. managerValue is printed
        // without the quotes that the other string fields get.
        return "ManagerItemBean{" +
                "type=" + type +
                ", managerCount='" + managerCount + '\'' +
                ", desc='" + desc + '\'' +
                ", managerValuePrefix='" + managerValuePrefix + '\'' +
                ", managerValue=" + managerValue +
                ", showArrow=" + showArrow +
                ", arrowStatus=" + arrowStatus +
                ", showPercentSymbol=" + showPercentSymbol +
                ", showValue=" + showValue +
                ", isMonth=" + isMonth +
                ", emptyString='" + emptyString + '\'' +
                ", showEmpty=" + showEmpty +
                ", clickType=" + clickType +
                '}';
    }
}
