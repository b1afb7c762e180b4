// Stand-in for SublimePicker's SublimeListenerAdapter: told of the chosen date/time or of a cancel (both ignored unless overridden).
package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;

import java.util.Calendar;

public abstract class SublimeListenerAdapter {
    public void onDateTimeSet(SublimePicker picker, Calendar selected) {
    }

    public void onCancelled() {
    }
}
