/*
 * Listener for one IQDAccessBusiness.readCard call, the call that gives the card type to read.
 */
package com.welvetec.opendoor.callback;

import com.welvetec.qdaccess.QDAccessResult;

/**
 * onRequestReadCard asks for a card to be held to the reader; onReadCardResult gives the result
 * with the card id read.
 */
public interface IReadCardCallback {
    void onRequestReadCard();

    void onReadCardResult(QDAccessResult result, String cardId);
}
