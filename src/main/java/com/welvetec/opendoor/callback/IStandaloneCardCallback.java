/*
 * Passed to IQDAccessBusiness.executeStandaloneCard, whose default body never calls it.
 */
package com.welvetec.opendoor.callback;

import com.welvetec.qdaccess.QDAccessResult;

/**
 * Result of a card operation run on a stand-alone reader: the operation (1 read, 2 add, 3 delete),
 * its result and the card number concerned.
 */
public interface IStandaloneCardCallback {
    void onHandleCardAck(int operation, QDAccessResult result, long cardNo);
}
