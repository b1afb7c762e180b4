/*
 * Keeps the selected end date no earlier than the first allowed date whenever a row is chosen.
 */
package app.calendar.schedule;

import android.view.View;
import android.widget.AdapterView;

public class DateRangeItemClickListener implements AdapterView.OnItemClickListener {

    public final RecurrenceEndPicker picker;

    public DateRangeItemClickListener(RecurrenceEndPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Long aDate = picker.nextAllowedDate(picker.minDate, picker.maxDate);
        if (picker.selectedDate < aDate){
            picker.selectedDate = aDate;
        }
        // The text changes only when the end-type list is on position 1, the end-date row;
        // otherwise the raised date is kept silently.
        if (picker.endTypeList.getCheckedItemPosition() == 1) {
            picker.updateDateText(picker.selectedDate);
        }
    }
}
