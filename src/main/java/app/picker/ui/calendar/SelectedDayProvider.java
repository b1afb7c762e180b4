package app.picker.ui.calendar;

import java.util.Calendar;

/**
 * A controller interface for receiving the selected day
 */
public interface SelectedDayProvider {
    /**
     * No null rule is declared, so callers cannot assume a non-null result.
     */
    Calendar getSelectedDay();
}
