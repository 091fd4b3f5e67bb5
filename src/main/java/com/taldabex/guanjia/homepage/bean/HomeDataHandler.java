/*
 * Turns the home page response into display cards: handleManagerData fills caller-supplied month
 * and year lists of ManagerItemBean, and handleEmployeeData fills one list of EmployeeItemBean.
 * Each section runs only when the tenant's product info flags its product (CRM, Oasis, QM), and
 * the rate cards also depend on a non-empty region list and, for employees, on the account tag.
 * Rates pass through getPaymentRateValue, whose callback runs at once, so cards are appended in
 * the order the code reaches them. Both methods only append, and they add a no-permission
 * placeholder to any list still empty at the end.
 */
package com.taldabex.guanjia.homepage.bean;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.guanjia.R;

import java.util.List;

import rx.functions.Action1;

/**
 * <pre>
 *     desc   : 首页数据处理
 * </pre>
 */
public class HomeDataHandler {

	/**
	 * Appends to monthList and yearList without clearing them. Cards come in type order: 0 report,
	 * 1 complaint, 2 fee rate, 3 quality rate, each only when its product is bought. A null
	 * getTenementProductInfo skips every section and leaves only the placeholders.
	 */
	public void handleManagerData(final Context context, HomePageBean homePageBean,
								  final List<ManagerItemBean> monthList,
								  final List<ManagerItemBean> yearList) {
		TenementProductInfoBean productInfoBean = homePageBean.getTenementProductInfo();
		// CRM adds a report card and a complaint card to both lists. When the month or year data
		// is missing, the same cards are built with zero counts so the list keeps its shape.
		if (productInfoBean != null && productInfoBean.buyCRM) {
			HomePageBean.ReportEntity monthPropertyManagerData = homePageBean.getMonthHomeData();
			if (monthPropertyManagerData != null) {
				ManagerItemBean reportBean = new ManagerItemBean();
				reportBean.setManagerCount(monthPropertyManagerData.getReportCount() + "");
				reportBean.setDesc(context.getResources().getString(R.string.home_page_report_count));

				reportBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
				reportBean.setManagerValue(String.valueOf(monthPropertyManagerData.getLastReportCount()));
				reportBean.setShowValue(true);
				reportBean.setShowArrow(true);

				// The arrow gets the raw difference, not just its sign: 12 reports this month
				// against 9 last month gives 3, and 7 against 10 gives -3.
				reportBean.setArrowStatus(monthPropertyManagerData.getReportCount() - monthPropertyManagerData.getLastReportCount());
				reportBean.setMonth(true);
				reportBean.setType(0);
				monthList.add(reportBean);

				ManagerItemBean complaintBean = new ManagerItemBean();
				complaintBean.setManagerCount(monthPropertyManagerData.getComplaintCount() + "");
				complaintBean.setDesc(context.getResources().getString(R.string.home_page_complaint_count));

				complaintBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
				complaintBean.setManagerValue(String.valueOf(monthPropertyManagerData.getLastComplaintCount()));
				complaintBean.setShowValue(true);
				complaintBean.setShowArrow(true);

				complaintBean.setArrowStatus(monthPropertyManagerData.getComplaintCount() - monthPropertyManagerData.getLastComplaintCount());
				complaintBean.setMonth(true);
				complaintBean.setType(1);
				monthList.add(complaintBean);
			} else {
				ManagerItemBean reportBean = new ManagerItemBean();
				reportBean.setManagerCount("0");
				reportBean.setDesc(context.getResources().getString(R.string.home_page_report_count));

				reportBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
				reportBean.setManagerValue("0");
				reportBean.setShowValue(true);
				reportBean.setShowArrow(true);

				// With no month data both counts are zero, so the difference is zero too.
				reportBean.setArrowStatus(0);
				reportBean.setMonth(true);
				reportBean.setType(0);
				monthList.add(reportBean);

				ManagerItemBean complaintBean = new ManagerItemBean();
				complaintBean.setManagerCount("0");
				complaintBean.setDesc(context.getResources().getString(R.string.home_page_complaint_count));

				complaintBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
				complaintBean.setManagerValue("0");
				complaintBean.setShowValue(true);
				complaintBean.setShowArrow(true);

				complaintBean.setArrowStatus(0);
				complaintBean.setMonth(true);
				complaintBean.setType(1);
				monthList.add(complaintBean);
			}

			// Year cards carry only count, description and type; no prefix, comparison value,
			// arrow or month flag is set on them.
			HomePageBean.ReportEntity yearPropertyManagerData = homePageBean.getYearHomeData();
			if (yearPropertyManagerData != null) {
				ManagerItemBean reportBean = new ManagerItemBean();
				reportBean.setManagerCount(yearPropertyManagerData.getReportCount() + "");
				reportBean.setDesc(context.getResources().getString(R.string.home_page_report_count));
				reportBean.setType(0);
				yearList.add(reportBean);

				ManagerItemBean complaintBean = new ManagerItemBean();
				complaintBean.setManagerCount(yearPropertyManagerData.getComplaintCount() + "");
				complaintBean.setDesc(context.getResources().getString(R.string.home_page_complaint_count));
				complaintBean.setType(1);
				yearList.add(complaintBean);
			} else {
				ManagerItemBean reportBean = new ManagerItemBean();
				reportBean.setManagerCount("0");
				reportBean.setDesc(context.getResources().getString(R.string.home_page_report_count));
				reportBean.setType(0);
				yearList.add(reportBean);

				ManagerItemBean complaintBean = new ManagerItemBean();
				complaintBean.setManagerCount("0");
				complaintBean.setDesc(context.getResources().getString(R.string.home_page_complaint_count));
				complaintBean.setType(1);
				yearList.add(complaintBean);
			}
		}

		if (productInfoBean != null && productInfoBean.buyOasis) {
			// A non-null, non-empty region list counts as management permission. Without it the
			// rate is not read, and fixed 0.00 cards are added instead.
			if (homePageBean.getRegionList() != null &&
					homePageBean.getRegionList().size() > 0) { // 有管理权限
				//收费率数据处理
				HomePageBean.ReportEntity monthPropertyRepairSupervisorData = homePageBean.getMonthHomeData();
				if (monthPropertyRepairSupervisorData != null) {
					// The callback receives the rate with its percent sign removed, or 0.00 when
					// the server value is empty or has no sign. It adds the card before
					// getPaymentRateValue returns.
					getPaymentRateValue(monthPropertyRepairSupervisorData.getPaymentRate(), new Action1<String>() {
						@Override
						public void call(String paymentRate) {
							ManagerItemBean reportBean = new ManagerItemBean();
							reportBean.setManagerCount(paymentRate);
							reportBean.setShowPercentSymbol(true);
							reportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));

							reportBean.setManagerValuePrefix(context.getResources().getString(R.string.real_time));
							// The fee card gets the real-time prefix but is marked not to show a
							// comparison value, unlike the report and complaint cards.
							reportBean.setShowValue(false);
							reportBean.setMonth(true);
							reportBean.setType(2);
							monthList.add(reportBean);
						}
					});
				} else {
					ManagerItemBean reportBean = new ManagerItemBean();
					reportBean.setManagerCount("0.00");
					reportBean.setShowPercentSymbol(true);
					reportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));

