/*
 * Turns the months from today's month through maxDate's month, inclusive, into list rows drawn by
 * SimpleMonthView. getCount derives the number of rows from the year and month gap between the two
 * Calendar fields. getView adds a position to today's month to find the row's month and year. It
 * then writes the selected day, the first and last enabled days, the week start, the day count, a
 * marker for the current day and a row count straight into the view's fields before invalidating
 * it. selectedDay, weekStart and both bounds are read again on every bind, so changes show up the
 * next time a row is bound.
 */
package app.picker.ui.calendar;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.appeaser.sublimepickerlibrary.datepicker.SimpleMonthView;

import java.util.Calendar;

/**
 * An adapter for a list of {@link SimpleMonthView} items.
 */
public class MonthPagerAdapter extends BaseAdapter {
    /**
     * Marks the first month listed. In that month, days before its day of month are not enabled.
     */
    public final Calendar today = Calendar.getInstance();
    /**
     * Marks the last month listed and, in that month, the last enabled day. Left at its default it
     * equals today's month, which gives exactly one row.
     */
    public final Calendar maxDate = Calendar.getInstance();

    public final Context context;
    public Calendar selectedDay = Calendar.getInstance();
    public MonthViewCallback listener;
    public int weekStart;

    public MonthPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts months inclusively. For example, with today in month 10 and maxDate in month 2 of
        // the next year, the count is 12 + (2 - 10) + 1 = 5. A maxDate earlier than today's month
        // gives zero or less.
        return (maxDate.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12
                + (maxDate.get(Calendar.MONTH) - today.get(Calendar.MONTH)) + 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no item object, because getView builds everything from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each position stands for one month, so the position itself serves as a stable id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds the month for the given position to a recycled or new view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SimpleMonthView v;

        if (convertView != null) {
            // The cast assumes every recycled view is a SimpleMonthView made by this adapter.
            v = (SimpleMonthView) convertView;
        } else {
            v = new SimpleMonthView(context, null);
            // Set up the new view
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(params);
            v.setClickable(true);
            // Only new views get the listener. Recycled ones keep the listener they were given
            // when created.
            v.o0 = dayClickListener;
        }

        // Calendar months are zero-based. With today in month 10, position 3 gives (3 + 10) % 12 =
        // 1, and the next line adds 13 / 12 = 1 to the year.
        final int month = (position + today.get(Calendar.MONTH)) % 12;
        final int year = ((position + today.get(Calendar.MONTH)) / 12) + today.get(Calendar.YEAR);
        final int selectedDayOfMonth;
        if (selectedDay.get(Calendar.YEAR) == year
                && selectedDay.get(Calendar.MONTH) == month) {
            selectedDayOfMonth = selectedDay.get(Calendar.DAY_OF_MONTH);
        } else {
            // Uses -1 when the selected day falls outside the row's month.
            selectedDayOfMonth = -1;
        }
        // Invokes requestLayout() to ensure that the recycled view is set
        // with the appropriate height/number of weeks before being displayed.
        if (!v.y) {
            // n0 is set to 6 here and replaced by the computed value near the end whenever y is
            // false.
            v.n0 = 6;
        }
        v.requestLayout();
        int minDay = 1;
        if (today.get(Calendar.MONTH) == month && today.get(Calendar.YEAR) == year) {
            // In today's own month, days before today are not enabled. Every later month starts at
            // day 1.
            minDay = today.get(Calendar.DAY_OF_MONTH);
        }
        int maxDay = 31;
        if (maxDate.get(Calendar.MONTH) == month && maxDate.get(Calendar.YEAR) == year) {
            // In maxDate's month the last enabled day is maxDate's day of month. Other months keep
            // 31 and are cut to the month's length further down.
            maxDay = maxDate.get(Calendar.DAY_OF_MONTH);
        }
        int weekStart = this.weekStart;

        // Apply the month parameters to the view
        if (v.a0 < 10) {
            // Keeps a0 at least 10, leaving larger values as they are.
            v.a0 = 10;
        }
        v.c0 = selectedDayOfMonth;
        if (month >= Calendar.JANUARY && month <= Calendar.DECEMBER) {
            // A position of zero or more gives a month from 0 to 11 after the modulo, so this
            // check passes.
            v.U = month;
        }
        v.V = year;
        // Reads the current date afresh from the device time zone. It is used only for the day
        // marker, separately from the today field.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        // Clears the marker first, so a recycled view does not keep a marked day from the month it
        // showed before.
        v.b0 = false;
        v.d0 = -1;
        v.k0.set(Calendar.MONTH, v.U);
        v.k0.set(Calendar.YEAR, v.V);
        // Moves k0 to the first day of the shown month, so the next line reads the weekday that
        // month starts on.
        v.k0.set(Calendar.DAY_OF_MONTH, 1);
        v.h0 = v.k0.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY through Calendar.SATURDAY are 1 to 7. The field's default of 0 falls
        // back to the calendar's own first day of the week.
        if (weekStart >= Calendar.SUNDAY && weekStart <= Calendar.SATURDAY) {
            v.e0 = weekStart;
        } else {
            v.e0 = v.k0.getFirstDayOfWeek();
        }
        if (minDay > 0 && maxDay < 32) {
            v.i0 = minDay;
        }
        if (maxDay > 0 && maxDay < 32 && maxDay >= minDay) {
            v.j0 = maxDay;
        }

        int daysInMonth = 31;
        switch (v.U) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                break;
            case Calendar.FEBRUARY:
                daysInMonth = v.V % 4 == 0 ? 29 : 28;
                break;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                daysInMonth = 30;
                break;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
        v.g0 = daysInMonth;

        // Mark today if it falls in the shown month
        for (int day = 1; day <= v.g0; day++) {
            // Matches year, zero-based month and day against the Time fields, so at most one day
            // gets the marker.
            if (v.V == now.year && v.U == now.month && day == now.monthDay) {
                v.b0 = true;
                v.d0 = day;
            }
        }

        // Number of week rows needed for the leading offset plus the days
        if (!v.y) {
            // This is a ceiling division. With an offset of 3 and 31 days over 7 columns, 34 / 7 =
            // 4 with remainder 6, giving 5 rows. f0 must not be zero.
            int cells = v.findDayOffset() + v.g0;
            int columns = v.f0;
            v.n0 = cells / columns + (cells % columns <= 0 ? 0 : 1);
        }
        v.m0.invalidateRoot();
        // Runs after every field is written, so the next draw uses the new month.
        v.invalidate();
        return v;
    }

    /**
     * An anonymous implementation with no members, handed to each newly created view.
     */
    public final SimpleMonthView.b dayClickListener = new SimpleMonthView.b() {};

    public interface MonthViewCallback {
    }
}
