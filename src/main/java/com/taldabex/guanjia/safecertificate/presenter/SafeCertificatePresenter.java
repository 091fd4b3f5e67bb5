/*
 * Runs the two server calls for the certificate screen. parseQrCode posts the scanned text to the
 * QR parsing URL. verifyBossOrder posts the data taken from that result to the entry-order URL.
 * Each forwards the success or error to the matching view callback. The presenter keeps no state
 * of its own; the view drives the order of calls.
 */
package com.taldabex.guanjia.safecertificate.presenter;

import com.taldabex.guanjia.safecertificate.contract.BossOrderContract;
import com.taldabex.guanjia.safecertificate.model.BossOrderInfoResponse;
import com.taldabex.guanjia.safecertificate.model.QRCodeResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class SafeCertificatePresenter extends BossOrderContract.BossOrderPresenter {
    @Override
    public void parseQrCode(String data) {
        // The scanned text is sent as a single "data" form parameter; the response is parsed as a
        // QRCodeResponse.
        EasyHttp.post(ApiUrls.qrcodeAnalysisUrl).params("data", data).execute(new SimpleCallBack<QRCodeResponse>() {
            @Override
            public void onError(ApiException e) {
                // The callback runs after the request finishes, once parseQrCode has already
                // returned, so the view is checked first and the result is dropped if none is
                // attached.
                if (getView() != null) {
                    getView().analysisFailure(e);
                }
            }

            @Override
            public void onSuccess(QRCodeResponse response) {
                onQrCodeResponse(response);
            }

            public void onQrCodeResponse(QRCodeResponse qrCodeResponse) {
                if (getView() != null) {
                    getView().analysisSuccess(qrCodeResponse);
                }
            }
        });
    }

    @Override
    public void verifyBossOrder(String data) {
        // Here data is the QR code's own data field passed on by the view, not the raw scanned
        // text.
        EasyHttp.post(ApiUrls.bossOrderInfoUrl).params("data", data).execute(new SimpleCallBack<BossOrderInfoResponse>() {
            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().verifyBossOrderInfoFailure(e);
                }
            }

            @Override
            public void onSuccess(BossOrderInfoResponse response) {
                onBossOrderInfoResponse(response);
            }

            public void onBossOrderInfoResponse(BossOrderInfoResponse bossOrderInfoResponse) {
                if (getView() != null) {
                    getView().verifyBossOrderInfoSuccess(bossOrderInfoResponse);
                }
            }
        });
    }

    /**
     * There are no requests or fields to release here; results that arrive later are dropped by
     * the getView() checks.
     */
    @Override
    protected void onDetach() {

    }
}
