/*
 * Holder for a counted order list whose entries each carry an id, a status and a list of key,
 * value and status strings.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OrderListEntity {

    public int code;
    public DataEntity data;


    public static class DataEntity {

        public String message;
        public String toast;
        public int totalCount;
        public List<OrderLiftVoListEntity> orderLiftVoList;

        public static class OrderLiftVoListEntity {
            public String orderCode;
            public int isStuck;
            public int orderId;
            public int orderStatus;
            public String orderStatusName;
            public int orderType;
            /**
             * viewList stores rows as key, value and status strings rather than typed fields, so
             * this class does not fix what an entry's rows contain.
             */
            public List<ViewListEntity> viewList;

            public static class ViewListEntity {

                public String key;
                public String value;
                public String status;
            }
        }
    }
}
