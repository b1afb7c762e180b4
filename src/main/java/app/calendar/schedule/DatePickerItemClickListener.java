/*
 * Reacts to rows chosen in the end-type list of RecurrenceEndPicker.
 */
package app.calendar.schedule;

import android.view.View;
import android.widget.AdapterView;

public class DatePickerItemClickListener implements AdapterView.OnItemClickListener {

    public final RecurrenceEndPicker picker;

    public DatePickerItemClickListener(RecurrenceEndPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 asks for an end date, so the dialog opens. Any other row resets the selection
        // to maxDate and passes -1 so "never" is shown.
        boolean isEndDate = (position == 1);
        if (isEndDate) {
            picker.showDatePicker();
        } else {
            picker.selectedDate = picker.maxDate;
            picker.updateDateText(-1);
        }
    }
}
