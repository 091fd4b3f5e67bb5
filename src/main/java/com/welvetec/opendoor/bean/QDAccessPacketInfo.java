/*
 * Holds one command's payload and hands it out in frames of at most 20 bytes, one per getNextFrame
 * call. data must be non-null, because the constructor reads its length.
 */
package com.welvetec.opendoor.bean;

import java.util.Arrays;

/**
 * 功能：数据包
 */
public class QDAccessPacketInfo {
    private static final int BYTE_OF_FRAME = 20;

    private int command_type;   //数据包类型
    private byte[] data;     //数据

    private int frameLen;
    private int frameSize;  //帧数量
    private int currentFrame; //当前帧索引

    public QDAccessPacketInfo(int command_type, byte[] data){
        this.command_type = command_type;
        this.data = data;
        frameLen = BYTE_OF_FRAME;
        // This is one more than the number of full frames. For 45 bytes it gives 3 frames (20, 20,
        // 5). For 40 bytes it also gives 3, but getNextFrame's start check returns null for the
        // third.
        frameSize = data.length / frameLen + 1; //不考虑边际情况，如果数据帧长度正好是指令包长度的整数倍
        currentFrame = 0;
    }



    public int getCommand_type() {
        return command_type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getNextFrame(){
        byte[] res = null; //返回的数据帧
        int start = currentFrame * frameLen; //计算数据起始位置

        //计算数据终止位置（最后一帧）
        int end = start + frameLen > data.length ? data.length : start + frameLen;

        //如果还有剩余数据帧
        if(currentFrame < frameSize && start < data.length) {
            res = Arrays.copyOfRange(data, start, end);
            currentFrame ++;
        }

        // Returns null once every byte has been handed out; there is no reset.
        return res;
    }

    public static class QDCmdType {
        public static final byte QD_CMD_OPEN_DOOR = 0x05;
        public static final byte QD_CMD_DISTRIBUTE_CARD = 0x12;
        public static final byte QD_CMD_CANCEL_DISTRIBUTE_CARD = 0x13;
        public static final byte QD_CMD_READ_CARD_UID = 0x14;
        public static final byte QD_CMD_UPDATE_FILE_DESC = 0x15;
        public static final byte QD_CMD_UPDATE_FILE_TRANSPORT = 0x17;
    }

}
