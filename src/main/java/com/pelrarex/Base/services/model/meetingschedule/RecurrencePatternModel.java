/*
 * Holds a meeting recurrence rule as plain values: recurrenceType, frequency, recurrenceCount,
 * endDate, dayOfMonth, daysOfWeekMask, weekOfMonth and monthOfYear. Each value is a public field
 * with a matching getter and setter, and Jackson merges each pair into one JSON property.
 * ignoreUnknown lets extra JSON properties be dropped on read, and toString returns the rule as
 * indented JSON or null if Jackson fails.
 */
package com.pelrarex.Base.services.model.meetingschedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecurrencePatternModel implements Serializable {

    /**
     * The three string fields start as NONE, so a new object, or one read by a JSON reader that
     * sets only the keys present, reports NONE rather than null. An explicit null in the input
     * still overwrites the value through the setter or field.
     */
    private static final String DEF_MONTH_OF_YEAR = "NONE";
    private static final String DEF_RECURRENT_TYPE = "NONE";
    private static final String DEF_WEEK_OF_MONTH = "NONE";
    /**
     * The int fields default to 0 and endDate to null. Nothing here checks ranges, such as
     * dayOfMonth fitting a month or frequency being above zero, or which bits of daysOfWeekMask
     * are set.
     */
    public int dayOfMonth;
    public int daysOfWeekMask;
    public String endDate;
    public int frequency;
    public int recurrenceCount;
    public String recurrenceType = DEF_RECURRENT_TYPE;
    public String weekOfMonth = DEF_WEEK_OF_MONTH;
    public String monthOfYear = DEF_MONTH_OF_YEAR;

    public int getDayOfMonth() {
        return this.dayOfMonth;
    }

    public int getDaysOfWeekMask() {
        return this.daysOfWeekMask;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public String getMonthOfYear() {
        return this.monthOfYear;
    }

    public int getRecurrenceCount() {
        return this.recurrenceCount;
    }

    public String getRecurrenceType() {
        return this.recurrenceType;
    }

    public String getWeekOfMonth() {
        return this.weekOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setDaysOfWeekMask(int daysOfWeekMask) {
        this.daysOfWeekMask = daysOfWeekMask;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMonthOfYear(String monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public void setRecurrenceCount(int recurrenceCount) {
        this.recurrenceCount = recurrenceCount;
    }

    public void setRecurrenceType(String recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public void setWeekOfMonth(String weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    @Override
    public String toString() {
        // Builds a fresh default mapper on each call, the same way as MeetingDetails.toString.
        ObjectMapper objectMapper = new ObjectMapper(null, null, null);
        try {
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
