/*
 * Two mutable static strings: a relative request path and its paired key name.
 */
package com.calsalia.property.elevetor.api2;

public class ElevatorApi {

    public static String subSystemAndFailureCausePath = "orderType/getSubSystemAndFailureCause";
    public static String subSystemAndFailureCauseKey = "EvSubSystemAndFailureCause";
}
