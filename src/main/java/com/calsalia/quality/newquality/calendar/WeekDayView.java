/*
 * Shows one Sunday-to-Saturday week as seven columns, each with a weekday label above its day
 * number, a tinted circle behind the selected date and a dot on task dates. updateWeek derives the
 * week from one yyyy-MM-dd string and fills the parallel lists that onDraw walks by column index;
 * a tap picks that column's date and reports it through DayClick. updateWeek replaces the task
 * list with an empty one, so setTaskListDate must come after it, and the setters need refresh
 * before their effect shows.
 */
package com.calsalia.quality.newquality.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 周视图，显示周，选择周
 */
public class WeekDayView extends View {
    private int weekTextSize = 14;   //默认日期大小
    private String[] weekString = {"日", "一", "二", "三", "四", "五", "六"};
    private int normalDayColor = Color.parseColor("#ff788596");  //普通天字体颜色
    private final int selectedDayColor = Color.parseColor("#ff0084ff");  //  选中天字体颜色
    private int selectBgColor = Color.parseColor("#1a0084ff"); // 选中天背景色
    private int taskLabelColor = Color.parseColor("#FF0000");
    /**
     * Computed in onDraw as width/7 and reused by onTouchEvent to map a tap's x position to a
     * column.
     */
    private int cellWidth; // 每个单元格的宽度

    private String selectedDate;
    /**
     * weekDates (yyyy-MM-dd) and dayNumbers (dd) are parallel lists: index 0 is Sunday and index 6
     * is Saturday.
     */
    private List<String> weekDates;  //周日期向量
    private List<String> taskDates;//标记任务日期
    private List<String> dayNumbers;  //周日期的号数

    private int downX = 0, downY = 0;
    private final DisplayMetrics displayMetrics;

    private final Paint textPaint, taskPaint, circlePaint;

    public WeekDayView(Context context) {
        this(context, null);
    }

    public WeekDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = getResources().getDisplayMetrics();

