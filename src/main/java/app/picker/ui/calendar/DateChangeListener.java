/*
 * Declares one callback that takes no arguments, returns nothing and carries no date.
 */
package app.picker.ui.calendar;

public interface DateChangeListener {

    void onChanged();
}
