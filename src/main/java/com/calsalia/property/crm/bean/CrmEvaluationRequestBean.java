/*
 * Plain request body describing an evaluation of a job: two ints, job, organisation and user ids,
 * free text, and two lists. It implements Serializable and has no logic beyond getters and
 * setters, so no field is validated or defaulted other than Java's null and 0.
 */
package com.calsalia.property.crm.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.io.Serializable;
import java.util.List;

public class CrmEvaluationRequestBean implements Serializable {
    /**
     * A separate int from evaluate further down; both default to 0 when unset.
     */
    private int evalueateFlag;
    private String evalueateText;
    private String organId;
    private String jobId;
    private String userId;
    /**
     * Java serialization writes the list and each element, so the List passed to the setter and
     * its elements must be serializable at runtime, or writing fails with
     * NotSerializableException.
     */
    private List<AccessBean> evaluotherInfo;
    /**
     * Boxed Long ids; the list is stored as given, with no copy or check.
     */
    private List<Long> dictIdList;
    private int evaluate;

    public int getEvalueateFlag() {
        return evalueateFlag;
    }

    public void setEvalueateFlag(int evalueateFlag) {
        this.evalueateFlag = evalueateFlag;
    }

    public String getEvalueateText() {
        return evalueateText;
    }

    public void setEvalueateText(String evalueateText) {
        this.evalueateText = evalueateText;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<AccessBean> getEvaluotherInfo() {
        return evaluotherInfo;
    }

    public void setEvaluotherInfo(List<AccessBean> evaluotherInfo) {
        this.evaluotherInfo = evaluotherInfo;
    }

    public List<Long> getDictIdList() {
        return dictIdList;
    }

    public void setDictIdList(List<Long> dictIdList) {
        this.dictIdList = dictIdList;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }
}
