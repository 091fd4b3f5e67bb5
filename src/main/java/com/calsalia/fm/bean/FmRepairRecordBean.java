/*
 * Holds one page of repair-record data as a three-level tree of plain data holders with getters
 * and setters and no other logic. The outer bean carries a total count, one summary record and a
 * list of order details. Each order detail holds a list of parts, and each part holds a list of
 * causes. Times and several ids are kept as Strings exactly as set, and lists are stored and
 * returned by reference, so callers share and can modify them.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmRepairRecordBean {
    /**
     * Set independently of the list size; nothing here keeps it in step with fixDetailDto.
     */
    private  int totalCount;
    /**
     * Its type is a non-static inner class, so creating one needs an outer instance, as in
     * outerBean.new FixRecordDto().
     */
    private FixRecordDto fixRecordDto;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public FixRecordDto getFixRecordDto() {
        return fixRecordDto;
    }

    public void setFixRecordDto(FixRecordDto fixRecordDto) {
        this.fixRecordDto = fixRecordDto;
    }

    /**
     * Returns the stored list itself, or null if it was never set; no copy is made.
     */
    public List<FixDetailDto> getFixDetailDto() {
        return fixDetailDto;
    }

    public void setFixDetailDto(List<FixDetailDto> fixDetailDto) {
        this.fixDetailDto = fixDetailDto;
    }

    /**
     * Typed list of order details, each of which nests its own part and cause lists.
     */
    private List<FixDetailDto> fixDetailDto;
    /**
     * Summary of the repair record; because it is not static, every instance is tied to an
     * enclosing FmRepairRecordBean.
     */
    public class FixRecordDto {

        private int count;
        /**
         * Despite its name this holds a single String, not a typed list like the outer
         * fixDetailDto.
         */
        private String fixDetailDtoList;
        /**
         * The three time values are opaque Strings; no parsing or format check happens here.
         */
        private String fixTime;
        private String useTime;
        private String workTime;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getFixDetailDtoList() {
            return fixDetailDtoList;
        }

        public void setFixDetailDtoList(String fixDetailDtoList) {
            this.fixDetailDtoList = fixDetailDtoList;
        }

        public String getFixTime() {
            return fixTime;
        }

        public void setFixTime(String fixTime) {
            this.fixTime = fixTime;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }


    }

    /**
     * Static, so it can be created without an outer bean, unlike FixRecordDto.
     */
    public static class FixDetailDto {

        private String orderContent;
        private String bigType;
        private String detailType;
        /**
         * Kept as an int here, while the part and cause levels carry fmOrderId as a String.
         */
        private int orderId;
        private String createTime;
        private String createUserName;
        private String handlerName;
        private String handleTime;
        private String finishTime;
        private String orderCode;

        /**
         * Returns the stored parts list by reference, or null if unset.
         */
        public List<FmOrderPartDtoList> getFmOrderPartDtoList() {
            return fmOrderPartDtoList;
        }

        public void setFmOrderPartDtoList(List<FmOrderPartDtoList> fmOrderPartDtoList) {
            this.fmOrderPartDtoList = fmOrderPartDtoList;
        }

        private List<FmOrderPartDtoList> fmOrderPartDtoList;

        public String getBigType() {
            return bigType;
        }

        public void setBigType(String bigType) {
            this.bigType = bigType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }


        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        /**
         * One part of an order, and the parent of a list of causes.
         */
        public static class FmOrderPartDtoList{

            public String getBigType() {
                return bigType;
            }

            public void setBigType(String bigType) {
                this.bigType = bigType;
            }

            public String getFmOrderId() {
                return fmOrderId;
            }

            public void setFmOrderId(String fmOrderId) {
                this.fmOrderId = fmOrderId;
            }

            public int getFmOrderPartId() {
                return fmOrderPartId;
            }

            public void setFmOrderPartId(int fmOrderPartId) {
                this.fmOrderPartId = fmOrderPartId;
            }

            public int getFmOrderTargetId() {
                return fmOrderTargetId;
            }

            public void setFmOrderTargetId(int fmOrderTargetId) {
                this.fmOrderTargetId = fmOrderTargetId;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getPartId() {
                return partId;
            }

            public void setPartId(int partId) {
                this.partId = partId;
            }

            public String getPartName() {
                return partName;
            }

            public void setPartName(String partName) {
                this.partName = partName;
            }

            private String bigType;
            /**
             * Order id as a String, as on the cause level, unlike the int orderId in FixDetailDto.
             */
            private String fmOrderId;
            private int fmOrderPartId;
            private int fmOrderTargetId;
            /**
             * An int value for this part; this class does not sort or renumber parts by it.
             */
            private int order;
            private int partId;
            private String partName;

            /**
             * Returns the stored causes list by reference, or null if unset.
             */
            public List<FmOrderCauseDtoList> getFmOrderCauseDtoList() {
                return fmOrderCauseDtoList;
            }

            public void setFmOrderCauseDtoList(List<FmOrderCauseDtoList> fmOrderCauseDtoList) {
                this.fmOrderCauseDtoList = fmOrderCauseDtoList;
            }
            /**
             * One failure cause for a part; it repeats fmOrderId and fmOrderPartId, which are set
             * separately and not checked against the parent part.
             */
            public static class FmOrderCauseDtoList{

                public String getDetailType() {
                    return detailType;
                }

                public void setDetailType(String detailType) {
                    this.detailType = detailType;
                }
                private String detailType;
                public int getCauseId() {
                    return causeId;
                }

                public void setCauseId(int causeId) {
                    this.causeId = causeId;
                }

                public String getCauseName() {
                    return causeName;
                }

                public void setCauseName(String causeName) {
                    this.causeName = causeName;
                }

                public String getFmOrderId() {
                    return fmOrderId;
                }

                public void setFmOrderId(String fmOrderId) {
                    this.fmOrderId = fmOrderId;
                }

                public int getFmOrderPartId() {
                    return fmOrderPartId;
                }

                public void setFmOrderPartId(int fmOrderPartId) {
                    this.fmOrderPartId = fmOrderPartId;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                private String causeName;
                private int causeId;
                private String fmOrderId;
                private int fmOrderPartId;
                private int orderId;

            }


            /**
             * Only as complete as its setter was given; an unset list stays null.
             */
            private List<FmOrderCauseDtoList> fmOrderCauseDtoList;
        }
    }
}
