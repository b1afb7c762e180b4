/*
 * Applies a list choice to the owning recurrence picker: position 0 resets the end date, position
 * 2 shows the custom rows, and every position updates the repeat label.
 */
package app.calendar.schedule;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final RecurrenceEndPicker owner;

    public SpinnerItemClickListener(RecurrenceEndPicker owner) {
        this.owner = owner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 resets the selected date to the maximum and checks the first end type; its
        // summary label takes the end-type list's text at that same position.
        if (position == 0) {
            owner.selectedDate = owner.maxDate;
            owner.endTypeList.setItemChecked(0, true);
            owner.summaryText.setText((String) owner.endTypeList.getItemAtPosition(position));
            owner.endDateText.setVisibility(View.GONE);
        }

        boolean isCustom = (position == 2);
        owner.weekdayList.setVisibility(isCustom ? View.VISIBLE : View.GONE);
        owner.dateRow.setVisibility(isCustom ? View.VISIBLE : View.GONE);
        owner.endDateRow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        owner.repeatText.setText((String) owner.repeatList.getItemAtPosition(position));

        if(isCustom) {
            // Custom mode raises selectedDate to at least the next allowed date between min and
            // max; a later date is kept as is.
            long minAllowedDate = owner.nextAllowedDate(owner.minDate, owner.maxDate);
            if (owner.selectedDate < minAllowedDate)
                owner.selectedDate = minAllowedDate;
            // Only end type 1 shows the selected date; any other end type passes -1 instead.
            if (owner.endTypeList.getCheckedItemPosition() == 1)
            {
                owner.updateDateText(owner.selectedDate);
            }
            else {
                owner.updateDateText(-1);
            }
        }
    }
}
