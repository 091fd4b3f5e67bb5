/*
 * Reads NFC tags while this screen is in the foreground and hands their text to a plugin page.
 * onQdCreated stores the caller's page name and runs initNFCData, which checks the adapter and
 * prepares the PendingIntent. onResume turns on foreground dispatch so that tag intents come back
 * to this activity through onNewIntent. processIntent copies the NDEF messages, and readCard
 * decodes each message's first record with NfcTextPayload and starts the plugin service with a
 * bundle holding the text. onPause turns dispatch off again.
 */
package com.taldabex.guanjia.global.func.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.nfc.ndef.NfcTextPayload;
import com.qihoo360.replugin.component.service.PluginServiceClient;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * NFC 读卡
 */
public class GJNFCReadActivity extends GJTitleAbsBaseActivity {

    /**
     * Gates every adapter call in this class; it stays true only if an adapter existed and was
     * enabled when initNFCData ran.
     */
    private boolean mIsSupportNFC = false;
    private NfcAdapter mNfcAdapter = null;

    private IntentFilter tagDetected1;
    private IntentFilter tagDetected2;
    private IntentFilter tagDetected3;
    private NdefMessage mNdefPushMessage = null;
    private PendingIntent mPendingIntent = null;
    private Tag mTag;
    private NdefMessage[] cardContentMsgs;
    /**
     * Extra key under which the bundle from getPluginPageBundle reaches the plugin service.
     */
    public static String PAGES_BUNDLE = "pages_bundle";
    /**
     * Action and package of the intent that startPluginPage sends through PluginServiceClient.
     */
    private String pluginAction = "com.calsalia.property.plugin.longfor_pages";
    private String pluginPackageName = "com.calsalia.property";
    /**
     * Taken from the PLUGIN_FROM_PAGE extra and forwarded unchanged as the bundle's "from" value;
     * it is null when the extra is missing.
     */
    private String pluginFromPage = "";
    public static String PLUGIN_FROM_PAGE = "plugin_from_page";

