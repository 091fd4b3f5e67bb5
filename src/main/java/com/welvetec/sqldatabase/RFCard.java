/*
 * Holds one card record with its owner, encrypted card number, state and update time, named for
 * Gson where the JSON keys differ from the field names.
 */
package com.welvetec.sqldatabase;

import com.google.gson.annotations.SerializedName;

public final class RFCard {

    public enum CardState {
        DEFAULT, CANCELED, ACTIVIATED;
        /**
         * Maps an ordinal back to its constant by scanning values(); 1 gives CANCELED, and any
         * number outside 0 to 2 gives null. Reordering the constants changes which state every
         * stored ordinal means.
         */
        public static CardState parseState(int ordinal) {
            CardState ret = null;
            for (CardState op : CardState.values()) {
                if (op.ordinal() == ordinal) {
                    ret = op;
                    break;
                }
            }
            return ret;
        }
    }
    private Long id;
    private String app_user_id;
    /**
     * Gson reads and writes this field under the key "enc_card_no"; card_timestamp uses
     * "updated_time" the same way.
     */
    @SerializedName("enc_card_no")
    private Long card_no;
    private CardState card_state;
    @SerializedName("updated_time")
    private Long card_timestamp;

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getApp_user_id() {
        return app_user_id;
    }

    public final void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public final Long getCard_no() {
        return card_no;
    }

    public final void setCard_no(Long card_no) {
        this.card_no = card_no;
    }

    public final CardState getCard_state() {
        return card_state;
    }

    public final void setCard_state(CardState card_state) {
        this.card_state = card_state;
    }

    public final Long getCard_timestamp() {
        return card_timestamp;
    }

    public final void setCard_timestamp(Long card_timestamp) {
        this.card_timestamp = card_timestamp;
    }
}
