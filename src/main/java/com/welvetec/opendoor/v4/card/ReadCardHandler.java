/*
 * Reads a card's physical number over BLE. onReady builds a get-card-UID request for this
 * handler's MAC and sends it as a type-20 chunk. A type-113 ack notifies the callback and moves
 * the disconnect out by the read timeout. onReadCard then reports the card number and disconnects
 * at once. The callback field also works as a once-only guard: it is nulled after the first
 * report, and completed is what isDoorOpened returns.
 */
package com.welvetec.opendoor.v4.card;

import android.support.annotation.RequiresApi;

import com.welvetec.opendoor.OpenDoorConfig;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.callback.timing.ReadCardCallbackWrapper;
import com.welvetec.opendoor.packet.DataPacketHelper;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.statistics.StatisticsHelper;

/**
 * 读取Card物理卡号
 */
@RequiresApi(api = 18)
public final class ReadCardHandler extends BaseDoorHandler {
    private ReadCardCallbackWrapper readCardCallback;// 读卡回调
    /**
     * Set once a card result has been reported, whatever that result was.
     */
    private boolean completed = false;

    public final void setCallback(ReadCardCallbackWrapper callback) {
        readCardCallback = callback;
    }

    @Override
    public final void onWriteFailed(PacketChunker chunk) {
        super.onWriteFailed(chunk);

        StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.READ_CARD_RECEIVE_ACK);
        // Schedules the disconnect after 3000, whatever chunk is passed in.
        bleHelper.scheduleDisconnect(3000);
    }

    @Override
    public final void onReady() {
        super.onReady();

        PacketChunker chunker = null;
        byte[] msg = DataPacketHelper.getInstance().buildGetCardUidMsg(getMac());
        if (msg != null && msg.length != 0) {
            chunker = new PacketChunker(20, msg);
            StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.READ_CARD_SEND_REQUEST);
        } else {
            LogUtil2.error("ReadCardHandler", "ProtocolHelper.buildProtocolWriteCardDataMsgV2 is failure");
            // 报告读卡失败
            readCardCallback.reportReadCardResult(
                    QDAccessResult.READ_CARD_BUILD_DATA_FIAL
                    , getMac(), "");
            // Nulling the callback stops onReadCard and handleReceiveAck from reporting anything
            // more for this handler.
            readCardCallback = null;
        }

        if (chunker != null) {
            bleHelper.sendCommand(chunker);
        }
    }

    @Override
    protected final void handleReceiveAck(int packetType, byte status) {
        super.handleReceiveAck(packetType, status);

        switch (packetType) {
            case 113:
                if (readCardCallback != null) {
                    readCardCallback.onRequestReadCard();
                }

                StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.READ_CARD_RECEIVE_RESULT);
                // Schedules the disconnect after the configured read timeout, so the link stays up
                // while the card result is awaited.
                bleHelper.scheduleDisconnect(OpenDoorConfig.getReadTimeout());
                break;
        }

    }

    @Override
    protected final void onReadCard(int type, String cardNo) {
        if (readCardCallback != null) { // 防止接收到两次读卡数据
            QDAccessResult result;
            // Type 113 maps to OK, and any other type is reported as WRITE_CARD_FAIL.
            if (type == 113) {
                result = QDAccessResult.OK;
            } else {
                result = QDAccessResult.WRITE_CARD_FAIL;
            }

            readCardCallback.reportReadCardResult(result, getMac(), cardNo);
            readCardCallback = null;
            completed = true;
        }

        // Disconnects immediately on every call, including a repeated result that reports nothing.
        bleHelper.scheduleDisconnect(0);
    }

    @Override
    public final boolean isDoorOpened() {
        return completed;
    }
}
