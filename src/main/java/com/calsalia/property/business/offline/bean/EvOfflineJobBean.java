/*
 * Bundles the elevator request beans that belong to one offline elevator job so they can travel
 * between Android components as a single Parcelable. writeToParcel writes the repair bean,
 * maintenance bean, handle entity, reply list, fix-order bean and check-item bean in that fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. Swapping any two steps on only one side shifts every later read onto the wrong
 * bytes. Getters and setters store and return the caller's references without copying.
 */
package com.calsalia.property.business.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline job record holding the repair, maintenance and handle request beans plus the replies.
 */
public class EvOfflineJobBean implements Parcelable {

	private EvJobOverRepairRequestBean repairBean;
	private EvJobOverMaintainRequestBean maintainBean;
	/**
	 * Typed as HandleOrderEntity despite its name; it is the third value in the parcel layout.
	 */
	private HandleOrderEntity evJobSetDoRequestBean;
	private List<OrderReplyEntity> orderReplyEntity;
	private CreateLiftFixOrderBean fixOrderBean;
	private EvCheckItemRequestBean evCheckItem;

	public CreateLiftFixOrderBean getFixOrderBean() {
		return fixOrderBean;
	}

	public void setFixOrderBean(CreateLiftFixOrderBean fixOrderBean) {
		this.fixOrderBean = fixOrderBean;
	}

	public EvCheckItemRequestBean getEvCheckItem() {
		return evCheckItem;
	}

	public void setEvCheckItem(EvCheckItemRequestBean evCheckItem) {
		this.evCheckItem = evCheckItem;
	}

	public List<OrderReplyEntity> getOrderReplyEntity() {
		return orderReplyEntity;
	}

	public void setOrderReplyEntity(List<OrderReplyEntity> orderReplyEntity) {
		this.orderReplyEntity = orderReplyEntity;
	}

	public EvJobOverRepairRequestBean getRepairBean() {
		return repairBean;
	}

	public void setRepairBean(EvJobOverRepairRequestBean repairBean) {
		this.repairBean = repairBean;
	}

	public EvJobOverMaintainRequestBean getMaintainBean() {
		return maintainBean;
	}

	public void setMaintainBean(EvJobOverMaintainRequestBean maintainBean) {
		this.maintainBean = maintainBean;
	}

	public HandleOrderEntity getEvJobSetDoRequestBean() {
		return evJobSetDoRequestBean;
	}

	public void setEvJobSetDoRequestBean(HandleOrderEntity evJobSetDoRequestBean) {
		this.evJobSetDoRequestBean = evJobSetDoRequestBean;
	}

	/**
	 * Public no-arg constructor so a job can be built up through setters; every field starts null.
	 */
	public EvOfflineJobBean(){
	}

	@Override
	public int describeContents(){
		// Returns 0 because no nested value is reported as holding a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// Each nested bean may be null; writeParcelable records that, and readParcelable returns
		// null for it.
		dest.writeParcelable(this.repairBean, flags);
		dest.writeParcelable(this.maintainBean, flags);
		dest.writeParcelable(this.evJobSetDoRequestBean, flags);
		// writeList encodes each element through Parcel.writeValue, so every reply must be a type
		// Parcel can marshal, or the write throws at runtime.
		dest.writeList(this.orderReplyEntity);
		dest.writeParcelable(this.fixOrderBean, flags);
		dest.writeParcelable(this.evCheckItem, flags);
	}

	protected EvOfflineJobBean(Parcel in){
		this.repairBean = in.readParcelable(EvJobOverRepairRequestBean.class.getClassLoader());
		this.maintainBean = in.readParcelable(EvJobOverMaintainRequestBean.class.getClassLoader());
		this.evJobSetDoRequestBean = in.readParcelable(HandleOrderEntity.class.getClassLoader());
		// The reply list is rebuilt empty when null was written, so getOrderReplyEntity is not
		// null after unparceling.
		this.orderReplyEntity=new ArrayList<>();
		// readList appends into the list it is given, which is why the list is allocated on the
		// line above; the class loader lets Parcelable reply elements be resolved.
		in.readList(this.orderReplyEntity, OrderReplyEntity.class.getClassLoader());
		this.fixOrderBean = in.readParcelable(CreateLiftFixOrderBean.class.getClassLoader());
		this.evCheckItem = in.readParcelable(EvCheckItemRequestBean.class.getClassLoader());
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances, and newArray
	 * backs typed arrays of this bean.
	 */
	public static final Creator<EvOfflineJobBean> CREATOR = new Creator<EvOfflineJobBean>(){
		@Override
		public EvOfflineJobBean createFromParcel(Parcel source){
			return new EvOfflineJobBean(source);
		}

		@Override
		public EvOfflineJobBean[] newArray(int size){
			return new EvOfflineJobBean[size];
		}
	};
}
