/*
 * Plain holder for a label list: code, message and toast, plus entries that pair a labelId and
 * labelName with a local isSelected flag.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class NoneLiftLabelListEntity {

    public int code;
    public DataEntity data;

    public static class DataEntity {

        public String message;
        public String toast;
        public List<ListEntity> list;

        public static class ListEntity {

            public int labelId;
            public String labelName;
            public boolean isSelected;
        }
    }
}
