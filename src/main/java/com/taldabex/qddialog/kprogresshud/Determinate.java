/*
 * Contract for views given a maximum and a current progress value.
 */
package com.taldabex.qddialog.kprogresshud;

public interface Determinate {

    void setMax(int max);

    void setProgress(int numProgress);
}
