/*
 * Mutable record of one RF card event, tied to an app user and a device MAC, holding the card
 * number, its state, the card timestamp, an upload flag and a creation time.
 * OpendoorRFCardLogManager writes these fields into the OpendoorRFCardLog table and reads them
 * back.
 */
package com.welvetec.sqldatabase;

public final class OpendoorRFCardLog {
    private String app_user_id;
    private Long card_no;
    /**
     * insertLogs stores this value's enum ordinal, so it must be non-null for any log passed
     * there.
     */
    private RFCard.CardState card_state;
    private Long card_timestamp;
    private long create_time;
    /**
     * Row id. It stays null on a freshly built log, since insertLogs puts no id. setLogsUploaded
     * sends it with each row it updates.
     */
    private Long id;
    /**
     * Mirrors the is_upload column. getNotUploadedLogs selects rows where it is 0, and
     * setLogsUploaded can overwrite it with 1 or 0.
     */
    private int isUpload;
    private String mac;

    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getApp_user_id() {
        return this.app_user_id;
    }

    public final void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public final String getMac() {
        return this.mac;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final Long getCard_no() {
        return this.card_no;
    }

    public final void setCard_no(Long card_no) {
        this.card_no = card_no;
    }

    public final RFCard.CardState getCard_state() {
        return this.card_state;
    }

    public final void setCard_state(RFCard.CardState cardState) {
        this.card_state = cardState;
    }

    public final Long getCard_timestamp() {
        return this.card_timestamp;
    }

    public final void setCard_timestamp(Long card_timestamp) {
        this.card_timestamp = card_timestamp;
    }

    public final int getIsUpload() {
        return this.isUpload;
    }

    public final void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public final long getCreate_time() {
        return this.create_time;
    }

    public final void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    @Override
    public final String toString() {
        // Prints every field, including nulls for unset wrapper fields such as id.
        return "OpendoorRFCardLog [id=" + this.id + ", app_user_id=" + this.app_user_id + ", mac=" + this.mac + ", card_no=" + this.card_no + ", card_state=" + this.card_state + ", card_timestamp=" + this.card_timestamp + ", isUpload=" + this.isUpload + ", create_time=" + this.create_time + "]";
    }
}
