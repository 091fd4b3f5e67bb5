package com.welvetec.opendoor.server.model;

import com.welvetec.sqldatabase.RFCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Accept the response data of the card list of the server, and obtain the white list card and the blacklist card.
 */
public class CardListResponse extends BaseResponse {
    /**
     * Null when the response has no white_list field; getAllCards handles that case.
     */
    public List<RFCard> getWhite_list() {
        return white_list;
    }

    public void setWhite_list(List<RFCard> white_list) {
        this.white_list = white_list;
    }

    private List<RFCard> white_list;

    public List<RFCard> getBlack_list() {
        return black_list;
    }

    public void setBlack_list(List<RFCard> black_list) {
        this.black_list = black_list;
    }

    private List<RFCard> black_list;

    /**
     * Marks blacklisted cards as canceled and whitelisted cards as activated, all for the given user.
     *
     * @param appUserId user app id
     * @return blacklisted cards followed by whitelisted cards
     */
    public List<RFCard> getAllCards(String appUserId){
        // Blacklisted cards come first, then whitelisted ones, so a card in both lists shows up
        // twice, first as canceled and then as activated.
        List<RFCard> list = new ArrayList<>();
        if (black_list != null) {
            for (RFCard card : black_list) {
                // This changes the parsed card objects in place, so the getters return them with
                // the same user and state afterwards.
                card.setApp_user_id(appUserId);
                card.setCard_state(RFCard.CardState.CANCELED);
            }
            list.addAll(black_list);
        }

        if(white_list!=null){
            for (RFCard card: white_list ) {
                card.setApp_user_id(appUserId);
                card.setCard_state(RFCard.CardState.ACTIVIATED);
            }
            list.addAll(white_list);
        }
        return list;
    }
}
