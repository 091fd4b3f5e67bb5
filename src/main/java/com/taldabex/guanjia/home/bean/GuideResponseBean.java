/*
 * Holds a guide response: a message, a toast text and a list of guide entries, each with a picture
 * URL, a text and an integer sort value. Both the outer object and each entry implement
 * Parcelable, so the whole tree can travel inside an Intent or Bundle. writeToParcel on the outer
 * object writes the two strings and then hands each list element to GuideData.writeToParcel;
 * reading mirrors this through the CREATOR fields. The list is stored as given, and nothing here
 * sorts it by the sort value.
 */
package com.taldabex.guanjia.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuideResponseBean implements Parcelable{

    private String message;
    private String toast;
    private List<GuideData> splashScreenList;
    
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<GuideData> getSplashScreenList() {
        return splashScreenList;
    }

    public void setSplashScreenList(List<GuideData> splashScreenList) {
        this.splashScreenList = splashScreenList;
    }

    public GuideResponseBean(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        // writeTypedList also accepts a null list and marks it, so createTypedArrayList in the
        // Parcel constructor returns null again rather than an empty list.
        dest.writeTypedList(this.splashScreenList);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or reordering a field
     * means changing both methods together; otherwise every later field reads shifted data.
     */
    protected GuideResponseBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        this.splashScreenList = in.createTypedArrayList(GuideData.CREATOR);
    }

    public static final Parcelable.Creator<GuideResponseBean> CREATOR = new Parcelable.Creator<GuideResponseBean>() {
        @Override
        public GuideResponseBean createFromParcel(Parcel source) {
            return new GuideResponseBean(source);
        }

        @Override
        public GuideResponseBean[] newArray(int size) {
            return new GuideResponseBean[size];
        }
    };

    public static class GuideData implements Parcelable{
        
        private String pictureInfoUrl;
        private String textInfo;
        private int sort;
        
        public String getPictureInfoUrl() {
            return pictureInfoUrl;
        }
        
        public void setPictureInfoUrl(String pictureInfoUrl) {
            this.pictureInfoUrl = pictureInfoUrl;
        }
        
        public String getTextInfo() {
            return textInfo;
        }
        
        public void setTextInfo(String textInfo) {
            this.textInfo = textInfo;
        }
        
        public int getSort() {
            return sort;
        }
        
        public void setSort(int sort) {
            this.sort = sort;
        }

        public GuideData(){
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pictureInfoUrl);
            dest.writeString(this.textInfo);
            dest.writeInt(this.sort);
        }

        /**
         * Same order rule as the outer class: two strings, then the int. A mismatch with
         * writeToParcel corrupts sort and every entry after it in the list.
         */
        protected GuideData(Parcel in) {
            this.pictureInfoUrl = in.readString();
            this.textInfo = in.readString();
            this.sort = in.readInt();
        }
        public static final Parcelable.Creator<GuideData> CREATOR = new Parcelable.Creator<GuideData>() {
            @Override
            public GuideData createFromParcel(Parcel source) {
                return new GuideData(source);
            }

            @Override
            public GuideData[] newArray(int size) {
                return new GuideData[size];
            }
        };
    }
}
