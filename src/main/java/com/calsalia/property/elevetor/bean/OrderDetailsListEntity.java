/*
 * Wraps a list of OrderDetailsEntity.DataEntity values, so each element carries its own message
 * and toast fields.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OrderDetailsListEntity {

    public int code;
    public DataEntity data;

    public static class DataEntity {

        public String message;
        public String toast;
        public List<OrderDetailsEntity.DataEntity> orderDetailRespDataList;
    }
}
