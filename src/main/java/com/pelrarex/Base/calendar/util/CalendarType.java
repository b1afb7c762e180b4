package com.pelrarex.Base.calendar.util;

/**
 * This enum list the various type of calendar that user can integrate.
 */
public enum CalendarType {

    OUTLOOK,
    /**
     * NONE is a value of its own, so a missing integration is never represented by null.
     */
    GOOGLE,
    NATIVE,
    NONE
}
