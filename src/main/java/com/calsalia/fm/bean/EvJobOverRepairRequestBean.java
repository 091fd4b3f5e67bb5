/*
 * Holds a repair completion report for a work order as public fields, including fee text and four
 * photo lists, and carries it across Android components as a Parcelable. The field order in
 * writeToParcel and in the Parcel constructor is the parcel layout, and the two must stay in step.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverRepairRequestBean implements Parcelable {

	/**
	 * 工单ID
	 */
	public int orderId;
	/**
	 * 订单类型
	 */
	public int orderCategory;
	/**
	 * 是否需要收费
	 */
	public int needFee;
	public long locationTime;
	/**
	 * 是否完成
	 */
	public int isValidFailure;
	/**
	 * 备注
	 */
	public String orderReviewMemo;
	/**
	 * 更换配件描述
	 */
	public String partDescription;
	/**
	 * 联系人
	 */
	public String phoneNumber;
	/**
	 * 解决方案
	 */
	public int solution;
	/**
	 * 客户/维保合同ID
	 */
	public int targetId;
	/**
	 * 150-维保 151-客户
	 */
	public int targetType;
	/**
	 * 总付款
	 */
	public String totalFee;
	/**
	 * 梯控列表
	 */
	public List<OrderLiftFixChangeVoListEntity> orderLiftFixChangeVoList;
	/**
	 * 现场照片
	 */
	public List<AttachEntity> attachFinishList;
	/**
	 * 故障配件照片
	 */
	public List<AttachEntity> oldPartPicList;
	/**
	 * 更换配件照片
	 */
	public List<AttachEntity> newPartPicList;
	/**
	 * 设备编号与铭牌照片
	 */
	public List<AttachEntity> equipPicList;

	public EvJobOverRepairRequestBean(){
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeInt(this.orderId);
		dest.writeInt(this.orderCategory);
		dest.writeInt(this.needFee);
		dest.writeLong(this.locationTime);
		dest.writeInt(this.isValidFailure);
		dest.writeString(this.orderReviewMemo);
		dest.writeString(this.partDescription);
		dest.writeString(this.phoneNumber);
		dest.writeInt(this.solution);
		dest.writeInt(this.targetId);
		dest.writeInt(this.targetType);
		// totalFee is a String in this bean and is written between targetType and the lift list.
		dest.writeString(this.totalFee);
		// Only the lift list uses the typed form, so reading it needs
		// OrderLiftFixChangeVoListEntity.CREATOR and a null list comes back null. The photo lists
		// use writeList and come back empty when null.
		dest.writeTypedList(this.orderLiftFixChangeVoList);
		dest.writeList(this.attachFinishList);
		dest.writeList(this.oldPartPicList);
		dest.writeList(this.newPartPicList);
		dest.writeList(this.equipPicList);
	}

	/**
	 * Reads in write order. Swapping two reads of the same type would not fail but would silently
	 * exchange their values; for example, swapping solution and targetId puts the target ID into
	 * solution.
	 */
	protected EvJobOverRepairRequestBean(Parcel in){
		this.orderId = in.readInt();
		this.orderCategory = in.readInt();
		this.needFee = in.readInt();
		this.locationTime = in.readLong();
		this.isValidFailure = in.readInt();
		this.orderReviewMemo = in.readString();
		this.partDescription = in.readString();
		this.phoneNumber = in.readString();
		this.solution = in.readInt();
		this.targetId = in.readInt();
		this.targetType = in.readInt();
		this.totalFee = in.readString();
		orderLiftFixChangeVoList = in.createTypedArrayList(OrderLiftFixChangeVoListEntity.CREATOR);
		// Each photo list is created first, because readList appends into the list it is given
		// rather than returning one.
		attachFinishList = new ArrayList<>();
		in.readList(this.attachFinishList, AttachEntity.class.getClassLoader());
		oldPartPicList=new ArrayList<>();
		in.readList(this.oldPartPicList, AttachEntity.class.getClassLoader());
		newPartPicList=new ArrayList<>();
		in.readList(this.newPartPicList, AttachEntity.class.getClassLoader());
		equipPicList=new ArrayList<>();
		in.readList(this.equipPicList, AttachEntity.class.getClassLoader());
	}

	public static final Creator<EvJobOverRepairRequestBean> CREATOR = new Creator<EvJobOverRepairRequestBean>(){
		@Override
		public EvJobOverRepairRequestBean createFromParcel(Parcel source){
			return new EvJobOverRepairRequestBean(source);
		}

		@Override
		public EvJobOverRepairRequestBean[] newArray(int size){
			return new EvJobOverRepairRequestBean[size];
		}
	};
}
