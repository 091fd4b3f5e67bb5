/*
 * Checked exception that CameraLoader throws with one of its failure messages.
 */
package com.taldabex.image.gallery.model;

public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
