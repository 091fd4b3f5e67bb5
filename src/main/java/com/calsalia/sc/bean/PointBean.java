/*
 * Holds one inspection point of a task, with its identifiers, codes, status, quality-item details
 * and image list, plus a pinyin spelling and first letter used for sorting. It is Serializable so
 * it can travel whole between components, and compareTo gives a list order in which entries whose
 * first letter is "#" come last and the rest are compared by letter without regard to case.
 */
package com.calsalia.sc.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PointBean implements Serializable,Comparable<PointBean> {

	private int flag;

	private String taskId;
	private String taskPointId;
	private long pointId;
	private String pointQrCode;
	private String pointName;
	private String nfcCode;
	private String organId;
	private int pointStatus;
	private String qualityFocus;
	private String qualityItemCode;
	private String qualityItemId;
	private String qualityItemName;
	private int signType;

	private List<String> imgList;

	//辅助信息
	private String spell;//名称对应拼音
	private String firstLetter;//名称对应拼音的首字母

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskPointId() {
		return taskPointId;
	}

	public void setTaskPointId(String taskPointId) {
		this.taskPointId = taskPointId;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public long getPointId() {
		return pointId;
	}

	public void setPointId(long pointId) {
		this.pointId = pointId;
	}

	public String getPointQrCode() {
		return pointQrCode;
	}

	public void setPointQrCode(String pointQrCode) {
		this.pointQrCode = pointQrCode;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getNfcCode() {
		return nfcCode;
	}

	public void setNfcCode(String nfcCode) {
		this.nfcCode = nfcCode;
	}

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public int getPointStatus() {
		return pointStatus;
	}

	public void setPointStatus(int pointStatus) {
		this.pointStatus = pointStatus;
	}

	public String getQualityFocus() {
		return qualityFocus;
	}

	public void setQualityFocus(String qualityFocus) {
		this.qualityFocus = qualityFocus;
	}

	public String getQualityItemCode() {
		return qualityItemCode;
	}

	public void setQualityItemCode(String qualityItemCode) {
		this.qualityItemCode = qualityItemCode;
	}

	public String getQualityItemId() {
		return qualityItemId;
	}

	public void setQualityItemId(String qualityItemId) {
		this.qualityItemId = qualityItemId;
	}

	public String getQualityItemName() {
		return qualityItemName;
	}

	public void setQualityItemName(String qualityItemName) {
		this.qualityItemName = qualityItemName;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	// "#" 开头的排在最后，其余按首字母排序
	@Override
	public int compareTo(@NonNull PointBean o) {
		// Example: "A" against "#" gives -1, "#" against "A" gives 1, and "b" against "A" gives a
		// positive value. Two "#" entries fall through to compareToIgnoreCase and compare equal.
		// Both letters must be non-null whenever neither is "#", or a NullPointerException is
		// thrown.
		if ("#".equals(this.getFirstLetter()) && !"#".equals(o.getFirstLetter())) {
			return 1;
		} else if (!"#".equals(this.getFirstLetter()) && "#".equals(o.getFirstLetter())) {
			return -1;
		}else {
			// The whole strings are compared, ignoring case, not just their first character.
			return this.getFirstLetter().compareToIgnoreCase(o.getFirstLetter());
		}
	}
}
