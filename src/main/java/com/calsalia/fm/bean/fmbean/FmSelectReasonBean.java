/*
 * Holds the choices for an order-type picker: one OrderTypeInfoBean that wraps two lists,
 * orderTypeList and labelList. Entries in both lists carry a mutable selected flag and a
 * superiorId, and OrderTypeListBean adds hasChild. No method here walks the lists or links entries
 * by id, so any tree building or selection logic sits with the caller.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmSelectReasonBean {
    /**
     * Null until setOrderTypeInfo is called, so getOrderTypeInfo().getOrderTypeList() throws
     * NullPointerException on an unset bean.
     */
    private OrderTypeInfoBean orderTypeInfo;

    public OrderTypeInfoBean getOrderTypeInfo() {
        return orderTypeInfo;
    }

    public void setOrderTypeInfo(OrderTypeInfoBean orderTypeInfo) {
        this.orderTypeInfo = orderTypeInfo;
    }

    public static class OrderTypeInfoBean {
        /**
         * Both lists are stored and returned by reference, not copied; a setSelected call on an
         * entry taken through the getter changes the entry inside this bean.
         */
        private List<OrderTypeListBean> orderTypeList;
        private List<LabelListBean> labelList;

        public List<OrderTypeListBean> getOrderTypeList() {
            return orderTypeList;
        }

        public void setOrderTypeList(List<OrderTypeListBean> orderTypeList) {
            this.orderTypeList = orderTypeList;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        /**
         * Has the same id, name, superiorId and selected fields as OrderTypeListBean but no
         * hasChild; the two classes are separate types, so a LabelListBean cannot be put in
         * orderTypeList.
         */
        public static class LabelListBean {
            private boolean selected;
            private String superiorId;
            /**
             * Ids here are Strings, so matching an orderTypeId against a superiorId needs equals.
             */
            private String orderTypeId;
            private String orderTypeName;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getSuperiorId() {
                return superiorId;
            }

            public void setSuperiorId(String superiorId) {
                this.superiorId = superiorId;
            }

            public String getOrderTypeId() {
                return orderTypeId;
            }

            public void setOrderTypeId(String orderTypeId) {
                this.orderTypeId = orderTypeId;
            }

            public String getOrderTypeName() {
                return orderTypeName;
            }

            public void setOrderTypeName(String orderTypeName) {
                this.orderTypeName = orderTypeName;
            }
        }

        public static class OrderTypeListBean {
            private String orderTypeId;
            private String orderTypeName;
            private boolean selected;
            /**
             * Exposed as isHasChild and setHasChild; it is a stored flag and is not computed from
             * the lists, so it stays false unless set.
             */
            private boolean hasChild;
            private String superiorId;

            public String getOrderTypeId() {
                return orderTypeId;
            }

            public void setOrderTypeId(String orderTypeId) {
                this.orderTypeId = orderTypeId;
            }

            public String getOrderTypeName() {
                return orderTypeName;
            }

            public void setOrderTypeName(String orderTypeName) {
                this.orderTypeName = orderTypeName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isHasChild() {
                return hasChild;
            }

            public void setHasChild(boolean hasChild) {
                this.hasChild = hasChild;
            }

            public String getSuperiorId() {
                return superiorId;
            }

            public void setSuperiorId(String superiorId) {
                this.superiorId = superiorId;
            }
        }
    }
}
