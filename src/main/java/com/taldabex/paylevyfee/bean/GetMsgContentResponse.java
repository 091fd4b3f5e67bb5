/*
 * Response holding the SMS message text, with the shared flag, toast and message inherited from
 * LevyFeesBaseResponse.
 */
package com.taldabex.paylevyfee.bean;

import java.io.Serializable;

public class GetMsgContentResponse extends LevyFeesBaseResponse implements Serializable {

    private String sendSMSMessage;
    
    public String getSendSMSMessage() {
        return sendSMSMessage;
    }

    public void setSendSMSMessage(String sendSMSMessage) {
        this.sendSMSMessage = sendSMSMessage;
    }

}
