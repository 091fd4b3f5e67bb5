/*
 * Draws one month as a 6-row by 7-column grid with Sunday in the first column, and lets the user
 * pick a day by tapping or change month by swiping. onDraw places the day numbers using
 * CalendarUtils, records each day's cell in dayGrid and marks the selected day and the task days;
 * handleTap reads dayGrid back to turn a touch point into a date. The selected year, month and day
 * are the shared state: taps, swipes and setSelectedDate change them, and the next draw shows the
 * result. Dates are exchanged as yyyy-MM-dd strings and matched to cells by string equality.
 */
package com.calsalia.quality.newquality.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class MonthDateView extends View {
    private int dayColor = Color.parseColor("#333333");// 天文字的颜色
    private int selectBgColor = Color.parseColor("#0084FF");// 天选中背景色
    private final int taskColor = Color.parseColor("#FFFF0000");// 任务点颜色
    private final int selectedTextColor = Color.parseColor("#ffffff");// 字体色

    private TextView yearMonthView;// 显示年月视图

    private int daySize = 16;// 天字体大小

    private int cellWidth; // 每个单元格的宽度
    private int cellHeight; // 每个单元格的高度

    private final Paint textPaint;
    private final Paint shapePaint;

    private int currentYear;//当前年
    private int currentMonth;//当前月
    private int currentDay;//当前号

    private int selectedYear;//选中年
    private int selectedMonth;//选中月
    private int selectedDay;//选中号

    /**
     * yyyy-MM-dd key of the highlighted day; it changes on a tap or setSelectedDate, but not on a
     * month swipe.
     */
    private String selectedDate;//选中日期
    /**
     * Rebuilt on every draw: cell [row][column] holds that cell's day number, and 0 for blank
     * cells before the 1st and after the last day.
     */
    private int[][] dayGrid;//日子的网格
    private List<String> daysWithThings;//有任务的日子

    private int downX = 0, downY = 0;

    private final DisplayMetrics displayMetrics;

    private DateClick dateClick;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.displayMetrics = getResources().getDisplayMetrics();
        final Calendar calendar = Calendar.getInstance();
        textPaint = new Paint();
        shapePaint = new Paint();
        textPaint.setAntiAlias(true);
        shapePaint.setAntiAlias(true);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = (calendar.get(Calendar.MONTH));
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, so month index 2 is written as 03 after the +1 and padding.
        selectedDate = currentYear + "-" + padTwoDigits(currentMonth + 1) + "-" + padTwoDigits(currentDay);
        setDate(currentYear, currentMonth, currentDay);

    }

    /**
     * Moves both the current and the selected year, month and day to the parsed date; if parsing
     * fails, the calendar keeps the present time. It does not call invalidate, so the caller must
     * trigger the redraw.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(TimeUtils.changeStringToDate("yyyy-MM-dd", selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.currentYear = calendar.get(calendar.YEAR);
        this.currentMonth = calendar.get(calendar.MONTH);
        this.currentDay = calendar.get(calendar.DAY_OF_MONTH);
        this.selectedYear = currentYear;
        this.selectedMonth = currentMonth;
        this.selectedDay = currentDay;
    }

    public String getSelectedDate() {
        return this.selectedDate;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Cell size is taken from the view size on every draw; the integer division leaves up to 6
        // px unused on the right and bottom.
        updateCellSize();
        dayGrid = new int[6][7];//清空日历日子的网格
        textPaint.setTextSize(daySize * displayMetrics.scaledDensity);
        int days = CalendarUtils.getDaysInMonth(selectedYear, selectedMonth);
        int weekNumber = CalendarUtils.getFirstWeekday(selectedYear, selectedMonth);
        // 绘制每个单元格内容天
        for (int dayNumber = 0; dayNumber < days; dayNumber++) {
            // 单元格内容
            final String dayNumString = (dayNumber + 1) + "";

            // 计算开始绘制文字的 x 位置
            int column = (dayNumber + weekNumber - 1) % 7;//一个周第一天是周日
            // With the 1st on a Wednesday (weekNumber 4), day 1 lands in row 0, column 3, and day
            // 5 in (4+3)/7 = row 1, column 0; 31 days starting on a Saturday reach row (30+6)/7 =
            // 5, so six rows suffice.
            int row = (dayNumber + weekNumber - 1) / 7;
            dayGrid[row][column] = dayNumber + 1;//定义日期列表，6行7列
            final int cellX = (int) (cellWidth * column + ((cellWidth - textPaint.measureText(dayNumString)) / 2));

            // 计算开始绘制文字的 y 位置，因为 y 是文本的基线，所以不
            // 能 直 接 以
            // cellHeight*row 作为起点坐标
            int cellY = (int) (cellHeight * row + cellHeight / 2 - ((textPaint.ascent() + textPaint
                    .descent()) / 2));
            // Matches on the day number and the month index; both branches draw in dayColor, and
            // the first one also resets the fill style and the text size.
            if (dayNumString.equals(currentDay + "") && currentMonth == selectedMonth) {// 今天
                textPaint.setColor(dayColor);
                canvas.drawText(dayNumString, cellX, cellY, textPaint);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(daySize * displayMetrics.scaledDensity);
            } else {// 不是今天的日期
                textPaint.setColor(dayColor);
                canvas.drawText(dayNumString, cellX, cellY, textPaint);
            }
            // This local key shadows the currentDay field and serves both the selection test and
            // the task lookup.
            String currentDay = selectedYear + "-" + padTwoDigits(selectedMonth + 1) + "-" + padTwoDigits(dayNumber + 1);
            if (currentDay.equals(selectedDate)) {
                shapePaint.setColor(selectBgColor);
                shapePaint.setStrokeWidth(5);
                // The circle covers the number drawn above, so the number is drawn again on top in
                // selectedTextColor; the radius is a third of the cell width.
                drawCircleAt(row, column, cellWidth / 3, shapePaint, canvas);
                textPaint.setColor(selectedTextColor);//选中字体色
                canvas.drawText(dayNumString, cellX, cellY, textPaint);
            }
            drawTaskMark(row, column, currentDay, canvas, cellX, cellY);
            if (yearMonthView != null) {
                yearMonthView.setText(selectedYear + "年" + (selectedMonth + 1) + "月");
            }
        }
    }

    private void drawCircleAt(int row, int column, float size, Paint shapePaint, Canvas canvas) {
        canvas.drawCircle(cellWidth * column + cellWidth / 2, cellHeight * row + cellHeight / 2, size, shapePaint);
    }

    /**
     * 绘制辅助feature信息，比如小圆点，用于标识任务
     *
     * @param row      行
     * @param column   列
     * @param indexDay 日，用于标识任务
     * @param canvas   画布
     * @param cellX    x
     * @param cellY    y
     */
    private void drawTaskMark(int row, int column, String indexDay, Canvas canvas, int cellX, int cellY) {
        // The dot sits at 75% of the cell width and 26% of its height; its radius is daySize/2 in
        // raw pixels, 8 for the default of 16, with no density scaling.
        if (daysWithThings != null && daysWithThings.size() > 0) {// 绘制是否有任务的依据
            if (daysWithThings.contains(indexDay)) {
                shapePaint.setColor(taskColor);
                shapePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cellWidth * column + cellWidth * 0.75F, cellHeight * row + cellHeight * 0.26f, daySize / 2, shapePaint);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture coming, because Android stops sending a
        // gesture's later events when its ACTION_DOWN is not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A release within 10 px of the press on both axes counts as a tap and selects the
                // cell under the midpoint of the two points.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    handleTap((downX + upX) / 2, (upY + downY) / 2);
                }
                // 向右滑动，切换到上个月
                if (upX - downX > 0 && Math.abs(upX - downX) > 300) {
                    showPrevMonth();
                    if (dateClick != null) {
                        dateClick.onMonthSwitched(true);
                    }
                }
                // 向左滑动，切换到下个月
                else if (upX - downX < 0 && Math.abs(upX - downX) > 300) {
                    showNextMonth();
                    if (dateClick != null) {
                        dateClick.onMonthSwitched(false);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }


    private void updateCellSize() {
        cellWidth = getWidth() / 7;
        cellHeight = getHeight() / 6;
    }

    private void setDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }


    private void handleTap(int newX, int newY) {
        int row = newY / cellHeight;
        int column = newX / cellWidth;

        // row column 不应该越界
        if (row > 5) {
            row = 5;
        }
        if (column > 6) {
            column = 6;
        }
        String selectedDays = padTwoDigits(dayGrid[row][column]);
        // Blank cells hold 0, which pads to 00, so a tap outside the month's days changes nothing
        // and fires no callback.
        if (!"00".equals(selectedDays)) {
            selectedDate = selectedYear + "-" + padTwoDigits(selectedMonth + 1) + "-" + selectedDays;
            LogUtil.d("MonthDateView", "-------selectedDays--------" + selectedDate);
            setDate(selectedYear, selectedMonth, dayGrid[row][column]);

            invalidate();

            if (dateClick != null) {
                dateClick.onClickDate(selectedDate);
            }
        }
    }

    /**
     * January wraps to December of the previous year with the day kept; otherwise a last-day
     * selection becomes the new month's last day, so day 31 of March becomes 29 in a leap
     * February. selectedDate is left unchanged.
     */
    public void showPrevMonth() {
        int newYear = selectedYear;
        int newMonth = selectedMonth;
        int newDay = selectedDay;

        if (selectedMonth == 0) {
            newYear = selectedYear - 1;
            newMonth = 11;
        } else {
            // 选中的是本月最后一天时，取上个月的最后一天
            if (CalendarUtils.getDaysInMonth(newYear, newMonth) == selectedDay) {
                newMonth = newMonth - 1;
                newDay = CalendarUtils.getDaysInMonth(newYear, newMonth);
            } else {
                newMonth = newMonth - 1;
            }
        }
        setDate(newYear, newMonth, newDay);
        invalidate();
    }

    /**
     * Mirrors showPrevMonth: December wraps to January of the next year, and a last-day selection
     * moves to the next month's last day, so day 30 of April becomes day 31 of May.
     */
    public void showNextMonth() {
        int newYear = selectedYear;
        int newMonth = selectedMonth;
        int newDay = selectedDay;
        if (selectedMonth == 11) {
            newYear = selectedYear + 1;
            newMonth = 0;
        } else {
            // 选中的是本月最后一天时，取下个月的最后一天
            if (CalendarUtils.getDaysInMonth(newYear, newMonth) == selectedDay) {
                newMonth = newMonth + 1;
                newDay = CalendarUtils.getDaysInMonth(newYear, newMonth);
            } else {
                newMonth = newMonth + 1;
            }
        }
        setDate(newYear, newMonth, newDay);
        invalidate();
    }


    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setDayColor(int color) {
        this.dayColor = color;
    }

    public void setSelectBGColor(int color) {
        this.selectBgColor = color;
    }

    public void setDaySize(int daySize) {
        this.daySize = daySize;
    }


    public void setYearMonthTextView(TextView textView) {
        this.yearMonthView = textView;
    }

    /**
     * Entries are matched to cell keys with contains, so they must be yyyy-MM-dd with a two-digit
     * month and day.
     */
    public void setDaysHasThingList(List<String> list) {
        this.daysWithThings = list;
    }

    /**
     * 补齐两位数
     *
     * @return 以字符串形式返回
     */
    public static String padTwoDigits(int num) {
        // A single-character value gets a leading zero: 5 gives 05, 12 stays 12, and 0 gives 00,
        // which handleTap uses to spot blank cells.
        if (String.valueOf(num).length() == 1) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * onClickDate receives the tapped day as yyyy-MM-dd; onMonthSwitched receives true after a
     * swipe to the previous month and false after one to the next.
     */
    public interface DateClick {
        void onClickDate(String day);

        void onMonthSwitched(boolean preMonth);
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

}
