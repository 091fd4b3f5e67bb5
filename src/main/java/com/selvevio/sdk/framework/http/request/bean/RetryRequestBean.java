/*
 * Bean holding one list of RequestParams.
 */
package com.selvevio.sdk.framework.http.request.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class RetryRequestBean extends BaseBean {

    private static final long serialVersionUID = 6987921604553827362L;

    /**
     * Starts as an empty list, so the getter returns non-null until the setter is given null.
     */
    private List<RequestParams> tryRequestList = new ArrayList<RequestParams>();

    public List<RequestParams> getTryRequestList() {
        return tryRequestList;
    }


    public void setTryRequestList(List<RequestParams> tryRequestList) {
        this.tryRequestList = tryRequestList;
    }
}
