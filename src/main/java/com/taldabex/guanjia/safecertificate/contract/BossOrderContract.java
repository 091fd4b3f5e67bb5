/*
 * Adds an entry-order check on top of the QR code contract. The view receives both the QR parsing
 * callbacks and the order check callbacks, and the presenter adds verifyBossOrder to the inherited
 * parseQrCode.
 */
package com.taldabex.guanjia.safecertificate.contract;

import com.taldabex.guanjia.safecertificate.model.BossOrderInfoResponse;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 入户单 Contract 接口
 * 入户单验证等相关接口定义
 */
public interface BossOrderContract {

    interface BossOrderView extends QRCodeContract.QRCodeView {
        void verifyBossOrderInfoSuccess(BossOrderInfoResponse bossOrderInfoResponse);

        void verifyBossOrderInfoFailure(ApiException e);
    }

    abstract class BossOrderPresenter extends QRCodeContract.QRCodePresenter<BossOrderView> {
        public abstract void verifyBossOrder(String data);
    }
}
