/*
 * Connects senderSocket to the device address and sends UdpSender.data as one datagram on the
 * socket path, in parallel with ReceiverTask. Any failure reports a write error and closes all
 * sockets, which also makes a blocked ReceiverTask fail, so the listener can get two errors.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDAccessResult;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;

final class SenderTask implements Runnable {
    final UdpSender udpSender;

    SenderTask(UdpSender udpSender) {
        super();
        this.udpSender = udpSender;
    }

    @Override
    public final void run() {
        try {
            int times = 0;

            // Try to connect up to three times, one second apart
            do {
                Thread.sleep(1000);
                try {
                    this.udpSender.senderSocket.connect(new InetSocketAddress("10.10.10.1", 30000));
                    times = 3;
                }
                catch(Exception e) {
                    // Three failures give times 1, 2, then 3, and the third rethrows to the outer
                    // catch; with the sleeps, that is about three seconds before the error.
                    ++times;
                    if(times >= 3) {
                        throw e;
                    }

                }
            }
            while(times < 3);

            LogUtil2.error(UdpSender.TAG, "startIOSender start send data");
            if(this.udpSender.senderSocket.isConnected()) {
                LogUtil2.error(UdpSender.TAG, " mSenderSocket is connected ");

                // No address is given, so the packet goes to the connected peer.
                DatagramPacket packet = new DatagramPacket(this.udpSender.data, this.udpSender.data.length);
                this.udpSender.senderSocket.send(packet);

                LogUtil2.error(UdpSender.TAG, "mSenderSocket...write data success : ");
            }
            else if(this.udpSender.listener != null) {
                this.udpSender.listener.onError(QDAccessResult.ERROR_CONNECT_WIFI_FAILURE);
            }

        }
        catch(Exception e) {
            LogUtil2.errorWithThrowable(UdpSender.TAG, "startIOSender send...Exception:", e);
            if(this.udpSender.listener != null) {
                this.udpSender.listener.onError(QDAccessResult.ERROR_WRITE_WIFI_DATA_EXCEPTION);
            }

            this.udpSender.running = false;
            this.udpSender.close();
        }
    }
}
