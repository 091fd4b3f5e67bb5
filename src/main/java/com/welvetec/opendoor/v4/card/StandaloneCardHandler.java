/*
 * Runs one read, add or delete operation on a standalone card reader, chosen by the bundle's
 * operation code 1, 2 or 3. onReady builds the matching message and sends it as a chunk of type
 * 48, 49 or 50. If the build fails, it reports that failure to the callback with card number 0.
 * The reader's reply arrives through onStandaloneReadCard, onStandaloneAddCard or
 * onStandaloneDelCard, and each of these sets done, disconnects at once and calls reportResult.
 * reportResult drops results once the bundle is canceled or no callback is set, and turns a null
 * result into that operation's timeout code.
 */
package com.welvetec.opendoor.v4.card;

import android.bluetooth.BluetoothGatt;
import android.support.annotation.RequiresApi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.packet.DataPacketHelper;
import com.welvetec.opendoor.v4.StandaloneCardBundle;
import com.welvetec.qdaccess.QDAccessResult;

import java.util.List;

/**
 * 独立读卡器的读卡、加卡、删卡操作
 */
@RequiresApi(api = 18)
public final class StandaloneCardHandler extends BaseDoorHandler {
    /**
     * Required: the constructor throws NullPointerException when it is null, so later methods use
     * it without checks.
     */
    private final StandaloneCardBundle bundle;
    /**
     * Set by any of the three reader replies, success or not, and returned by isDoorOpened.
     */
    private boolean done;
    private IStandaloneCardCallback standaloneCardCallback;

    public StandaloneCardHandler(StandaloneCardBundle bundle, IStandaloneCardCallback callback) {
        if (bundle == null) {
            throw new NullPointerException("Please set param <StandaloneCardBundle bundle>");
        }

        this.bundle = bundle;
        this.standaloneCardCallback = callback;
        this.done = false;
    }

    @Override
    public final boolean isDoorOpened() {
        return done;
    }

    @Override
    public final void onReady() {
        super.onReady();

        // A bundle canceled before the link is ready sends nothing and reports nothing.
        if (bundle.isCanceled()) {
            return;
        }
        int cardCmd = bundle.getOperation();
        LogUtil2.error("StandaloneCardHandler", "handleStartSendData...mCardCmd:" + cardCmd);
        PacketChunker chunker = null;

        switch(cardCmd) {
            case 1:
                byte[] readMsg = DataPacketHelper.getInstance()
                        .buildStandaloneReadCardNoMsg(getMac(), bundle.getTimeout() / 1000);
                if (readMsg == null || readMsg.length == 0) {
                    LogUtil2.error("StandaloneCardHandler", "ProtocolHelper.buildStandaloneReadCardNoMsg is failure");
                    if (standaloneCardCallback != null) {
                        standaloneCardCallback.onHandleCardAck(1,
                                QDAccessResult.READ_CARD_BUILD_DATA_FIAL, 0);
                    }
                } else {
                    chunker = new PacketChunker(48, readMsg);
                }
                break;

            case 2:
                String mac = bundle.getMac();
                List<Long> cardNo = bundle.getCardNos();
                long endTime = bundle.getEndTime();
                List<Integer> floorList = bundle.getFloors();
                // A null floor list gives an empty floor array instead of an error.
                int maxFloor = 0;
                if (floorList != null) {
                    maxFloor = floorList.size();
                }
                int[] floors = new int[maxFloor];
                for(int i = 0; i < maxFloor; i++) {
                    floors[i] = floorList.get(i);
                }
                // Only the first card number in the bundle is sent, so the list must hold at least
                // one entry or get(0) throws.
                byte[] writeMsg = DataPacketHelper.getInstance().buildStandaloneAddCardNoMsg(mac, cardNo.get(0), endTime, floors);
                if (writeMsg == null || writeMsg.length == 0) {
                    LogUtil2.error("StandaloneCardHandler", "ProtocolHelper.buildStandaloneAddCardNoMsg is failure");
                    if (standaloneCardCallback != null) {
                        standaloneCardCallback.onHandleCardAck(2,
                                QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, 0);
                    }
                } else {
                    chunker = new PacketChunker(49, writeMsg);
                }
                break;

            case 3:
                // Every card number in the bundle is unboxed into a long array, so a list of three
                // yields one message deleting three cards.
                cardNo = bundle.getCardNos();
                int len = cardNo.size();
                long[] arr = new long[len];
                for (int i = 0; i < len; i++) {
                    arr[i] = cardNo.get(i);
                }
                byte[] delCardMsg = DataPacketHelper.getInstance().buildStandaloneDelCardNoMsg(getMac(), arr);
                if (delCardMsg == null || delCardMsg.length == 0) {
                    LogUtil2.error("StandaloneCardHandler", "ProtocolHelper.buildStandaloneDelCardNoMsg is failure");
                    if (standaloneCardCallback != null) {
                        standaloneCardCallback.onHandleCardAck(3,
                                QDAccessResult.DELETE_CARD_BUILD_DATA_FAIL, 0);
                    }
                } else {
                    chunker = new PacketChunker(50, delCardMsg);
                }
                break;
        }

        // chunker stays null for an unknown operation code or a failed build, and then nothing is
        // sent.
        if (chunker != null) {
            bleHelper.sendCommand(chunker);
        }
    }

