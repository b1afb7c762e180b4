/*
 * Describes the state of one endpoint's video stream, with its timing values, an int offset and
 * two stream URLs. Jackson fills it through the setters and skips unknown keys.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventVideoStream extends Model {

    private String endpointGuid;

    /**
     * Kept as a free-form String, not EventState, so any value the server sends is accepted
     * without enum mapping.
     */
    private String state;

    /**
     * Both times are primitive longs and read as 0 when absent.
     */
    private long initiatedTime;

    private long notificationTime;

    private int offset;

    /**
     * The HDS and HLS addresses are stored separately; either may be null if the payload carries
     * only one.
     */
    private String hdsUrl;

    private String hlsUrl;

    public String getEndpointGuid() {
        return endpointGuid;
    }

    public String getHdsUrl() {
        return hdsUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public long getInitiatedTime() {
        return initiatedTime;
    }

    public long getNotificationTime() {
        return notificationTime;
    }

    public int getOffset() {
        return offset;
    }

    public String getState() {
        return state;
    }

    public void setEndpointGuid(String endpointGuid) {
        this.endpointGuid = endpointGuid;
    }

    public void setHdsUrl(String hdsUrl) {
        this.hdsUrl = hdsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setInitiatedTime(long initiatedTime) {
        this.initiatedTime = initiatedTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setState(String state) {
        this.state = state;
    }
}
