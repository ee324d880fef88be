// Stand-in for savvisingh's RangeDatePicker CalendarPickerView (not served): a month grid; in RANGE mode two taps select every day between them.
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows one month at a time: a header with the month name (tap its left or right third for the
 * previous or next month), then the days in weeks. Days from minDate up to, not including,
 * maxDate can be selected.
 */
public class CalendarPickerView extends View {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Calendar> selected = new ArrayList<>();
    private Calendar minCal;
    private Calendar maxCal;
    private DateFormat monthNameFormat;
    private SelectionMode mode = SelectionMode.SINGLE;
    /** The first day of the month shown. */
    private Calendar month;

    /**
     * This is a plain View paging through one month at a time, whereas the library's picker is a
     * ListView that scrolls through every month from minDate to maxDate.
     */
    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        // The attributes go only to View here, whereas the library also reads its own calendar
        // styling attributes from them.
        super(context, attrs);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mark.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    /** Days from minDate (inclusive) to maxDate (exclusive); nothing selected, single mode. */
    public FluentInitializer init(Date minDate, Date maxDate, DateFormat monthNameFormat) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.");
        }
        if (!minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.");
        }
        minCal = day(minDate);
        maxCal = day(maxDate);
        this.monthNameFormat = monthNameFormat;
        mode = SelectionMode.SINGLE;
        selected.clear();
        // The first month shown is the current one, moved into the selectable days, whereas the
        // library's list starts at minDate's month.
        month = firstOfMonth(Calendar.getInstance());
        if (!inRange(month) && month.before(minCal)) month = firstOfMonth(minCal);
        if (!month.before(maxCal)) month = firstOfMonth(lastSelectable());
        invalidate();
        return new FluentInitializer();
    }

    /** Every selected day, in order; in RANGE mode all days from the first to the last tap. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Calendar c : selected) dates.add(c.getTime());
        return dates;
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode;
            selected.clear();
            invalidate();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            if (date != null) {
                Calendar c = day(date);
                if (!inRange(c)) {
                    throw new IllegalArgumentException("Selected date must be between minDate and maxDate.");
                }
                selected.clear();
                selected.add(c);
                month = firstOfMonth(c);
                invalidate();
            }
            return this;
        }
    }

    /**
     * A tap reaches only the drawing and getSelectedDates here, whereas the library also reports
     * it to its date-selected listener and its selectable-date filter, which this stub lacks.
     */
    private void select(Calendar day) {
        if (!inRange(day)) return;
        if (mode == SelectionMode.RANGE && selected.size() == 1 && day.after(selected.get(0))) {
            Calendar c = (Calendar) selected.get(0).clone();
            while (c.before(day)) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                selected.add((Calendar) c.clone());
            }
        } else {
            selected.clear();
            selected.add(day);
        }
        invalidate();
    }

    private boolean isSelected(Calendar day) {
        for (Calendar c : selected) if (c.equals(day)) return true;
        return false;
    }

    private boolean inRange(Calendar day) {
        return minCal != null && !day.before(minCal) && day.before(maxCal);
    }

    private Calendar lastSelectable() {
        Calendar c = (Calendar) maxCal.clone();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    private static Calendar day(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar firstOfMonth(Calendar c) {
        Calendar m = day(c.getTime());
        m.set(Calendar.DAY_OF_MONTH, 1);
        return m;
    }

    /** Row 0 is the header, rows 1..6 the weeks; 7 columns. */
    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return getHeight() / 7f;
    }

    private Calendar dayAt(int row, int column) {
        Calendar c = (Calendar) month.clone();
        int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, (row - 1) * 7 + column - offset);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (month == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        int row = (int) (event.getY() / cellHeight());
        int column = Math.min(6, (int) (event.getX() / cellWidth()));
        if (row == 0) {
            int step = event.getX() < getWidth() / 3f ? -1 : event.getX() > getWidth() * 2 / 3f ? 1 : 0;
            Calendar next = (Calendar) month.clone();
            next.add(Calendar.MONTH, step);
            if (step != 0 && !next.before(firstOfMonth(minCal)) && next.before(maxCal)) {
                month = next;
                invalidate();
            }
        } else {
            Calendar day = dayAt(row, column);
            if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) select(day);
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (month == null) return;
        float cw = cellWidth(), ch = cellHeight();
        float shift = (text.descent() + text.ascent()) / 2f;
        text.setColor(Color.BLACK);
        String title = monthNameFormat != null ? monthNameFormat.format(month.getTime()) : "";
        canvas.drawText("‹", cw / 2f, ch / 2f - shift, text);
        canvas.drawText(title, getWidth() / 2f, ch / 2f - shift, text);
        canvas.drawText("›", getWidth() - cw / 2f, ch / 2f - shift, text);
        for (int row = 1; row <= 6; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar day = dayAt(row, column);
                if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) continue;
                float x = column * cw + cw / 2f, y = row * ch + ch / 2f;
                if (isSelected(day)) {
                    canvas.drawCircle(x, y, Math.min(cw, ch) / 2.2f, mark);
                    text.setColor(Color.WHITE);
                } else {
                    // Days are marked only as selected, selectable or not, whereas the library
                    // also styles the first, middle and last days of a range differently.
                    text.setColor(inRange(day) ? Color.BLACK : Color.LTGRAY);
                }
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x, y - shift, text);
            }
        }
    }
}