					reportBean.setManagerValuePrefix(context.getResources().getString(R.string.real_time));
					reportBean.setShowValue(false);
					reportBean.setMonth(true);
					reportBean.setType(2);
					monthList.add(reportBean);
				}

				// The year fee card takes the same stripped rate, without prefix or month flag.
				HomePageBean.ReportEntity yearPropertyRepairSupervisorData = homePageBean.getYearHomeData();
				if (yearPropertyRepairSupervisorData != null) {
					getPaymentRateValue(yearPropertyRepairSupervisorData.getPaymentRate(), new Action1<String>() {
						@Override
						public void call(String paymentRate) {
							ManagerItemBean reportBean = new ManagerItemBean();
							reportBean.setManagerCount(paymentRate);
							reportBean.setShowPercentSymbol(true);
							reportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));
							reportBean.setType(2);
							yearList.add(reportBean);
						}
					});
				} else {
					ManagerItemBean reportBean = new ManagerItemBean();
					reportBean.setManagerCount("0.00");
					reportBean.setShowPercentSymbol(true);
					reportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));
					reportBean.setType(2);
					yearList.add(reportBean);
				}
			} else {// 无管理权限的收费率
				// Without region permission both lists still get a 0.00 fee card, so the fee card
				// is present either way.
				ManagerItemBean reportBean = new ManagerItemBean();
				reportBean.setManagerCount("0.00");
				reportBean.setShowPercentSymbol(true);
				reportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));
				reportBean.setType(2);

				reportBean.setManagerValuePrefix(context.getResources().getString(R.string.real_time));
				reportBean.setShowValue(false);
				reportBean.setMonth(true);
				// Both permission-less fee cards, month and year, get click type 1, which the
				// other fee cards never set.
				reportBean.setClickType(1);
				monthList.add(reportBean);

				ManagerItemBean yearReportBean = new ManagerItemBean();
				yearReportBean.setManagerCount("0.00");
				yearReportBean.setShowPercentSymbol(true);
				yearReportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));
				yearReportBean.setType(2);
				yearReportBean.setClickType(1);
				yearList.add(yearReportBean);
			}
		}

		// QM mirrors the Oasis fee section, using type 3 and the quality rate fields.
		if (productInfoBean != null && productInfoBean.isBuyQM()) {// 品质管家
			if (homePageBean.getRegionList() != null &&
					homePageBean.getRegionList().size() > 0) { // 有管理权限
				// 质检标准达成率
				HomePageBean.ReportEntity monthQualityData = homePageBean.getMonthHomeData();
				if (monthQualityData != null) {
					getPaymentRateValue(monthQualityData.getQualityRate(), new Action1<String>() {
						@Override
						public void call(String qualityRate) {
							ManagerItemBean reportBean = new ManagerItemBean();
							reportBean.setManagerCount(qualityRate);
							reportBean.setShowPercentSymbol(true);
							reportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));

							reportBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
							// The last-month quality rate is passed on as received, percent sign
							// included, while the current rate has had it stripped.
							reportBean.setManagerValue(monthQualityData.getLastQualityRate());
							reportBean.setShowValue(true);
							reportBean.setShowArrow(true);

							// Both rates are parsed from their percent strings and only the sign
							// of the difference is kept: 90% against 85.5% gives 4.5 and an arrow
							// of 1, a drop gives -1, and equal values give 0.
							double differenceValue =
									parseDoubleFromPercent(monthQualityData.getQualityRate()) - parseDoubleFromPercent(monthQualityData.getLastQualityRate());
							double arrowStatus = 0;
							if (differenceValue > 0) {
								arrowStatus = 1;
							} else if (differenceValue < 0) {
								arrowStatus = -1;
							} else {
								arrowStatus = 0;
							}
							reportBean.setArrowStatus((int) arrowStatus);

							reportBean.setMonth(true);
							reportBean.setType(3);
							monthList.add(reportBean);
						}
					});
				} else {
					ManagerItemBean reportBean = new ManagerItemBean();
					reportBean.setManagerCount("0.00");
					reportBean.setShowPercentSymbol(true);
					reportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));

					reportBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
					// Without month data the quality card still shows a 0.00% comparison value,
					// but no arrow flag is set.
					reportBean.setManagerValue("0.00%");
					reportBean.setShowValue(true);
					reportBean.setMonth(true);
					reportBean.setType(3);
					monthList.add(reportBean);
				}

				HomePageBean.ReportEntity yearQualityData = homePageBean.getYearHomeData();
				if (yearQualityData != null) {
					getPaymentRateValue(yearQualityData.getQualityRate(), new Action1<String>() {
						@Override
						public void call(String qualityRate) {
							ManagerItemBean reportBean = new ManagerItemBean();
							reportBean.setManagerCount(qualityRate);
							reportBean.setShowPercentSymbol(true);
							reportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));
							reportBean.setType(3);

							yearList.add(reportBean);
						}
					});
				} else {
					ManagerItemBean reportBean = new ManagerItemBean();
					reportBean.setManagerCount("0.00");
					reportBean.setShowPercentSymbol(true);
					reportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));
					reportBean.setType(3);
					yearList.add(reportBean);
				}
			} else {// 无管理权限质检率
				ManagerItemBean reportBean = new ManagerItemBean();
				reportBean.setManagerCount("0.00");
				reportBean.setShowPercentSymbol(true);
				reportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));
				reportBean.setType(3);

				reportBean.setManagerValuePrefix(context.getResources().getString(R.string.home_page_last_month_count));
				reportBean.setManagerValue("0.00%");
				reportBean.setShowValue(true);
				reportBean.setMonth(true);
				// Permission-less quality cards also get click type 1 in both lists.
				reportBean.setClickType(1);
				monthList.add(reportBean);

				ManagerItemBean yearReportBean = new ManagerItemBean();
				yearReportBean.setManagerCount("0.00");
				yearReportBean.setShowPercentSymbol(true);
				yearReportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));
				yearReportBean.setType(3);
				yearReportBean.setClickType(1);
				yearList.add(yearReportBean);
			}
		}

		// When no product section added anything (no product info, or none of the three products
		// bought), a single no-permission card fills the list, with only its empty text and empty
		// flag set.
		if (monthList.isEmpty()) {
			ManagerItemBean reportBean = new ManagerItemBean();
			reportBean.setEmptyString(context.getResources().getString(R.string.home_page_no_permission));
			reportBean.setShowEmpty(true);
			monthList.add(reportBean);
		}

		if (yearList.isEmpty()) {
			ManagerItemBean reportBean = new ManagerItemBean();
			reportBean.setEmptyString(context.getResources().getString(R.string.home_page_no_permission));
			reportBean.setShowEmpty(true);
			yearList.add(reportBean);
		}
	}

	/**
	 * 从百分率中解析得到数字（不含百分号）
	 *
	 * @param percentStr 百分率
	 * @return 返回不含百分号的数字
	 */
	private double parseDoubleFromPercent(String percentStr) {
		// Null, empty and one-character strings, a lone "%" among them, all yield 0.
		if (!TextUtils.isEmpty(percentStr) && percentStr.length() > 1) {
			String value = percentStr;
			// Only a trailing percent sign is removed: "92.5%" parses to 92.5, and "92.5" parses
			// unchanged.
			if (percentStr.endsWith("%")) {
				value = percentStr.substring(0, percentStr.length() - 1);
			}
			try {
				return Double.parseDouble(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * 等待处理卡片的数据处理
	 */
	public void handleEmployeeData(Context context, HomePageBean homePageBean,
								   final List<EmployeeItemBean> employeeList) {
		// Appends employee cards in order: finished tasks and well-reviewed tasks for CRM, fee
		// rate for Oasis, quality rate for QM, then a no-permission card only if nothing was
		// added.
		TenementProductInfoBean productInfoBean = homePageBean.getTenementProductInfo();
		if (productInfoBean != null && productInfoBean.buyCRM) {
			//今日完成工单
			EmployeeItemBean firstEmployeeBean = new EmployeeItemBean();
			// A card needs a nonzero total. With 3 of today's 5 tasks finished it holds count "3"
			// and total 5; with no tasks at all it switches to its empty state and reuses the
			// description text as the empty text.
			if (homePageBean.getTodayTaskListCount() > 0) {
				firstEmployeeBean.setCount(homePageBean.getTodayFinishTaskListCount() + "");
				firstEmployeeBean.setTotalCount(homePageBean.getTodayTaskListCount());
				firstEmployeeBean.setDesc(context.getResources().getString(R.string.home_page_finish_task));
				firstEmployeeBean.setType(EmployeeItemBean.type_finish_tasks);
			} else {
				firstEmployeeBean.setShowEmpty(true);
				firstEmployeeBean.setEmptyString(context.getResources().getString(R.string.home_page_finish_task));
				firstEmployeeBean.setType(EmployeeItemBean.type_finish_tasks);
			}
			employeeList.add(firstEmployeeBean);

			//好评工单
			EmployeeItemBean secondEmployeeBean = new EmployeeItemBean();
			// Reviews follow the same pattern: praised tasks over evaluated tasks, with the empty
			// state when nothing was evaluated today.
			if (homePageBean.getTodayEvaluatedListCount() > 0) {
				secondEmployeeBean.setCount(homePageBean.getTodayPraiseTaskListCount() + "");
				secondEmployeeBean.setTotalCount(homePageBean.getTodayEvaluatedListCount());
				secondEmployeeBean.setDesc(context.getResources().getString(R.string.home_page_good_evaluated_task));
				secondEmployeeBean.setType(EmployeeItemBean.type_good_reputation_tasks);
			} else {
				secondEmployeeBean.setShowEmpty(true);
				secondEmployeeBean.setEmptyString(context.getResources().getString(R.string.home_page_good_evaluated_task));
				secondEmployeeBean.setType(EmployeeItemBean.type_good_reputation_tasks);
			}
			employeeList.add(secondEmployeeBean);

		}
		if (productInfoBean != null && productInfoBean.buyOasis) {
			// The fee card appears only for account tag 2; any other tag adds nothing for Oasis,
			// even when it is bought.
			if (homePageBean.getHkAccountTag() == 2) {//管家权限
				if (homePageBean.isBindUnitStatus()) {//已绑定房间
					if (homePageBean.getRegionList() != null &&
							homePageBean.getRegionList().size() > 0) { // 有管理权限
						//今日收费率
						getPaymentRateValue(homePageBean.getPaymentRate(), new Action1<String>() {
							@Override
							public void call(String paymentRate) {
								EmployeeItemBean reportBean = new EmployeeItemBean();
								// Uses today's top-level paymentRate, not the month or year data.
								reportBean.setCount(paymentRate);
								reportBean.setShowPercentSymbol(true);
								reportBean.setDesc(context.getResources().getString(R.string.property_fee_rage_of_charge));
								reportBean.setType(EmployeeItemBean.type_property_fee_rate_of_charge);
								employeeList.add(reportBean);
							}
						});
					} else {//无管理权限,无法查看收费率
						// Bound to a room but without region permission: a hint card with click
						// type 2 and the default empty content turned off.
						EmployeeItemBean showPropertyFeeData = new EmployeeItemBean();
						showPropertyFeeData.setShowEmpty(true);
						showPropertyFeeData.setShowEmptyDefaultContent(false);
						showPropertyFeeData.setEmptyString(context.getResources().getString(R.string.show_property_fee_hint));
						showPropertyFeeData.setType(EmployeeItemBean.type_property_fee_rate_of_charge);
						showPropertyFeeData.setClickType(2);
						employeeList.add(showPropertyFeeData);
					}
				} else {// 未绑定房间
					// Not bound to a room: the same hint card, with click type 1 when there is
					// region permission and 2 when there is not.
					EmployeeItemBean showPropertyFeeData = new EmployeeItemBean();
					showPropertyFeeData.setShowEmpty(true);
					showPropertyFeeData.setShowEmptyDefaultContent(false);
					showPropertyFeeData.setEmptyString(context.getResources().getString(R.string.show_property_fee_hint));
					showPropertyFeeData.setType(EmployeeItemBean.type_property_fee_rate_of_charge);
					// 有管理权限时点击类型为1，否则为2
					if (homePageBean.getRegionList() != null &&
							homePageBean.getRegionList().size() > 0) {
						showPropertyFeeData.setClickType(1);
					} else {
						showPropertyFeeData.setClickType(2);
					}
					employeeList.add(showPropertyFeeData);
				}
			}
		}
		if (productInfoBean != null && productInfoBean.isBuyQM()) {// 品质管家
			// The quality card appears only for account tag 5. With regions it shows today's rate;
			// otherwise it is an empty card with click type 1.
			if (homePageBean.getHkAccountTag() == 5) { // 品质管家权限
				if (homePageBean.getRegionList() != null &&
						homePageBean.getRegionList().size() > 0) { // 有管理权限
					getPaymentRateValue(homePageBean.getQualityRate(),
							new Action1<String>() {
								@Override
								public void call(String paymentRate) {
									EmployeeItemBean reportBean = new EmployeeItemBean();
									reportBean.setCount(paymentRate);
									reportBean.setShowPercentSymbol(true);
									reportBean.setDesc(context.getResources().getString(R.string.quality_standard_percentage_complete));
									reportBean.setType(EmployeeItemBean.type_quality_standard_percentage_complete);
									employeeList.add(reportBean);
								}
							});
				} else {// 无管理权限质检率
					EmployeeItemBean reportBean = new EmployeeItemBean();
					reportBean.setShowEmpty(true);
					reportBean.setEmptyString(context.getResources().getString(R.string.quality_standard_percentage_complete));
					reportBean.setType(EmployeeItemBean.type_quality_standard_percentage_complete);
					reportBean.setClickType(1);
					employeeList.add(reportBean);
				}
			}
		}

		// The placeholder sets only the empty text and the empty flag, so its type stays -1.
		if (employeeList.isEmpty()) {
			EmployeeItemBean reportBean = new EmployeeItemBean();
			reportBean.setEmptyString(context.getResources().getString(R.string.home_page_no_permission));
			reportBean.setShowEmpty(true);
			employeeList.add(reportBean);
		}
	}

	/**
	 * 获取收费率的百分率对应的数值
	 */
	private void getPaymentRateValue(String rateValue, Action1<String> action) {
		// A value with a percent sign has its last character dropped, so "85.50%" becomes "85.50";
		// null, empty or sign-less input sends "0.00" instead. A null action makes the call do
		// nothing.
		if (TextUtils.isEmpty(rateValue) || rateValue.lastIndexOf("%") == -1) {// 没有包含%作为格式错误的处理
			if (action != null) {
				action.call("0.00");
			}
		} else {
			rateValue = rateValue.substring(0, rateValue.length() - 1);
			if (action != null) {
				action.call(rateValue);
			}
		}
	}

}
