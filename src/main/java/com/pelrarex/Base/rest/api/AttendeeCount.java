/*
 * Jackson model holding the attendee count from a response; unknown JSON fields are skipped, and a
 * missing count reads as zero.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttendeeCount extends Model {

    @JsonProperty("attendeeCount")
    private int mAttendeeCount;

    public int getAttendeeCount() {
        return mAttendeeCount;
    }
}
