/*
 * Holds one card change that ProtocolHelper packs into the V2 open-door payload, 9 bytes per card.
 */
package com.welvetec.qdaccess;

/**
 * A card change sent to a door with the open command: the card number, the time of the change
 * and the operation (the card state ordinal: activate or cancel).
 */
public class QDRFCardItem {
    /**
     * Only the low 32 bits of card_no and timestamp go into the frame, and operate_type goes as
     * one byte.
     */
    public long card_no;
    public long timestamp;
    public byte operate_type;

    public QDRFCardItem(long card_no, long timestamp, byte operate_type) {
        this.card_no = card_no;
        this.timestamp = timestamp;
        this.operate_type = operate_type;
    }

    @Override
    public String toString() {
        return "QDRFCardItem{card_no=" + card_no + ", timestamp=" + timestamp + ", operate_type=" + operate_type + '}';
    }
}
