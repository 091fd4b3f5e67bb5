/*
 * Two time spans, month and year, coded 1 and 2 for getValue.
 */
package com.taldabex.guanjia.home.bean;

public enum TimeDimension {
    month(1),
    year(2);

    private int value;

    TimeDimension(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
