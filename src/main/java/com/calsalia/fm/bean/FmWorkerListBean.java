/*
 * Nests DataEntity and its ListEntity, the only Parcelable piece; ListEntity holds no fields, so
 * it writes and reads no data.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Worker search result; {@link NewFmJobIntentBean} carries its list entries through a Parcel.
 */
public class FmWorkerListBean {

    public static class DataEntity {

        public static class ListEntity implements Parcelable {

            public ListEntity() {
            }

            /**
             * Must read exactly what writeToParcel writes, in the same order; any field added to
             * ListEntity needs a matching write and read.
             */
            protected ListEntity(Parcel in) {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The platform looks up this static field to rebuild ListEntity objects and arrays.
             */
            public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };
        }
    }
}
