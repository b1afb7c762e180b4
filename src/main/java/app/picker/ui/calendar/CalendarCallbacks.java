/*
 * Declares an empty interface with no methods to call or implement.
 */
package app.picker.ui.calendar;

public interface CalendarCallbacks {
}
