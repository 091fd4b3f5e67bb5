/*
 * Wraps the work order screen's server calls and reports their results through the
 * OrderActionListener given at construction. Each request call shows a progress dialog when its
 * request starts, hides it when the request ends, and shows a toast with the error message on
 * failure. Grabbing an order or changing the reason subclass reloads the order detail when it
 * succeeds, so the listener gets fresh data. queryEquipFacility fetches region data and passes it
 * to matchEquipFacility, which tells the listener which equipment or facility a code refers to.
 */
package com.calsalia.fm.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;

public class WorkOrderService extends QdBaseService {

    public interface OrderActionListener {
        void onJobDetailSuccess(String data);

        void onSelectEquip(FmEquipFacilityBean.EquipmentListBean bean);

        void onSelectFacility(FacilityListBean bean);
    }

    /**
     * Receives detail data and selections. It may be null: loadJobDetail then drops its data, but
     * matchEquipFacility calls it without a check.
     */
    private OrderActionListener listener;

    public WorkOrderService(Context context, OrderActionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Records a tracking point for the detail URL, then queries the order. Fresh and cached
     * responses both go to onJobDetailSuccess unchanged, so the listener cannot tell them apart.
     */
    public void loadJobDetail(final String orderSrcNo) {
        LuacUtils.ins().doBuryPointRequest(ApiUrls.orderDetailUrl, "工单详情", ReportBusinessType.NewFM.name());
        FmRequestApi.queryOrderRoles(orderSrcNo, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                dialogOff();
                if (listener != null) {
                    listener.onJobDetailSuccess(data);
                }
            }

            @Override
            public void onCacheCallBack(String data) {
                dialogOff();
                if (listener != null) {
                    listener.onJobDetailSuccess(data);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Records a tracking point for grabbing the order, then sends the grab request for the order
     * number.
     */
    public void grabOrder(final String orderSrcNo) {
        LuacUtils.ins().doBuryPointRequest(ApiUrls.grabOrderUrl, "工单详情-抢单", ReportBusinessType.NewFM.name());
        FmRequestApi.queryOrderPhone(orderSrcNo, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                // The dialog is not closed here. The loadJobDetail call that follows opens it
                // again and closes it in its own callbacks.
                showToast("抢单成功");
                loadJobDetail(orderSrcNo);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Sends the new subclass id for the order. On success it shows a confirmation toast and
     * reloads the detail so the listener sees the changed subclass.
     */
    public void updateReasonSubclass(final String orderSrcNo, final String subclassId) {
        LuacUtils.ins().doBuryPointRequest(ApiUrls.changeOrderTypeDetailUrl, "更改原因细类", ReportBusinessType.NewFM.name());
        FmRequestApi.queryOrderTypeDetail(orderSrcNo, subclassId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                dialogOff();
                showToast("修改原因细类成功");
                loadJobDetail(orderSrcNo);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Builds an OfflineJobSubmitTask from this service's context, the model, false and the flag,
     * then starts it. No dialog or listener callback is involved.
     */
    public void startOfflineJob(OfflineJobBean model, int flag) {
        new OfflineJobSubmitTask(mContext, model, false, flag).startSync();
    }

    /**
     * Records no tracking point. The code is not sent to the server; it is only matched locally
     * against the returned region data.
     */
    public void queryEquipFacility(String orderSrcNo, final String code) {
        FmRequestApi.queryRegionDetail(orderSrcNo, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                dialogOff();
                matchEquipFacility(code, data);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Looks up the scanned code in the region data. Equipment is searched before facilities, and
     * the first entry whose code equals the given code wins. Any match ends the search, even one
     * rejected for its status.
     */
    private void matchEquipFacility(String code, String data) {
        // If the response parses to null, the user gets the same "no cached data" toast as when
        // nothing matches.
        FmEquipFacilityBean tempBean = JSON.parseObject(data, FmEquipFacilityBean.class);
        if (tempBean != null) {
            ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList = tempBean.getEquipmentList();
            int equipLength = equipmentList.size();
            for (int i = 0; i < equipLength; i++) {
                FmEquipFacilityBean.EquipmentListBean tempEquip = equipmentList.get(i);
                // Example: code "A1" matches equipment whose view status is "4". A toast built
                // from the device string is shown, the listener is not called, and facilities are
                // never searched.
                if (code.equals(tempEquip.getEquipmentCode())) {
                    // 状态为4或5时不支持创建工单
                    if ("4".equals(tempEquip.getViewStatus()) || "5".equals(tempEquip.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order),
                                Util.getString(R.string.device)));
                    } else {
                        listener.onSelectEquip(tempEquip);
                    }
                    return;
                }
            }
            // Facilities are searched only when no equipment code matched.
            ArrayList<FacilityListBean> facilityList = tempBean.getFacilityList();
            int facilityLength = facilityList.size();
            for (int i = 0; i < facilityLength; i++) {
                FacilityListBean tempFacility = facilityList.get(i);
                if (code.equals(tempFacility.getFacilityCode())) {
                    if ("4".equals(tempFacility.getViewStatus()) || "5".equals(tempFacility.getViewStatus())) {
                        // Uses the same format string as the equipment case, filled with the
                        // facility label instead of the device label.
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order),
                                Util.getString(R.string.facility)));
                    } else {
                        listener.onSelectFacility(tempFacility);
                    }
                    return;
                }
            }
            // Reached when the data parsed but neither list contains the code.
            showToast(Util.getString(R.string.toast_no_equip_cache_data));
        } else {
            showToast(Util.getString(R.string.toast_no_equip_cache_data));
        }
    }
}