        textPaint = new Paint();
        taskPaint = new Paint();
        circlePaint = new Paint();
        textPaint.setAntiAlias(true);
        taskPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        // Passing null selects the fallback date in updateWeek, so onDraw has seven entries before
        // any date is set.
        this.updateWeek(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width;
        final int height;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST, as with wrap_content, gets a fixed default size instead of the parent's limit;
        // the other modes take the given size.
        if (heightMode == MeasureSpec.AT_MOST) {
            // density is the dp-to-px scale: 30 dp here and 300 dp for the width below.
            height = (int) (displayMetrics.density * 30);
        } else {
            height = heightSize;
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            width = (int) (displayMetrics.density * 300);
        } else {
            width = widthSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth(),viewHeight=getHeight();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(weekTextSize * displayMetrics.scaledDensity);
        textPaint.setFakeBoldText(true);
        cellWidth = viewWidth / 7;
        // weekDates and dayNumbers are indexed with the same i, so a replacement label array may
        // hold no more than seven entries.
        for (int i = 0; i < weekString.length; i++) {
            // 单元格内容
            int intrWidth = (int) textPaint.measureText(weekString[i]);
            // 计算开始绘制文字的 x 坐标位置
            final int cellX = cellWidth * i + (cellWidth - intrWidth) / 2;
            // 计算开始绘制文字的 y 坐标位置

            int cellY = (int) (viewHeight / 4 + textPaint.descent() * 2);
            // The label baseline sits a quarter of the way down plus two descents; the number's
            // baseline is half the height minus the negative ascent, so it lies below the middle.
            int cellDY = (int) (viewHeight / 4 + textPaint.descent() * 3);
            int cellCY = (int) (viewHeight / 2 - textPaint.ascent());
            if (weekDates.get(i).equals(selectedDate)) {  //选中背景色圆形
                circlePaint.setColor(selectBgColor);
                // The circle is centred 0.56 label widths right of cellX, with a radius of 1.6
                // label widths, and is drawn before the text so the text stays on top.
                canvas.drawCircle(
                        (float) intrWidth * 0.56F + cellX, viewHeight / 2 - circlePaint.descent() * 1.2F,
                        (float) intrWidth * 1.6F, circlePaint);

                textPaint.setColor(selectedDayColor);  //选中日字体颜色
                canvas.drawText(weekString[i], cellX, cellY, textPaint);
                canvas.drawText(dayNumbers.get(i), cellX, cellCY, textPaint);
            } else {
                textPaint.setColor(normalDayColor);
                canvas.drawText(weekString[i], cellX, cellY, textPaint);
                canvas.drawText(dayNumbers.get(i), cellX, cellCY, textPaint);
            }
            // Each matching entry draws an 8 px dot up and to the right of the label, and the
            // match needs the exact yyyy-MM-dd string.
            for (int j = 0; j < taskDates.size(); j++) {
                if (weekDates.get(i).equals(taskDates.get(j))) {
                    taskPaint.setColor(taskLabelColor);
                    canvas.drawCircle((float) intrWidth * 1.3F + cellX, -(float) intrWidth * 1.2F + cellDY, 8, taskPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Only UP within 10 px of the down point selects the cell and fires the listener.
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    int newX = (downX + upX) / 2;
                    // row holds the column index, x divided by cellWidth; the clamp catches an x
                    // in the strip left past seven full cells.
                    int row = newX / cellWidth;
                    // 这里row 不应该越界
                    if (row > 6) {
                        row = 6;
                    }
                    selectedDate = weekDates.get(row);
                    if (dayClick != null) {
                        dayClick.onClickDay(selectedDate);
                    }
                    invalidate();
                } else {
                    if (dayClick != null) {
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 更新当前选择日期的日期
     * 日期格式  e.g. 2010-02-12
     */
    public void updateWeek(String todayTime) {
        // A null or empty string falls back to TimeUtils.getDate with the yyyy-MM-dd pattern, and
        // an unparseable one to the present instant, while selectedDate keeps the string as given.
        this.selectedDate = todayTime;
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = TimeUtils.getDate("yyyy-MM-dd");
        }
        Date date;
        try {
            date = TimeUtils.changeStringToDate("yyyy-MM-dd", selectedDate);
        } catch (ParseException e) {
            date = new Date();
        }
        // A Wednesday gives 3, so the week starts three days earlier.
        int week = date.getDay();
        // getDay() is 0 for Sunday, so this steps back to Sunday by calendar days and keeps the
        // time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -week);  //当前时间去周日时间
        weekDates = new ArrayList<>();
        // Resetting taskDates drops any list set before, so tasks must be set again after each
        // updateWeek.
        taskDates = new ArrayList<>();
        dayNumbers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The time is read before the day is added, so the first entry is the Sunday itself
            // and the last is the Saturday.
            long timeMillis = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dayNumbers.add(TimeUtils.changeTampToDate("dd", String.valueOf(timeMillis)));
            weekDates.add(TimeUtils.changeTampToDate("yyyy-MM-dd", String.valueOf(timeMillis)));
        }
    }

    /**
     * 重绘
     */
    public void refresh() {
        // The setters and setTaskListDate only store values without redrawing, so call this
        // afterwards.
        invalidate();
    }

    public void setWeekSize(int size) {
        this.weekTextSize = size;
    }

    public void setNormalDayColor(int color) {
        this.normalDayColor = color;
    }

    public void setSelectBgColor(int color) {
        selectBgColor = color;
    }

    public void setTaskLabelColor(int taskLabelColor) {
        this.taskLabelColor = taskLabelColor;
    }

    /**
     * 返回这周的所有日期
     */
    public List<String> getWeekDates() {
        // Returns the list instance the view holds; updateWeek swaps in a new one, so a kept
        // reference stops following the view.
        return weekDates;
    }

    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
    }

    /**
     * Entries are compared to weekDates with equals, so they need the yyyy-MM-dd form.
     */
    public void setTaskListDate(List<String> taskList) {
        this.taskDates = taskList;
    }

    public void setOnDayClick(DayClick onDayClick) {
        this.dayClick = onDayClick;
    }

    private DayClick dayClick;

    public interface DayClick {
        void onClickDay(String date);
    }
}
