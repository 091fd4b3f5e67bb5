/*
 * Holds a response whose data has a list of dictionary entries, each a value and a display name
 * with a select flag, plus the integer isNotChoiceForComplain. Values are stored as given, and
 * nothing here checks or links them.
 */
package com.calsalia.property.business.jobtransmit.bean;

import java.util.List;
import java.io.Serializable;

public class CrmTransmitJobTabBean implements Serializable {
    private int code;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private List<DicListEntity> dicList;
        /**
         * An int rather than a boolean. This class gives its values no meaning, and an unset field
         * reads 0.
         */
        private int isNotChoiceForComplain;

        public List<DicListEntity> getDicList() {
            return dicList;
        }

        public void setDicList(List<DicListEntity> dicList) {
            this.dicList = dicList;
        }

        public int getIsNotChoiceForComplain() {
            return isNotChoiceForComplain;
        }

        public void setIsNotChoiceForComplain(int isNotChoiceForComplain) {
            this.isNotChoiceForComplain = isNotChoiceForComplain;
        }

        public static class DicListEntity implements Serializable {
            /**
             * dicValue and dicName are separate Strings, and no code here maps one to the other.
             */
            private String dicValue;
            private String dicName;
            /**
             * Starts false. Each entry tracks its own selection, so nothing here stops several
             * entries being selected at once.
             */
            private boolean select;

            public String getDicValue() {
                return dicValue;
            }

            public void setDicValue(String dicValue) {
                this.dicValue = dicValue;
            }

            public String getDicName() {
                return dicName;
            }

            public void setDicName(String dicName) {
                this.dicName = dicName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
