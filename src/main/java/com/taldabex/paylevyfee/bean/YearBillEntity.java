/*
 * Groups the monthly bills of one billing year: a year string and a list of MonthBillEntity, each
 * of which carries its own year, month and MonthBillDto. The class only stores and returns these
 * values. It does not check that each month's billYear matches this billYear, or that the months
 * are unique or in order. It is Serializable, so serializing it walks into every MonthBillEntity
 * and each one's MonthBillDto, and each of those must be serializable too.
 */
package com.taldabex.paylevyfee.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代缴费用-年度账单列表
 */

public class YearBillEntity implements Serializable {

    /**
     * billYear : 2016
     * billMonthList : [{"billYear":"2016","billMonth":0,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":1,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"}],"monthTotalAmount":1532}},{"billYear":"2016","billMonth":2,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":3,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":4,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":5,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":6,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":7,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":8,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":9,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":10,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}},{"billYear":"2016","billMonth":11,"monthBillDto":{"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}}]
     */

    private String billYear;
    /**
     * In the sample in the class comment this list holds twelve entries with billMonth 0 through
     * 11, all with billYear 2016. Each total is 1532.01 except month 1, which has a single project
     * bill of 1532. The list keeps whatever order it was given.
     */
    private List<MonthBillEntity> billMonthList;

    /**
     * Returned as a string, the same form MonthBillEntity uses for its own year, so comparing the
     * two needs no conversion.
     */
    public String getBillYear() {
        return billYear;
    }

    /**
     * No format check is made: any string, including null or empty, is accepted.
     */
    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds, removes or reorders
     * months changes this entity; it is null if never set.
     */
    public List<MonthBillEntity> getBillMonthList() {
        return billMonthList;
    }

    /**
     * Keeps a reference to the given list rather than copying it, so later changes the caller
     * makes to that list show up here.
     */
    public void setBillMonthList(List<MonthBillEntity> billMonthList) {
        this.billMonthList = billMonthList;
    }
}
