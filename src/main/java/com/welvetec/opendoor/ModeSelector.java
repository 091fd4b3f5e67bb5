package com.welvetec.opendoor;

/**
 * Chooses the next way to open a door after a failed attempt.
 */
public interface ModeSelector {
    /**
     * @return true when another mode was chosen and the open is retried with it
     */
    boolean switchToNextMode();
}
