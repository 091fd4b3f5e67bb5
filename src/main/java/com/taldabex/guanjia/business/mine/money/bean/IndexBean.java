/*
 * Holds five summary string fields for a wallet index response. Every setter applies the same
 * fallback, so once a setter has run, its getter never returns null or an empty string. A field
 * whose setter was never called still reads null.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class IndexBean extends BaseBean {
    // setters fall back to "0" for null or empty values
    private String availableNum;

    private String clearAccount;

    private String cocNum;

    private String integralNum;

    private String message;

    public void setAvailableNum(String availableNum) {
        // Only the exact empty string counts as empty: setAvailableNum("") and
        // setAvailableNum(null) both store "0", while a single space is kept as it is.
        if (availableNum != null && !availableNum.equals("")) {
            this.availableNum = availableNum;
        } else {
            this.availableNum = "0";
        }
    }

    public void setClearAccount(String clearAccount) {
        if (clearAccount != null && !clearAccount.equals("")) {
            this.clearAccount = clearAccount;
        } else {
            this.clearAccount = "0";
        }
    }

    public void setCocNum(String cocNum) {
        if (cocNum != null && !cocNum.equals("")) {
            this.cocNum = cocNum;
        } else {
            this.cocNum = "0";
        }
    }

    public void setIntegralNum(String integralNum) {
        if (integralNum != null && !integralNum.equals("")) {
            this.integralNum = integralNum;
        } else {
            this.integralNum = "0";
        }
    }

    public void setMessage(String message) {
        // message goes through the same fallback, so an absent message reads back as the text "0"
        // rather than as empty.
        if (message != null && !message.equals("")) {
            this.message = message;
        } else {
            this.message = "0";
        }
    }

    public String getAvailableNum() {
        return availableNum;
    }

    public String getClearAccount() {
        return clearAccount;
    }

    public String getCocNum() {
        return cocNum;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getMessage() {
        return message;
    }
}
