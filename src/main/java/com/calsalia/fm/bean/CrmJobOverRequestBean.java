/*
 * Carries a job completion request as private fields with getters and setters, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, which is not the declaration order. CREATOR is what the
 * platform calls to rebuild instances.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class CrmJobOverRequestBean implements Parcelable{

	/**
	 * 故障类型
	 */
	private String reasenid2;
	/**
	 * 故障位置
	 */
	private String reasenid3;
	/**
	 * 附件
	 */
	private List<AccessBean> jobdetail;
	/**
	 * 签名的地址
	 */
	private String signalurl;
	/**
	 * 签名文件的本地路径
	 */
	private String signalpath;
	/**
	 * 总计费用
	 */
	private String countall;
	/**
	 * 收费信息
	 */
	private List<JobChargeInfo> paylist;
	/**
	 * 下一环节处理人
	 */
	private CrmRemindPepleParam procUserLlist;
	/**
	 * 自定义字段
	 */
	private List<ApiCustomParamBean> customize;
	/**
	 * 报废类型
	 *  >0 报废
	 *  <=0  非报废
	 */
	private int isScrap;

	/**
	 * 服务类型 1计时 2计次 3包年
	 */
	private int chargeType;

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public int getIsScrap() {
		return isScrap;
	}

	public void setIsScrap(int isScrap) {
		this.isScrap = isScrap;
	}

	public CrmRemindPepleParam getProcUserLlist() {
		return procUserLlist;
	}

	public void setProcUserLlist(CrmRemindPepleParam procUserLlist) {
		this.procUserLlist = procUserLlist;
	}

	public List<ApiCustomParamBean> getCustomize() {
		return customize;
	}

	public void setCustomize(List<ApiCustomParamBean> customize) {
		this.customize = customize;
	}

	public String getReasenid2() {
		return reasenid2;
	}

	public void setReasenid2(String reasenid2) {
		this.reasenid2 = reasenid2;
	}

	public String getReasenid3() {
		return reasenid3;
	}

	public void setReasenid3(String reasenid3) {
		this.reasenid3 = reasenid3;
	}

	public List<AccessBean> getJobdetail() {
		return jobdetail;
	}

	public void setJobdetail(List<AccessBean> jobdetail) {
		this.jobdetail = jobdetail;
	}

	public String getSignalurl() {
		return signalurl;
	}

	public void setSignalurl(String signalurl) {
		this.signalurl = signalurl;
	}

	public String getSignalpath() {
		return signalpath;
	}

	public void setSignalpath(String signalpath) {
		this.signalpath = signalpath;
	}

	public String getCountall() {
		return countall;
	}

	public void setCountall(String countall) {
		this.countall = countall;
	}

	public List<JobChargeInfo> getPaylist() {
		return paylist;
	}

	public void setPaylist(List<JobChargeInfo> paylist) {
		this.paylist = paylist;
	}

	public CrmJobOverRequestBean(){
	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * Write order: the two reason strings, the attachment list, three strings, isScrap, the charge
	 * list, the next handler, custom fields, and chargeType last. Reordering here without the same
	 * change in the Parcel constructor shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(this.reasenid2);
		dest.writeString(this.reasenid3);
		// writeTypedList records a null list as a null marker, and createTypedArrayList reads that
		// back as null, so a null list stays null after the round trip.
		dest.writeTypedList(this.jobdetail);
		dest.writeString(this.signalurl);
		dest.writeString(this.signalpath);
		dest.writeString(this.countall);
		dest.writeInt(this.isScrap);
		dest.writeTypedList(this.paylist);
		// The handler is written with its class name, so readParcelable can find its creator
		// through the class loader given on read; a null handler round-trips as null.
		dest.writeParcelable(this.procUserLlist, flags);
		dest.writeTypedList(this.customize);
		dest.writeInt(this.chargeType);
	}

	/**
	 * Reads values in write order; each typed list needs its element type's CREATOR, as used
	 * below.
	 */
	protected CrmJobOverRequestBean(Parcel in){
		this.reasenid2 = in.readString();
		this.reasenid3 = in.readString();
		this.jobdetail = in.createTypedArrayList(AccessBean.CREATOR);
		this.signalurl = in.readString();
		this.signalpath = in.readString();
		this.countall = in.readString();
		this.isScrap = in.readInt();
		this.paylist = in.createTypedArrayList(JobChargeInfo.CREATOR);
		this.procUserLlist = in.readParcelable(CrmRemindPepleParam.class.getClassLoader());
		this.customize = in.createTypedArrayList(ApiCustomParamBean.CREATOR);
		this.chargeType = in.readInt();
	}

	/**
	 * Used by the platform to rebuild instances from a Parcel and to allocate arrays of them.
	 */
	public static final Creator<CrmJobOverRequestBean> CREATOR = new Creator<CrmJobOverRequestBean>(){
		@Override
		public CrmJobOverRequestBean createFromParcel(Parcel source){
			return new CrmJobOverRequestBean(source);
		}

		@Override
		public CrmJobOverRequestBean[] newArray(int size){
			return new CrmJobOverRequestBean[size];
		}
	};
}
