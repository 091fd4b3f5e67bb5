/*
 * Holds a maintenance completion report for a work order as public fields, including several photo
 * lists of AttachEntity items, and carries it across Android components as a Parcelable. The
 * Parcel constructor reads the same sequence that writeToParcel writes. Any new field therefore
 * needs a matching write and read at the same place in both.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverMaintainRequestBean implements Parcelable{

	/**
	 * 工单ID
	 */
	public int orderId;
	/**
	 * 是否是App的完工报告
	 */
	public int isApp;
	/**
	 * 是否完成
	 */
	public int isValidFailure;
	public long locationTime;
	/**
	 * 是否需要收费
	 */
	public int needFee;
	/**
	 * 订单类型
	 */
	public int orderCategory;
	/**
	 * 订单回复
	 */
	public String orderReviewMemo;
	/**
	 * 梯控列表
	 */
	public List<LiftFixChangeListEntity> orderLiftFixChangeVoList;
	/**
	 * 验收图片列表
	 */
	public List<AttachEntity> attachFinishList;
	//运维人员多选
	public String string;
	/**
	 * 更换配件描述
	 */
	public String partDescription;
	/**
	 * 付款配件描述
	 */
	public String paymentPartDescription;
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
	 * 150-维保30 151-客户20
	 */
	public int targetType;
	/**
	 * 总付款
	 */
	public int totalFee;
	/**
	 * 保养照片
	 */
	public List<AttachEntity> equipPicList;
	/**
	 * 更换配件照片
	 */
	public List<AttachEntity> partPicList;

	public EvJobOverMaintainRequestBean(){
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeInt(this.orderId);
		dest.writeInt(this.isApp);
		dest.writeInt(this.isValidFailure);
		// locationTime is the only long here and is read back with readLong at the same step.
		dest.writeLong(this.locationTime);
		dest.writeInt(this.needFee);
		dest.writeInt(this.orderCategory);
		dest.writeString(this.orderReviewMemo);
		// writeList passes each element through the generic value writer, unlike typed lists. A
		// null list is written as a length marker that readList turns into nothing, so it comes
		// back empty, not null.
		dest.writeList(this.orderLiftFixChangeVoList);
		dest.writeList(this.attachFinishList);
		dest.writeString(this.string);
		dest.writeString(this.partDescription);
		dest.writeString(this.paymentPartDescription);
		dest.writeString(this.phoneNumber);
		dest.writeInt(this.solution);
		dest.writeInt(this.targetId);
		dest.writeInt(this.targetType);
		// totalFee is an int here, while the repair bean carries it as a String, so the two
		// parcels are laid out differently.
		dest.writeInt(this.totalFee);
		dest.writeList(this.equipPicList);
		dest.writeList(this.partPicList);
	}

	protected EvJobOverMaintainRequestBean(Parcel in){
		this.orderId = in.readInt();
		this.isApp = in.readInt();
		this.isValidFailure = in.readInt();
		this.locationTime = in.readLong();
		this.needFee = in.readInt();
		this.orderCategory = in.readInt();
		this.orderReviewMemo = in.readString();
		// readList only appends into a list it is given, so each list field is created before it
		// is filled; the class loader lets the value reader resolve the element classes.
		orderLiftFixChangeVoList =new ArrayList<>();
		in.readList(this.orderLiftFixChangeVoList, LiftFixChangeListEntity.class.getClassLoader());
		attachFinishList =new ArrayList<>();
		in.readList(this.attachFinishList, AttachEntity.class.getClassLoader());
		this.string = in.readString();
		this.partDescription = in.readString();
		this.paymentPartDescription = in.readString();
		this.phoneNumber = in.readString();
		this.solution = in.readInt();
		this.targetId = in.readInt();
		this.targetType = in.readInt();
		this.totalFee = in.readInt();
		equipPicList=new ArrayList<>();
		in.readList(this.equipPicList, AttachEntity.class.getClassLoader());
		partPicList=new ArrayList<>();
		in.readList(this.partPicList, AttachEntity.class.getClassLoader());
	}

	public static final Creator<EvJobOverMaintainRequestBean> CREATOR = new Creator<EvJobOverMaintainRequestBean>(){
		@Override
		public EvJobOverMaintainRequestBean createFromParcel(Parcel source){
			return new EvJobOverMaintainRequestBean(source);
		}

		@Override
		public EvJobOverMaintainRequestBean[] newArray(int size){
			return new EvJobOverMaintainRequestBean[size];
		}
	};
}
