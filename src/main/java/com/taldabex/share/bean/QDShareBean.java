/*
 * Describes one share: its type, text fields, a link, and an image given as a file path, a URL, a
 * resource id or an in-memory bitmap. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, and a Parcelable subclass relies on that. The bitmap is transient and
 * left out of the parcel, so it is lost when the bean passes through one.
 */
package com.taldabex.share.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What to share: title, text, link, and an image given as a bitmap, a resource, a file path or a
 * URL; the type says which parts go out.
 */
public class QDShareBean extends BaseBean {

    public enum ShareType {
        Text, Image, TextAndImage
    }

    private ShareType type = ShareType.TextAndImage;
    private String title;
    private String text;
    private String url;
    private String image;
    private String imageUrl;
    /**
     * Stays 0 until set, and the parcel then carries 0.
     */
    private int imageRes;
    private transient Bitmap imageBitmap;

    public QDShareBean() {
    }

    /** Reads the fields in the order {@link #writeToParcel} writes them (subclasses that are Parcelable call both). */
    protected QDShareBean(Parcel in) {
        // The enum travels as its ordinal, so reordering ShareType changes what written ordinals
        // mean, and an ordinal out of range throws ArrayIndexOutOfBoundsException.
        type = ShareType.values()[in.readInt()];
        title = in.readString();
        text = in.readString();
        url = in.readString();
        image = in.readString();
        imageUrl = in.readString();
        imageRes = in.readInt();
    }

    /**
     * A new field must be added both here and in the Parcel constructor, at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(imageUrl);
        dest.writeInt(imageRes);
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The image's file path.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The image as a bitmap (a screen capture, say).
     */
    public void setImage(Context context, Bitmap bitmap) {
        // Only the bitmap is set, and the file path from setImage(String) stays as it was.
        this.imageBitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
