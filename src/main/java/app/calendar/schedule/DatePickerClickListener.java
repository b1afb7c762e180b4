/*
 * Opens the recurrence end date dialog on every click by delegating to
 * RecurrenceEndPicker.showDatePicker.
 */
package app.calendar.schedule;

import android.view.View;

public final class DatePickerClickListener implements View.OnClickListener {
    public final RecurrenceEndPicker picker;

    public DatePickerClickListener(RecurrenceEndPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        this.picker.showDatePicker();
    }
}
