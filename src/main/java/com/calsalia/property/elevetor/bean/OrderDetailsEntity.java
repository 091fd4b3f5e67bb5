/*
 * Holder for an order detail response whose DataEntity gathers the order, its reviews, its
 * inspection items and its fix record in one object.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OrderDetailsEntity {

    public int code;
    public DataEntity data;

    public static class DataEntity {

        public String message;
        public String toast;
        public boolean inspectionItemsIsSubmit;
        public ButtonPowerVoEntity buttonPowerVo;
        public OrderDetailEntity orderDetail;
        public List<OrderLiftReviewVoListEntity> orderLiftReviewVoList;
        public List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList;
        public OrderLiftFixVoEntity orderLiftFixVo;

    }
}
