package com.calsalia.property.elevetor.bean;

/**
 * Payload for assigning an order to a handler.
 */
public class AssignOrderEntity {
    public int orderId;
    public int isApp;
    //电话号码
    public String phoneNumber;
    //指派的 handlerId
    public String handlerId;
    //指派的 handlerName
    public String handlerName;


}
