/*
 * Sends one master-data entry to the server and reports the result over the default EventBus.
 * upload picks the create call for type 1 and the update call for type 2. Both paths show the
 * presenter's loading indicator when the request starts. Both then post an EventAction carrying
 * the same entry as data1, tagged MASTER_DATA_SUCCESS or MASTER_DATA_FAILD. On failure the server
 * text is first written into the entry, so subscribers can read it from data1.
 */
package com.calsalia.property.newfm.masterdata;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.business.basicdata.masterdata.MasterDataApi;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.framwork.base.BasePresenter;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.greenrobot.eventbus.EventBus;

public class MasterDataUploader extends BasePresenter {

    /**
     * The entry being sent is also the object posted to subscribers, so changes made to it here,
     * such as the error text, reach them.
     */
    private FmMasterDataEntryBean masterDataEntry;

    public MasterDataUploader(Context context, FmMasterDataEntryBean masterDataEntry) {
        super(context);
        this.masterDataEntry = masterDataEntry;
    }

    /**
     * Any type other than 1 or 2 falls through both branches. No request is made and no event is
     * posted, so a listener waiting on the bus hears nothing.
     */
    public void upload() {
        // 类型 1 走新增接口，类型 2 走更新接口
        if (masterDataEntry.getType() == 1) {
            MasterDataApi.getInstance().saveMasterData(masterDataEntry, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    showLoading();
                }

                @Override
                public void onSuccessCallBack(String success) {
                    EventAction event = new EventAction<>(EventType.MASTER_DATA_SUCCESS);
                    event.data1 = masterDataEntry;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailureCallBack(HttpException exception, String failure) {
                    // An empty failure text leaves any earlier error message on the entry in place
                    // rather than clearing it.
                    if (!TextUtils.isEmpty(failure)) {
                        masterDataEntry.setErrorMsg(failure);
                    }
                    EventAction event = new EventAction<>(EventType.MASTER_DATA_FAILD);
                    event.data1 = masterDataEntry;
                    EventBus.getDefault().post(event);
                }
            });
        } else if (masterDataEntry.getType() == 2) {
            MasterDataApi.getInstance().updateMasterData(masterDataEntry, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    showLoading();
                }

                @Override
                public void onSuccessCallBack(String success) {
                    EventAction event = new EventAction<>(EventType.MASTER_DATA_SUCCESS);
                    event.data1 = masterDataEntry;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailureCallBack(HttpException exception, String failure) {
                    if (!TextUtils.isEmpty(failure)) {
                        masterDataEntry.setErrorMsg(failure);
                    }
                    EventAction event = new EventAction<>(EventType.MASTER_DATA_FAILD);
                    event.data1 = masterDataEntry;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
