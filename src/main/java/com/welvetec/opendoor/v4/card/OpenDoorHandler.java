/*
 * Carries out an open-door session and, if a newer firmware is available, a firmware upgrade.
 * onReady builds the open command, adding up to five pending RF cards for V2 devices, and sends it
 * through the helper. After the last chunk, onWriteFailed either reads the write characteristic
 * or, during an upgrade, disconnects. A verified read response or an open-door ack with result 113
 * or 116 sets doorOpened and reports OK to the callback; only the ack also saves card logs and
 * shortens the disconnect timer. Each update-state report sends either the file description or the
 * next 300-byte frame at the position the device reports, under a 6-second disconnect timer.
 */
package com.welvetec.opendoor.v4.card;

import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.packet.DataPacketHelper;
import com.welvetec.opendoor.packet.OpendoorRFCardHelper;
import com.welvetec.opendoor.packet.UserBluetoothDeviceList;
import com.welvetec.opendoor.v4.OpenDoorCallback;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.qdaccess.upgrade.CheckVersionResult;
import com.welvetec.qdaccess.upgrade.FirmwareUpgradeManager;
import com.welvetec.sqldatabase.OpendoorRFCardManager;
import com.welvetec.statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class OpenDoorHandler extends BaseDoorHandler {

    /**
     * The cards sent with the open command. They are logged as handled on a successful ack and
     * then cleared.
     */
    private List<QDRFCardItem> rfCards;
    private OpenDoorCallback openDoorCallback;
    private final int openMode;
    /**
     * Once set, the end of a command's writes disconnects at once instead of reading a response.
     */
    private boolean upgrading = false;
    private boolean doorOpened = false;

    public OpenDoorHandler(int mode) {
        openMode = mode;
    }

    public final void setOpenDoorCallback(OpenDoorCallback callback) {
        this.openDoorCallback = callback;
    }

    @Override
    public final void onReady() {
        super.onReady();
        StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.BLE_SEND_OPENDOOR_COMMAND);
        LogUtil2.error("OpenDoorHandler", "mDeviceInfo == " + deviceInfo);
        // Only V2 devices get RF cards in the command. V1 sends none.
        if (Contants.DeviceEdition.V2.equals(deviceInfo.getDeviceEdition())) {
            rfCards = OpendoorRFCardManager.getInstance().getNotHandledCards(userInfo.getOuter_app_user_id(), deviceInfo.getMac());
        } else {
            rfCards = null;
        }
        LogUtil2.error("OpenDoorHandler", "sendData...mRFCards:" + rfCards);
        // At most five cards are sent; with eight pending, only the first five go out and later
        // log saving covers only those five.
        if(rfCards != null&& rfCards.size() > 5){
            rfCards = rfCards.subList(0,5);
        }
        DataPacketHelper dataPacketHelper = DataPacketHelper.getInstance();
        byte[] command = dataPacketHelper.buildOpendoorDataPacket(
                deviceInfo.getDeviceEdition(), deviceInfo.getMac(), userInfo, openMode, rfCards);
        PacketChunker chunker = null;
        // A null or empty command sends nothing, and the session ends through the helper's
        // timeout.
        if (command != null && command.length > 0) {
            chunker = new PacketChunker(5, command);
        }
        if (chunker != null) bleHelper.sendCommand(chunker);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public final void onWriteFailed(PacketChunker chunker) {
        if (upgrading) {
            bleHelper.scheduleDisconnect(0);
        } else {
            // readData reads only if the write characteristic is readable, which discovery treats
            // as V2. On V1 it only logs, and success can come only through handleOpenDoorAck.
            bleHelper.readData();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, byte[] bytes, int status) {
        boolean result = false;
        if (bytes != null) {
            byte[] data = bytes;
            LogUtil2.error("OpenDoorHandler", " handleCharacteristicRead...mWriteGC...read_response:" + Arrays.toString(data));
            // Only an 8-byte response is checked. Anything else, or a failed check, issues another
            // read, so reading repeats until success or the disconnect timer fires.
            if (data.length == 8) result = verifyResponse(data);
        }
        if(!result) {
            bleHelper.readData();
        }else {
            // No disconnect is scheduled on this path, so the connection stays open until a
            // pending timer or a later ack ends it.
            doorOpened = true;
            if (openDoorCallback != null) {
                openDoorCallback.onOpenDoorResult(deviceInfo.getMac(), "7", QDAccessResult.OK);
            }
        }
    }





    /**
     * Each 4-byte group of the response is Base64-decoded separately, and only groups that decode
     * to exactly 3 bytes are checked. The first group whose bytes 1 and 2 match the user id
     * decides the result; groups that do not match are skipped.
     */
    private boolean verifyResponse(byte[] response) {
        LogUtil2.error("OpenDoorHandler", "parseAdvertiserResult...");
        boolean result = false;
        // each 4-byte chunk is decoded on its own pass, so an 8-byte response gives two
        for (int i = 0; i < response.length / 4 * 4; i += 4) {
            LogUtil2.error("OpenDoorHandler", "data  = " + Arrays.toString(response));
            byte[] byteRc = Base64.decode(response, i, 4, 1);
            LogUtil2.error("OpenDoorHandler", "byteRc  = " + Arrays.toString(byteRc));
            if (byteRc.length == 3) {
                long userid = userInfo.getUserId();
                LogUtil2.error("OpenDoorHandler", "result:" + byteRc[0]
                        + ",hash:" + String.format("%x", userid)
                        + ",byteRc:" + new String(org.apache.commons.codec.binary.Hex.encodeHex(byteRc)));
                // bytes 1 and 2 carry the low 16 bits of the user id
                if (((userid) & 0xff) != (byteRc[1] & 0xff) || ((userid >>> 8) & 0xff) != (byteRc[2] & 0xff)) {
                    continue;
                }
                // 113 and 116 are the codes counted as opened, here and in handleOpenDoorAck.
                if (113 == byteRc[0] || 116 == byteRc[0]) {
                    result = true;
                }
                // The loop stops at the first group matching the user, so a matching group with
                // any other code returns false even if a later group would succeed.
                break;
            }
        }
        return result;
    }





    @Override
    protected final void handleOpenDoorAck( int result) {
        super.handleOpenDoorAck( result);
        boolean success = false;
        if (result == 113 ||
                result == 116) {
            success = true;
        }
        if (success) {
            doorOpened = true;
            QDAccessResult accessResult = QDAccessResult.OK;
            if (openDoorCallback != null) {
                openDoorCallback.onOpenDoorResult(deviceInfo.getMac(), "7", accessResult);
            }
            // Logs are saved only on success, and clearing the list stops a second ack from saving
            // them again.
            if (rfCards != null && rfCards.size() > 0) {
                OpendoorRFCardHelper.saveRFCardLogs(userInfo.getOuter_app_user_id(), deviceInfo.getMac(), rfCards);
                rfCards = null;
            }
        }
        bleHelper.scheduleDisconnect(1000);
    }




    @Override
    protected final void onPassRecords( ArrayList<QDPassRecordEntity> passRecords) {
        super.onPassRecords(passRecords);
        if (openDoorCallback != null) {
            openDoorCallback.onOpenDoorRecords(deviceInfo.getMac(), passRecords);
        }
    }

    @Override
    protected final void onUpdateState( String software_version, String hardware_version,  int current_version_code, int current_update_file_pos,  int current_update_version_num) {
        super.onUpdateState( software_version, hardware_version,  current_version_code,  current_update_file_pos,  current_update_version_num);
        FirmwareUpgradeManager.getInstance().setBrakeFirmwareVersion(deviceInfo.getMac(), software_version);
        UserBluetoothDeviceList.getInstance().saveVersion(deviceInfo.getMac(), software_version);
        CheckVersionResult.VersionInfo result = FirmwareUpgradeManager.getInstance()
                .checkNewFirmware(userInfo.getOuter_app_user_id(), deviceInfo.getMac(), current_version_code);
        LogUtil2.error("OpenDoorHandler", "upgrade version == " + result);
        if (result != null) {
            int time = 6000;
            bleHelper.scheduleDisconnect(time);
            upgrading = true;

            if (current_update_version_num == 0) {
                sendFileDescription(result);
            } else if (current_update_version_num == result.getVersionInfo().getVersion_code()) {
                LogUtil2.error("OpenDoorHandler", "sendUpdateFileData  current_update_file_pos = " + current_update_file_pos);
                // With a file size of 1000, position 1000 sends nothing and the 6 s timer ends the
                // session. Position 900 logs the last frame and requests 300 bytes from offset
                // 900.
                if (current_update_file_pos >= result.getVersionInfo().getFile_size()) {
                    LogUtil2.error("OpenDoorHandler", "current_update_file_pos == file_size, sendUpdateFileData finish ");
                } else {
                    if (current_update_file_pos + 300 >= result.getVersionInfo().getFile_size()) {
                        LogUtil2.error("OpenDoorHandler", "send update file finish ");
                    }
                    String filepath = result.getVersionInfo().getFile_path();
                    byte[] fileFrame = FirmwareUpgradeManager.getInstance().getFileFrame(filepath, current_update_file_pos, 300);
                    if (fileFrame != null) {
                        LogUtil2.error("OpenDoorHandler", "fileFrame size == " + fileFrame.length);
                        LogUtil2.error("OpenDoorHandler", "fileFrame == " + Arrays.toString(fileFrame));
                        byte[] command = DataPacketHelper.getInstance().buildTransportUpdateFileMsg(
                                deviceInfo.getMac(), current_update_file_pos, fileFrame, fileFrame.length);
                        PacketChunker chunker = new PacketChunker(21, command);
                        bleHelper.sendCommand(chunker);
                    } else {
                        // Without a frame nothing is sent, and the 6 s timer ends the session.
                        LogUtil2.error("OpenDoorHandler", "fileFrame == null ");
                    }
                }
            } else {
                LogUtil2.error("OpenDoorHandler", "current_update_version_num != server getVersion_code");
                sendFileDescription(result);
            }
        } else {
            bleHelper.scheduleDisconnect(0);
        }
    }

    /**
     * Sends the version code, file size and md5sum from the server's result. The device is then
     * expected to report its update state, which drives the frame transfer.
     */
    private void sendFileDescription(CheckVersionResult.VersionInfo result) {
        LogUtil2.error("OpenDoorHandler", "sendUpdateFileDesc");
        int versioncode = result.getVersionInfo().getVersion_code();
        int filesize = result.getVersionInfo().getFile_size();
        String md5sum = result.getVersionInfo().getMd5sum();
        byte[] command = DataPacketHelper.getInstance().buildUpdateFileDescMsg(
                deviceInfo.getMac(), versioncode, filesize, md5sum);
        PacketChunker chunker = new PacketChunker(21, command);
        bleHelper.sendCommand(chunker);
    }

    @Override
    public final boolean isDoorOpened() {
        return doorOpened;
    }



}
