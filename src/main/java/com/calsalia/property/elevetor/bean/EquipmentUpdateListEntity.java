/*
 * Status code plus a list of per-region update times and update flags.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class EquipmentUpdateListEntity {
    public int code;
    /**
     * This refers to the nested class below, not the package's top-level DataEntity.
     */
    public DataEntity data;

    public static class DataEntity {
        public int totalCount;
        public String toast;
        public String message;
        public List<ListEntity> list;

        public static class ListEntity {
            public String regionId;
            public String updateTime;
            public boolean update;
        }
    }
}
