/*
 * Holds one name and value pair shown as a description line of an assign entry.
 */
package com.taldabex.guanjia.business.task.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/*** 任务指派描述bean **/
public class TaskAssignDescBean extends BaseBean {

    public static final String HIDE = "hide";

    /*** 描述key **/
    private String descName;

    /*** 描述value **/
    private String descValue;

    /**
     * Both values are plain strings with no checks applied here.
     */
    public String getDescValue() {
        return descValue;
    }

    public void setDescValue(String descValue) {
        this.descValue = descValue;
    }

    public String getDescName() {
        return descName;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }
}
