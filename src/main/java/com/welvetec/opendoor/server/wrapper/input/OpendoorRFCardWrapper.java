/*
 * Carries a card blacklist and whitelist and merges them into one list of card records tied to an
 * app user. getAllCards stamps every card of both lists with the user id and with a state that
 * marks which list it came from, then returns them together.
 */
package com.welvetec.opendoor.server.wrapper.input;

import com.welvetec.sqldatabase.OpendoorRFCard;

import java.util.ArrayList;
import java.util.List;

public class OpendoorRFCardWrapper extends DataWrapper {
    private List<OpendoorRFCard> black_list;
    private List<OpendoorRFCard> white_list;

    public List<OpendoorRFCard> getBlack_list() {
        return black_list;
    }

    public void setBlack_list(List<OpendoorRFCard> black_list) {
        this.black_list = black_list;
    }

    public List<OpendoorRFCard> getWhite_list() {
        return white_list;
    }

    public void setWhite_list(List<OpendoorRFCard> white_list) {
        this.white_list = white_list;
    }

    /**
     * Updates the card objects in place, so the wrapper's own lists also show the new id and state
     * afterwards. Blacklist cards come first in the result. A null list is skipped, and two null
     * lists give an empty list. A card object present in both lists appears twice and ends
     * ACTIVIATED, since the whitelist pass runs last.
     */
    public List<OpendoorRFCard> getAllCards(String app_user_id) {
        List<OpendoorRFCard> cards = new ArrayList<>();
        if (black_list != null) {
            for (OpendoorRFCard card : black_list) {
                card.setApp_user_id(app_user_id);
                card.setCard_state(OpendoorRFCard.State.CANCELED);
            }
            cards.addAll(black_list);
        }

        if (white_list != null) {
            for (OpendoorRFCard card : white_list) {
                card.setApp_user_id(app_user_id);
                card.setCard_state(OpendoorRFCard.State.ACTIVIATED);
            }
            cards.addAll(white_list);
        }
        return cards;
    }
}
