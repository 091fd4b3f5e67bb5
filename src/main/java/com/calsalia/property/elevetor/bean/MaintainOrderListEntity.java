/*
 * Public-field holder for an order list response: a code and a DataEntity with message, toast,
 * totalCount and the orderList entries.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class MaintainOrderListEntity {

    public int code;
    public DataEntity data;

    public static class DataEntity {

        public String message;
        public String toast;
        public int totalCount;
        public List<OrderListEntity> orderList;

        public static class OrderListEntity {

            public String orderCode;
            public int ifAgree;
            public int orderId;
            public int orderTypeId;
            public String orderTypeName;
            public long createTime;
            public int orderStatus;
            public String failureCauseName;
            public String orderContent;
            /**
             * Each order carries only the names of its failure cause and secondary part, not
             * nested objects.
             */
            public String secondaryPartName;
        }
    }
}
