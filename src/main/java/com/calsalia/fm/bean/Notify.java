/*
 * Wraps a list of photo paths.
 */
package com.calsalia.fm.bean;

import java.util.ArrayList;
import java.util.List;

public class Notify {
    private ArrayList<String> mPhotoList;

    public Notify(List<String> photoList) {
        super();
        // The cast requires the caller to pass an ArrayList or null; any other List type throws
        // ClassCastException.
        this.mPhotoList = (ArrayList<String>)photoList;
    }


    public ArrayList<String>getPhotoList() {
        return mPhotoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.mPhotoList = photoList;
    }
}
