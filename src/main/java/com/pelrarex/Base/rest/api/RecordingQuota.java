package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <P>
 * The model object which models the Recording quota, how much time have been already used for recordings, and how much 
 * plan duration available for recording</P>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordingQuota extends Model {

    //    key recording values
    public static final int RECORDING_SUCCESS = 1;
    /**
     * These are result codes for a recording attempt: 1 is success, 0 is the plan limit and -1 is
     * failure.
     */
    public static final int RECORDING_LIMIT_REACHED = 0;
    public static final int RECORDING_FAILURE = -1;

    @JsonProperty("canRecordMore")
    private boolean canRecordMore;

    @JsonProperty("totalRecordingMinutesInPlan")
    private int totalRecordingMinutesInPlan;

    /**
     * Used time arrives in seconds, while the plan total arrives in minutes.
     */
    @JsonProperty("totalRecordingSecondsUsed")
    private float totalRecordingSecondsUsed;

    @JsonProperty("totalRecordings")
    private int totalRecordings;

    /**
     * @return boolean for the key {@code canRecordMore}, which specifies whether the current user can initiate Recording
     * for a given ongoing meeting.
     */
    public boolean getCanRecordMore() {
        return canRecordMore;
    }

    /**
     * @return int for the key {@code totalRecordingMinutesInPlan}, which represents the total duration of the plan of the
     * current user, user can record
     */
    public int getTotalRecordingMinutesInPlan() {
        return totalRecordingMinutesInPlan;
    }


    /**
     * This converts the plan from minutes to seconds so it can be compared with
     * getTotalRecordingSecondsUsed. For example, 90 minutes gives 5400.
     */
    public float getTotalRecordingSecondsInPlan() {
        return totalRecordingMinutesInPlan * 60;
    }

    /**
     * @return float for the key {@code totalRecordingSecondsUsed}, which represents the time for which current user has
     * recorded meetings, so far
     */
    public float getTotalRecordingSecondsUsed() {
        return totalRecordingSecondsUsed;
    }

    /**
     * @return int for the key {@code totalRecordings} , which represents the total number of meetings current user has
     * recorded
     */
    public int getTotalRecordings() {
        return totalRecordings;
    }
}
