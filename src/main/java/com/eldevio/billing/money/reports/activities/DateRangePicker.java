/*
 * Lets the user choose a reporting date range and hands it back to the calling screen. The
 * calendar allows a range from 1 January 1900 through tomorrow. Shortcut buttons (today,
 * yesterday, this week, last week, this month, this year) compute their range directly without
 * using the calendar. Each choice is formatted as "dd-MM-yyyy" and written twice: to the shared
 * Globals.fromDate/toDate fields and to the "from"/"to" extras of the result intent. The activity
 * then finishes with RESULT_OK.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.BaseActivity;
import com.eldevio.billing.money.reports.utils.Globals;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateRangePicker extends BaseActivity {

    CalendarPickerView calendar;
    /**
     * Lower and upper bounds passed to calendar.init; both are set in onCreate.
     */
    Date d1 = null, d2 = null;
    /**
     * Every date this screen emits goes through this formatter, as do the calendar bounds. For
     * example, 5 March 2024 becomes "05-03-2024".
     */
    DateFormat dateFormat = new SimpleDateFormat(("dd-MM-yyyy"), Locale.ENGLISH);

    @Override
    public int getLayoutResource() {
        return R.layout.date_range_picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        calendar = findViewById(R.id.calendar_view);

        MaterialButton monthName = findViewById(R.id.thisMonth);
        // The month label takes its month name from the device's default locale, while the year
        // label below is pinned to English digits.
        monthName.setText(new SimpleDateFormat("MMMM").format(new Date()));

        MaterialButton yearName = findViewById(R.id.thisYear);
        yearName.setText(new SimpleDateFormat("yyyy",Locale.ENGLISH).format(new Date()));


        try {
            d1 = dateFormat.parse("01-01-1900");
            // The upper bound is tomorrow at midnight. Adding 86400000 ms moves one day ahead, and
            // formatting then reparsing through the day-only pattern drops the time of day.
            d2 = dateFormat.parse(dateFormat.format(new Date(new Date().getTime() + 86400000)));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // RANGE mode lets the user tap a start and an end day, and today starts out selected.
        calendar.init(d1, d2,new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());

        findViewById(R.id.todayButton).setOnClickListener(view -> {
            // Today and yesterday both return a single-day range in which from and to are the same
            // string.
            Globals.fromDate = dateFormat.format(new Date());
            Globals.toDate = dateFormat.format(new Date());
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(new Date()));
            intent.putExtra("to", dateFormat.format(new Date()));
            setResult(RESULT_OK, intent);
            finish();
        });

        findViewById(R.id.yesterDayButton).setOnClickListener(view -> {


            // Yesterday is now minus 24 * 60 * 60 * 1000 = 86,400,000 ms; only its day part
            // survives formatting.
            Date date = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            Globals.fromDate = dateFormat.format(date);
            Globals.toDate = dateFormat.format(date);
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(date));
            intent.putExtra("to", dateFormat.format(date));
            setResult(RESULT_OK, intent);
            finish();
        });

        findViewById(R.id.thisWeek).setOnClickListener(view -> {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
            cal.clear(Calendar.MINUTE); // set minutes to zero
            cal.clear(Calendar.SECOND); //set seconds to zero
            cal.clear(Calendar.MILLISECOND); //set milliseconds to zero
            // This moves to the locale's first day of the current week. With Sunday first, a
            // Wednesday becomes the preceding Sunday, and the range runs from there to today.
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

            Globals.fromDate = dateFormat.format(cal.getTime());
            Globals.toDate = dateFormat.format(new Date());
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(cal.getTime()));
            intent.putExtra("to", dateFormat.format(new Date()));
            setResult(RESULT_OK, intent);
            finish();
        });

        findViewById(R.id.lastWeek).setOnClickListener(view -> {


            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
            cal.clear(Calendar.MINUTE); // set minutes to zero
            cal.clear(Calendar.SECOND); //set seconds to zero
            cal.clear(Calendar.MILLISECOND); //set milliseconds to zero
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());


            // Last week ends the day before this week's first day. It starts 6 calendar days
            // earlier, giving 7 days inclusive.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            // Example: if this week starts on Sunday the 10th, to becomes Saturday the 9th and
            // from becomes Sunday the 3rd.
            Date todate = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, -6);
            Date fromdate = cal.getTime();
            Globals.fromDate = dateFormat.format(fromdate);
            Globals.toDate = dateFormat.format(todate);
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(fromdate));
            intent.putExtra("to", dateFormat.format(todate));
            setResult(RESULT_OK, intent);
            finish();
        });


        findViewById(R.id.thisMonth).setOnClickListener(view -> {


            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
            cal.clear(Calendar.MINUTE); // set minutes to zero
            cal.clear(Calendar.SECOND); //set seconds to zero
            cal.clear(Calendar.MILLISECOND); //set milliseconds to zero
            // This month runs from day 1 of the current month through today.
            cal.set(Calendar.DAY_OF_MONTH, 1);

            Globals.fromDate = dateFormat.format(cal.getTime());
            Globals.toDate = dateFormat.format(new Date());
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(cal.getTime()));
            intent.putExtra("to", dateFormat.format(new Date()));
            setResult(RESULT_OK, intent);
            finish();
        });

        findViewById(R.id.thisYear).setOnClickListener(view -> {

            Date fromdate = null;
            try {
                // Date.getYear counts years since 1900, so adding 1900 gives the calendar year
                // (124 + 1900 = 2024). The range then runs from 1 January of that year to today.
                fromdate = dateFormat.parse("01-01-" + (new Date().getYear() + 1900));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Globals.fromDate = dateFormat.format(fromdate);
            Globals.toDate = dateFormat.format(new Date());
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(fromdate));
            intent.putExtra("to", dateFormat.format(new Date()));
            setResult(RESULT_OK, intent);
            finish();
        });


        findViewById(R.id.saveDateButton).setOnClickListener(view -> {

            // The range is the first and last entries of the calendar's selection list. With a
            // single day selected, size() - 1 is 0, so both ends are that day.
            Globals.fromDate = dateFormat.format(calendar.getSelectedDates().get(0));
            Globals.toDate = dateFormat.format(calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1));
            Intent intent = new Intent();
            intent.putExtra("from", dateFormat.format(calendar.getSelectedDates().get(0)));
            intent.putExtra("to", dateFormat.format(calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1)));
            setResult(RESULT_OK, intent);
            finish();
        });

        // Finishing without setResult leaves the caller with RESULT_CANCELED and leaves Globals
        // unchanged.
        findViewById(R.id.backButton).setOnClickListener(view -> finish());
    }
}
