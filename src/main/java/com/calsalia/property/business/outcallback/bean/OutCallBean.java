/*
 * Shapes a response made of an integer code, a message and a data payload. The payload holds a
 * list of groups, and each group pairs a woTypeId with a list of destr strings. All classes are
 * Serializable, with only fields and accessors.
 */
package com.calsalia.property.business.outcallback.bean;

import java.util.List;
import java.io.Serializable;

public class OutCallBean implements Serializable {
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

    /**
     * Nested inside OutCallBean and itself holds the nested DesgroupEntity, so the full name is
     * OutCallBean.DataEntity.DesgroupEntity.
     */
    public static class DataEntity implements Serializable {
        /**
         * Null until set; each element gives its own list of strings for one woTypeId.
         */
        private List<DesgroupEntity> desGroup;

        public List<DesgroupEntity> getDesGroup() {
            return desGroup;
        }

        public void setDesGroup(List<DesgroupEntity> desGroup) {
            this.desGroup = desGroup;
        }

        public static class DesgroupEntity implements Serializable {
            private String woTypeId;
            /**
             * Plain strings with no further structure; null when the response omits them.
             */
            private List<String> destr;

            public String getWoTypeId() {
                return woTypeId;
            }

            public void setWoTypeId(String woTypeId) {
                this.woTypeId = woTypeId;
            }

            public List<String> getDestr() {
                return destr;
            }

            public void setDestr(List<String> destr) {
                this.destr = destr;
            }
        }
    }
}
