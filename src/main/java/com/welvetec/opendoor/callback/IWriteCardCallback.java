/*
 * Receives the card-write acknowledgement with its card ID, or a read-card request.
 */
package com.welvetec.opendoor.callback;

import com.welvetec.qdaccess.QDAccessResult;

public interface IWriteCardCallback {
	public void onWriteCardAck(QDAccessResult result, String cardId);
	public void onRequestReadCard();
}
