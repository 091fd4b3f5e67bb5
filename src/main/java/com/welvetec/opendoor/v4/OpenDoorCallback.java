/*
 * Listener for a v4 open. Unlike IOpenDoorCallback, it has no separate success, failure or
 * Bluetooth events: everything comes through these three methods.
 */
package com.welvetec.opendoor.v4;

import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.statistics.StatisticsHelper;

import java.util.List;

/**
 * Outcome of a v4 open: the result for the door (mac and pass type "6" advertise or "7" connect),
 * the pass records the door sent back, and the stages passed on the way.
 */
public interface OpenDoorCallback {
    void onOpenDoorResult(String mac, String passType, QDAccessResult result);

    void onOpenDoorRecords(String mac, List<QDPassRecordEntity> records);

    void onProgress(StatisticsHelper.OpenDoorsection progress);
}
