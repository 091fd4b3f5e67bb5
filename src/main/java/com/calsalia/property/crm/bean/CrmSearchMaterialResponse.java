/*
 * Serializable envelope for a material search result: a code, a message and a data part that wraps
 * one list of CrmMaterialBean entries. The classes only hold values. Nothing here checks the code
 * or handles a null data part or a null list, so callers must do both.
 */
package com.calsalia.property.crm.bean;

import java.util.List;
import java.io.Serializable;

public class CrmSearchMaterialResponse implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CrmMaterialBean> materialResponsesList;

        public List<CrmMaterialBean> getMaterialResponsesList() {
            return materialResponsesList;
        }

        public void setMaterialResponsesList(List<CrmMaterialBean> materialResponsesList) {
            this.materialResponsesList = materialResponsesList;
        }
    }
}
