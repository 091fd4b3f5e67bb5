/*
 * Tells other apps about door events through ordered broadcasts that only receivers holding the
 * opendoor permission can get, and plays the result tone with a vibration. Both broadcast methods
 * build their Intent the same way and read the application Context from
 * ODApplicationData.mContext, which must be set before any call. playWaringTone does its audio
 * work on the BackgroundExecutor pool and reuses PlayMusic and VibratorUtils.
 */
package com.welvetec.opendoor.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.thread.BackgroundExecutor;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotifyBroadcastUtils {
    private final static String TAG = "QC202/NotifyBroadcastUtils";
    public final static String NOTIFICATION_QD_OPENDOOR_BROADCAST = "com.welvetec.opendoor.broadcast";

    public final static String NOTIFICATION_QD_ACCESS_CTRL_ACTION = "com.welvetec.opendoor.result";

    public static final String OPENDOOR_BROADCAST_PERMISSION = "com.welvetec.opendoor.permission";

    public static class ResultKey {
        public static final String RESULT = "openDoorResult";
        public static final String TYPE = "type";
        public static final String ERROR = "error";
    }


    /**
     * Receivers match on NOTIFICATION_QD_ACCESS_CTRL_ACTION, the action that setAction leaves on
     * the Intent, and read the three values under the ResultKey names.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets it reach apps in the stopped state. Because the broadcast
     * is ordered, receivers get it one at a time by priority.
     */
    public static void sendOpenDoorResultBroadcast(String openDoorResult, String type, String error) {
        Intent intent = new Intent(NOTIFICATION_QD_OPENDOOR_BROADCAST);
        intent.setAction(NOTIFICATION_QD_ACCESS_CTRL_ACTION);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ResultKey.RESULT, openDoorResult);
        intent.putExtra(ResultKey.TYPE, type);
        intent.putExtra(ResultKey.ERROR, error);
        ODApplicationData.mContext.sendOrderedBroadcast(intent, OPENDOOR_BROADCAST_PERMISSION);
    }

    public final static String NOTIFICATION_QD_ACCESS_PASSLOG_ACTION = "com.welvetec.opendoor.passlog";

    public static class PasslogKey {
        public static final String GATE_LOCATION = "gate_location";
        public static final String CREATE_TIME = "create_time";
        public static final String PASS_MODE = "pass_mode";
    }


    /**
     * create_time is the pass time in epoch seconds (as the door's pass records give it); the extra
     * carries it formatted below.
     */
    public static void sendUserPasslogBroadcast(String gate_location, String create_time, String pass_mode) {
        Intent intent = new Intent(NOTIFICATION_QD_OPENDOOR_BROADCAST);
        intent.setAction(NOTIFICATION_QD_ACCESS_PASSLOG_ACTION);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(PasslogKey.GATE_LOCATION, gate_location);
        // The string is the pass time in the device's default time zone.
        Date date = new Date(Long.parseLong(create_time) * 1000L);
        // Long.parseLong above throws NumberFormatException on a null or non-numeric create_time,
        // so nothing is sent. A value of "60" becomes 60000 ms after the epoch before formatting.
        String nowTime = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        intent.putExtra(PasslogKey.CREATE_TIME, nowTime);
        intent.putExtra(PasslogKey.PASS_MODE, pass_mode);
        ODApplicationData.mContext.sendOrderedBroadcast(intent, OPENDOOR_BROADCAST_PERMISSION);
    }

    /**
     * Returns at once. A pool thread raises the music volume, vibrates, plays the tone and then
     * spins until the completion callback fires, so each call occupies a pool thread for the
     * length of the tone. Any exception is logged and swallowed.
     */
    public static void playWaringTone(final String playTone) {
        BackgroundExecutor.obtain().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context mContext = ODApplicationData.mContext;

                    AudioManager audio = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                    final int current_music_value = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int current_ring_value = audio.getStreamVolume(AudioManager.STREAM_RING);

                    // The tone plays on the music stream, so that stream is lifted to the ring
                    // level when it is quieter. For example, music 3 and ring 5 set music to 5,
                    // while music 6 and ring 5 leave it at 6.
                    if (current_music_value < current_ring_value) {
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, current_ring_value, 0);
                    }
                    PlayMusic playMusic = null;
                    // Matching is by exact string, so callers must pass the PlayToneType
                    // constants; any other value skips the tone and only vibrates. Resource ids
                    // are looked up by name at runtime.
                    if (PlayMusic.PlayToneType.OPEN_SUCCESS.equals(playTone)) {
                        int rid = mContext.getResources().getIdentifier("pleasecome", "raw",
                                mContext.getPackageName());
                        playMusic = new PlayMusic(mContext, rid);
                    } else if (PlayMusic.PlayToneType.OPEN_FAILURE.equals(playTone)) {
                        int rid = mContext.getResources().getIdentifier("pleasetry", "raw",
                                mContext.getPackageName());
                        playMusic = new PlayMusic(mContext, rid);
                    }
                    // Vibrates for 200 ms whether or not a tone was chosen.
                    VibratorUtils.vibrate(mContext, 200);
                    if (playMusic != null) {
                        // The flag is set from the completion callback, which may run on another
                        // thread, so an AtomicBoolean makes the change visible to the waiting loop
                        // below.
                        final AtomicBoolean finish = new AtomicBoolean();
                        playMusic.play(new PlayMusic.OnCompleteListener() {
                            @Override
                            public void onCompletion() {
                                finish.set(true);
                                // Puts the music volume back to the value read before the tone,
                                // either after playback ends or after PlayMusic reports a failed
                                // start.
                                audio.setStreamVolume(AudioManager.STREAM_MUSIC, current_music_value, 0);
                            }
                        });
                        // wait until the tone has finished playing
                        while (!finish.get()) {

                        }
                    }
                } catch (Exception e) {
                    Logdeal.D(TAG, "playWaringTone...Exception:", e);
                }
            }
        });

    }
}
