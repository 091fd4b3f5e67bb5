/*
 * Describes one card on the employee home panel: a type code, a count or rate kept as text with an
 * optional total and percent sign, a description, and an empty state with its own text,
 * default-content flag and click type. HomeDataHandler.handleEmployeeData builds these cards, and
 * the four type constants 10 to 13 name the card kinds.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * <pre>
 *     desc   : 物业管家卡片数据
 * </pre>
 */
public class EmployeeItemBean extends BaseBean {

	/**
	 * 今日完成工单
	 */
	public static final int type_finish_tasks = 10;

	/**
	 * 业主好评工单
	 */
	public static final int type_good_reputation_tasks = 11;

	/**
	 * 收费率
	 */
	public static final int type_property_fee_rate_of_charge = 12;

	/**
	 * 质检标准达成率
	 */
	public static final int type_quality_standard_percentage_complete = 13;

	/**
	 * 类型
	 */
	public int type = -1;

	/**
	 * 数量
	 */
	private String count;

	/**
	 * 总的个数
	 */
	private int totalCount;

	/**
	 * 显示百分号
	 */
	private boolean showPercentSymbol;

	/**
	 * 描述
	 */
	private String desc;

	/**
	 * 空值显示的文本
	 */
	private String emptyString;

	/**
	 * 是否显示空值
	 */
	private boolean showEmpty;

	/**
	 * 是否显示空值默认内容
	 */
	private boolean showEmptyDefaultContent = true;

	/**
	 * 空值点击的类型
	 */
	private int clickType;

	/**
	 * Stays -1 unless set. The no-permission placeholder from handleEmployeeData keeps -1, while
	 * every other card it builds gets one of the constants 10 to 13.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCount() {
		return count;
	}

	/**
	 * Kept as text so it can hold either a task count such as "3" or a rate such as "85.5", with
	 * the percent sign left to showPercentSymbol.
	 */
	public void setCount(String count) {
		this.count = count;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isShowPercentSymbol() {
		return showPercentSymbol;
	}

	public void setShowPercentSymbol(boolean showPercentSymbol) {
		this.showPercentSymbol = showPercentSymbol;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getEmptyString() {
		return emptyString;
	}

	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

	public boolean isShowEmpty() {
		return showEmpty;
	}

	public void setShowEmpty(boolean showEmpty) {
		this.showEmpty = showEmpty;
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public boolean isShowEmptyDefaultContent() {
		return showEmptyDefaultContent;
	}

	/**
	 * Defaults to true. The handler sets false only on the property-fee hint cards, which carry
	 * their own hint text.
	 */
	public void setShowEmptyDefaultContent(boolean showEmptyDefaultContent) {
		this.showEmptyDefaultContent = showEmptyDefaultContent;
	}

	@Override
	public String toString() {
		return "EmployeeItemBean{" +
				"type=" + type +
				", count='" + count + '\'' +
				", totalCount=" + totalCount +
				", showPercentSymbol=" + showPercentSymbol +
				", desc='" + desc + '\'' +
				", emptyString='" + emptyString + '\'' +
				", showEmpty=" + showEmpty +
				", showEmptyDefaultContent=" + showEmptyDefaultContent +
				", clickType=" + clickType +
				'}';
	}
}
