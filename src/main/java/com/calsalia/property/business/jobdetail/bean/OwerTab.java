/*
 * Holds a response listing marks, each with a String id and name and a select flag, under
 * data.list beside a code and message. The flag starts false and changes only through setSelect.
 */
package com.calsalia.property.business.jobdetail.bean;

import java.util.List;
import java.io.Serializable;

public class OwerTab implements Serializable {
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
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity implements Serializable {
            private String markId;
            private String markName;
            /**
             * Selection lives on each entry, so clearing a choice means setting select to false on
             * every entry in the list. Nothing here stops several entries being selected at once.
             */
            private boolean select;

            public String getMarkId() {
                return markId;
            }

            public void setMarkId(String markId) {
                this.markId = markId;
            }

            public String getMarkName() {
                return markName;
            }

            public void setMarkName(String markName) {
                this.markName = markName;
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
