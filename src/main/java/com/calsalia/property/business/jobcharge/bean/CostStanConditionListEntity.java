/*
 * One range condition of a charge standard, all as strings: begin, end, price and a fixed flag.
 */
package com.calsalia.property.business.jobcharge.bean;

public class CostStanConditionListEntity {
    public String stanConditionprice;
    public String stanConditionBegin;
    public String stanConditionEnd;
    public String isFix;
}
