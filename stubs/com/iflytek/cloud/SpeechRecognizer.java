/* Stand-in for iFlytek MSC (vendor Msc.jar, no Maven artifact): only the members the app calls. Recognition is the
 * vendor cloud service, which this build cannot reach: a session begins and ends as asked, then reports error 20001
 * (no network), as the real SDK does without its service. */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int ERROR_NO_NETWORK = 20001;

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        // Always succeeds with onInit(0), even before SpeechUtility.createUtility; MSC returns
        // null in that case.
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        // Called inside startListening. The SDK calls back later, once recording starts.
        listener.onBeginOfSpeech();
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    /** Ends the session: the audio can't reach the recognition service, so it ends in error 20001. */
    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ERROR_NO_NETWORK, "无有效的网络连接"));
        }
    }

    public void cancel() {
        listener = null;
    }
}
