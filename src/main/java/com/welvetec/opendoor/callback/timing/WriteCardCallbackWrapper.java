/*
 * Wraps a write-card callback so that every write acknowledgement first commits a time-cost record
 * and then reaches the wrapped callback. The record uses code 102 and the result's error code, and
 * it is committed even when the wrapped callback is null.
 */
package com.welvetec.opendoor.callback.timing;

import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.statistics.StatisticsHelper;

/**
 * 写卡计时添加
 */
public final class WriteCardCallbackWrapper implements IWriteCardCallback{
    private IWriteCardCallback delegate;

    public WriteCardCallbackWrapper(IWriteCardCallback callback) {
        this.delegate = callback;
    }

    public void reportWriteCardResult(QDAccessResult result, String deviceMacAddr, String cardId) {
        StatisticsHelper.getInstance().commitTimeCostRecord(deviceMacAddr, 102, result.getErrCode(), "0");
        if (delegate != null) {
            delegate.onWriteCardAck(result, cardId);
        }
    }

    @Override
    public void onWriteCardAck(QDAccessResult result, String cardId) {
        // Acknowledgements that arrive through the interface carry no device MAC, so their record
        // is committed with a null address.
        reportWriteCardResult(result, null, cardId);
    }

    @Override
    public void onRequestReadCard() {
        if(delegate != null) {
            delegate.onRequestReadCard();
        }
    }
}
