/*
 * Asks for an NFC read by sending a broadcast through one eager singleton. Nothing is returned.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * nfc访问管理器
 */
public class NfcReader {
    private final String tag = "NFCUtils";
    private static final NfcReader instance = new NfcReader();
    private NfcReader() {}

    public static NfcReader getInstance() {
        return instance;
    }

    /**
     * Sends action "NFCReadOperation" plus the caller tag "from" to receivers of the PluginAction
     * broadcast. A null context only logs an error.
     */
    public void readNfc(Context context, String from){
        if (context != null) {
            Intent in = new Intent();
            in.setAction("com.taldabex.guanjia.PluginAction");
            in.putExtra("action",
                    "NFCReadOperation");
            in.putExtra("from", from);
            context.sendBroadcast(in);
        } else {
            Log.e(tag, "readNFC context is null");
        }
    }
}
