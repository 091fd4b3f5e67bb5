/*
 * Models a nested response listing the charge choices for a job. A top-level code and message wrap
 * a data block that holds a community ID, a charge type, its own message and qdpCode, and a list
 * of cost items. Each cost item carries an ID, a name and its list of charge standards. Each
 * standard holds its formula, amounts and flags as strings, plus a list of
 * CostStanConditionListEntity range conditions. A standard also has a boolean selected flag, so
 * one parsed object can also record which standards the user picked.
 */
package com.calsalia.property.business.jobcharge.bean;

import java.util.List;

public class JobSelectCharge {

    /**
     * Outer status code of the response. It is separate from the qdpCode inside data.
     */
    private int code;
    private DataEntity data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Payload of the response. It carries its own message and qdpCode alongside the outer code and
     * message, so the two levels can report different outcomes.
     */
    public static class DataEntity {

        private String message;
        /**
         * Second status code, kept at the payload level as an int.
         */
        private int qdpCode;
        private String communityId;
        /**
         * Charge type as an int, the same type CostEntity uses for its chargeType.
         */
        private int chargeType;
        /**
         * One entry per cost item. It stays null unless it is set, so code that loops over it has
         * to handle null.
         */
        private List<PriceListEntity> priceList;

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public List<PriceListEntity> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListEntity> priceList) {
            this.priceList = priceList;
        }

        /**
         * One cost item. Its costId and costName group all the standards in costList under it.
         */
        public static class PriceListEntity {

            private String costId;
            private String costName;
            private List<CostListEntity> costList;

            public String getCostId() {
                return costId;
            }

            public void setCostId(String costId) {
                this.costId = costId;
            }

            public String getCostName() {
                return costName;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public List<CostListEntity> getCostList() {
                return costList;
            }

            public void setCostList(List<CostListEntity> costList) {
                this.costList = costList;
            }

            /**
             * One charge standard the user can pick. Apart from selected and the condition list,
             * every value is a String, including isCondition and isStanRange. Checks against these
             * flags must therefore compare text, not booleans or ints.
             */
            public static class CostListEntity {

                private String stanID;
                private String stanName;
                private String stanExplain;
                private String stanFormula;
                /**
                 * Standard amount as text, so it must be parsed before any arithmetic.
                 */
                private String stanAmount;
                private String isCondition;
                /**
                 * Management fee amount, also held as text.
                 */
                private String manageFeesAmount;
                private String stanFormulaMemo;
                private String memo;
                private String isStanRange;
                /**
                 * Range conditions of this standard, using the same element type as
                 * CostEntity.costStanConditionList.
                 */
                private List<CostStanConditionListEntity> costStanConditionList;
                /**
                 * Selection state stored on the standard itself. It is false by default and
                 * changes only through setSelected, since the field is private.
                 */
                private boolean selected;


                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getStanFormulaMemo() {
                    return stanFormulaMemo;
                }

                public void setStanFormulaMemo(String stanFormulaMemo) {
                    this.stanFormulaMemo = stanFormulaMemo;
                }

                public String getMemo() {
                    return memo;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public String getStanID() {
                    return stanID;
                }

                public void setStanID(String stanID) {
                    this.stanID = stanID;
                }

                public String getStanName() {
                    return stanName;
                }

                public void setStanName(String stanName) {
                    this.stanName = stanName;
                }

                public String getStanExplain() {
                    return stanExplain;
                }

                public void setStanExplain(String stanExplain) {
                    this.stanExplain = stanExplain;
                }

                public String getStanFormula() {
                    return stanFormula;
                }

                public void setStanFormula(String stanFormula) {
                    this.stanFormula = stanFormula;
                }

                public String getStanAmount() {
                    return stanAmount;
                }

                public void setStanAmount(String stanAmount) {
                    this.stanAmount = stanAmount;
                }

                public String getIsCondition() {
                    return isCondition;
                }

                public void setIsCondition(String isCondition) {
                    this.isCondition = isCondition;
                }

                public String getManageFeesAmount() {
                    return manageFeesAmount;
                }

                public void setManageFeesAmount(String manageFeesAmount) {
                    this.manageFeesAmount = manageFeesAmount;
                }

                public String getIsStanRange() {
                    return isStanRange;
                }

                public void setIsStanRange(String isStanRange) {
                    this.isStanRange = isStanRange;
                }

                public List<CostStanConditionListEntity> getCostStanConditionList() {
                    return costStanConditionList;
                }

                public void setCostStanConditionList(List<CostStanConditionListEntity> costStanConditionList) {
                    this.costStanConditionList = costStanConditionList;
                }
            }
        }
    }
}
