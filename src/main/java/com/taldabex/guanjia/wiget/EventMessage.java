/*
 * Holds one action string, fixed at construction, for subscribers to read with getAction.
 */
package com.taldabex.guanjia.wiget;

/**
 * An EventBus message naming what the workbench is to do ("refresh" its data, "notyfyservice":
 * reload the recent services).
 */
public class EventMessage {

    private final String action;

    public EventMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
