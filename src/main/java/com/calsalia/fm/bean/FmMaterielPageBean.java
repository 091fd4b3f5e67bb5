/*
 * Holds a materiel page result as one wrapper around a FixOrderMaterielDto, which groups a list of
 * per-item entries with a total price and a total count. Nothing here computes the totals from the
 * list: totalPrice and totalCount are stored as given, so they agree with orderMaterielDtos only
 * if whoever fills the bean keeps them in step.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmMaterielPageBean {
    private FixOrderMaterielDto fixOrderMaterielDto;

    public FixOrderMaterielDto getFixOrderMaterielDto() {
        return fixOrderMaterielDto;
    }

    public void setFixOrderMaterielDto(FixOrderMaterielDto fixOrderMaterielDto) {
        this.fixOrderMaterielDto = fixOrderMaterielDto;
    }

    /**
     * Total price and per-item prices are Strings while totalCount is an int, so an unset count
     * reads 0 but an unset price reads null.
     */
    public static class FixOrderMaterielDto {
        private List<OrderMaterielDtos> orderMaterielDtos;
        private String totalPrice;
        private int totalCount;

        public List<OrderMaterielDtos> getOrderMaterielDtos() {
            return orderMaterielDtos;
        }

        public void setOrderMaterielDtos(List<OrderMaterielDtos> orderMaterielDtos) {
            this.orderMaterielDtos = orderMaterielDtos;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Each entry keeps finish time, memo and price as text; no parsing or formatting happens
         * here.
         */
        public static class OrderMaterielDtos {
            private String finishTime;
            private String materielMemo;
            private String materielPrice;

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getMaterielMemo() {
                return materielMemo;
            }

            public void setMaterielMemo(String materielMemo) {
                this.materielMemo = materielMemo;
            }

            public String getMaterielPrice() {
                return materielPrice;
            }

            public void setMaterielPrice(String materielPrice) {
                this.materielPrice = materielPrice;
            }
        }
    }
}
