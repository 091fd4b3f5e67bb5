/*
 * Plain holder, not parcelable: an int code and a data object with a message, a total count, a
 * toast and a list of failure-cause rows carrying ids and a selection flag.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class FailureCauseListEntity {
    public DataEntity data;
    public int code;

    public static class DataEntity {

        public String message;
        public int totalCount;
        public String toast;
        public List<ListEntity> list;

        public static class ListEntity {

            public String failureCauseName;
            public int secondaryPartId;
            public int failureCauseId;
            public boolean isSelected;
        }
    }
}
