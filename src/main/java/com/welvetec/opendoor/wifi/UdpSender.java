/*
 * Holds the sockets, payload, listener and running flag shared by four task classes in this
 * package, and starts those tasks on new threads. In socket mode, set by initUdpSocket, send runs
 * SenderTask and ReceiverTask; in channel mode it runs ChannelWriteTask and ChannelReadTask over
 * channel and selector. Results and errors reach the caller only through Listener callbacks, from
 * those worker threads. The listener should be set before initUdpSocket or send, because errors
 * raised before then are not reported.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDAccessResult;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;

public final class UdpSender {
    static final String TAG = "QC202/SocketSend";
    /**
     * Payload for the current send; the tasks read it from their own threads.
     */
    byte[] data;
    Listener listener;
    /**
     * Loop flag for ChannelReadTask; every task clears it on failure.
     */
    boolean running;
    private DatagramSocket socket;
    DatagramChannel channel;
    Selector selector;
    DatagramSocket receiverSocket;
    DatagramSocket senderSocket;
    private boolean channelMode;
    
    public interface Listener {
        void onReceive(byte[] data);
        void onError(QDAccessResult result);
    }
    
    public UdpSender() {
        super();
        this.socket = null;
        this.channel = null;
        this.selector = null;
        this.senderSocket = null;
        this.receiverSocket = null;
        this.channelMode = false;
    }
    
    public final boolean initUdpSocket() {
        boolean retValue = true;
        LogUtil2.error(TAG, "Init UDP Socket");
        this.channelMode = false;
        try {
            this.senderSocket = new DatagramSocket();
            this.senderSocket.setSoTimeout(15000);
            // The receiver listens on the same port the device answers to
            this.receiverSocket = new DatagramSocket(null);
            // Address reuse must be set before bind, which is why the socket is created unbound.
            this.receiverSocket.setReuseAddress(true);
            this.receiverSocket.setSoTimeout(15000);
            this.receiverSocket.bind(new InetSocketAddress(30000));
        }
        catch(Exception e) {
            // A socket created before the failure stays in its field until close().
            LogUtil2.errorWithThrowable(TAG, "initUdpSocket...Exception:", ((Throwable)e));
            if(this.listener != null) {
                Listener listener = this.listener;
                QDAccessResult result = QDAccessResult.ERROR_INIT_WIFI_FAILUER;
                listener.onError(result);
            }
            retValue = false;
        }
        
        return retValue;    
    }
    
    public final void send(byte[] data) {
        if(data != null) {
            if(!this.channelMode) {
                this.data = data;
                
                new Thread(new SenderTask(this)).start();
                new Thread(new ReceiverTask(this)).start();
            }
            else {
                this.data = data;
                new Thread(new ChannelWriteTask(this)).start();
                // running must be true before the read thread starts, or its loop ends at once.
                this.running = true;
                new Thread(new ChannelReadTask(this)).start();
            }
        }
        else if(this.listener != null) {
            // A null payload starts no thread.
            this.listener.onError(QDAccessResult.ERROR_BUILD_PACKET);
        }
    }
    
    public final void close() {
        try {
            // Each resource is closed and then nulled, so a second call skips it; an IOException
            // from the channel or selector skips the resources after it.
            if(this.channel != null) {
                this.channel.close();
                this.channel = null;
            }
            
            if(this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            
            if(this.selector != null) {
                this.selector.close();
                this.selector = null;
            }
            
            if(this.senderSocket != null) {
                this.senderSocket.close();
                this.senderSocket = null;
            }
            
            if(this.receiverSocket != null) {
                this.receiverSocket.close();
                this.receiverSocket = null;
            }
            
        }
        catch(IOException e) {
            LogUtil2.errorWithThrowable(TAG, " close...Exception:", e);
        }
    }
    
    public final void stopReading() {
        // The read loop notices this after its current select returns, within about 2000 ms.
        this.running = false;
    }
    
    public final void setListener(Listener listener) {
        this.listener = listener;
    }
}
