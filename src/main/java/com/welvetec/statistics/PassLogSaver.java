/*
 * Saves door-pass records locally for a device and, when the network is available, also posts the
 * raw user log to the server straight away.
 */
package com.welvetec.statistics;

import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.json.NetworkUtil2;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.sqldatabase.UserPasslogManager;

import java.util.List;

/**
 * 开门日志保存上传封装对象
 *
 */
public final class PassLogSaver {

    public static void saveAndUpload(String deviceMac, String userLog, List<QDPassRecordEntity> resRecords) {
        try {
            // Local saving comes first, so records are kept even when offline; an exception here
            // also skips the upload.
            UserPasslogManager.getInstance().savePassRecords(deviceMac, resRecords);
            //  实时上报开门记录
            if (NetworkUtil2.isNetworkAvailable(AppContextHolder.appContext)) {
                ServiceFactory.getInstance().postUserLogToServer(AppContextHolder.appContext, userLog);
            }
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "saveAndUploadPassLog...Exception: ", e);
        }
        LogUtil2.error("QC202/BaseRequest", " saveAndUploadPassLog success ");
    }
}
