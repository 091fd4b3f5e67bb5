/*
 * A mutable event payload: an EventType tag plus five untyped data slots, a remind slot and a
 * ReportPBean, each reachable through a public field or a matching getter and setter. Sender and
 * receiver must agree, per event type, which slots are filled and what to cast them to.
 */
package com.selvevio.plugin.common.library.event;

import com.selvevio.plugin.common.library.bean.ReportPBean;

public class EventAction<T> {

    /**
     * The data slots are plain Objects, so a receiver must cast them according to the event type.
     */
    public Object data1;
    public Object data2;
    public Object data3;
    public Object data4;
    public Object data5;
    public Object remind;
    public ReportPBean customerBean;
    public EventType type;

    /**
     * Only the type is set here; every other slot stays null until a setter or direct field write
     * fills it.
     */
    public EventAction(EventType type) {
        this.type = type;
    }

    public Object getData5() {
        return data5;
    }

    public void setData5(Object data5) {
        this.data5 = data5;
    }

    public Object getRemind() {
        return remind;
    }

    public void setRemind(Object remind) {
        this.remind = remind;
    }

    public Object getData4() {
        return data4;
    }

    public void setData4(Object data4) {
        this.data4 = data4;
    }

    public Object getData3() {
        return data3;
    }

    public void setData3(Object data3) {
        this.data3 = data3;
    }

    public ReportPBean getCustomerBean() {
        return customerBean;
    }

    public void setCustomerBean(ReportPBean customerBean) {
        this.customerBean = customerBean;
    }

    public EventType getType() {
        return type;
    }

    /**
     * The type is not fixed, so one instance can be re-tagged and sent again.
     */
    public void setType(EventType type) {
        this.type = type;
    }

    public Object getData1() {
        return data1;
    }

    public void setData1(Object data1) {
        this.data1 = data1;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }
}
