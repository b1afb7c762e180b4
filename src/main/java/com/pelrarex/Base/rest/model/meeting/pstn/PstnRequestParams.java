/*
 * Collects an endpoint name, an endpoint type, a user id and a capability list that starts as just
 * AUDIO, with every field changeable through setters.
 */
package com.pelrarex.Base.rest.model.meeting.pstn;

import com.pelrarex.Base.rest.model.Model;

import java.util.ArrayList;

public class PstnRequestParams extends Model {
    private ArrayList<String> capabilities;
    private String endpointName;
    /**
     * Stays 9 unless setEndpointType changes it; userId likewise starts at 0.
     */
    private int endpointType = 9;
    private long userId;

    public PstnRequestParams() {
        // Each new instance gets its own list, so adding a capability to one object leaves the
        // others unchanged. setCapabilities replaces the whole list.
        capabilities = new ArrayList<>();
        capabilities.add("AUDIO");
    }

    public ArrayList<String> getCapabilities() {
        return capabilities;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public int getEndpointType() {
        return endpointType;
    }

    public long getUserId() {
        return userId;
    }

    public void setCapabilities(ArrayList<String> capabilities) {
        this.capabilities = capabilities;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public void setEndpointType(int endpointType) {
        this.endpointType = endpointType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
