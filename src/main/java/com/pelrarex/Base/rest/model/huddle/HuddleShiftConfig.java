/*
 * Jackson model of a shift configuration: entry and exit distance thresholds in meters, a time
 * window given as start and end milliseconds, and a list of UUID strings. Unknown keys are
 * ignored, and no check relates the values, such as start coming before end.
 */
package com.pelrarex.Base.rest.model.huddle;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
     * Class for representing Huddle shift config model
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class HuddleShiftConfig extends Model {

        private double entryThresholdMeters;
        private double exitThresholdMeters;
        /**
         * A missing key leaves these at 0; the code sets no epoch or time zone for the millisecond
         * values.
         */
        private long timeRangeEndMillis;
        private long timeRangeStartMillis;
        /**
         * Null, not an empty list, when the key is absent; the getter returns the stored list
         * itself, so changes to it alter this object.
         */
        private ArrayList<String> uuids;

        public double getEntryThresholdMeters() {
            return entryThresholdMeters;
        }

        public double getExitThresholdMeters() {
            return exitThresholdMeters;
        }

        public long getTimeRangeEndMillis() {
            return timeRangeEndMillis;
        }

        public long getTimeRangeStartMillis() {
            return timeRangeStartMillis;
        }

        public ArrayList<String> getUuids() {
            return uuids;
        }

        public void setEntryThresholdMeters(double entryThresholdMeters) {
            this.entryThresholdMeters = entryThresholdMeters;
        }

        public void setExitThresholdMeters(double exitThresholdMeters) {
            this.exitThresholdMeters = exitThresholdMeters;
        }

        public void setTimeRangeEndMillis(long timeRangeEndMillis) {
            this.timeRangeEndMillis = timeRangeEndMillis;
        }

        public void setTimeRangeStartMillis(long timeRangeStartMillis) {
            this.timeRangeStartMillis = timeRangeStartMillis;
        }

        public void setUuids(ArrayList<String> uuids) {
            this.uuids = uuids;
        }
    }
