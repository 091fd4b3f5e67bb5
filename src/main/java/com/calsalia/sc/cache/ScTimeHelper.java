/*
 * Keeps a process-wide clock correction and formats time ranges in the DIN typeface. setTimeOffset
 * records how far the device clock is from a supplied reference time, and getCurrentTime subtracts
 * that offset so later reads follow the reference clock.
 */
package com.calsalia.sc.cache;

import android.text.SpannableString;

import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

public class ScTimeHelper {

    /**
     * Local time minus reference time, in milliseconds; zero until setTimeOffset is called.
     */
    private long timeOffset;

    private static ScTimeHelper Instance;

    private ScTimeHelper() {

    }

    /**
     * Created on the first call, then shared.
     */
    public static ScTimeHelper getInstance() {
        if (Instance == null) {
            Instance = new ScTimeHelper();
        }
        return Instance;
    }

    /**
     * 设置时差
     */
    public void setTimeOffset(long time) {
        time = System.currentTimeMillis() - time;
        // A difference of up to 5 s after integer division counts as no drift. For example, local
        // 1,000,000 ms against reference 994,500 ms gives 5,500 ms, which is 5 s, so the offset is
        // 0; a reference of 993,000 ms gives 7,000 ms, which is kept.
        if (Math.abs(time) / 1000 <= 5) {
            time = 0;//5 秒内人为手机时间不存在时差
        }
        this.timeOffset = time;
    }

    /**
     * 调整后的当前时间
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() - timeOffset;
    }

    /**
     * 格式化字体格式为DIN字体的时间区间
     */
    public static SpannableString formatTimeRange(long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(TimeUtils.changeTampToDate("MM/dd HH:mm", String.valueOf(startTime)));
        if (endTime > 0) {
            sb.append(" 至 ")
                    .append(TimeUtils.changeTampToDate("MM/dd HH:mm", String.valueOf(endTime)));
        }
        SpannableString taskTime = new SpannableString(sb);
        // The separator appears only when endTime is positive; the DIN span then covers both times
        // but leaves out the separator character itself.
        int position = sb.indexOf("至");
        if (position != -1) {
            //时间字体
            taskTime.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(Util.getContext())),
                    0, position, 0);
            taskTime.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(Util.getContext())),
                    position + 1, taskTime.length(), 0);
        } else {
            taskTime.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(Util.getContext())),
                    0, taskTime.length(), 0);
        }
        return taskTime;
    }
}
