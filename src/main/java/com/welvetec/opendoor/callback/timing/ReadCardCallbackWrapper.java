/*
 * Wraps a read-card callback so that every read result first commits a time-cost record and then
 * reaches the wrapped callback. The record uses code 103 and the result's error code, and it is
 * committed even when the wrapped callback is null.
 */
package com.welvetec.opendoor.callback.timing;

import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.statistics.StatisticsHelper;

/**
 * 读卡计时添加
 */
public final class ReadCardCallbackWrapper implements IReadCardCallback{
    private IReadCardCallback delegate;

    public ReadCardCallbackWrapper(IReadCardCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onRequestReadCard() {
        if(this.delegate != null) {
            this.delegate.onRequestReadCard();
        }
    }

    public void reportReadCardResult(QDAccessResult result, String deviceMacAddr, String cardId) {
        StatisticsHelper.getInstance().commitTimeCostRecord(deviceMacAddr, 103, result.getErrCode(), "0");
        if (delegate != null) {
            delegate.onReadCardResult(result, cardId);
        }
    }

    @Override
    public void onReadCardResult(QDAccessResult result, String cardId) {
        // Results that arrive through the interface carry no device MAC, so their record is
        // committed with a null address.
        reportReadCardResult(result, null, cardId);
    }
}
