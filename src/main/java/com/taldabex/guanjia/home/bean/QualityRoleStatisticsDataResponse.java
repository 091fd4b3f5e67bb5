/*
 * Statistics block for quality tasks: title strings, a period, a tip, a completion rate and a list
 * of QualityTaskBean items, each stored and returned unchanged.
 */
package com.taldabex.guanjia.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class QualityRoleStatisticsDataResponse extends BaseBean {
    /**
     * Kept as text; no percentage is computed from the items here.
     */
    private String completeRate;
    private String dataTitle;
    /**
     * Null until set, so readers must handle both null and an empty list.
     */
    private List<QualityTaskBean> items;
    /**
     * Held as a plain string with no format enforced here.
     */
    private String period;
    private String tip;
    private String title;

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public List<QualityTaskBean> getItems() {
        return items;
    }

    public void setItems(List<QualityTaskBean> items) {
        this.items = items;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
