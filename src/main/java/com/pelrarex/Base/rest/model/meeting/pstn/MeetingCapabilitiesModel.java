/*
 * Pairs a list of capability strings with a connection GUID through plain getters and setters.
 */
package com.pelrarex.Base.rest.model.meeting.pstn;

import com.pelrarex.Base.rest.model.Model;

import java.util.List;

public class MeetingCapabilitiesModel extends Model {
    /**
     * Null until set; the getter hands out the stored list itself.
     */
    private List<String> capabilities;
    private String connectionGuid;

    public List<String> getCapabilities() {
        return capabilities;
    }

    public String getConnectionGuid() {
        return connectionGuid;
    }

    public void setCapabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    public void setConnectionGuid(String connectionGuid) {
        this.connectionGuid = connectionGuid;
    }
}
