/*
 * Holds one picture's id, path, name, date and size as given at construction; only the checked
 * flag can change afterwards.
 */
package com.taldabex.image.gallery.bean;

/** One picture of the device's media store, and whether the user ticked it. */
public class PhotoInfo {
    private int photoId;
    private String path;
    private String name;
    /**
     * Date and size are stored as the strings passed in; nothing here parses them.
     */
    private String date;
    private String size;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public PhotoInfo(int photoId, String path, String name, String date, String size) {
        this.photoId = photoId;
        this.path = path;
        this.name = name;
        this.date = date;
        this.size = size;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
