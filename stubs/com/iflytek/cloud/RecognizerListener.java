/* Stand-in for iFlytek MSC (vendor Msc.jar, no Maven artifact): only the members the app calls. Recognition is the
 * vendor cloud service, which this build cannot reach: a session begins and ends as asked, then reports error 20001
 * (no network), as the real SDK does without its service. */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
