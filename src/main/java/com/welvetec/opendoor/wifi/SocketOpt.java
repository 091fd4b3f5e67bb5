/*
 * Sends one datagram to a fixed peer and waits for a single reply, in one of two modes chosen by
 * initUdpSocket: a non-blocking DatagramChannel polled through a Selector, or a pair of blocking
 * DatagramSockets with a receive timeout. Callers must call initUdpSocket before sendData, which
 * starts a sender thread and a receiver thread for the chosen mode. Results reach the registered
 * ReceiverListener, as onReceive with the reply bytes or onFailure with a QDAccessResult code. The
 * socket fields, mCurrentSendMsg and mLoopFlag are shared by these threads, and every failure path
 * in them clears mLoopFlag and calls close, which releases the sockets and nulls their fields.
 */
package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.qdaccess.QDAccessResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class SocketOpt {
    protected static final String TAG = "QC202/SocketSend";

    /**
     * Each outgoing datagram goes to this address on OPEN_SERVER_PORT, and the local receiving
     * socket binds the same port number.
     */
    private static final String OPEN_SERVER_IPADDRESS = "10.10.10.1";
    private static final int OPEN_SERVER_PORT = 30000;
    /**
     * In milliseconds, applied only to the blocking sockets; the NIO receiver instead polls select
     * every 2000 ms.
     */
    private static final int SOCKET_TIMEOUT = 15000;
    /**
     * Bounds connect attempts in startIOSender: with 3, connect is tried at most three times, each
     * after a 1 s sleep.
     */
    private static final int RETRY_COUNT = 3;

    public interface ReceiverListener {
        void onSended();

        void onReceive(byte[] message);

        void onFailure(QDAccessResult e);
    }

    private ReceiverListener mReceiver;

    private DatagramSocket mUDPSocket = null;
    private DatagramChannel mUDPSocketChannel = null;
    private Selector mUDPSeletctor = null;
    private byte[] mCurrentSendMsg;
    private DatagramSocket mSenderSocket = null;
    private DatagramSocket mReceiveSocket = null;

    /**
     * Remembered by initUdpSocket so that sendData starts the sender and receiver matching the
     * sockets that were opened.
     */
    private boolean useNIO = false;
    /**
     * Keeps the NIO receive loop running; it is set true when that receiver starts and cleared on
     * a reply, on any sender or receiver failure, or through setLoopFlag.
     */
    private boolean mLoopFlag;

    /**
     * Returns true only when every setup step succeeded; any exception returns false and reports
     * ERROR_INIT_WIFI_FAILUER, so a listener registered beforehand is needed to hear it.
     */
    public boolean initUdpSocket(boolean useNIO) {
        boolean ret = false;
        Logdeal.D(TAG, "Init UDP Socket");
        this.useNIO = useNIO;
        try {
            if (useNIO) {
                mUDPSocketChannel = DatagramChannel.open();
                //set noneblocking
                mUDPSocketChannel.configureBlocking(false);
                //socket bind
                mUDPSocket = mUDPSocketChannel.socket();
                // SO_REUSEADDR only takes effect if set before bind, which lets the fixed port be
                // bound again while an earlier socket on it is still closing.
                mUDPSocket.setReuseAddress(true);
                mUDPSocket.bind(new InetSocketAddress(OPEN_SERVER_PORT));
                //init select
                mUDPSeletctor = Selector.open();
                if (mUDPSeletctor != null) {
                    // OP_READ registration is what lets startNioReceiver wait in select instead of
                    // spinning on a non-blocking read.
                    mUDPSocketChannel.register(mUDPSeletctor, SelectionKey.OP_READ);
                }
                ret = true;
            } else {
                // Left unbound, so it sends from an ephemeral local port; only the receive socket
                // holds OPEN_SERVER_PORT.
                mSenderSocket = new DatagramSocket();
                mSenderSocket.setSoTimeout(SOCKET_TIMEOUT);


                // Created with a null address so setReuseAddress can be applied before the bind
                // below.
                mReceiveSocket = new DatagramSocket(null);
                mReceiveSocket.setReuseAddress(true);
                mReceiveSocket.setSoTimeout(SOCKET_TIMEOUT);
                mReceiveSocket.bind(new InetSocketAddress(OPEN_SERVER_PORT));
                ret = true;
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "initUdpSocket...Exception:", e);
            if (mReceiver != null) {
                mReceiver.onFailure(QDAccessResult.ERROR_INIT_WIFI_FAILUER);
            }
        }
        return ret;
    }

    private void startIOSender(final byte[] msg) {
        mCurrentSendMsg = msg;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    int retry = 0;
                    // Each pass sleeps 1 s, then connects; success sets retry to RETRY_COUNT and
                    // breaks, while a failure increments retry and continues while it is below 3,
                    // so the third failure is rethrown to the outer catch.
                    do {
                        Thread.sleep(1000);
                        try {
                            mSenderSocket.connect(new InetSocketAddress(OPEN_SERVER_IPADDRESS,
                                    OPEN_SERVER_PORT));
                            retry = RETRY_COUNT;
                        } catch (Exception e) {
                            retry++;
                            if (retry < RETRY_COUNT) {
                                continue;
                            }
                            throw e;
                        }
                        break;
                    } while (retry < RETRY_COUNT);

                    Logdeal.D(TAG, "startIOSender start send data");
                    if (mSenderSocket.isConnected()) {
                        Logdeal.D(TAG, " mSenderSocket is connected ");
                        DatagramPacket sendPacket = new DatagramPacket(mCurrentSendMsg,
                                mCurrentSendMsg.length);
                        mSenderSocket.send(sendPacket);
                        Logdeal.D(TAG, "mSenderSocket...write data success : ");
                    } else {
                        if (mReceiver != null) {
                            mReceiver.onFailure(QDAccessResult.ERROR_CONNECT_WIFI_FAILURE);
                        }
                    }
                } catch (Exception e) {
                    // Reached by the rethrown connect failure, an interrupted sleep or a send
                    // error; closing every socket also ends a receiver blocked in receive.
                    Logdeal.D(TAG, "startIOSender send...Exception:", e);
                    if (mReceiver != null) {
                        mReceiver.onFailure(QDAccessResult.ERROR_WRITE_WIFI_DATA_EXCEPTION);
                    }
                    mLoopFlag = false;
                    close();
                }
            }
        }).start();
    }

    /**
     * receive blocks for at most SOCKET_TIMEOUT; on timeout a SocketTimeoutException lands in the
     * catch and is reported as a read error.
     */
    private void startIOReceiver() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Logdeal.D(TAG, "mReceiveSocket start reveive ACK_OPEN_DOOR_MESSAGE");

                    // A longer reply is truncated to 1024 bytes; getLength gives the count
                    // actually stored, so only those bytes are copied to the listener.
                    byte[] bytes = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(bytes, bytes.length);
                    mReceiveSocket.receive(receivePacket);
                    int len = receivePacket.getLength();
                    Logdeal.D(TAG, "mReceiveSocket receive data success : length:" + len);

                    if (mReceiver != null) {
                        mReceiver.onReceive(Arrays.copyOfRange(bytes, 0, len));
                    }
                } catch (Exception e) {
                    Logdeal.D(TAG, "startIOReceiver reveive...Exception:", e);
                    if (mReceiver != null) {
                        mReceiver.onFailure(QDAccessResult.ERROR_READ_WIFI_DATA_EXCEPTION);
                    }
                    mLoopFlag = false;
                    close();
                }
            }
        }).start();
    }

    /**
     * A null msg reports ERROR_BUILD_PACKET and starts no thread; otherwise the sender and
     * receiver run on separate threads at the same time.
     */
    public void sendData(byte[] msg) {
        if (msg != null) {
            if (useNIO) {
                startNioSender(msg);
                startNioReceiver();
            } else {
                startIOSender(msg);
                startIOReceiver();
            }
        } else {
            if (mReceiver != null) {
                mReceiver.onFailure(QDAccessResult.ERROR_BUILD_PACKET);
            }
        }
    }

    private void startNioSender(final byte[] msg) {
        mCurrentSendMsg = msg;
        Thread thread = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        // Does nothing when the channel is null, as it is after close.
                        if (null != mUDPSocketChannel) {

                            try {
                                //连接机器
                                mUDPSocketChannel.connect(new InetSocketAddress(OPEN_SERVER_IPADDRESS,
                                        OPEN_SERVER_PORT));

                                Logdeal.D(TAG, "udp send SEND_OPEN_DOOR_MESSAGE");
                                Logdeal.D(TAG, "send data: " + mCurrentSendMsg.toString() + " timestamp :" + String.valueOf(System.currentTimeMillis()));
                                //向connected发送数据
                                ByteBuffer buf = ByteBuffer.allocate(1024);
                                // A message over 1024 bytes throws BufferOverflowException here,
                                // which the catch reports as a write error.
                                buf.put(mCurrentSendMsg, 0, mCurrentSendMsg.length);
                                // flip sets position 0 and limit to the message length, so write
                                // sends exactly the message bytes.
                                buf.flip();
                                if (mUDPSocketChannel.isConnected()) {
                                    Logdeal.D(TAG, " mUDPSocketChannel is connected ");
                                    int sendTotal = mUDPSocketChannel.write(buf);
                                    // A non-blocking datagram write sends either the whole buffer
                                    // or nothing, so a mismatch here means 0 bytes went out; it is
                                    // only logged, not reported.
                                    if (mCurrentSendMsg.length == sendTotal) {
                                        Logdeal.D(TAG, "write data success : " + mCurrentSendMsg.length);
                                    } else {
                                        Logdeal.D(TAG, "write data failure : " + mCurrentSendMsg.length);
                                    }
                                } else {
                                    Logdeal.D(TAG, " mUDPSocketChannel is not connected ");
                                    if (mReceiver != null) {
                                        mReceiver.onFailure(QDAccessResult.ERROR_CONNECT_WIFI_FAILURE);
                                    }
                                }
                            } catch (Exception e) {
                                Logdeal.D(TAG, "sendUdpMessageHandler write...Exception:", e);
                                if (mReceiver != null) {
                                    mReceiver.onFailure(QDAccessResult.ERROR_WRITE_WIFI_DATA_EXCEPTION);
                                }
                                mLoopFlag = false;
                                close();
                            }
                        }

                    }
                }
        );
        thread.start();

    }

    private void startNioReceiver() {
        // Set before the thread starts so the loop condition is true on its first check.
        mLoopFlag = true;
        Thread thread = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
                        try {
                            while (mLoopFlag) {
                                Logdeal.D(TAG, "ReadThread receive message start ");
                                // The 2000 ms timeout makes the loop re-check mLoopFlag at least
                                // every 2 s; there is no overall deadline, so it waits until a
                                // reply, a failure or setLoopFlag(false).
                                int count = mUDPSeletctor.select(2000);
                                if (count > 0) {
                                    Set<SelectionKey> keys = mUDPSeletctor.selectedKeys();
                                    Iterator<SelectionKey> iterator = keys.iterator();
                                    while (iterator.hasNext()) {
                                        SelectionKey sk = iterator.next();
                                        // The selector never clears its selected-key set itself,
                                        // so a key left in it would be reported again on the next
                                        // select.
                                        iterator.remove();
                                        if (sk.isReadable()) {
                                            DatagramChannel datagramChannel = (DatagramChannel) sk.channel();
                                            // Resets position to 0 so the datagram is stored from
                                            // index 0, where the absolute get(t) copy below reads
                                            // it.
                                            byteBuffer.clear();
                                            int ret = datagramChannel.read(byteBuffer);
                                            // read returns 0 when no datagram was actually
                                            // available, and only a non-empty read ends the loop.
                                            if (ret > 0) {
                                                byte[] receiveMsg = new byte[ret];
                                                for (int t = 0; t < receiveMsg.length; t++) {
                                                    receiveMsg[t] = byteBuffer.get(t);
                                                }
                                                Logdeal.D(TAG, "ReadThread receive message length: " + ret + " timestamp :" + String.valueOf(System.currentTimeMillis()));
                                                mReceiver.onReceive(receiveMsg);
                                                mLoopFlag = false;
                                                // Leaves only the key loop; the outer loop then
                                                // stops because mLoopFlag is now false.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            mLoopFlag = false;
                            if (mReceiver != null) {
                                mReceiver.onFailure(QDAccessResult.ERROR_READ_WIFI_DATA_EXCEPTION);
                            }
                            Logdeal.D(TAG, "datagramChannel.read: e.printStackTrace():", e);
                            close();
                        }

                    }
                }
        );
        thread.start();

    }

    /**
     * Nulling each field after closing makes repeated calls harmless; all closes share one try, so
     * an IOException from one skips the closes after it.
     */
    public void close() {
        try {
            if (mUDPSocketChannel != null) {
                mUDPSocketChannel.close();
                mUDPSocketChannel = null;
            }
            if (mUDPSocket != null) {
                mUDPSocket.close();
                mUDPSocket = null;
            }
            if (mUDPSeletctor != null) {
                mUDPSeletctor.close();
                mUDPSeletctor = null;
            }
            if (mSenderSocket != null) {
                mSenderSocket.close();
                mSenderSocket = null;
            }
            if (mReceiveSocket != null) {
                mReceiveSocket.close();
                mReceiveSocket = null;
            }
        } catch (IOException e) {
            Logdeal.D(TAG, " close...Exception:", e);
        }
    }

    /**
     * A false value stops the NIO receive loop at its next select timeout, up to 2 s later.
     */
    public void setLoopFlag(boolean flag) {
        mLoopFlag = flag;
    }

    public void registsReceiverListener(ReceiverListener receiver) {
        mReceiver = receiver;
    }

}
