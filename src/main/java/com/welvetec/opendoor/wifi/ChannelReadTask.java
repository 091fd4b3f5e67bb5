/*
 * Waits on the UdpSender's selector for one reply datagram on the channel path and hands the first
 * non-empty one to the listener. It loops only while UdpSender.running is true, so send sets that
 * flag before starting it, and it clears the flag itself once a reply arrives.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDAccessResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.util.Iterator;

final class ChannelReadTask implements Runnable {
    final UdpSender udpSender;

    ChannelReadTask(UdpSender udpSender) {
        super();
        this.udpSender = udpSender;
    }

    @Override
    public final void run() {
        // One buffer is reused for each read; a datagram longer than 1024 bytes has its excess
        // silently dropped by DatagramChannel.read.
        ByteBuffer buffer = ByteBuffer.allocate(1024);

        try {
            while(this.udpSender.running) {
                LogUtil2.error(UdpSender.TAG, "ReadThread receive message start ");
                // The 2000 ms timeout lets the loop see running turn false, for example from
                // stopReading, within about two seconds even when nothing arrives.
                if(this.udpSender.selector.select(2000) > 0) {
                    Iterator<SelectionKey> it = this.udpSender.selector.selectedKeys().iterator();
                    while(it.hasNext()) {
                        SelectionKey key = it.next();
                        // Removing the key keeps the selector from reporting it again on the next
                        // select.
                        it.remove();
                        if(key.isReadable()) {
                            DatagramChannel channel = ((DatagramChannel)key.channel());
                            ((Buffer) buffer).clear();

                            int length = channel.read(buffer);
                            if(length > 0) {
                                byte[] buf = new byte[length];
                                for(int i = 0; i < length; ++i) {
                                    // Absolute get copies bytes 0 to length-1 without moving the
                                    // buffer position, so a 5-byte reply gives a 5-byte array.
                                    buf[i] = buffer.get(i);
                                }

                                LogUtil2.error(UdpSender.TAG, "ReadThread receive message length: " + length + " timestamp :" + String.valueOf(System.currentTimeMillis()));
                                this.udpSender.listener.onReceive(buf);

                                // One answer is enough; stop the outer loop
                                this.udpSender.running = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            this.udpSender.running = false;
            if(this.udpSender.listener != null) {
                this.udpSender.listener.onError(QDAccessResult.ERROR_READ_WIFI_DATA_EXCEPTION);
            }

            LogUtil2.errorWithThrowable(UdpSender.TAG, "datagramChannel.read: e.printStackTrace():", e);
            this.udpSender.close();
        }
    }
}
