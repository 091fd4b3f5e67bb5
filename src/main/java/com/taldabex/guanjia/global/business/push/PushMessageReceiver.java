/*
 * Handles Tencent XG push callbacks and acts only on pass-through messages and notification
 * clicks. A pass-through message is parsed as JSON, and its entity object supplies the
 * notification title and, for pushType "task", a sound from res/raw. The raw body is then wrapped
 * in a broadcast for PushNotificationReceiver, so tapping the notification hands the whole payload
 * to that receiver. The registration, tag and shown-notification callbacks are left empty.
 */
package com.taldabex.guanjia.global.business.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.selvevio.sdk.utils.NotificationUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽消息接收器 <br>
 * <p/>
 * 使用说明： <br>
 * 1、继承 XGPushBaseReceiver <br>
 * 2、覆写父类的方法 <br>
 * 3、在清单文件 AndroidManifest.xml 中声明 <br>
 */

public class PushMessageReceiver extends XGPushBaseReceiver {

    /**
     * Extra key under which the raw message body reaches PushNotificationReceiver.
     */
    public static final String INTENT_CONTENT = "push_content";
    private static final String TAG = "MessageReceiver";


    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult showedResult) {

    }

    // 注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult registerResult) {

    }

    // 反注册结果
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage notification) {
        GJUmengAnalysis.getInstance().onEvent("event_push_receiveMessage");
        String body = notification.getContent();
        Log.e("xg body", body);

        // Defaults used when entity, alerttitle or pushType is missing: an empty title and no
        // custom sound.
        String alert_title = "";
        Uri uri = null;

        try {
            JSONObject jObj = new JSONObject(body);
            if (jObj.has("entity")) {
                JSONObject entityObj = jObj.getJSONObject("entity");
                if (entityObj.has("alerttitle")) {
                    alert_title = entityObj.getString("alerttitle");
                }
                if (entityObj.has("pushType")) {
                    // Only "task" maps to a sound; any other type leaves uri null and falls to the
                    // default notification branch below.
                    switch (entityObj.getString("pushType")) {
                        case "task":
                            uri = Uri.parse("android.resource://com.taldabex.guanjia/" + R.raw.task_msg);
                            break;
                        default:
                            break;
                    }
                }
            }

            // If the body is not valid JSON, the exception skips everything from here on, so no
            // notification is shown.
            Intent intent = new Intent(PushNotificationReceiver.PUSH_NOTIFY_ACTION);
            intent.putExtra(INTENT_CONTENT, body);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even when
                // the app is in the stopped state; the flag exists from API 12, which is why the
                // version check is needed.
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // A fresh request code for each notification keeps every PendingIntent distinct, so
            // FLAG_UPDATE_CURRENT does not replace the body extra of an earlier notification that
            // is still shown.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NotificationUtil.getNextNotificationId(context), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // With a task sound the Uri overload is called; otherwise the overload that takes a
            // boolean in that position is used.
            if (uri != null) {
                NotificationUtil.showNotification(context, pendingIntent, alert_title, R.drawable.logo_push, true, uri);
            } else {
                NotificationUtil.showNotification(context, pendingIntent, alert_title, R.drawable.logo_push, true, true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

        // The activity name from the click result is used as the intent action, so the activity
        // whose filter declares that action is started. NEW_TASK is needed when starting an
        // activity from a receiver's non-Activity context.
        String activityName = message.getActivityName();

        Intent intent = new Intent();
        intent.setAction(activityName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
