/*
 * Response for a request that returns a bill H5 page URL; the SMS flag, toast and message come
 * from LevyFeesBaseResponse.
 */
package com.taldabex.paylevyfee.bean;

import java.io.Serializable;

public class GetH5UrlResponse extends LevyFeesBaseResponse implements Serializable {

    /**
     * billH5Url : https://www.baidu.com
     * message : 成功
     * sendUrgedPaySMSFlag : false
     * toast :
     */

    private String billH5Url;


    public String getBillH5Url() {
        return billH5Url;
    }

    public void setBillH5Url(String billH5Url) {
        this.billH5Url = billH5Url;
    }


}