    @Override
    public final void onWriteFailed(PacketChunker chunk) {
        super.onWriteFailed(chunk);

        LogUtil2.error("StandaloneCardHandler", "handleSendDataFinish...mStandaloneCardBundle:" + bundle);

        // Schedules the disconnect after the bundle's own timeout, not a global config value.
        bleHelper.scheduleDisconnect(bundle.getTimeout());
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, byte[] data) {
        super.onCharacteristicChanged(gatt, data);
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, byte[] value, int status) {
        super.onCharacteristicRead(gatt, value, status);
    }

    @Override
    protected final void handleReceiveAck(int packet, byte status) {
        super.handleReceiveAck(packet, status);
    }

    @Override
    protected final void onStandaloneReadCard(int result, long cardNo) {
        done = true;
        bleHelper.scheduleDisconnect(0);

        QDAccessResult accessRet;
        // A result code of 0 means success, and any other value becomes READ_CARD_FAIL; the card
        // number from the reader is passed through unchanged.
        if (result == 0) {
            accessRet = QDAccessResult.OK;
        } else {
            accessRet = QDAccessResult.READ_CARD_FAIL;
        }
        reportResult(accessRet, cardNo);
    }

    @Override
    protected final void onStandaloneAddCard(int result) {
        done = true;
        bleHelper.scheduleDisconnect(0);

        QDAccessResult accessRet;
        if (result == 0) {
            accessRet = QDAccessResult.OK;
        } else {
            accessRet = QDAccessResult.WRITE_CARD_FAIL;
        }
        // The add reply carries no card number, so the first number in the bundle, the one sent in
        // onReady, is reported back.
        long cardNo = bundle.getCardNos().get(0);
        reportResult(accessRet, cardNo);
    }

    @Override
    protected final void onStandaloneDelCard(int result) {
        done = true;
        bleHelper.scheduleDisconnect(0);

        QDAccessResult accessRet;
        if (result == 0) {
            accessRet = QDAccessResult.OK;
        } else {
            // A failed delete is reported with WRITE_CARD_FAIL, the same code as a failed add.
            accessRet = QDAccessResult.WRITE_CARD_FAIL;
        }
        // A delete covers a list of cards, so 0 is reported in place of a single card number.
        long cardNo = 0L;
        reportResult(accessRet, cardNo);
    }

    /**
     * 报告卡操作结果
     */
    public final void reportResult(QDAccessResult result, long cardNo) {
        // Canceled bundles and a missing callback drop the report silently, timeout reports
        // included.
        if (bundle.isCanceled() || standaloneCardCallback == null) {
            return;
        }
        // A null result means timeout: operation 1 gives READ_CARD_RESULT_TIMEOUT, 2 gives
        // WRITE_CARD_TIMEOUT and 3 gives DELETE_CARD_RESULT_TIMEOUT, while any other code leaves
        // it null.
        if (result == null) { // 报告超时
            switch (bundle.getOperation()) {
                case 1:
                    result = QDAccessResult.READ_CARD_RESULT_TIMEOUT;
                    break;
                case 2:
                    result = QDAccessResult.WRITE_CARD_TIMEOUT;
                    break;
                case 3:
                    result = QDAccessResult.DELETE_CARD_RESULT_TIMEOUT;
                    break;
            }
        }
        standaloneCardCallback.onHandleCardAck(bundle.getOperation(), result, cardNo);
    }

}
