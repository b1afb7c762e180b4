/*
 * Bean with three text fields (a meeting access token, a role and a seam guid) that Jackson fills
 * or writes through its getters and setters. Unknown JSON fields are ignored when reading, and the
 * implicit no-argument constructor lets Jackson create it.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BreakoutAuthRequest extends Model {

    private String meetingAccessToken;
    private String role;
    private String seamGuid;

    public String getMeetingAccessToken() {
        return meetingAccessToken;
    }

    public String getRole() {
        return role;
    }

    public String getSeamGuid() {
        return seamGuid;
    }

    public void setMeetingAccessToken(String meetingAccessToken) {
        this.meetingAccessToken = meetingAccessToken;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSeamGuid(String seamGuid) {
        this.seamGuid = seamGuid;
    }
}
