/*
 * Describes one entry in the system message box: an unread count, a type code, a title, content, a
 * date string and a jump-model string, each with a getter and setter. It implements Serializable
 * instead of Parcelable, so it travels through standard Java serialization. The MSG_TYPE constants
 * name the type codes, but no method checks a value set through setMessageBoxType against them.
 */
package com.taldabex.guanjia.message.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {

    //系统消息未读数量
    private int unReadCount;
    //消息类型: 1:订单; 2:消息公告 ; 3:绑定房屋 ; 4: 身份验证; 5: 房屋审核; 6:房屋审核结果 ; 7:合约到期; 8:账单到期; 100:业主消息
    private int messageBoxType;
    //标题
    private String messageBoxTitle;
    //内容
    private String messageContent;
    //消息日期
    private String messageDate;
    //消息跳转类型
    private String messageBoxSkipModel;
    
    public static final int MSG_TYPE_ORDER = 1;     //订单
    public static final int MSG_TYPE_NEWS = 2;      //消息公告
    public static final int MSG_TYPE_BIND_HOUSE = 3;     //绑定房屋
    public static final int MSG_TYPE_AUTH_HOUSE = 4;    //身份验证
    public static final int MSG_TYPE_CHECK = 5;     //房屋审核
    public static final int MSG_TYPE_CHECK_RESULT = 6;     //房屋审核结果
    public static final int MSG_TYPE_CONTRACT_EXPIRATION = 7;   //合约到期
    public static final int MSG_TYPE_BILL_EXPIRATION = 8;    //账单到期
    /**
     * The codes are not contiguous. They run 1 to 8 and then jump to 100, so a range test for 1 to
     * 8 alone would not match this type.
     */
    public static final int MSG_TYPE_PROPRIETOR_MSG = 100;   //业主消息

    public String getMessageBoxTitle () {
        return messageBoxTitle;
    }

    public void setMessageBoxTitle ( String messageBoxTitle ) {
        this.messageBoxTitle = messageBoxTitle;
    }

    public int getMessageBoxType () {
        return messageBoxType;
    }

    /**
     * Accepts any int, including values with no matching MSG_TYPE constant.
     */
    public void setMessageBoxType ( int messageBoxType ) {
        this.messageBoxType = messageBoxType;
    }

    public String getMessageContent () {
        return messageContent;
    }

    public void setMessageContent ( String messageContent ) {
        this.messageContent = messageContent;
    }

    public String getMessageDate () {
        return messageDate;
    }

    public void setMessageDate ( String messageDate ) {
        this.messageDate = messageDate;
    }

    public String getMessageBoxSkipModel () {
        return messageBoxSkipModel;
    }

    public void setMessageBoxSkipModel ( String messageBoxSkipModel ) {
        this.messageBoxSkipModel = messageBoxSkipModel;
    }

    public int getUnReadCount () {
        return unReadCount;
    }

    /**
     * A plain int that starts at 0 and holds whatever count was last set. It is not derived from
     * any other field.
     */
    public void setUnReadCount ( int unReadCount ) {
        this.unReadCount = unReadCount;
    }

}
