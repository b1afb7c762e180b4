package com.zalsalin.voice.devicemanagement.common;

/**
 * Thrown when an intent or device description does not hold the expected values.
 */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
