/*
 * Public-field shape of a label-list response: a numeric code, then data with message, toast and a
 * list of labels, each with an id, a name and a selection flag.
 */
package com.calsalia.fm.bean;

import java.util.List;

/**
 * Describe：非电梯订单标签列表对象
 */
public class NoneLiftLabelListEntity {
    public int code;
    public DataEntity data;

    public static class DataEntity {
        public List<ListEntity> list;
        public String message;
        public String toast;

        public static class ListEntity {

            public int labelId;
            public String labelName;
            /**
             * Defaults to false when not set.
             */
            public boolean isSelected;
        }

    }
}
