/*
 * Draws one month as a 6×7 grid of day numbers with Sunday in the first column. It circles the
 * selected date and puts a coloured dot on days found in the record list. The selected year and
 * month decide which month is drawn. onDraw rebuilds dayGrid, and onTouchEvent reads it to turn a
 * tap into a day, so a tap is only handled after a draw. A tap updates selectedDate and tells the
 * listener; a horizontal swipe moves one month and tells the listener too. The setters do not
 * redraw; the next draw picks up their values.
 */
package com.calsalia.punching.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calsalia.punching.bean.PunchRecodeBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.DateUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class MonthDateView extends View {
    /**
     * Told about taps on a day and about month swipes; it may stay null.
     */
    private DateClick dateClickListener;

    private TextView yearMonthView;
    private int dayColor = Color.parseColor("#333333");
    private int selectBgColor = Color.parseColor("#0084FF");
    private int selectedTextColor = Color.parseColor("#ffffff");
    private int outlineColor = Color.parseColor("#CCCCCC");
    private int normalDotColor = Color.parseColor("#00BD9A");
    private int abnormalDotColor = Color.parseColor("#FF5A32");
    /**
     * Day number in each cell of the month drawn last, with 0 in cells without a day. It is null
     * until the first draw.
     */
    private int[][] dayGrid;
    /**
     * Each record is matched to a drawn day by its date string in yyyy-MM-dd form.
     */
    private List<PunchRecodeBean.DataBean> daysWithRecords;

    /**
     * Text size in sp, scaled by scaledDensity when drawing. It is also used as the dot's diameter
     * in raw pixels.
     */
    private int daySize = 16;
    /**
     * Position at touch-down; the release point is compared with it to tell a tap from a swipe.
     */
    private int downX = 0;
    private int downY = 0;
    private String dayText;
    private DisplayMetrics displayMetrics;

    private Paint textPaint;
    private Paint selectPaint;
    private Paint dotPaint;
    /**
     * The date treated as today; setSelectedDate overwrites these with the selected date.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * The month drawn comes from these fields. selectedDay drives the last-day rule when stepping
     * months.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * The selection as a yyyy-MM-dd string. It is compared as text with each drawn day to place
     * the circle, so it needs the same zero padding as padTwo.
     */
    private String selectedDate;

    private int firstWeekday;
    private int daysInMonth;

    /**
     * Cell size in pixels, recomputed on each draw from the view's current size.
     */
    private int cellWidth;
    private int cellHeight;

    /**
     * onClickDate receives the date as yyyy-MM-dd. onMonthSwiped gets true for the previous month
     * and false for the next.
     */
    public interface DateClick {
        void onClickDate(String dateTime);

        void onMonthSwiped(boolean showPrevious);
    }

    /**
     * The selection starts at today, in both the fields and the string.
     */
    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = context.getResources().getDisplayMetrics();
        Calendar calendar = Calendar.getInstance();
        textPaint = new Paint();
        selectPaint = new Paint();
        dotPaint = new Paint();
        textPaint.setAntiAlias(true);
        selectPaint.setAntiAlias(true);
        dotPaint.setAntiAlias(true);
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = todayYear + "-" + padTwo(todayMonth + 1) + "-" + padTwo(todayDay);
        restoreSelection(todayYear, todayMonth, todayDay);
    }

    /**
     * Parses yyyy-MM-dd. On a parse failure the calendar keeps the current time, so the fields
     * become today while selectedDate keeps the given string.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(TimeUtils.changeStringToDate("yyyy-MM-dd", selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.selectedYear = calendar.get(Calendar.YEAR);
        this.selectedMonth = calendar.get(Calendar.MONTH);
        this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell size must be set first, since the text positions and hit testing depend on it.
        updateCellSize();
        dayGrid = new int[6][7]; //日-六
        textPaint.setTextSize(daySize * displayMetrics.scaledDensity);
        daysInMonth = CalendarUtils.getDaysInMonth(selectedYear, selectedMonth);
        firstWeekday = CalendarUtils.getFirstWeekdayOfMonth(selectedYear, selectedMonth); //这个值 周日是1周一是2
        for (int i = 0; i < daysInMonth; i++) {
            dayText = "" + (i + 1);
            // Day i+1 sits at grid index firstWeekday - 1 + i. Example: with the first on a
            // Wednesday, firstWeekday is 4, so day 1 is index 3 (row 0, column 3) and day 5 is
            // index 7 (row 1, column 0). A 31-day month starting on Saturday reaches index 36, row
            // 5, the last row.
            int column = (firstWeekday + i - 1) % 7;
            int row = (firstWeekday + i - 1) / 7;
            dayGrid[row][column] = i + 1;
            // The text is centred across the cell, and its baseline is set so the glyphs sit
            // midway between ascent and descent.
            int mTextStartX = (int) (cellWidth * column + ((cellWidth - textPaint.measureText(dayText)) / 2));
            int mTextStartY = (int) (cellHeight * row + (cellHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2));
            String nowDateDay = todayDay + "";
            // 是否是今天
            if (dayText.equals(nowDateDay) && todayMonth == selectedMonth) {
                // Both branches draw the number in dayColor; the today branch also sets fill style
                // and the same text size again.
                textPaint.setColor(dayColor);
                canvas.drawText(dayText, mTextStartX, mTextStartY, textPaint);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(daySize * displayMetrics.scaledDensity);
            } else {
                textPaint.setColor(dayColor);
                canvas.drawText(dayText, mTextStartX, mTextStartY, textPaint);
            }
            //当前时间的圆
            String selectDate = selectedYear + "-" + padTwo(selectedMonth + 1) + "-" + padTwo(i + 1);
            // The circle is drawn over the number, and then the number is drawn again in white.
            // textPaint is set back to dayColor at the next day.
            if (selectDate.equals(selectedDate)) {
                selectPaint.setColor(selectBgColor);
                selectPaint.setStrokeWidth(5f);
                drawSelectedCircle(row, column, cellWidth / 3, selectPaint, canvas);
                textPaint.setColor(selectedTextColor);
                canvas.drawText(dayText, mTextStartX, mTextStartY, textPaint);
            }
            String date = selectedYear + "-" + padTwo(selectedMonth + 1) + "-" + padTwo(i + 1);
            //绘制提示圆点
            drawDayDots(row, column, date, canvas, mTextStartX, mTextStartY);
            // Writes the month label, such as 2024年03月, into the optional text view.
            if (null != yearMonthView) {
                yearMonthView.setText(selectedYear + "年" + padTwo(selectedMonth + 1) + "月");
            }
        }
    }


    private void drawSelectedCircle(int row, int column, float radius, Paint paint, Canvas canvas) {
        // Centre of the cell, so the circle lines up with the centred day number.
        int centerX = cellWidth * column + (cellWidth / 2);
        int centerY = cellHeight * row + (cellHeight / 2);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * Scans every record for one with this date and a non-empty item list. If a day has several
     * items, the last one decides the colour. The dot is green when both checks exist and neither
     * has status 1, and red when either is missing or has status 1. It sits 75% across and 26%
     * down the cell.
     */
    private void drawDayDots(int row, int column, String date, Canvas canvas, int startX, int startY) {
        if (daysWithRecords != null && daysWithRecords.size() > 0) {
            for (int i = 0, max = daysWithRecords.size(); i < max; i++) {
                PunchRecodeBean.DataBean bean = daysWithRecords.get(i);
                List<PunchRecodeBean.DataBean.CheckSubListMsgsBean> checkSubListMsgsBeans = bean.getCheckSubListMsgs();
                if (bean.getDate().equals(date) && !CollectionUtils.isEmpty(checkSubListMsgsBeans)) {
                    for (PunchRecodeBean.DataBean.CheckSubListMsgsBean detailBean : checkSubListMsgsBeans) {

                        PunchRecodeBean.DataBean.CheckSubListMsgsBean.FirstCheckBean firstCheckBean = detailBean.getFirstCheck();
                        PunchRecodeBean.DataBean.CheckSubListMsgsBean.LastCheckBean lastCheckBean = detailBean.getLastCheck();
                        if ((firstCheckBean != null && firstCheckBean.getStatus() == 0) && (lastCheckBean != null && lastCheckBean.getStatus() == 0)) {
                            dotPaint.setColor(normalDotColor);

                        } else if ((firstCheckBean != null && firstCheckBean.getStatus() != 1) && (lastCheckBean != null && lastCheckBean.getStatus() != 1)) {
                            dotPaint.setColor(normalDotColor);
                        } else {
                            dotPaint.setColor(abnormalDotColor);
                        }
                    }
                    dotPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cellWidth * column + cellWidth * 0.75f, cellHeight * row + cellHeight * 0.26f, daySize / 2, dotPaint);
                }
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x = (int) event.getX();
                y = (int) event.getY();
                // A tap is a release within 10 px of the press on both axes. The cell is picked at
                // the midpoint of press and release.
                if ((Math.abs(x - downX) < 10) && (Math.abs(y - downY) < 10)) {
                    //起始点和结束点
                    int startX = downX;
                    int endX = x;
                    int startY = downY;
                    int endY = y;
                    int cellRowStart = Math.min((startY + endY) / 2 / cellHeight, 5);
                    int cellColumnStart = Math.min((startX + endX) / 2 / cellWidth, 6);
                    int dayOfCellStart = dayGrid[cellRowStart][cellColumnStart];
                    String dayStart = padTwo(dayOfCellStart);
                    performClick();
                    selectDayAt((startX + endX) / 2, (endY + startY) / 2);

                }

                //右滑动
                if (((x - downX) > 0)
                        && (Math.abs(x - downX) > 300)) {
                    // A rightward move of more than 300 px shows the previous month and a leftward
                    // one the next; the listener is told which. A tap moves under 10 px, so it is
                    // never also a swipe.
                    this.showPreviousMonth();
                    if (null != dateClickListener) {
                        dateClickListener.onMonthSwiped(true);
                    }
                } else if (((x - downX) < 0)
                        && (Math.abs(x - downX) > 300)) { //左滑动
                    this.showNextMonth();
                    if (null != dateClickListener) {
                        dateClickListener.onMonthSwiped(false);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void updateCellSize() {
        // Integer division, so any leftover pixels fall outside the grid at the right and bottom.
        cellWidth = this.getWidth() / 7; //7代表一周七天
        cellHeight = this.getHeight() / 6; //6代表有六行
    }

    private void restoreSelection(int selectedYear, int selectedMonth, int selectedDay) {
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
    }

    private void selectDayAt(int x, int y) {
        // Row and column are clamped so touches at the far edge still map to a cell.
        int row = y / cellHeight;
        int column = x / cellWidth;
        if (row > 5) {
            row = 5;
        }
        if (column > 6) {
            column = 6;
        }
        String day = padTwo(dayGrid[row][column]);
        // An empty cell holds 0, which padTwo turns into "00", so the tap is ignored.
        if ("00".equals(day)) {
            return;
        } else {
            try {
                // yyyyMMdd is reformatted as yyyy-MM-dd. If that fails, the same form is built by
                // hand.
                selectedDate = DateUtils.ConvertDateFormat(selectedYear + padTwo(selectedMonth + 1) + day, "yyyyMMdd", "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
                selectedDate = selectedYear + "-" + padTwo(selectedMonth + 1) + "-" + day;
            }
        }
        LogUtil.d("MonthDateView", "-------selectedDays--------" + selectedDate);
        // The day field follows the tap, then the view redraws and the listener gets the new date.
        restoreSelection(selectedYear, selectedMonth, dayGrid[row][column]);
        invalidate();
        if (null != dateClickListener) {
            dateClickListener.onClickDate(selectedDate);
        }

    }


    /**
     * January goes to December of the year before and keeps the day number. If the selected day
     * was the last of its month, it becomes the last day of the new month: 31 in March becomes 28
     * or 29 in February. Other days are kept even if they are past the new month's end.
     * selectedDate is not changed here.
     */
    public void showPreviousMonth() {
        int year = selectedYear;
        int month = selectedMonth;
        int day = selectedDay;
        if (month == 0) {
            year = (selectedYear - 1);
            month = 11;
        } else if (CalendarUtils.getDaysInMonth(year, month) == day) { // 原本选择的是当月最后一天
            month -= 1;
            day = CalendarUtils.getDaysInMonth(year, month); // 自动滚动为上月最后一天
        } else {
            month -= 1;
        }
        restoreSelection(year, month, day);
        invalidate();
    }

    /**
     * December goes to January of the next year. A last-day selection becomes the next month's
     * last day: 30 in April becomes 31 in May, and 31 in January becomes 28 or 29 in February.
     */
    public void showNextMonth() {
        int year = selectedYear;
        int month = selectedMonth;
        int day = selectedDay;
        if (month == 11) {
            year = (selectedYear + 1);
            month = 0;
        } else if (CalendarUtils.getDaysInMonth(year, month) == day) { // 原本选择的是当月最后一天
            month += 1;
            day = CalendarUtils.getDaysInMonth(year, month); // 自动滚动为下月最后一天
        } else {
            month += 1;
        }
        restoreSelection(year, month, day);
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


    public void setDayColor(int dayColor) {
        this.dayColor = dayColor;
    }


    public void setSelectBGColor(int selectBGColor) {
        this.selectBgColor = selectBGColor;
    }

    public void setDaySize(int daySize) {
        this.daySize = daySize;
    }


    public void setYearMonthTextView(TextView yearMonthTextView) {
        this.yearMonthView = yearMonthTextView;
    }

    public void setDaysHasThingList(List<PunchRecodeBean.DataBean> daysHasThingList) {
        this.daysWithRecords = daysHasThingList;
    }


    public void setDateClick(DateClick onDateClick) {
        this.dateClickListener = onDateClick;
    }

    /**
     * Pads one-digit values with a leading zero: 5 gives "05", 0 gives "00", and 12 stays "12".
     */
    public static String padTwo(int day) {
        if (String.valueOf(day).length() == 1) {
            return "0" + day;
        } else {
            return String.valueOf(day);
        }
    }
}
