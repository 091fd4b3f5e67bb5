/*
 * Starts the two punching screens: the punch screen with the day's check data as the "data" extra,
 * and the record screen with no extras. A null context makes either call do nothing.
 */
package com.calsalia.punching.navigation;

import android.content.Context;
import android.content.Intent;

import com.calsalia.punching.activity.PunchingActivity;
import com.calsalia.punching.activity.PunchingRecordActivity;
import com.calsalia.punching.bean.CheckInfoBean;

public class PunchingNavigator {
    /**
     * 打开-打卡
     */
    public static void openPunchingActivity(Context activity, CheckInfoBean.DataBean dataBean) {
        if (activity != null) {
            Intent intent = new Intent(activity, PunchingActivity.class);
            // The bean is put in as an extra, so it must be Parcelable or Serializable for this
            // putExtra overload to accept it.
            intent.putExtra("data", dataBean);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开-打卡记录
     */
    public static void openPunchingRecordActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, PunchingRecordActivity.class);
            context.startActivity(intent);
        }
    }
}
