/*
 * Base response holding the fields the levy fee responses share: a flag for sending the urged pay
 * SMS, a toast and a message.
 */
package com.taldabex.paylevyfee.bean;

import java.io.Serializable;

public class LevyFeesBaseResponse implements Serializable {

    /**
     * As a primitive, this reads false on a new instance until it is set.
     */
    private boolean sendUrgedPaySMSFlag;
    private String toast;
    private String message;

    public boolean isSendUrgedPaySMSFlag() {
        return sendUrgedPaySMSFlag;
    }

    public void setSendUrgedPaySMSFlag(boolean sendUrgedPaySMSFlag) {
        this.sendUrgedPaySMSFlag = sendUrgedPaySMSFlag;
    }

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
}
