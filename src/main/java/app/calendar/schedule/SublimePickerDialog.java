/*
 * Hosts a SublimePicker in a dialog and reports the chosen date as epoch milliseconds to a
 * PickerListener. onCreateView inflates the picker under the date-picker theme, reads options from
 * the arguments, moves the date range to day starts and initializes the picker with the shared
 * listener adapter. Choosing a date or cancelling inside the picker notifies pickerListener and
 * dismisses, while a dialog-level cancel only notifies.
 */
package app.calendar.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.pelrarex.Base.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A simple dialog containing a {@link SublimePicker}
 */
public class SublimePickerDialog extends DialogFragment {

    /**
     * Lets callers implement only onDateSelected; cancellation is ignored.
     */
    public static abstract class DefaultPickerListener implements PickerListener {
        @Override public void onDismissed() { }
    }

    public interface PickerListener {
        void onDateSelected(long selectedDate);
        // Called when the dialog is cancelled.
        void onDismissed();
    }

    /**
     * Range exactly as passed in the arguments, before clamping; both stay Long.MIN_VALUE when no
     * options are given.
     */
    public long minDate;
    public long maxDate;

    public static final String TAG = SublimePickerDialog.class.getSimpleName();

    public SublimePicker picker;
    public PickerListener pickerListener;
    public SublimeOptions options;

    public SublimeListenerAdapter listener = new SublimeListenerAdapter() {
        @Override
        public void onDateTimeSet(SublimePicker sublimeMaterialPicker, Calendar selected) {
            if (pickerListener != null) pickerListener.onDateSelected(selected.getTimeInMillis());
            dismiss();
        }

        @Override
        public void onCancelled() {
            if (pickerListener != null) pickerListener.onDismissed();
            dismiss();
        }
    };

    /**
     * Covers cancels from outside the picker, such as the back key; pickerListener may be null, so
     * each call is guarded.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (pickerListener != null) pickerListener.onDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.DatePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(
                getActivity(), R.style.DatePickerTheme);

        // Cloning the inflater with the themed context makes the picker layout resolve its
        // attributes from DatePickerTheme.
        LayoutInflater localInflater = inflater.cloneInContext(ctw);
        picker = (SublimePicker) localInflater.inflate(R.layout.sublime_picker, container);

        // Setup args
        minDate = Long.MIN_VALUE;
        maxDate = Long.MIN_VALUE;


        Bundle args = getArguments();
        if (args != null) {
            SublimeOptions tmpOptions =
                    args.getParcelable("date_time_picker_options");

            // Arguments without options fall back to defaults and leave the range fields at
            // Long.MIN_VALUE.
            if (tmpOptions == null) {
                options = new SublimeOptions();
            } else {
                long min;
                long max;

                long[] minMax = tmpOptions.getDateRange();
                min = minMax[0];
                max = minMax[1];

                this.minDate = min;
                this.maxDate = max;

                // The picker works on whole days, so the range starts at midnight.
                long alteredMin = clampToDayStart(min);
                long alteredMax = clampToDayStart(max);

                // The picker gets the clamped range, while minDate and maxDate keep the exact
                // values.
                tmpOptions.setDateRange(alteredMin, alteredMax);

                options = tmpOptions;
            }

        }
        else options = new SublimeOptions();

        picker.initializePicker(options, listener);

        return picker;
    }

    /**
     * Sets hour and minute to zero in the default time zone and keeps seconds and milliseconds;
     * for example 14:35:20.500 becomes 00:00:20.500 on the same day. Long.MIN_VALUE passes through
     * unchanged.
     */
    public final long clampToDayStart(long date) {
        if (date == Long.MIN_VALUE) return date;

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }
}
