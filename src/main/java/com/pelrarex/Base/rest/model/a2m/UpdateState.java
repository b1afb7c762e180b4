/*
 * Holds an event state update: the new EventState, a list of broadcast URLs, content streaming
 * info, an instance id and a recording flag. Jackson fills it through the setters and skips
 * unknown keys; the EventState value goes through that enum's @JsonValue strings such as
 * "inEvent".
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateState extends Model {

    /**
     * The explicit null starts match Java defaults; both stay null when the update omits them.
     */
    private EventState state = null;

    private List<BroadcastUrl> broadcastUrls = null;

    private ContentStreamingInfo contentStreamingInfo;

    private String instanceId;

    /**
     * Primitive boolean, so an update with no recording key reads as not recording.
     */
    private boolean recordingActive;

    public List<BroadcastUrl> getBroadcastUrls() {
        return broadcastUrls;
    }

    public ContentStreamingInfo getContentStreamingInfo() {
        return contentStreamingInfo;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public EventState getState() {
        return state;
    }

    public boolean isRecordingActive() {
        return recordingActive;
    }

    public void setBroadcastUrls(List<BroadcastUrl> broadcastUrls) {
        this.broadcastUrls = broadcastUrls;
    }

    public void setContentStreamingInfo(ContentStreamingInfo contentStreamingInfo) {
        this.contentStreamingInfo = contentStreamingInfo;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setRecordingActive(boolean recordingActive) {
        this.recordingActive = recordingActive;
    }

    public void setState(EventState state) {
        this.state = state;
    }
}
