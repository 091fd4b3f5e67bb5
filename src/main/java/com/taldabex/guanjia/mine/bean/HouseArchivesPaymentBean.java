/*
 * Holds the result of the room payment request sent by HouseArchivesPaymentPresenter: one room in
 * urgedPayRoom, and inside it the list of people tied to that room with their amounts. The
 * presenter casts the callback object to this class and hands it to the view unchanged, so every
 * field is read as it arrived. All accessors are bare field reads and writes with no checks. A
 * missing nested object or list stays null, and a missing number stays 0.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HouseArchivesPaymentBean extends BaseBean {
    /**
     * Null until set, so callers must check it before reading the room's fields.
     */
    private UrgedPayRoomBean urgedPayRoom;

    public UrgedPayRoomBean getUrgedPayRoom() {
        return urgedPayRoom;
    }

    public void setUrgedPayRoom(UrgedPayRoomBean urgedPayRoom) {
        this.urgedPayRoom = urgedPayRoom;
    }

    /**
     * One room: its building, unit, sign and id strings, a numeric payStatus, and the people list
     * further down.
     */
    public static class UrgedPayRoomBean extends BaseBean {
        private String buildingName;
        /**
         * Stored as the int it came in as; this class gives its values no meaning, and an absent
         * value reads as 0.
         */
        private int payStatus;
        private String roomId;
        private String roomSign;
        private String unit;

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomSign() {
            return roomSign;
        }

        public void setRoomSign(String roomSign) {
            this.roomSign = roomSign;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * May be null as well as empty; the getter returns the very list that was set, so a change
         * to it is seen by every holder.
         */
        private List<UrgedPayPeopleBean> urgedPayPeople;

        public List<UrgedPayPeopleBean> getUrgedPayPeople() {
            return urgedPayPeople;
        }

        public void setUrgedPayPeople(List<UrgedPayPeopleBean> urgedPayPeople) {
            this.urgedPayPeople = urgedPayPeople;
        }

        /**
         * One person of the room, with two money amounts kept as double and a numeric isBankPay
         * flag.
         */
        public static class UrgedPayPeopleBean extends BaseBean {
            /**
             * A double holds amounts in binary floating point, so a value such as 0.1 is not
             * stored exactly.
             */
            private double debtAmount;
            private int isBankPay;
            private String linkTypeName;
            private String mobileNo;
            private String personId;
            private String personName;
            private double prestoreAmount;

            public double getDebtAmount() {
                return debtAmount;
            }

            public void setDebtAmount(double debtAmount) {
                this.debtAmount = debtAmount;
            }

            public int getIsBankPay() {
                return isBankPay;
            }

            public void setIsBankPay(int isBankPay) {
                this.isBankPay = isBankPay;
            }

            public String getLinkTypeName() {
                return linkTypeName;
            }

            public void setLinkTypeName(String linkTypeName) {
                this.linkTypeName = linkTypeName;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public double getPrestoreAmount() {
                return prestoreAmount;
            }

            public void setPrestoreAmount(double prestoreAmount) {
                this.prestoreAmount = prestoreAmount;
            }
        }
    }
}
