/*
 * Holds one album's id, name and cover photo, fixed at construction, plus a replaceable list of
 * its photos.
 */
package com.taldabex.image.gallery.bean;

import java.util.ArrayList;
import java.util.List;

/** One album (media store bucket): its name, cover and pictures. */
public class FolderInfo {
    private String folderId;
    private String folderName;
    private PhotoInfo coverPhoto;
    /**
     * Starts empty, so getPhotoList is never null unless setPhotoList(null) is called; the getter
     * returns the live list itself.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();

    public FolderInfo(String folderId, String folderName, PhotoInfo coverPhoto) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.coverPhoto = coverPhoto;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
