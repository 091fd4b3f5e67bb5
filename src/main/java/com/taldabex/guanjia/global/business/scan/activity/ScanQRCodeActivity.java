/*
 * Replaces the base handling: every scanned code goes to PageNavigator.openSafeCertificate,
 * whether it is an address or not, and isGetReturnData is ignored.
 */
package com.taldabex.guanjia.global.business.scan.activity;

import com.taldabex.guanjia.global.func.navigation.PageNavigator;

/**
 * Scans a safety-certificate code ("QR_CODE_TYPE" names the kind) and opens the certificate it
 * names.
 */
public class ScanQRCodeActivity extends ScanActivity {

    @Override
    protected void onCode(String code) {
        PageNavigator.openSafeCertificate(this, code);
    }
}
