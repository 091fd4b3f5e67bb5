/*
 * Carries share content (a share type, a title, text, image and link URLs, a web URL and an int
 * flags value) so it can pass between Android components as a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, and the nested ShareType converts between
 * its constants and the int written to the parcel.
 */
package com.taldabex.guanjia.global.business.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QDShareBean implements Parcelable {
    private ShareType shareType;
    private String title;
    private String text;
    private String imageUrl;
    private String linkUrl;

    private String webUrl;

    private int flags=0;

    public QDShareBean(){}

    public static final Creator<QDShareBean> CREATOR = new Creator<QDShareBean>() {
        @Override
        public QDShareBean createFromParcel(Parcel source) {
            return new QDShareBean(source);
        }

        @Override
        public QDShareBean[] newArray(int size) {
            return new QDShareBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shareType is dereferenced here, so it must be set before parceling, because the
        // no-argument constructor leaves it null.
        dest.writeInt(shareType.IntValue());
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeString(webUrl);
        // Writes the bean's own flags field, not the flags argument passed to this method.
        dest.writeInt(this.flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so changing one side alone shifts every
     * later field.
     */
    protected QDShareBean(Parcel in) {
        shareType=ShareType.fromInt(in.readInt());
        title=in.readString();
        text=in.readString();
        imageUrl=in.readString();
        linkUrl=in.readString();
        webUrl=in.readString();
        this.flags=in.readInt();
    }

    public enum ShareType {
        Text(1),
        Image(2),
        /**
         * 图片和文字
         */
        TextAndImage(3);

        private int intValue;

        ShareType(int val) {
            this.intValue = val;
        }

        public int IntValue() {
            return intValue;
        }

        /**
         * Any value other than 1 or 2 falls to TextAndImage, so both 3 and an unexpected 0 yield
         * TextAndImage.
         */
        public static ShareType fromInt(int val)  {
            switch (val){
                case 1:
                    return Text;
                case 2:
                    return Image;
                default:
                    return TextAndImage;
            }
        }

    }

}
