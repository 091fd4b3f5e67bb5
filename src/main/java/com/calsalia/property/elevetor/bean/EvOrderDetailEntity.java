/*
 * Holds an order detail result as public fields with no accessors: a code and a DataEntity with a
 * message, a toast, one OrderDetailEntity, a ButtonPowerVoEntity of action flags, and a list of
 * review entries.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class EvOrderDetailEntity {

    /**
     * Reads 0 until assigned, while data stays null, so callers should check data before using it.
     */
    public int code;
    public DataEntity data;

    public static class DataEntity {
        public ButtonPowerVoEntity buttonPowerVo;
        public String message;
        public OrderDetailEntity orderDetail;
        public String toast;
        public List<OrderLiftReviewVoListEntity> orderLiftReviewVoList;

        /**
         * Seven boolean flags, each false until set, so an unset flag cannot be told apart from an
         * explicit false.
         */
        public static class ButtonPowerVoEntity {
            public boolean assign;
            public boolean finish;
            public boolean forward;
            public boolean grab;
            public boolean handle;
            public boolean over;
            public boolean reply;
        }

        public static class OrderDetailEntity {
            public int brand;
            public String brandName;
            /**
             * A String here, while the review entries keep createTime as a long.
             */
            public String createTime;
            public String createUserId;
            public String equipmentCode;
            public int equipmentId;
            public String finishTime;
            public String handleTime;
            public int isStruck;
            public int liftType;
            public String liftTypeName;
            public String location;
            public int needFee;
            public int orderCategory;
            public String orderCategoryName;
            public String orderContent;
            public int orderId;
            public int orderSource;
            public String orderSourceName;
            public int orderStatus;
            public String orderStatusName;
            public int orderTypeId;
            public String orderTypeName;
            public String phoneNumber;
            public String planBeginTime;
            public String planEndTime;
            public String productCode;
            public int solution;
        }

        public static class OrderLiftReviewVoListEntity {
            /**
             * A long, so an unset value reads as 0L.
             */
            public long createTime;
            public String createUserId;
            public String createUserName;
            public String createUserPhone;
            public int orderId;
            public int orderReviewId;
            public int orderReviewType;
            public String orderReviewTypeName;
            public String orderReviewContent;
            /**
             * Null until assigned; nothing here creates an empty list.
             */
            public List<OrderLiftReviewAttachVoListEntity> orderLiftReviewAttachVoList;

        }
    }


}
