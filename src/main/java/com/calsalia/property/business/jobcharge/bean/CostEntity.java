/*
 * Public-field holder for one charge standard's calculation inputs: flags, formula code, custom
 * period, price and its condition list.
 */
package com.calsalia.property.business.jobcharge.bean;

import java.util.List;

public class CostEntity {
    public List<CostStanConditionListEntity> costStanConditionList;
    public int chargeType;
    public int isStanRange;
    public int stanFormula;
    public double countX;
    public String stanID;
    public String price;
    public String isCondition;
}
