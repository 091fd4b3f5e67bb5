/*
 * Waits on receiverSocket for a single reply datagram on the socket path and hands its bytes to
 * the listener, running alongside SenderTask.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDAccessResult;

import java.net.DatagramPacket;
import java.util.Arrays;

final class ReceiverTask implements Runnable {
    final UdpSender udpSender;

    ReceiverTask(UdpSender udpSender) {
        super();
        this.udpSender = udpSender;
    }

    @Override
    public final void run() {
        try {
            LogUtil2.error(UdpSender.TAG, "mReceiveSocket start reveive ACK_OPEN_DOOR_MESSAGE");

            byte[] buf = new byte[1024];

            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            // Blocks up to the 15 s timeout set in initUdpSocket; a timeout, or close() from
            // another thread, throws and takes the error path.
            this.udpSender.receiverSocket.receive(packet);

            int length = packet.getLength();
            LogUtil2.error(UdpSender.TAG, "mReceiveSocket receive data success : length:" + length);
            if(this.udpSender.listener != null) {
                // The packet is trimmed to its real length; a reply over 1024 bytes is already
                // truncated by DatagramSocket.
                this.udpSender.listener.onReceive(Arrays.copyOfRange(buf, 0, length));
            }

        }
        catch(Exception e) {
            LogUtil2.errorWithThrowable(UdpSender.TAG, "startIOReceiver reveive...Exception:", e);
            if(this.udpSender.listener != null) {
                this.udpSender.listener.onError(QDAccessResult.ERROR_READ_WIFI_DATA_EXCEPTION);
            }

            this.udpSender.running = false;
            this.udpSender.close();
        }
    }
}
