/*
 * Holds one page of order messages: the entry list, paging numbers, an unread count and optional
 * toast and message text. Each TaskMessageInfo doubles as a list row. Its viewType marks it either
 * as a real message or as a placeholder row for the empty, error, network-error, no-more-data or
 * filter state, and a filter row can carry a FilterOrderMsgBean. All fields are mutable through
 * setters, and no method checks values or ties the counts to the list size.
 */
package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class OrderMessageListBean extends BaseBean {
    
    /**
     * Stays null until it is set. The getter hands back this same list reference, so changes made
     * through it change the bean.
     */
    private List<TaskMessageInfo> taskMessageInfoList;

    private String toast;
    private String message;
    /**
     * pageNo, pageSize and totalCount are stored exactly as given. None of them is derived from
     * another or from the list length.
     */
    private int pageNo;
    private int pageSize;
    private int totalCount;
    /**
     * A plain int that starts at 0. It is set independently and is not counted from the readStatus
     * of the entries.
     */
    private int unReadCount;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    public List<TaskMessageInfo> getTaskMessageInfoList() {
        return taskMessageInfoList;
    }
    
    public void setTaskMessageInfoList(List<TaskMessageInfo> taskMessageInfoList) {
        this.taskMessageInfoList = taskMessageInfoList;
    }
    
    public int getUnReadCount() {
        return unReadCount;
    }
    
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
    
    /**
     * Concatenating the list calls each TaskMessageInfo's toString, so the output grows with the
     * number of entries. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "OrderMessageListBean{" +
            "toast='" + toast + '\'' +
            ", message='" + message + '\'' +
            ", pageNo=" + pageNo +
            ", pageSize=" + pageSize +
            ", totalCount=" + totalCount +
            ", taskMessageInfoList=" + taskMessageInfoList +
            ", unReadCount=" + unReadCount +
            '}';
    }
    
    /**
     * One row of the message list. It is either a real message (viewType NORMAL_DATA_TYPE) or a
     * state placeholder that uses few of the message fields.
     */
    public static class TaskMessageInfo extends BaseBean {

        private int productType;
        private int messageType;
        private String businessId;
        private String businessCode;
        private String messageContent;
        private String orderContent;
        private String messageSkipModel;
        private String messageDate;
        private int readStatus;
        /**
         * Starts as an empty string rather than null, so getMessageId on a fresh instance returns
         * "". The other String fields start as null.
         */
        private String messageId = "";
        //消息状态
        private int messageStatus;
        /**
         * Defaults to true, so a row shows its date unless a caller turns it off.
         */
        private boolean showDate = true;

        /**
         * The normal-message code is 5, not 0. The value 0 belongs to EMPTY_DATA_TYPE, so a view
         * type left at an int's default of zero would mean the empty page rather than a message.
         */
        public static final int NORMAL_DATA_TYPE = 5;//正常消息数据类型
        public static final int EMPTY_DATA_TYPE = 0;//空白页面
        public static final int ERROR_DATA_TYPE = 1;
        public static final int NET_ERROR_DATA_TYPE = 2;
        public static final int NO_MORE_DATA_TYPE = 3;
        public static final int FILTER_DATA_TYPE = 4;
        
        /**
         * Starts as NORMAL_DATA_TYPE, so a newly created entry is treated as a real message row
         * until setViewType marks it as a placeholder.
         */
        private int viewType = NORMAL_DATA_TYPE;
        
        //过滤订单消息实体
        private FilterOrderMsgBean filterOrderMsgBean;

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public String getMessageSkipModel() {
            return messageSkipModel;
        }

        public void setMessageSkipModel(String messageSkipModel) {
            this.messageSkipModel = messageSkipModel;
        }

        public String getMessageDate() {
            return messageDate;
        }

        public void setMessageDate(String messageDate) {
            this.messageDate = messageDate;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public boolean isShowDate() {
            return showDate;
        }

        public void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }

        public int getMessageStatus() {
            return messageStatus;
        }

        public void setMessageStatus(int messageStatus) {
            this.messageStatus = messageStatus;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Stores any int without checking it against the codes 0 to 5 declared above.
         */
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
        
        public FilterOrderMsgBean getFilterOrderMsgBean() {
            return filterOrderMsgBean;
        }
        
        public void setFilterOrderMsgBean(FilterOrderMsgBean filterOrderMsgBean) {
            this.filterOrderMsgBean = filterOrderMsgBean;
        }
        
        /**
         * The nested filterOrderMsgBean prints through its own toString, or as "null" when it is
         * unset, which is the usual case for normal rows.
         */
        @Override
        public String toString() {
            return "TaskMessageInfo{" +
                "productType=" + productType +
                ", messageType=" + messageType +
                ", businessId='" + businessId + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", orderContent='" + orderContent + '\'' +
                ", messageSkipModel='" + messageSkipModel + '\'' +
                ", messageDate='" + messageDate + '\'' +
                ", readStatus=" + readStatus +
                ", messageId='" + messageId + '\'' +
                ", messageStatus=" + messageStatus +
                ", showDate=" + showDate +
                ", viewType=" + viewType +
                ", filterOrderMsgBean=" + filterOrderMsgBean +
                '}';
        }
    }
}
