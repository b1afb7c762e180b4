/*
 * Holds the recurrence controls of the schedule form and keeps the chosen end date, in epoch
 * milliseconds, in line with them. Callers must assign the views and call setDates first, since
 * the methods read those views and unbox minDate and maxDate. The list listeners and the dialog
 * callbacks update selectedDate, raising it to nextAllowedDate when weekly repeat is on.
 * updateDateText then shows either the date or "never". In the end-type list, position 0 means no
 * end and 1 an end date; in the repeat list, position 2 means weekly.
 */
package app.calendar.schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.pelrarex.Base.R;

import app.alerts.DateFormats;

import java.util.Calendar;
import java.util.Locale;

public class RecurrenceEndPicker {
    public androidx.fragment.app.FragmentManager fragmentManager;
    public Context context;

    // controls and the text views they correspond to
    public TextView repeatText;
    public TextView endDateText;
    public TextView summaryText;

    public View dateRow;
    public View endDateRow;

    public ListView repeatList;
    public ListView endTypeList;
    public ListView weekdayList;

    /**
     * These stay null until setDates runs.
     */
    public Long minDate;
    public Long maxDate;
    public Long selectedDate;

    {
        // Starts at 0, so a dialog opened before any choice begins at the start of the epoch.
        selectedDate = 0L;
    }

    public RecurrenceEndPicker(androidx.fragment.app.FragmentActivity context) {
        this.context = context;
        fragmentManager = context.getSupportFragmentManager();
    }

    /**
     * Counts the days from start's weekday to the first weekday bit set in the mask, then adds
     * that count to end. Calendar numbers Sunday as 1, so the decrement makes Sunday bit 0. For
     * example, a Tuesday start (bit 2) with only bit 4 set gives two days, so end plus two days is
     * returned. With an empty mask nothing matches and seven days are added.
     */
    public final Long nextAllowedDate(Long start, Long end) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);
        int currentDay = cal.get(Calendar.DAY_OF_WEEK);
        int repeatDays = getWeekdayMask();
        --currentDay;
        int daysFromNow = 0;
        for (int i = 0; i < 7; i++) {
            currentDay = currentDay % 7;
            if (((repeatDays >> currentDay) & 1) == 1) {
                break;
            }
            currentDay++;
            daysFromNow++;
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(end);
        endCal.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return endCal.getTimeInMillis();
    }

    /**
     * Sets bit i for each checked row i of the weekday list, but only when the repeat list is on
     * position 2; otherwise it returns 0. Checking rows 0 and 3 gives 1 + 8 = 9.
     */
    public final int getWeekdayMask() {
        int mask = 0;
        if (repeatList.getCheckedItemPosition() == 2) {
            int length = weekdayList.getCount();
            SparseBooleanArray checked = weekdayList.getCheckedItemPositions();
            for (int i = 0; i < length; i++) {
                if (checked.get(i)) {
                    mask += (1 << i);
                }
            }
        }
        return mask;
    }

    /**
     * Returns every list to its first row and hides the end date views; the summary shows the
     * first end-type label.
     */
    public void reset() {
        endDateRow.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        repeatList.setItemChecked(0, true);
        weekdayList.setItemChecked(0, true);
        endTypeList.setItemChecked(0, true);
        repeatText.setText(((String) repeatList.getItemAtPosition(0)));
        summaryText.setText(((String) endTypeList.getItemAtPosition(0)));
    }

    /**
     * Opens a date-only dialog that starts at selectedDate. A picked date becomes selectedDate and
     * is raised to the first allowed date when an end date and weekly repeat are both chosen.
     * Closing the dialog while no end date is shown falls back to no end at maxDate.
     */
    public final void showDatePicker() {
        final SublimePickerDialog dialog = new SublimePickerDialog();
        dialog.pickerListener = new SublimePickerDialog.PickerListener() {
            @Override
            public void onDateSelected(long pickedDate) {
                selectedDate = pickedDate;
                boolean isEndDate = (endTypeList.getCheckedItemPosition() == 1);
                if (isEndDate) {
                    boolean isWeekly = (repeatList.getCheckedItemPosition() == 2);
                    if (isWeekly) {
                        Long aDate = nextAllowedDate(minDate, maxDate);
                        if (selectedDate < aDate)
                            selectedDate = aDate;
                    }
                    updateDateText(selectedDate);
                } else {
                    updateDateText(-1);
                }
            }

            @Override
            public void onDismissed() {
                boolean isDateVisible = (endDateText.getVisibility() == View.VISIBLE);
                if (!isDateVisible) {
                    endTypeList.setItemChecked(0, true);
                    selectedDate = maxDate;
                    updateDateText(-1);
                }
            }
        };
        final SublimeOptions options = new SublimeOptions();
        options.P = (SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(1);

        final Calendar now = Calendar.getInstance(Locale.getDefault());
        // The dialog's starting time, format flag and date below are all taken from this calendar.
        now.setTimeInMillis(selectedDate);

        final int hour = now.get(Calendar.HOUR_OF_DAY);
        final int minute = now.get(Calendar.MINUTE);
        final boolean is24Hours = DateFormat.is24HourFormat(context);

        options.p = (hour);
        options.q = (minute);
        options.N = (is24Hours);

        final int year = now.get(Calendar.YEAR);
        // Calendar months are zero-based, and the value is passed on as read.
        final int month = now.get(Calendar.MONTH);
        final int day = now.get(Calendar.DAY_OF_MONTH);

        options.e = (year);
        options.k = (month);
        options.n = (day);
        options.x = maxDate;
        options.y = Long.MIN_VALUE;

        final Bundle args = new Bundle();
        // The options reach the dialog as a parcelable under this key, and must be set before
        // show.
        args.putParcelable("date_time_picker_options", options);

        dialog.setArguments(args);
        dialog.show(fragmentManager, "date_picker");
    }

    /**
     * Stores the bounds and picks the end date. On end-type position 0 the selection becomes
     * maxDate without updating the text. Otherwise a weekly repeat moves the bound to the first
     * allowed day, and the selection is raised to at least that bound and then shown.
     */
    public void setDates(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        boolean isEndDate = (endTypeList.getCheckedItemPosition() == 0);
        if (isEndDate) {
            selectedDate = maxDate;
            return;
        }
        boolean isWeekly = (repeatList.getCheckedItemPosition() == 2);
        if (isWeekly) {
            // This reassigns only the parameter; the maxDate field keeps the value stored above.
            maxDate = nextAllowedDate(minDate, maxDate);
        }
        if (selectedDate < maxDate)
            selectedDate = maxDate;
        updateDateText(selectedDate);
    }

    /**
     * -1 is the marker for no end: it shows the never string and hides the date view. Any other
     * value is formatted as month, day and year and made visible.
     */
    public final void updateDateText(long millis) {
        String text;
        if (-1 == millis) {
            text = context.getString(R.string.never);
            endDateText.setVisibility(View.GONE);
        } else {
            text = DateFormats.getFormat("MMM d, yyyy").format(millis);
            endDateText.setVisibility(View.VISIBLE);
        }
        endDateText.setText(text);
        summaryText.setText(text);
    }
}
