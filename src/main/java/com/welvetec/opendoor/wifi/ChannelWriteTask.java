/*
 * Sends UdpSender.data once over the shared DatagramChannel on the channel path, in its own thread
 * beside ChannelReadTask. It does nothing when the channel is null. On an exception it reports a
 * write error, clears running so the reader stops, and closes all UdpSender resources.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDAccessResult;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;

final class ChannelWriteTask implements Runnable {
    final UdpSender udpSender;

    ChannelWriteTask(UdpSender udpSender) {
        super();
        this.udpSender = udpSender;
    }

    @Override
    public final void run() {
        if(this.udpSender.channel != null) {
            try {
                // Connecting fixes the peer, so write needs no address and reads on this channel
                // only take datagrams from that peer.
                this.udpSender.channel.connect(new InetSocketAddress("10.10.10.1", 30000));
                LogUtil2.error(UdpSender.TAG, "udp send SEND_OPEN_DOOR_MESSAGE");

                LogUtil2.error(UdpSender.TAG, "send data: " + this.udpSender.data.toString() + " timestamp :" + String.valueOf(System.currentTimeMillis()));

                ByteBuffer buffer = ByteBuffer.allocate(1024);
                // Data longer than 1024 bytes throws BufferOverflowException here and takes the
                // catch path.
                buffer.put(this.udpSender.data, 0, this.udpSender.data.length);
                ((Buffer) buffer).flip();

                if(this.udpSender.channel.isConnected()) {
                    LogUtil2.error(UdpSender.TAG, " mUDPSocketChannel is connected ");
                    // A datagram write sends all remaining bytes or none, so a short count means
                    // nothing went out; that case is only logged, and no listener call is made.
                    if(this.udpSender.data.length == this.udpSender.channel.write(buffer)) {
                        LogUtil2.error(UdpSender.TAG, "write data success : " + this.udpSender.data.length);
                    }
                    else {
                        LogUtil2.error(UdpSender.TAG, "write data failure : " + this.udpSender.data.length);
                    }
                }
                else {
                    LogUtil2.error(UdpSender.TAG, " mUDPSocketChannel is not connected ");
                    if(this.udpSender.listener != null) {
                        this.udpSender.listener.onError(QDAccessResult.ERROR_CONNECT_WIFI_FAILURE);
                    }
                }
            }
            catch(Exception e) {
                LogUtil2.errorWithThrowable(UdpSender.TAG, "sendUdpMessageHandler write...Exception:", e);
                if(this.udpSender.listener != null) {
                    this.udpSender.listener.onError(QDAccessResult.ERROR_WRITE_WIFI_DATA_EXCEPTION);
                }

                this.udpSender.running = false;
                this.udpSender.close();
            }
        }
    }
}
