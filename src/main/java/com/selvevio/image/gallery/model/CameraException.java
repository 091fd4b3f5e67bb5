/*
 * A checked exception that only carries a detail message.
 */
package com.selvevio.image.gallery.model;

public class CameraException extends Exception {

    public CameraException(String detailMessage) {
        super(detailMessage);
    }
}
