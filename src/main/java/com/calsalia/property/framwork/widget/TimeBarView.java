/*
 * Builds a horizontal timeline view from four millisecond timestamps: a deadline, the current
 * time, a planned end and an actual end, where an actual end of 0 means not yet finished.
 * createView inflates the layout and runs updateTimes, which picks a case from these times. That
 * case sets the caption texts and computes a fill ratio, an overdue flag and two duration labels.
 * bindTextViews and bindDots then use these values to size the labels and line segments by layout
 * weight and to choose colours and dot icons. The steps pass their results through fields, so the
 * call order inside createView has to be kept.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.ScreenUtil;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Not a View subclass; an instance holds the timestamps and produces its view through createView.
 */
public class TimeBarView {
    /**
     * 期限
     */
    private long deadline;
    /**
     * 当前时间
     */
    private long currentTime;

    /**
     * 计划结束时间
     */
    private long planEnd;

    /**
     * 实际结束时间
     */
    private long actualEnd;

    /**
     * 时间条左侧显示的时长文字
     */
    private String startDurationText;

    /**
     * 时间条右侧显示的时长文字
     */
    private String endDurationText;
    /**
     * @param deadline    计划期限
     * @param currentTime 当前时间
     * @param planEnd     计划结束时间
     * @param actualEnd   实际结束时间
     */
    public TimeBarView(Context context, long deadline, long currentTime, long planEnd,
                       long actualEnd) {
        this.context = context;
        this.deadline = deadline;
        this.currentTime = currentTime;
        this.planEnd = planEnd;
        this.actualEnd = actualEnd;
        // The context is also kept for colours, drawables and screen density in bindDots.
        inflater = LayoutInflater.from(context);
    }

    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    /**
     * Share of the bar drawn before the middle dot, in the range 0 to 1. updateTimes sets it to
     * the shorter span from now divided by the longer one, and leaves it at 0 when the planned end
     * is already past. bindDots may raise a 0 to 0.05.
     */
    private float ratio = 0;
    /**
     * Set by updateTimes when the later of the two compared points lies after the planned end,
     * meaning the deadline or the actual finish. bindDots then applies the overdue line colours
     * and dot icons.
     */
    private boolean overdue = false;
    private boolean overOneDay = false;
    TextView startTimeText;
    TextView leftTimeText;
    TextView centerTimeText;
    TextView rightTimeText;
    TextView endText;
    TextView centerText;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Returns endTime minus startTime in milliseconds, so the result is negative when the end lies
     * before the start. updateTimes relies on that sign to tell past points from future ones.
     */
    public static long elapsedMillis(long startTime, long endTime) {
        Date currentDate = new Date(startTime);
        Date planEndDate = new Date(endTime);
        long diff = planEndDate.getTime() - currentDate.getTime();
        return diff;
    }

