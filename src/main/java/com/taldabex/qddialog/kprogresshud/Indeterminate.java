/*
 * Contract for views whose animation speed is scaled by a factor.
 */
package com.taldabex.qddialog.kprogresshud;

public interface Indeterminate {

    void setAnimationSpeed(float scale);
}
