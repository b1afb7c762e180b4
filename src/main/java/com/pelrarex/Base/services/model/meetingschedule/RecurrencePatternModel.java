package com.pelrarex.Base.services.model.meetingschedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

/**
 * Unknown keys are ignored on read. The three string fields start as "NONE" and keep that value
 * when the key is absent, because Jackson only sets properties present in the input. An explicit
 * JSON null replaces it with null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecurrencePatternModel implements Serializable {

    private static final String DEF_MONTH_OF_YEAR = "NONE";
    private static final String DEF_RECURRENT_TYPE = "NONE";
    private static final String DEF_WEEK_OF_MONTH = "NONE";
    /**
     * The int fields are 0 when absent from the input.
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

    public void setDayOfMonth(int i) {
        this.dayOfMonth = i;
    }

    public void setDaysOfWeekMask(int i) {
        this.daysOfWeekMask = i;
    }

    public void setEndDate(String str) {
        this.endDate = str;
    }

    public void setFrequency(int i) {
        this.frequency = i;
    }

    public void setMonthOfYear(String str) {
        this.monthOfYear = str;
    }

    public void setRecurrenceCount(int i) {
        this.recurrenceCount = i;
    }

    public void setRecurrenceType(String str) {
        this.recurrenceType = str;
    }

    public void setWeekOfMonth(String str) {
        this.weekOfMonth = str;
    }

    /**
     * Pretty-printed Jackson output built from the getters. A serialization failure prints the
     * trace and returns null instead of throwing.
     */
    @Override
    public String toString() {
        ObjectMapper objectMapper = new ObjectMapper(null, null, null);
        try {
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
