/*
 * Sets the MVP contract for QR code parsing: the presenter's parseQrCode reports back to the view
 * through exactly one of analysisSuccess or analysisFailure.
 */
package com.taldabex.guanjia.safecertificate.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.safecertificate.model.QRCodeResponse;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * QRCode Contract 接口
 * 二维码解析等相关接口定义
 */
public interface QRCodeContract {

    interface QRCodeView extends MvpView {
        void analysisSuccess(QRCodeResponse analyResponse);

        void analysisFailure(ApiException e);
    }

    /**
     * The type parameter lets sub-contracts bind a wider view type, such as BossOrderView, while
     * still inheriting parseQrCode.
     */
    abstract class QRCodePresenter<T extends QRCodeView> extends BasePresenter<T> {
        public abstract void parseQrCode(String data);
    }
}