    public View createView() {
        // A null parent means the root's layout attributes from XML are ignored, which is why
        // full-width params are set explicitly on the next line.
        View view = inflater.inflate(R.layout.layout_timebar, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout containerDescript = (LinearLayout) view.findViewById(R.id.ll_time_bottom_text);
        containerDescript.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // centerText and endText have to be found before updateTimes, because it writes the
        // captions into them.
        centerText = (TextView) containerDescript.findViewById(R.id.tv_center_descript);
        endText = (TextView) containerDescript.findViewById(R.id.tv_end_descript);
        // updateTimes must run before bindLayouts, because it fills ratio, overdue and the two
        // duration strings that the binding methods read.
        updateTimes();
        bindLayouts(view);
        return view;
    }

    private void bindLayouts(View view) {
        LinearLayout textContainer = (LinearLayout) view.findViewById(R.id.container_text_timebar);
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // bindTextViews runs first because bindDots recolours leftTimeText, which is only assigned
        // there.
        bindTextViews(textContainer);
        LinearLayout dotLineContainer = (LinearLayout) view.findViewById(R.id.container_line_timebar);
        dotLineContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindDots(dotLineContainer);
    }

    private void bindTextViews(LinearLayout textContainer) {
        startTimeText = (TextView) textContainer.findViewById(R.id.tv_start_time);
        leftTimeText = (TextView) textContainer.findViewById(R.id.LeftTime_timeBar);
        centerTimeText = (TextView) textContainer.findViewById(R.id.centerTime_timeBar);
        rightTimeText = (TextView) textContainer.findViewById(R.id.RightTime_timeBar);
        // mRatio is the label weight, shifted toward the middle to keep text away from the bar
        // ends; ratio itself stays unchanged for the line. Ratios below 0.15 move up to about 0.2
        // to 0.25, and ratios from 0.7 to just under 1 move down to about 0.6 to 0.8. Ratios from
        // 0.15 to 0.7 and exactly 1 keep their value. For example, 0 becomes 0.2 and 0.92 becomes
        // 0.72.
        float mRatio = ratio;
        if (ratio >= 0.85 && ratio < 1) {
            if (ratio >= 0.85 && ratio < 0.9) {
                mRatio = (float) (ratio - 0.15);
            } else if (ratio >= 0.9 && ratio < 0.95) {
                mRatio = (float) (ratio - 0.20);
            } else {
                mRatio = (float) (ratio - 0.25);
            }
        } else if(ratio >= 0 && ratio <0.05){
            mRatio = (float) (ratio + 0.20);
        } else if (ratio >= 0.05 && ratio < 0.1) {
            mRatio = (float) (ratio + 0.15);
        }  else if (ratio >= 0.1 && ratio < 0.15) {
            mRatio = (float) (ratio + 0.10);
        }  else if (ratio >= 0.7 && ratio < 0.8) {
            mRatio = (float) (ratio - 0.10);
        }  else if (ratio >= 0.8 && ratio < 0.85) {
            mRatio = (float) (ratio - 0.05);
        }

        // Only the left label shows the first duration; the centre label is hidden. startTimeText
        // always reads 0, which marks the origin of the bar.
        leftTimeText.setVisibility(View.VISIBLE);
        centerTimeText.setVisibility(View.GONE);
        startTimeText.setText("0");
        leftTimeText.setText(startDurationText);
        rightTimeText.setText(endDurationText);
        LogUtil.d("mratio-----"+mRatio);
        // The labels above and the captions below use the same weights, mRatio and 1 - mRatio, so
        // both rows split at the same point. With ratio 0.92 the left side gets weight 0.72 and
        // the right side 0.28.
        leftTimeText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, mRatio));
        rightTimeText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1 - mRatio));

        centerText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, mRatio));
        endText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1 - mRatio));
    }

    private void bindDots(LinearLayout container) {
        dotOne = (ImageView) container.findViewById(R.id.dot1_timeBar);
        dotTwo = (ImageView) container.findViewById(R.id.dot2_timeBar);
        dotThree = (ImageView) container.findViewById(R.id.dot3_timeBar);

        View dotLine1 = container.findViewById(R.id.line1_timeBar);
        // A weight of 0 would give the first segment no width, so a zero ratio is raised to 0.05
        // to leave a short stub. This changes the field after the text weights were computed, so
        // those weights still used 0.
        if(ratio == 0)
            ratio = (float) (ratio+0.05);
        // Segment height is 2 dp converted to pixels with the screen density and truncated to an
        // int; widths come only from the weights ratio and 1 - ratio.
        dotLine1.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (ScreenUtil.getDensity(context) * 2), ratio));
        View dotLine2 = container.findViewById(R.id.line2_timeBar);
        dotLine2.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (ScreenUtil.getDensity(context) * 2), 1- ratio));
        // overdue is checked first. A ratio of exactly 1 arises only when the deadline, or for a
        // finished item the actual end, coincides with the planned end; neither case sets overdue.
        if (overdue) {
            dotLine2.setBackgroundResource(R.color.c1);
            dotLine1.setBackgroundResource(R.color.c7);
            leftTimeText.setTextColor(context.getResources().getColor(R.color.c4));
            dotOne.setImageDrawable(context.getResources().getDrawable(R.drawable.icons_other_due_time_hui));
            dotTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.icons_other_due_time_red));
            dotThree.setImageDrawable(context.getResources().getDrawable(R.drawable.icons_other_due_time_red));
            dotThree.setVisibility(View.VISIBLE);
        } else if (ratio == 1) {
            // This branch sets no dot images, so the dots keep what the layout defines, and the
            // third dot is hidden.
            leftTimeText.setTextColor(context.getResources().getColor(R.color.crm_time_bar_color));
            dotLine1.setBackgroundResource(R.color.crm_time_bar_color);
            dotLine2.setBackgroundResource(R.color.c7);
            dotThree.setVisibility(View.GONE);
        } else {
            dotLine1.setBackgroundResource(R.color.crm_time_bar_color);
            dotLine2.setBackgroundResource(R.color.c7);
            leftTimeText.setTextColor(context.getResources().getColor(R.color.c4));
            dotOne.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_crm_time_bar_green_dot));
            dotTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_crm_time_bar_green_dot));
            dotThree.setImageDrawable(context.getResources().getDrawable(R.drawable.icons_other_due_time_hui));
            dotThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks a case from the signs of the three differences from currentTime. Each case sets ratio,
     * overdue, the duration strings (through formatDurations) and the captions. If planEnd is
     * already before currentTime, in either the finished or the unfinished branch, nothing is set,
     * and the fields keep their earlier values, initially 0, false and null.
     */
    private void updateTimes() {
        long durationCurrentToPlanEnd = elapsedMillis(currentTime, planEnd);
        long durationCurrentToDeadline = elapsedMillis(currentTime, deadline);
        long durationCurrentToActualEnd = elapsedMillis(currentTime, actualEnd);

        if (actualEnd == 0) {//尚未实际完成

            if (durationCurrentToPlanEnd >= 0) {//计划结束不早于当前
                // The deadline is at or before now, so the bar starts empty. The left label reads
                // 0.0小时 and the right label shows the time left until the planned end.
                if (durationCurrentToDeadline <= 0) {
                    if (Float.compare(durationCurrentToPlanEnd / 1000f / 60 / 60f, 24) > 0) {
                        overOneDay = true;
                    } else {
                        overOneDay = false;
                    }
                    overdue = false;
                    ratio = 0;
                    formatDurations(0,durationCurrentToPlanEnd);
                    centerText.setText("当前");
                    endText.setText("计划结束");
                } else if (durationCurrentToDeadline - durationCurrentToPlanEnd > 0) {//期限在计划结束之后
                    if (Float.compare(durationCurrentToDeadline / 1000f / 60 / 60f, 24) > 0) {
                        overOneDay = true;
                    } else {
                        overOneDay = false;
                    }
                    overdue = true;
                    // Here 0 <= planned end < deadline, so the ratio is below 1. For example,
                    // current 0, planned end at 2 h and deadline at 10 h give ratio 0.2, labels
                    // 2.0小时 and 10.0小时, and an overrun of 8 h shown as 超时8.0小时.
                    ratio = (float) durationCurrentToPlanEnd / durationCurrentToDeadline;
                    formatDurations(durationCurrentToPlanEnd, durationCurrentToDeadline);
                    centerText.setText("计划结束");
                    long durationDeadLineToPlanEnd = durationCurrentToDeadline - durationCurrentToPlanEnd;
                    endText.setTextColor(context.getResources().getColor(R.color.c1));
                    // The overrun, deadline minus planned end, is shown in days when above 24
                    // hours, in hours from 60 minutes up, and otherwise in minutes. Each value is
                    // rounded half-up to one decimal, so 90 minutes gives 超时1.5小时.
                    if (Float.compare(durationDeadLineToPlanEnd / 1000f / 60 / 60f, 24) > 0) {
                        endText.setText("超时" + new BigDecimal((float)(durationDeadLineToPlanEnd / 1000f / 60 / 60/24)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "天");
                    } else if (Float.compare(durationDeadLineToPlanEnd / 1000f / 60, 60) >= 0) {
                        endText.setText("超时" + new BigDecimal((float)(durationDeadLineToPlanEnd / 1000f / 60 / 60)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "小时");
                    } else {
                        endText.setText("超时" + new BigDecimal((float)(durationDeadLineToPlanEnd / 1000f / 60)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "分钟");
                    }
                } else {
                    if (Float.compare(durationCurrentToPlanEnd / 1000f / 60 / 60f, 24) > 0) {
                        overOneDay = true;
                    } else {
                        overOneDay = false;
                    }
                    overdue = false;
                    // The deadline lies after now but not after the planned end, so the ratio is
                    // in (0, 1]. It is exactly 1 when the deadline and the planned end coincide.
                    ratio = (float) durationCurrentToDeadline / durationCurrentToPlanEnd;
                    formatDurations(durationCurrentToDeadline,durationCurrentToPlanEnd);
                    centerText.setText("当前");
                    endText.setText("计划结束");
                }
            }
        } else {//已实际完成

            if (durationCurrentToPlanEnd >= 0) {
                // Finished at or before now: the bar is empty and the middle caption marks the
                // actual completion.
                if (durationCurrentToActualEnd <= 0) {
                    centerText.setText("实际完成");
                    endText.setText("计划结束");
                    ratio = 0;
                    formatDurations(0,durationCurrentToPlanEnd);
                    overdue = false;
                } else {
                    if (actualEnd < planEnd) {
                        centerText.setText("实际完成");
                        endText.setText("计划结束");
                        // Finished after now but before the planned end, so the actual end is the
                        // middle point. For example, an actual end in 3 h and a planned end in 12
                        // h give a ratio of 0.25.
                        ratio = (float) durationCurrentToActualEnd / durationCurrentToPlanEnd;
                        formatDurations(durationCurrentToActualEnd,durationCurrentToPlanEnd);
                        overdue = false;
                    } else {
                        if (actualEnd > planEnd) {
                            // Finished after the planned end, so the planned end becomes the
                            // middle point and the end caption shows the overrun, actual end minus
                            // planned end. Here the hour unit needs strictly more than 60 minutes,
                            // so exactly 60 minutes reads 超时60.0分钟.
                            centerText.setText("计划结束");
                            ratio = (float) durationCurrentToPlanEnd / durationCurrentToActualEnd;
                            endText.setTextColor(context.getResources().getColor(R.color.c1));
                            formatDurations(durationCurrentToPlanEnd,durationCurrentToActualEnd);
                            if (Float.compare((durationCurrentToActualEnd - durationCurrentToPlanEnd) / 1000f / 60 / 60f, 24) > 0) {
                                endText.setText("超时" + new BigDecimal((float)((durationCurrentToActualEnd - durationCurrentToPlanEnd) / 1000f / 60 / 60/24)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "天");
                            } else if (Float.compare((durationCurrentToActualEnd - durationCurrentToPlanEnd) / 1000f / 60, 60) > 0) {
                                endText.setText("超时" + new BigDecimal((float)((durationCurrentToActualEnd - durationCurrentToPlanEnd) / 1000f / 60 / 60)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "小时");
                            } else {
                                endText.setText("超时" + new BigDecimal((float)((durationCurrentToActualEnd - durationCurrentToPlanEnd) / 1000f / 60)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "分钟");
                            }
                            overdue = true;
                        } else {
                            // The actual end equals the planned end, so both differences are the
                            // same positive number and ratio is exactly 1. endText keeps its
                            // previous text.
                            overdue = false;
                            ratio = (float) durationCurrentToPlanEnd / durationCurrentToActualEnd;
                            centerText.setText("实际完成");
                            formatDurations(durationCurrentToPlanEnd,durationCurrentToActualEnd);
                        }

                    }
                }
            }

        }
    }

    /**
     * Turns two millisecond spans into the left and right label strings. A span above 24 hours is
     * shown in days and any other in hours, each rounded half-up to one decimal. For example, 36 h
     * gives 1.5天, 90 minutes gives 1.5小时 and 0 gives 0.0小时. There is no minute unit, so 6 minutes
     * shows as 0.1小时.
     */
    private void formatDurations(long duration1,long duration2) {
        if (Float.compare(duration1 / 1000f / 60 / 60f, 24) > 0) {
            startDurationText = new BigDecimal(((float)(duration1 / 1000f / 60 / 60/24))).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "天";
        } else {
            startDurationText = new BigDecimal(((float)(duration1 / 1000f / 60 / 60))).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "小时";
        }
        if (Float.compare(duration2 / 1000f / 60 / 60f, 24) > 0) {
            endDurationText = new BigDecimal((float)(duration2 / 1000f / 60 / 60/24)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "天";
        } else {
            endDurationText = new BigDecimal((float)(duration2 / 1000f / 60 / 60)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "小时";
        }
    }
}