    @Override
    protected String getTitleText() {
        return "读卡";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.nfc_write_activity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Read before initNFCData so the value is set before any tag can arrive.
        pluginFromPage = getIntent().getStringExtra(PLUGIN_FROM_PAGE);
        initNFCData();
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

    /**
     * Tag intents arrive here because mPendingIntent targets this class with
     * FLAG_ACTIVITY_SINGLE_TOP, which reuses the running instance instead of creating a new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            processIntent(intent);
        }
    }

    /***
     * 获取当前NFC卡的内容并读卡
     */
    public void processIntent(Intent intent) {

        if(mIsSupportNFC) {
            mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Parcelable[] cardContentMsgsPar = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            // Cleared first so that a tag with no NDEF messages does not make readCard process the
            // previous tag's messages again.
            cardContentMsgs = null;
            if (cardContentMsgsPar != null) {
                cardContentMsgs = new NdefMessage[cardContentMsgsPar.length];
                for (int i = 0; i < cardContentMsgsPar.length; i++) {
                    cardContentMsgs[i] = (NdefMessage) cardContentMsgsPar[i];
                }
            }
            readCard();
        }
    }

    private void readCard(){
        // A tag without NDEF content leaves this null, and nothing is started.
        if(cardContentMsgs != null) {
            Parcelable[] messages = cardContentMsgs;
            int count = cardContentMsgs.length;

            for(int i = 0; i < count; ++i) {
                Parcelable p = messages[i];
                NdefMessage ndefMsg = (NdefMessage)p;
                // Only the first record of each message is decoded; any later records in the same
                // message are ignored.
                NdefRecord record = ndefMsg.getRecords()[0];
                NfcTextPayload textPayload = NfcTextPayload.fromRecord(record);
                 // fromRecord returns null for records that are not well-known text records, so
                 // those are skipped. Each text message starts the service once, so a tag with two
                 // text messages starts it twice.
                 if(textPayload != null) {
                     startPluginPage(pluginAction, pluginPackageName, textPayload.getText());
                 }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false if NFC was off at creation, so the toast below only appears when NFC
        // was turned off after the screen opened.
        if(mIsSupportNFC) {
            if(null != mNfcAdapter) {
                if(!mNfcAdapter.isEnabled()) {
                    ToastUtil.show(mContext, "请在系统设置中先启用NFC功能");
                }
                // Passing null for both the filters and the tech lists makes the foreground
                // activity receive every tag as ACTION_TAG_DISCOVERED.
                mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
                // Registers the push message built in initNFCData for this activity.
                mNfcAdapter.setNdefPushMessage(mNdefPushMessage, this);
            }
            startNFCListener();
        }
    }

    @Override
    protected void onPause() {
        // Foreground dispatch has to be turned off before the activity leaves the foreground, so
        // this runs on every pause while NFC is supported.
        super.onPause();
        if(mIsSupportNFC) {
            stopNFCListener();
        }
    }


    /**
     * Starts as supported and clears the flag when there is no adapter or it is disabled, choosing
     * the matching toast. initNFC runs only in the supported case, so mPendingIntent is set
     * whenever dispatch is enabled.
     */
    private void initNFCData() {
        mIsSupportNFC = true;
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this.getApplicationContext());
        mNdefPushMessage = new NdefMessage(new NdefRecord[]{ this.newTextRecord("Message from NFC Reader :-)", Locale.ENGLISH, true)});
        String msg = "";
        if(null == mNfcAdapter) {
            msg = "设备不支持NFC！";
            mIsSupportNFC = false;
        }

        if(null != mNfcAdapter && !mNfcAdapter.isEnabled()) {
            msg = "请在系统设置中先启用NFC功能！";
            mIsSupportNFC = false;
        }
        if(mIsSupportNFC) {
            this.initNFC();
        } else {
            ToastUtil.show(mContext, msg);
        }
    }

    /**
     * Builds an NDEF well-known text payload: a status byte, the language code in ASCII, then the
     * text. For Locale.ENGLISH ("en", 2 bytes) with UTF-8 the status is 0 + 2 = 2. With UTF-16 the
     * 128 bit is added, giving 130. NfcTextPayload.fromRecord reverses this layout.
     */
    private NdefRecord newTextRecord(String text, Locale locale, boolean encodeInUtf8) {
        byte[] langBytes = locale.getLanguage().getBytes(Charset.forName("US-ASCII"));
        Charset utfEncoding = encodeInUtf8?Charset.forName("UTF-8"):Charset.forName("UTF-16");
        byte[] textBytes = text.getBytes(utfEncoding);
        int utfBit = encodeInUtf8?0:128;
        char status = (char)(utfBit + langBytes.length);
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte)status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
        return record;
    }


    private void initNFC() {
        // Request code 0 and flags 0; SINGLE_TOP makes the dispatched tag intent go to onNewIntent
        // of the running instance.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        tagDetected1 = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        tagDetected1.addCategory(Intent.CATEGORY_DEFAULT);
        tagDetected2 = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        tagDetected2.addCategory(Intent.CATEGORY_DEFAULT);
        tagDetected3 = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tagDetected3.addCategory(Intent.CATEGORY_DEFAULT);
    }

    /**
     * Assumes mNfcAdapter is non-null; the only callers check mIsSupportNFC, which is false
     * whenever the adapter is null.
     */
    private void startNFCListener() {
        mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    private void stopNFCListener() {
        mNfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * The intent names only an action and a package, and it is started as a service through
     * RePlugin's PluginServiceClient rather than as an activity.
     */
    private void startPluginPage(final String action, final String pluginPackageName, final String pageBundle){
        Intent intent = new Intent(action);
        intent.setPackage(pluginPackageName);
        intent.putExtra(PAGES_BUNDLE, getPluginPageBundle(pageBundle));
        PluginServiceClient.startService(this, intent);
    }

    /**
     * page_flag is always "inspection", from is the caller's page name, and page_data is the
     * decoded tag text.
     */
    private Bundle getPluginPageBundle(String data){
        Bundle pluginPageBundle = new Bundle();
        pluginPageBundle.putString("page_flag", "inspection");
        pluginPageBundle.putString("from", pluginFromPage);
        pluginPageBundle.putString("page_data", data);
        return pluginPageBundle;
    }
}
