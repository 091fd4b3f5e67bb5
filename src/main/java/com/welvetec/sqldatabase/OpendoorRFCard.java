/*
 * Models one RF card whose Gson names for the card number and update time differ from the field
 * names, plus a State enum whose constant order gives the integer state code.
 */
package com.welvetec.sqldatabase;

import com.google.gson.annotations.SerializedName;

public class OpendoorRFCard {
    
    private Long id;
    private String app_user_id;
    /**
     * Gson reads and writes this field under the JSON key enc_card_no rather than card_no.
     */
    @SerializedName("enc_card_no")
    private Long card_no;
    private State card_state;
    @SerializedName("updated_time")
    private Long card_timestamp;
    
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public String getApp_user_id() {
        return app_user_id;
    }
    
    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }
    
    public Long getCard_no() {
        return card_no;
    }
    
    public void setCard_no(Long card_no) {
        this.card_no = card_no;
    }
    
    public State getCard_state() {
        return card_state;
    }
    
    public void setCard_state(State card_state) {
        this.card_state = card_state;
    }
    
    public Long getCard_timestamp() {
        return card_timestamp;
    }
    
    public void setCard_timestamp(Long card_timestamp) {
        this.card_timestamp = card_timestamp;
    }
    
    /**
     * parseState maps codes by ordinal, so DEFAULT is 0, CANCELED 1 and ACTIVIATED 2, and
     * reordering the constants changes what an existing code means.
     */
    public static enum State{
        DEFAULT,CANCELED,ACTIVIATED;
       //按序号解析卡状态，无匹配时返回 null
        public static State parseState(int state){
            State[] states;
            // Scans the constants in declaration order; for example 1 returns CANCELED, while -1
            // or 3 match nothing.
            for(State e: states = State.values()){
                if(e.ordinal() == state){
                    return e;
                }
            }
            return null;
        }
    };
    
}
