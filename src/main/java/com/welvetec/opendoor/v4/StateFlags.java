/*
 * Holds three booleans. active and pending can be set either way, while done can only be set to
 * true by markDone and is never cleared.
 */
package com.welvetec.opendoor.v4;

public final class StateFlags {
    private boolean active;
    private boolean pending;
    private boolean done;


    public final boolean isActive() {
        return active;
    }


    public final void setActive(boolean active) {
        this.active = active;
    }


    public final boolean isPending() {
        return pending;
    }


    public final void setPending(boolean pending) {
        this.pending = pending;
    }


    public final boolean isDone() {
        return done;
    }


    public final void markDone() {
        done = true;
    }


}
