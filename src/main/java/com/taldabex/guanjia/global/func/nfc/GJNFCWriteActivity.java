/*
 * Writes the text passed in the intent to an NFC tag. onQdCreated reads the text and prepares a
 * pending intent that routes tag events back to this screen, and onResume and onPause switch
 * foreground dispatch on and off. onNewIntent passes each tag to writeTag, which writes a
 * one-record NDEF message, opens the success page and finishes. Without an NFC adapter every step
 * is skipped.
 */
package com.taldabex.guanjia.global.func.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * NFC 写卡：把传入的文字（TRANSFER_TEXT）作为文本记录写到贴近的卡上，写好后打开写卡成功页。
 */
public class GJNFCWriteActivity extends GJTitleAbsBaseActivity {

    public static final String TRANSFER_TEXT = "transfer_text";

    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private String mText;

    @Override
    protected String getTitleText() {
        return "写卡";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.nfc_write_activity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mText = getIntent().getStringExtra(TRANSFER_TEXT);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
        if (mNfcAdapter == null) {
            ToastUtil.show(mContext, "设备不支持NFC！");
        } else {
            // FLAG_ACTIVITY_SINGLE_TOP makes the tag intent come back to this running instance
            // through onNewIntent instead of starting a new copy of the screen.
            mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            if (!mNfcAdapter.isEnabled()) {
                ToastUtil.show(mContext, "请在系统设置中先启用NFC功能");
            }
            // With null filters and tech lists, foreground dispatch sends every discovered tag to
            // this screen; it is turned on even after the NFC-off toast.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Foreground dispatch must be turned off before the activity leaves the foreground, so
            // this step pairs with the one in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // A tag that arrives while mText is null is ignored without any message.
        if (tag != null && mText != null) {
            writeTag(tag);
        }
    }

    private void writeTag(Tag tag) {
        // Ndef.get returns null for tags without NDEF support, so those tags get a toast and are
        // not written.
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            ToastUtil.show(mContext, "该卡不支持写入");
            return;
        }
        try {
            ndef.connect();
            ndef.writeNdefMessage(new NdefMessage(new NdefRecord[]{textRecord(mText)}));
            ndef.close();
            PageNavigator.getInstance().openNfcWriteSuccess(this);
            finish();
        } catch (Exception e) {
            ToastUtil.show(mContext, "写卡失败，请重试");
        }
    }

    /**
     * Builds the payload of a well-known Text record: a status byte holding the language code
     * length (bit 7 clear means UTF-8), then the ASCII language code, then the UTF-8 text. For
     * "ab" the language is "zh", so data is [2, 'z', 'h', 'a', 'b'], five bytes.
     */
    private static NdefRecord textRecord(String text) {
        byte[] langBytes = Locale.CHINESE.getLanguage().getBytes(Charset.forName("US-ASCII"));
        byte[] textBytes = text.getBytes(Charset.forName("UTF-8"));
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) langBytes.length;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
    }
}
