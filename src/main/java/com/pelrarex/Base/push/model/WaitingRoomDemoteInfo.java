/*
 * Jackson model for a waiting-room demote push: an event name, a meeting guid and a Props block
 * with a single token string. Unknown keys are ignored at both levels, so only these fields are
 * read.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitingRoomDemoteInfo extends Model {
    private String event;
    private Props props;
    private String meetingGuid;

    public String getEvent() {
        return event;
    }

    public String getMeetingGuid() {
        return meetingGuid;
    }

    public Props getProps() {
        return props;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMeetingGuid(String meetingGuid) {
        this.meetingGuid = meetingGuid;
    }

    public void setProps(Props props) {
        this.props = props;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Props extends Model {
        /**
         * The underscore in this name makes the accessors map to the JSON key "access_token"
         * exactly as sent.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
