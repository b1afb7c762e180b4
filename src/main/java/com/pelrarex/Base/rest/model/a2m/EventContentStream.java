package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are ignored. Both members stay null when the payload omits them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventContentStream extends Model{
    public EventContentStream() {
    }

    @JsonProperty("contentStreamingInfo")
    private ContentStreamingInfo contentStreamingInfo = null;

    /**
     * The getter returns this same list instance. Callers must handle null, and any change they
     * make is shared with this object.
     */
    private List<BroadcastUrl> broadcastUrls = null;

    public List<BroadcastUrl> getBroadcastUrls() {
        return broadcastUrls;
    }

    public ContentStreamingInfo getContentStreamingInfo() {
        return contentStreamingInfo;
    }

    public void setBroadcastUrls(List<BroadcastUrl> broadcastUrls) {
        this.broadcastUrls = broadcastUrls;
    }

    public void setContentStreamingInfo(ContentStreamingInfo contentStreamingInfo) {
        this.contentStreamingInfo = contentStreamingInfo;
    }

}
