/*
 * Keeps paged plan-order responses on disk per plan and searches them by QR code. Manager data
 * goes under fm/offline/syncplan and employee data under fm/offline/syncplancache, each with one
 * subdirectory per planId. saveSyncPlan adds a file per page, and loadSyncPlan returns the text of
 * every file there. The load methods parse those texts into merged order lists.
 * findPlanOrdersByQrCode picks the manager or employee list from the current user and converts
 * matching orders into PlanOrderDto objects.
 */
package com.calsalia.fm.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderListBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmManagerOrderListBean;
import com.calsalia.fm.bean.fmbean.FmManagerOrderListResponse;
import com.calsalia.fm.bean.fmbean.FmManagerPlanBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncPlanCache {

	/**
	 * @param isManager 管理员
	 * @param planId 计划Id
	 * @param resultString 数据
	 */
	public static boolean saveSyncPlan(boolean isManager, int planId, int index, String resultString) {
		// Each save creates a new file named by the current time to the second followed by the
		// index. For plan 12 and index 3, the file goes in subdirectory "12", and two saves in the
		// same second differ only by the index.
		return FileUtils.writeFile(new String[]{isManager ? FileUtils.getOfflinePath("fm/offline/syncplan") : FileUtils.getOfflinePath("fm/offline/syncplancache"), planId + ""}, TimeUtils.getDate("yyyyMMddHHmmss") + index, resultString);
	}

	public static List<String> loadSyncPlan(boolean isManager, int planId) {
		// Returns the contents of every file in the plan's directory, or null when there are none.
		List<String> list = FileUtils.readFile(new String[]{isManager ? FileUtils.getOfflinePath("fm/offline/syncplan") : FileUtils.getOfflinePath("fm/offline/syncplancache"), planId + ""});
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list;
	}

	public static void deleteSyncPlan(boolean isManager, int planId) {
		// Removes the whole plan subdirectory for the chosen role, so all saved pages for that
		// plan go at once.
		FileUtils.deleteFile(new String[]{isManager ? FileUtils.getOfflinePath("fm/offline/syncplan") : FileUtils.getOfflinePath("fm/offline/syncplancache"), planId + ""});
	}

	/**
	 * 加载保存的数据
	 */
	public static List<FmEmployeeOrderBean> loadEmployeeOrders(int planId) {
		// Never returns null: a missing plan or pages without orders give an empty list.
		List<FmEmployeeOrderBean> orderList = new ArrayList<>();
		List<String> response = loadSyncPlan(false,planId);
		if (!CollectionUtils.isEmpty(response)) {
			for (String o : response) {
				// Each stored text is one page; pages that fail to parse or have no orders are
				// skipped, and the rest are appended in load order.
				FmEmployeeOrderListBean orderListBean = JSON.parseObject(o, FmEmployeeOrderListBean.class);
				if (orderListBean != null && !CollectionUtils.isEmpty(orderListBean.getOrderList())) {
					orderList.addAll(orderListBean.getOrderList());
				}
			}
		}
		return orderList;
	}

	/**
	 * 加载保存的数据
	 */
	public static List<FmManagerOrderListBean> loadManagerOrders(int planId) {
		// Manager pages are parsed as FmManagerOrderListResponse and their orderVoList entries
		// merged; an empty list comes back when nothing is stored.
		List<FmManagerOrderListBean> orderList = new ArrayList<>();
		List<String> response = loadSyncPlan(true,planId);
		if (!CollectionUtils.isEmpty(response)) {
			for (String o : response) {
				FmManagerOrderListResponse managerListResponse = JSON.parseObject(o, FmManagerOrderListResponse.class);
				if (managerListResponse != null && !CollectionUtils.isEmpty(managerListResponse.getOrderVoList())) {
					orderList.addAll(managerListResponse.getOrderVoList());
				}
			}
		}
		return orderList;
	}

	/**
	 * 通过QrCode查询数据
	 */
	public static List<PlanAndInstructorDto.PlanOrderDto> findPlanOrdersByQrCode(int planId, String qrCode) {
		List<PlanAndInstructorDto.PlanOrderDto> orderList = new ArrayList<>();
		// An empty code returns an empty list before any file is read.
		if (TextUtils.isEmpty(qrCode)) {
			return orderList;
		}

		UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
		// Accounts tagged 7 search the manager cache; any other tag, and a missing user, search
		// the employee cache.
		if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
			List<FmManagerOrderListBean> managerList = loadManagerOrders(planId);
			if (!CollectionUtils.isEmpty(managerList)) {
				for (FmManagerOrderListBean managerBean : managerList) {
					// Repair orders are never matched. Only plan orders nested under each manager
					// item are searched.
					if (managerBean == null ||managerBean.isRepairOrder()) {
						continue;
					}

					FmManagerPlanBean planBean = managerBean.getPlanAndInstructorOrderItem();
					if (planBean != null && !CollectionUtils.isEmpty(planBean.getFmOrderDtoList())) {
						for (FmManagerPlanBean.FmOrderDtoListBean bean : planBean.getFmOrderDtoList()) {
							if (bean != null && !CollectionUtils.isEmpty(bean.getQrCodeRelationList())) {
								List<String> qrCodes = bean.getQrCodeRelationList();
								for (String s : qrCodes) {
									// Codes match ignoring case. The break adds an order at most
									// once even if its relation list repeats the code.
									if (!TextUtils.isEmpty(s) && s.toLowerCase().equals(qrCode.toLowerCase())) {
										orderList.add(toPlanOrderDtoFromManager(bean));
										break;
									}
								}
							}
						}
					}
				}
			}
		} else {
			List<FmEmployeeOrderBean> planList = loadEmployeeOrders(planId);
			if (!CollectionUtils.isEmpty(planList)) {
				for (FmEmployeeOrderBean bean : planList) {
					if (bean != null &&  !CollectionUtils.isEmpty(bean.getQrCodeRelationList())) {
						List<String> qrCodes = bean.getQrCodeRelationList();
						for (String s : qrCodes) {
							if (!TextUtils.isEmpty(s) && s.toLowerCase().equals(qrCode.toLowerCase())) {
								orderList.add(toPlanOrderDtoFromEmployee(bean));
								break;
							}
						}
					}
				}
			}
		}
		return orderList;
	}

	/**
	 * 转换数据
	 */
	public static PlanAndInstructorDto.PlanOrderDto toPlanOrderDtoFromEmployee(FmEmployeeOrderBean bean) {
		// A null bean yields an empty PlanOrderDto rather than null. Fields are copied one by one,
		// including the detail, button-power and QR-code list objects.
		PlanAndInstructorDto.PlanOrderDto orderBean = new PlanAndInstructorDto.PlanOrderDto();
		if (bean != null) {
			orderBean.setOrderId(bean.getOrderId());
			orderBean.setOrderStatus(bean.getOrderStatus());
			orderBean.setOrderCode(bean.getOrderCode());
			orderBean.setOrderContent(bean.getOrderContent());

			orderBean.setManagementGranularity(bean.getManagementGranularity());
			orderBean.setManagementGranularityName(bean.getManagementGranularityName());
			orderBean.setTargetType(bean.getTargetType());
			orderBean.setTargetId(bean.getTargetId());
			orderBean.setTargetCode(bean.getTargetCode());
			orderBean.setTargetName(bean.getTargetName());

			orderBean.setLocation(bean.getLocation());
			orderBean.setPlanEndTime(bean.getPlanEndTime());
			orderBean.setPlanStartTime(bean.getPlanStartTime());
			orderBean.setHandleTime(bean.getHandleTime());
			orderBean.setFinishTime(bean.getFinishTime());

			orderBean.setIsScan(bean.getIsScan());
			orderBean.setScheduleGroupType(bean.getScheduleGroupType());
			orderBean.setOrderCategory(bean.getOrderCategory());
			orderBean.setName(bean.getName());
			orderBean.setRemainDay(bean.getRemainDay());

			orderBean.setRegionId(bean.getRegionId());
			orderBean.setRegionName(bean.getRegionName());
			orderBean.setDetailDto(bean.getFmOrderDetailDto());
			orderBean.setFmButtonPowerVo(bean.getFmButtonPowerDto());
			orderBean.setQrCodeRelationList(bean.getQrCodeRelationList());
		}
		return orderBean;
	}

	/**
	 * 转换数据
	 */
	public static PlanAndInstructorDto.PlanOrderDto toPlanOrderDtoFromManager(FmManagerPlanBean.FmOrderDtoListBean bean) {
		PlanAndInstructorDto.PlanOrderDto orderBean = new PlanAndInstructorDto.PlanOrderDto();
		if (bean != null) {
			orderBean.setOrderId(bean.getOrderId());
			orderBean.setOrderStatus(bean.getOrderStatus());
			orderBean.setOrderCode(bean.getOrderCode());
			orderBean.setOrderContent(bean.getOrderContent());

			orderBean.setManagementGranularity(bean.getManagementGranularity());
			orderBean.setManagementGranularityName(bean.getManagementGranularityName());
			orderBean.setTargetType(bean.getTargetType());
			// targetId and the two plan times are turned into text by concatenation, so a value of
			// 5 becomes "5".
			orderBean.setTargetId("" + bean.getTargetId());
			orderBean.setTargetCode(bean.getTargetCode());
			orderBean.setTargetName(bean.getTargetName());

			orderBean.setLocation(bean.getLocation());
			orderBean.setPlanEndTime(bean.getPlanEndTime() + "");
			orderBean.setPlanStartTime(bean.getPlanStartTime() + "");
			orderBean.setHandleTime(bean.getHandleTime());
			orderBean.setFinishTime(bean.getFinishTime());

			orderBean.setIsScan(bean.getIsScan());
			orderBean.setScheduleGroupType(bean.getScheduleGroupType());
			orderBean.setOrderCategory(bean.getOrderCategory());
			orderBean.setName(bean.getName());
			orderBean.setRemainDay(bean.getRemainDay());

			orderBean.setRegionId(bean.getRegionId());
			orderBean.setRegionName(bean.getRegionName());
			// The manager item has no detail object of its own, so one is built from the item
			// itself.
			orderBean.setDetailDto(toDetailDto(bean));
			orderBean.setFmButtonPowerVo(bean.getFmButtonPowerDto());
			orderBean.setQrCodeRelationList(bean.getQrCodeRelationList());
		}
		return orderBean;
	}

	/**
	 * 转换DetailDto
	 */
	public static FmJobDetailBean.DetailDtoBean toDetailDto(FmManagerPlanBean.FmOrderDtoListBean bean) {
		FmJobDetailBean.DetailDtoBean detailDtoBean = null;
		if (bean != null) {
			// The bean is serialised and parsed back as a DetailDtoBean, which copies every JSON
			// property whose name matches. Content is then set from orderContent because those
			// names differ. A null bean gives null.
			String bStr = JSON.toJSONString(bean);
			detailDtoBean = JSON.parseObject(bStr, FmJobDetailBean.DetailDtoBean.class);
			if (detailDtoBean != null) {
				detailDtoBean.setContent(bean.getOrderContent());
			}
		}
		return detailDtoBean;
	}

}
