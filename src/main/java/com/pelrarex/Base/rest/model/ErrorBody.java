package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;

/**
 * Error payload of the REST API: a numeric code, a message and, for a waiting room, the meeting
 * details. Unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorBody extends Model {

    private int code;
    private String message;
    private AggregatedMeetingResponse details;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AggregatedMeetingResponse getDetails() {
        return details;
    }

    public void setDetails(AggregatedMeetingResponse details) {
        this.details = details;
    }

    /**
     * A message that is itself a JSON object (sent for fraud locks).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorBodyMessage extends Model {
    }
}
