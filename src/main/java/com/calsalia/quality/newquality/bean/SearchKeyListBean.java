/*
 * Carries a list of search keys, each with a save time, through Android Parcels. The outer class
 * writes the list with writeTypedList and reads it back with createTypedArrayList through
 * SearchKeyBean.CREATOR, and each SearchKeyBean writes key and then saveTime.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchKeyListBean implements Parcelable {

	public SearchKeyListBean() {
	}

	/**
	 * Reads the list with the same element CREATOR that writeToParcel relies on; a null list
	 * written there comes back as null.
	 */
	protected SearchKeyListBean(Parcel in) {
		this.searchKeyBeans = in.createTypedArrayList(SearchKeyBean.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.searchKeyBeans);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SearchKeyListBean> CREATOR = new Creator<SearchKeyListBean>() {
		@Override
		public SearchKeyListBean createFromParcel(Parcel source) {
			return new SearchKeyListBean(source);
		}

		@Override
		public SearchKeyListBean[] newArray(int size) {
			return new SearchKeyListBean[size];
		}
	};

	/**
	 * Null until set or read from a parcel.
	 */
	private ArrayList<SearchKeyBean> searchKeyBeans;

	public ArrayList<SearchKeyBean> getSearchKeyBeans() {
		return searchKeyBeans;
	}

	public void setSearchKeyBeans(ArrayList<SearchKeyBean> searchKeyBeans) {
		this.searchKeyBeans = searchKeyBeans;
	}

	public static class SearchKeyBean implements Parcelable {
		String key;
		long saveTime;

		public SearchKeyBean() {
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public long getSaveTime() {
			return saveTime;
		}

		public void setSaveTime(long saveTime) {
			this.saveTime = saveTime;
		}

		/**
		 * Reads key and then saveTime, the exact order writeToParcel writes them; changing the
		 * order on only one side would misread the parcel.
		 */
		SearchKeyBean(Parcel in) {
			this.key = in.readString();
			this.saveTime = in.readLong();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(key);
			dest.writeLong(saveTime);
		}

		public static final Creator<SearchKeyBean> CREATOR = new Creator<SearchKeyBean>() {

			@Override
			public SearchKeyBean createFromParcel(Parcel source) {
				return new SearchKeyBean(source);
			}

			@Override
			public SearchKeyBean[] newArray(int size) {
				return new SearchKeyBean[size];
			}
		};
	}
}
