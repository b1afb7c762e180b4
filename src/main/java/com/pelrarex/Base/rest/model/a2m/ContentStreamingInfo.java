/*
 * Jackson-bound streaming status: a state from the nested StreamState enum plus a start time.
 * Unknown JSON keys are ignored.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentStreamingInfo extends Model{
    private StreamState contentStreamingState;
    /**
     * Boxed Long, so a missing start time stays null rather than zero, and callers must check for
     * null before unboxing.
     */
    private Long streamingStartTime;

    /**
     * By default Jackson matches the JSON string to a constant by its exact name.
     */
    public enum StreamState{
        NOT_STARTED,
        STARTED,
        STARTING,
        STOPPED,
        CONTENT_MEETME_STOPPED,
        CONTENT_MEETME_STARTED
    }


    public StreamState getContentStreamingState() {
        return contentStreamingState;
    }

    public Long getStreamingStartTime() {
        return streamingStartTime;
    }


    public void setContentStreamingState(StreamState contentStreamingState) {
        this.contentStreamingState = contentStreamingState;
    }

    public void setStreamingStartTime(Long streamingStartTime) {
        this.streamingStartTime = streamingStartTime;
    }
}
