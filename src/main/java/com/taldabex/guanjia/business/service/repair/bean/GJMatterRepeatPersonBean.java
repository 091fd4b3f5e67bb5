/*
 * Pairs one index letter with the list of GJMatterPersonBean entries filed under it, through plain
 * accessors.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 转单人员分组（按索引字母）
 */
public class GJMatterRepeatPersonBean extends BaseBean {
    /**
     * The list reference is stored and returned as given, so callers share it, and it is null
     * until set.
     */
    private List<GJMatterPersonBean> personList;
    private String indexLetter;

    public List<GJMatterPersonBean> getPersonList() {
        return personList;
    }

    public void setPersonList(List<GJMatterPersonBean> personList) {
        this.personList = personList;
    }

    public String getIndexLetter() {
        return indexLetter;
    }

    public void setIndexLetter(String indexLetter) {
        this.indexLetter = indexLetter;
    }
}
