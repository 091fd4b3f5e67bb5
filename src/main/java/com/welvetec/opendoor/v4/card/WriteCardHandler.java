/*
 * Writes data to physical cards over BLE. onReady needs cardInfo and the callback to be set. It
 * joins each non-empty map key, upper-cased, with its value as KEY@value@ pairs, splits the
 * connect timeout evenly over the entries and sends the result as a type-18 chunk. Each type-113
 * ack notifies the callback and schedules the disconnect. Each onDistributeCard result is reported
 * and its card removed from the map; once the map is empty, the callback is dropped and the link
 * closes at once. createCancelMessage builds a separate type-19 cancel chunk for the caller to
 * send.
 */
package com.welvetec.opendoor.v4.card;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.OpenDoorConfig;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.callback.timing.WriteCardCallbackWrapper;
import com.welvetec.opendoor.packet.DataPacketHelper;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.statistics.StatisticsHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * 往Card物理卡写信息
 */
@RequiresApi(api = 18)
public final class WriteCardHandler extends BaseDoorHandler {
    private boolean completed;
    /**
     * Maps card UID to the data to write. Entries are removed as their results arrive, and an
     * empty map ends the session.
     */
    private HashMap<String, String> cardInfo;
    private WriteCardCallbackWrapper writeCardCallback;// 写卡回调

    public final void setCallback(WriteCardCallbackWrapper callback) {
        writeCardCallback = callback;
    }

    public final void setCardInfo(HashMap<String, String> map) {
        this.cardInfo = map;
    }

    @Override
    public final void onReady() {
        super.onReady();

        PacketChunker chunker = null;

        // 写卡
        StringBuilder cards = new StringBuilder();
        Set<String> keys = cardInfo.keySet();
        for (String key : keys) {
            String cardUid;
            if (!TextUtils.isEmpty(key)) {
                cardUid = key.toUpperCase();
                // For the map {"ab12": "x"} this produces "AB12@x@"; every pair, the last one
                // included, ends with @.
                cards.append(cardUid + "@" + cardInfo.get(key) + "@");
            }
        }
        String data = cards.toString();

        // An empty map, or one with only empty keys, gives empty data and returns here, so the
        // division below never sees a size of zero.
        if (TextUtils.isEmpty(data)) {
            writeCardCallback.reportWriteCardResult(
                    QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL,
                    getMac(), "");
            writeCardCallback = null;
            return;
        }

        // Integer division of the connect timeout by the entry count, empty keys included: 10000
        // over 3 cards gives 3333 per card.
        int perTime = OpenDoorConfig.getConnectTimeout() / cardInfo.size();
        byte[] msg = DataPacketHelper.getInstance().buildWriteCardDataMsg(getMac(), perTime, data);
        if (msg != null && msg.length != 0) {
            chunker = new PacketChunker(18, msg);
            StatisticsHelper.getInstance()
                    .recordTimeCost(StatisticsHelper.OpenDoorsection.WRITE_CARD_SEND_REQUEST);
        } else {
            LogUtil2.error("WriteCardHandler", "ProtocolHelper.buildProtocolWriteCardDataMsgV2 is failure");
            writeCardCallback.reportWriteCardResult(
                    QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL,
                    getMac(), "");
            writeCardCallback = null;
        }
        if (chunker != null) {
            bleHelper.sendCommand(chunker);
        }
    }

    @Override
    public final void onWriteFailed(PacketChunker chunk) {
        super.onWriteFailed(chunk);

        // Type 18 is the write request and type 19 the cancel built by createCancelMessage; any
        // other type changes nothing here.
        if (chunk.getPacketType() == 18) {
            StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.WRITE_CARD_RECEIVE_ACK);
            bleHelper.scheduleDisconnect(3000);
        } else if (chunk.getPacketType() == 19) {
            bleHelper.scheduleDisconnect(0);
        }
    }

    /**
     * Returns null when the cancel message cannot be built, so the caller must check before
     * sending.
     */
    public final PacketChunker createCancelMessage() {
        PacketChunker chunker = null;

        byte[] msg = DataPacketHelper.getInstance().buildCancelWriteCardDataMsg(getMac());
        if (msg != null && msg.length != 0) {
            chunker = new PacketChunker(19, msg);
        } else {
            LogUtil2.error("WriteCardHandler"
                    , "ProtocolHelper.buildProtocolCancelWriteCardDataMsgV2 is failure");
        }

        return chunker;
    }

    @Override
    protected final void handleReceiveAck(int type, byte status) {
        super.handleReceiveAck(type, status);

        switch (type) {
            case 113: {
                if (writeCardCallback != null) {
                    writeCardCallback.onRequestReadCard();
                }
                StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.WRITE_CARD_RECEIVE_RESULT);
                // Uses the full connect timeout, the same total that onReady split per card.
                bleHelper.scheduleDisconnect(OpenDoorConfig.getConnectTimeout());
                break;
            }
        }

    }

    @Override
    protected final void onDistributeCard(int type, String cardNo) {
        super.onDistributeCard(type, cardNo);

        if (writeCardCallback != null) { // 防止接收到两次写卡数据
            QDAccessResult result;
            if (type == 113) {
                result = QDAccessResult.OK;
            } else {
                result = QDAccessResult.WRITE_CARD_FAIL;
            }

            // 117 overrides the mapping above, so it reports WRITE_CARD_NO_TARGET_CARD instead of
            // WRITE_CARD_FAIL.
            if (type == 117) {
                result = QDAccessResult.WRITE_CARD_NO_TARGET_CARD;
            }

            writeCardCallback.reportWriteCardResult(result, getMac(), cardNo);
            // completed becomes true after the first reported card, even when that result is a
            // failure.
            completed = true;

            // The reported number is matched exactly against the map keys. Until every key is
            // gone, the callback stays set and further results are still reported.
            cardInfo.remove(cardNo);
            if (cardInfo.isEmpty()) {
                writeCardCallback = null;// 防止接收到多次写卡数据
                bleHelper.scheduleDisconnect(0);
            }

        }
    }

    @Override
    public final boolean isDoorOpened() {
        return completed;
    }
}
