/*
 * Shows a bottom popup with a hold-to-talk button that drives an iFlytek SpeechRecognizer and
 * hands the recognized text to a SpeechListener. The constructor does one of two things. If the
 * microphone permission is missing, it only requests it and shows nothing. Otherwise it builds the
 * popup, dims the activity window and wires the touch handler. Pressing clears the shared
 * stringBuffer and starts listening. Each result chunk is parsed by parseVoice and appended, and
 * the last chunk delivers the whole buffer to the listener.
 */
package com.selvevio.plugin.common.library.widget;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.bean.VoiceBean;

import java.util.List;

/**
 * @Descr: 语音弹窗
 */

public class SpeechPopupwindow extends PopupWindow {

    /**
     * Set only on the branch where permission was already granted, so it stays null otherwise and
     * onResult then skips the callback.
     */
    private SpeechListener listener;
    /**
     * Holds only the text of the most recent parsed chunk; the whole utterance is kept in
     * stringBuffer.
     */
    private String result;

    public interface SpeechListener {
        void onResult(String result);
    }
    /**
     * Collects the text of one press; it is cleared on ACTION_DOWN and read when the recognizer
     * reports its last chunk.
     */
    StringBuffer stringBuffer=new StringBuffer();
    public SpeechPopupwindow(final Activity activity, View storke_et, SpeechListener listener) {
        // When RECORD_AUDIO is not granted, only the request (code 1) is made and no popup
        // appears, so the caller has to construct again after the grant; with a null activity the
        // check is skipped and the else branch runs.
        if (activity!=null&& ContextCompat.checkSelfPermission(activity,Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.RECORD_AUDIO},1);
        }else {
            //1.创建讯飞语音对象
            final SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(activity, null);
            this.listener=listener;
            // Touch-down position, kept so ACTION_MOVE can measure how far the finger has slid
            // upward.
            final PointF start=new PointF();
            //2.加载视图
            View contentView = View.inflate(activity, R.layout.pc_speech_window, null);
            //初始化声波
            final WaveView wave_reply = (WaveView) contentView.findViewById(R.id.dialog_reply_waveview);
            // The wave is only animated between press and release or cancel.
            wave_reply.setDuration(4500);
            wave_reply.setStyle(Paint.Style.FILL);
            wave_reply.setColor(Color.parseColor("#0084FF"));
            wave_reply.setInterpolator(new LinearOutSlowInInterpolator());

            //初始化按住说话
            LinearLayout ll_reply = (LinearLayout) contentView.findViewById(R.id.ll_dialog_reply_record);
            final TextView tv_move_dismiss = (TextView) contentView.findViewById(R.id.tv_move_dismiss);
            final TextView tv_speech = (TextView) contentView.findViewById(R.id.tv_dialog_reply_microphone);
            //3.创建Popupwindow对象
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 1000, true);
            //4.设置输入法可用
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //5.点击空白区域使popupWindow消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            //6.设置popupWindow显示位置
            popupWindow.showAtLocation(storke_et,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            // Dims the activity to half opacity while the popup is shown; the dismiss listener
            // below restores full opacity.
            setBackgroudAlpha(activity, 0.5F);
            //7.popupWindow消失的监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroudAlpha(activity, 1F);
                }
            });
            // Dictation domain with Mandarin Chinese as the spoken language.
            recognizer.setParameter("domain", "iat");
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", "mandarin");
            //设置语音输入超时时间，即用户最多可以连续说多长时间；
            recognizer.setParameter("speech_timeout", "60000");
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            recognizer.setParameter("asr_ptt", "0");
            recognizer.setParameter("vad_eos", "1000");
            // The handler always returns true so the layout keeps receiving MOVE and UP for the
            // gesture that began with DOWN.
            ll_reply.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tv_speech.setText(R.string.pc_voice_up_tip);
                            wave_reply.start();
                            start.set(event.getX(),event.getY());
                            // Empties text left from an earlier press before new results start
                            // arriving.
                            stringBuffer.delete(0,stringBuffer.length());
                            recognizer.startListening(recognizerListener);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Sliding more than 20 px up from the press point cancels recognition.
                            // For example, down at y=300 and moved to y=270 gives 30 > 20. The
                            // wave stops and the tip changes, but the popup stays until the finger
                            // lifts.
                            if (start.y-event.getY()>20){
                                tv_move_dismiss.setText(R.string.pc_voice_cancel_tip);
                                wave_reply.stop();
                                recognizer.cancel();
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        // Lifting or a cancelled gesture ends the press. Dismissing triggers the
                        // alpha restore, and stopListening lets the recognizer deliver its
                        // remaining results to recognizerListener.
                        case MotionEvent.ACTION_UP:
                            wave_reply.stop();
                            popupWindow.dismiss();
                            tv_speech.setText(R.string.pc_voice_tap_speech_tip);
                            recognizer.stopListening();
                            break;
                    }
                    return true;
                }
            });
        }
    }
    /**
     * Only onResult changes state; the other callbacks just log or do nothing.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.e("tag","开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            Log.e("tag","错误信息"+error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("tag","结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Null or empty chunks add nothing, but isLast is still checked below, so the callback
            // still fires on a final empty chunk.
            if (recognizerResult!=null&&!TextUtils.isEmpty(recognizerResult.getResultString())){
                result=parseVoice(recognizerResult.getResultString());
                stringBuffer.append(result);
            }
            // The listener gets the text once per recognition session, on the chunk flagged as
            // last.
            if (isLast){
                //到结尾
                if (listener!=null){
                    //回调
                    listener.onResult(stringBuffer.toString());
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

    };
    /**
     * 更改主窗口透明度
     * @param activity
     * @param v
     */
    private void setBackgroudAlpha(Activity activity, float v) {
        // The alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = v;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Parses one result JSON with fastjson into VoiceBean. It joins, in order, the w of the first
     * cw of every ws entry, so each entry needs at least one cw. For example, entries whose first
     * words are "你" and "好" yield "你好".
     */
    public String parseVoice(String voiceJson){
        VoiceBean voiceBean = JSON.parseObject(voiceJson, VoiceBean.class);
        List<VoiceBean.WsBean> resultList = voiceBean.getWs();
        StringBuffer result=new StringBuffer();
        for (VoiceBean.WsBean wsBean:resultList) {
            result.append(wsBean.getCw().get(0).getW());
        }
        return result.toString();
    }
}
