/*
 * Leaves start and failure empty so subclasses implement only onLoadSuccess.
 */
package com.selvevio.image.manager;

public abstract class SimpleLoadImageListener implements LoadImageListener {
    @Override
    public void onLoadStart(){
    }

    @Override
    public void onLoadFail(){
    }
}
