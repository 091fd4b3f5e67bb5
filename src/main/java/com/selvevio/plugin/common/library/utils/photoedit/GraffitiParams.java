/*
 * Passes the editor's inputs between screens as a Parcelable. position is only carried through so
 * the caller can tell which picture came back.
 */
package com.selvevio.plugin.common.library.utils.photoedit;

import android.os.Parcel;
import android.os.Parcelable;

/** What the photo editor opens: the picture, the pen size, and the caller's slot (handed back). */
public class GraffitiParams implements Parcelable {
    public String mImagePath;
    /**
     * Used when a caller does not set a size; it also survives parcelling.
     */
    public float mPaintSize = 20;
    public String position;

    public GraffitiParams() {
    }

    /**
     * Reads in the same order writeToParcel writes: the path, the pen size, then position.
     */
    protected GraffitiParams(Parcel in) {
        mImagePath = in.readString();
        mPaintSize = in.readFloat();
        position = in.readString();
    }

    public static final Creator<GraffitiParams> CREATOR = new Creator<GraffitiParams>() {
        @Override
        public GraffitiParams createFromParcel(Parcel in) {
            return new GraffitiParams(in);
        }

        @Override
        public GraffitiParams[] newArray(int size) {
            return new GraffitiParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeFloat(mPaintSize);
        dest.writeString(position);
    }
}
