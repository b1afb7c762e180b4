/*
 * Mutable holder for the chosen calendar type, account name and auth state. The constructors chain
 * down to the three-argument form, so the no-argument one gives NONE with a null name and state.
 * The setters take any value, null included, without checks.
 */
package com.pelrarex.Base.calendar;

import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.rest.model.Model;

/**
 * Holds the selected calendar type, account name and auth state.
 */
public class CalendarInfo extends Model {
    private CalendarType calendarType;
    private String accountName;
    private String mAuthState;

    public CalendarInfo() {
        // new CalendarInfo() becomes CalendarInfo(NONE, null, null) through the one-argument
        // constructor.
        this(CalendarType.NONE);
    }

    public CalendarInfo(CalendarType calendarType) {
        this(calendarType, null, null);
    }

    public CalendarInfo(CalendarType calendarType, String accountName, String authState) {
        this.calendarType = calendarType;
        this.accountName = accountName;
        this.mAuthState = authState;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAuthState() {
        return mAuthState;
    }

    public void setCalendarType(CalendarType calendarType) {
        this.calendarType = calendarType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAuthState(String authState) {
        this.mAuthState = authState;
    }
}
